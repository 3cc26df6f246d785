/*
 * Checks the carousel menu of CarouselMenu.MainActivity. It is opened with a saved sicil number so
 * that it goes straight to the menu. Grid tiles and carousel pages share the SCREENS table:
 * position i must start SCREENS[i]. Position 3 must also carry a url extra, and position 6 a
 * "from" extra. The refresh tile that refills the users is covered as well.
 */
package info.briletia.otr.app.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import calendar.AllInOneActivity;

import info.briletia.otr.app.im.CarouselMenu.MainActivity;
import info.briletia.otr.app.im.app.LevhaArama;
import info.briletia.otr.app.im.app.Utils;
import info.briletia.otr.app.im.app.WelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import our.activitiy.DuyurularActivity;
import our.activitiy.EkstralarActivity;
import our.activitiy.NewMainMenu;
import our.models.Kullanici;
import our.rss.ReadNews;

public class MenuTest extends AppTest {

	/**
	 * Indexed by tile and page position; WelcomeActivity appears at both 1 and 6, and only 6
	 * carries from="ayarlar".
	 */
	static final Class<?>[] SCREENS = { LevhaArama.class, WelcomeActivity.class, AllInOneActivity.class,
			ReadNews.class, DuyurularActivity.class, EkstralarActivity.class, WelcomeActivity.class };

	MainActivity menu;

	@Before
	public void openMenu() {
		Utils.savePrefs(ctx, "barosicilno", "1001");
		menu = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	void assertOpens(int position, Intent intent) {
		assertEquals(SCREENS[position].getName(), intent.getComponent().getClassName());
		// Only position 3, ReadNews, gets madplatform_url, and every position but 6 must have no
		// "from" extra.
		if (position == 3) {
			assertEquals(ctx.getString(R.string.madplatform_url), intent.getStringExtra("url"));
		}
		assertEquals(position == 6 ? "ayarlar" : null, intent.getStringExtra("from"));
	}

	@Test
	public void eachTileOpensItsScreenAndTheLastClosesTheMenu() {
		GridView grid = (GridView) menu.findViewById(R.id.grid);
		for (int i = 0; i < SCREENS.length; i++) {
			grid.performItemClick(null, i, i);
			assertOpens(i, next(menu));
		}
		// Tile 6 is started for a result with request code 7, and tile 8 finishes the menu; tile 7
		// is the user refresh tested below.
		grid.performItemClick(null, 6, 6);
		assertEquals(7, shadowOf(menu).getNextStartedActivityForResult().requestCode);
		grid.performItemClick(null, 8, 8);
		assertTrue(menu.isFinishing());
		// NewMainMenu must also inflate a layout that has the grid id.
		assertNotNull(Robolectric.buildActivity(NewMainMenu.class).setup().get().findViewById(R.id.grid));
	}

	@Test
	public void eachCarouselPageShowsItsTitleAndOpensTheSameScreen() {
		String[] titles = ctx.getResources().getStringArray(R.array.menu_titles);
		for (int i = 0; i < MainActivity.PAGES; i++) {
			menu.pager.setCurrentItem(i, false);
			View root = page(i);
			assertEquals(titles[i], ((TextView) root.findViewById(R.id.viewID)).getText().toString());
			root.performClick();
			assertOpens(i, next(menu));
		}
		menu.pager.setCurrentItem(3, false);
		// A scroll from page 3 with offset 1f must fade page 3 to the adapter's minimum alpha and
		// leave page 4 fully opaque.
		menu.adapter.onPageScrolled(3, 1f, 0);
		assertEquals(info.briletia.otr.app.im.CarouselMenu.MyPagerAdapter.getMinAlpha(), page(3).getAlpha(), 0.01f);
		assertEquals(1f, page(4).getAlpha(), 0.01f);
	}

	/**
	 * Finds a page's root view through the "android:switcher:<pager id>:<position>" tag under
	 * which the pager's fragments are looked up.
	 */
	View page(int position) {
		return menu.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position)
				.getView().findViewById(R.id.root);
	}

	@Test
	public void guncelleRefillsTheUsersWithIlAndIlce() throws Exception {
		GridView grid = (GridView) menu.findViewById(R.id.grid);
		// Three presses of tile 7: the first two refresh online, and the third runs offline, where
		// the count must stay at four; user 1002 ends up with il Antalya and ilçe Kepez.
		for (int i = 0; i < 3; i++) {
			if (i == 2) {
				// an update without a network keeps the users of the last one
				goOffline();
			}
			grid.performItemClick(null, 7, 7);
			Dialog pd = ShadowDialog.getLatestDialog();
			waitFor(() -> !pd.isShowing());
			assertEquals(4, db.getUserCount());
		}
		Kullanici user = db.getUserWithUserName("1002");
		assertEquals("Antalya/Kepez", user.getIl() + "/" + user.getIlce());
	}
}
