/*
 * Checks the announcements area: the intents started by the four buttons of the announcements
 * screen, the two news feeds that NewsList lists and ReadNews opens, and the management notices
 * read from the database. Each test builds its activity with Robolectric. It then asserts on the
 * intent returned by next, or on rows taken from a list adapter. The ctx, db, waitFor and content
 * members are inherited from AppTest.
 */
package info.briletia.otr.app.im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.cesa.eminayar.antalyabaro.R;

import info.briletia.otr.app.im.app.DuyurularYonetimActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;

import our.activitiy.DuyurularActivity;
import our.rss.NewsList;
import our.rss.ReadNews;

public class DuyurularTest extends AppTest {

	@Test
	public void theFourButtonsOpenTheirScreens() {
		DuyurularActivity duyurular = Robolectric.buildActivity(DuyurularActivity.class).setup().get();
		// Each expected value is the started activity's short name plus its url extra, or its
		// source extra when it has no url. The management button sets neither, so getStringExtra
		// gives null and string concatenation writes "null".
		String[] expected = { "NewsList tbb", "NewsList baro", "ReadNews " + ctx.getString(R.string.anlasmali_kurumlar),
				"DuyurularYonetimActivity null" };
		int[] buttons = { R.id.tbbduyuru_btn, R.id.baroduyuru_btn, R.id.anlasmali_btn, R.id.yonetimduyuru_btn };
		for (int i = 0; i < buttons.length; i++) {
			duyurular.findViewById(buttons[i]).performClick();
			Intent intent = next(duyurular);
			String extra = intent.hasExtra("url") ? intent.getStringExtra("url") : intent.getStringExtra("source");
			// The regex drops everything up to the last dot, so a short name such as
			// ".app.DuyurularYonetimActivity" becomes "DuyurularYonetimActivity".
			assertEquals(expected[i], intent.getComponent().getShortClassName().replaceAll(".*\\.", "") + " " + extra);
		}
	}

	@Test
	public void eachFeedIsListedAndAnItemOpensItsLink() throws Exception {
		String[][] feeds = { { "tbb", "Staj yönetmeliği değişikliği" }, { "baro", "Genel kurul toplantısı" } };
		for (String[] feed : feeds) {
			NewsList news = Robolectric.buildActivity(NewsList.class, new Intent().putExtra("source", feed[0]))
					.setup().get();
			// Rows are read only once the progress bar is gone, which the test takes as the sign
			// that the feed has loaded.
			waitFor(() -> news.findViewById(R.id.pbar).getVisibility() == View.GONE);
			ListView lv = (ListView) news.findViewById(R.id.listView);
			assertEquals(2, lv.getAdapter().getCount());
			View row = lv.getAdapter().getView(0, null, lv);
			assertEquals(feed[1], ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
			assertEquals("Mon, 14 Dec 2026 09:00:00 +0300",
					((TextView) row.findViewById(android.R.id.text2)).getText().toString());
			lv.performItemClick(null, 1, 1);
			String url = next(news).getStringExtra("url");
			assertEquals("http://localhost:8089/" + feed[0] + "-2.html", url);

			// ReadNews is built on its own with the same url extra, and it must hand that url to
			// its WebView, whose shadow records the last url loaded.
			Activity page = Robolectric.buildActivity(ReadNews.class, new Intent().putExtra("url", url)).setup().get();
			assertEquals(url, shadowOf((WebView) content(page)).getLastLoadedUrl());
		}
	}

	@Test
	public void managementNoticesAreListedNewestFirst() {
		// The notice added last must come first in the list, with today's date in dd.MM.yyyy form
		// as its second line.
		db.addMesaj("Aidat son ödeme günü");
		db.addMesaj("Genel kurul ertelendi");
		ListView lv = (ListView) content(Robolectric.buildActivity(DuyurularYonetimActivity.class).setup().get());
		View row = lv.getAdapter().getView(0, null, lv);
		assertEquals("Genel kurul ertelendi", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
		assertEquals(new SimpleDateFormat("dd.MM.yyyy").format(new Date()),
				((TextView) row.findViewById(android.R.id.text2)).getText().toString());
		assertEquals(2, lv.getAdapter().getCount());
	}
}
