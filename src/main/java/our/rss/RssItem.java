/*
 * Holds an item's title, link and publication date, fixed at construction; each may be null when
 * the feed lacks that tag.
 */
package our.rss;

/**
 * One item of an RSS feed.
 */
public class RssItem {

	private String title, link, pubDate;

	public RssItem(String title, String link, String pubDate) {
		this.title = title;
		this.link = link;
		this.pubDate = pubDate;
	}

	public String getTitle() {
		return title;
	}

	public String getLink() {
		return link;
	}

	public String getPubDate() {
		return pubDate;
	}
}
