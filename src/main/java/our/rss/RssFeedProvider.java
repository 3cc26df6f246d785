/*
 * Downloads a feed's text as UTF-8 and walks it with a pull parser. It builds one item per item
 * element from the title, link and pubDate tags seen inside that element.
 */
package our.rss;

import android.util.Log;
import android.util.Xml;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParser;

import our.utils.CustomHttpClient;

/**
 * Reads the items of an RSS 2.0 feed over HTTP.
 */
public class RssFeedProvider {

	/**
	 * The feed's items (title, link, pubDate) in order; what was read before an error, if one
	 * comes.
	 */
	public static List<RssItem> parse(String url) {
		List<RssItem> list = new ArrayList<RssItem>();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(EntityUtils.toString(
					CustomHttpClient.getCustomHttpClient().execute(new HttpGet(url)).getEntity(), "UTF-8")));
			String title = null, link = null, pubDate = null;
			for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				String name = parser.getName();
				if (event == XmlPullParser.START_TAG && name.equals("item")) {
					// Each item starts with empty fields, so a tag missing from one item gives
					// null rather than the previous item's value.
					title = link = pubDate = null;
				} else if (event == XmlPullParser.START_TAG && name.equals("title")) {
					// The channel's own title and link are read too, but they are cleared at the
					// start of the next item.
					title = parser.nextText();
				} else if (event == XmlPullParser.START_TAG && name.equals("link")) {
					link = parser.nextText();
				} else if (event == XmlPullParser.START_TAG && name.equals("pubDate")) {
					pubDate = parser.nextText();
				} else if (event == XmlPullParser.END_TAG && name.equals("item")) {
					list.add(new RssItem(title, link, pubDate));
				}
			}
		} catch (Exception e) {
			Log.e("RssFeedProvider", url, e);
		}
		return list;
	}
}
