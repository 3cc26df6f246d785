/*
 * Checks the login activity. On first start it fills the user table behind a ProgressDialog. It
 * rejects bad sicil and password input with toasts, and on success saves both to preferences and
 * opens the carousel menu. A saved sicil number skips straight to the menu. The database upgrade
 * and CustomDialog are also covered.
 */
package info.briletia.otr.app.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.EditText;
import android.widget.TextView;

import info.briletia.otr.app.im.app.MainActivity;
import info.briletia.otr.app.im.app.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import our.models.Kullanici;
import our.utils.CustomDialog;

public class LoginTest extends AppTest {

	@Test
	public void firstStartRefillsTheUsersBehindAProgressDialog() throws Exception {
		// Three starts: the first two refill online, and the third runs offline and must leave the
		// four users of the second start in place.
		for (int i = 0; i < 3; i++) {
			if (i == 2) {
				// a start without a network keeps the users of the last one
				goOffline();
			}
			// Cleared on each pass so that getLatestDialog returns the dialog of this start, not
			// one left from the previous start.
			ShadowDialog.reset();
			Robolectric.buildActivity(MainActivity.class).setup();
			Dialog pd = ShadowDialog.getLatestDialog();
			assertTrue(pd instanceof ProgressDialog);
			waitFor(() -> !pd.isShowing());
		}
		assertEquals(4, db.getUserCount());
		Kullanici user = db.getUserWithUserName("1003");
		assertEquals("Mehmet Kaya", user.getAd() + " " + user.getSoyad());
		assertEquals("Antalya/Konyaaltı", user.getIl() + "/" + user.getIlce());
		assertEquals(" - ", user.getTel());
		// The stored password must differ from the typed one, so it is not kept as plain text.
		assertNotEquals("mehmet1003", user.getSifre());
	}

	@Test
	public void anUpgradeOfTheDatabaseKeepsItsTables() {
		// Upgrading an empty database from version 1 to 2 must leave a user table that
		// getUserCount can still read as 0.
		db.onUpgrade(db.getWritableDatabase(), 1, 2);
		assertEquals(0, db.getUserCount());
	}

	/**
	 * Fills both fields, presses giris_btn and returns the text of the latest toast, which is how
	 * each rejection is read.
	 */
	private String login(MainActivity activity, String sicil, String sifre) {
		((EditText) activity.findViewById(R.id.baro_sicil_et)).setText(sicil);
		((EditText) activity.findViewById(R.id.baro_sicil_sifre_et)).setText(sifre);
		activity.findViewById(R.id.giris_btn).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void loginChecksTheFieldsThenSavesTheUserAndOpensTheMenu() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> db.getUserCount() == 4);
		// A sicil of " " counts as empty. An unknown sicil and a known sicil with another user's
		// password are each rejected, and none of them finishes the activity.
		assertEquals("Alanları boş bırakamazsınız!", login(activity, " ", "ahmet1001"));
		assertEquals("Girdiginiz baro sicil numarasi bulunamadi", login(activity, "9999", "ahmet1001"));
		assertEquals("Girdiginiz parola hatali", login(activity, "1001", "ayse1002"));
		assertFalse(activity.isFinishing());
		login(activity, "1001", "ahmet1001");
		assertEquals("1001", Utils.getPrefValue(ctx, "barosicilno", ""));
		assertEquals("ahmet1001", Utils.getPrefValue(ctx, "barosicilnosifre", ""));
		assertEquals(info.briletia.otr.app.im.CarouselMenu.MainActivity.class.getName(),
				next(activity).getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aSavedUserGoesStraightToTheMenu() {
		// With barosicilno already saved, the menu opens at once, and the user count of 0 shows
		// that no users were loaded.
		Utils.savePrefs(ctx, "barosicilno", "1002");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(info.briletia.otr.app.im.CarouselMenu.MainActivity.class.getName(),
				next(activity).getComponent().getClassName());
		assertTrue(activity.isFinishing());
		assertEquals(0, db.getUserCount());
	}

	@Test
	public void customDialogShowsItsMessageAndTitle() {
		// The false argument is what leaves the dialog not cancelable, as the last assertion
		// checks.
		CustomDialog dialog = new CustomDialog(ctx, "Kayıt tamamlandı", "Bilgi", false);
		dialog.show();
		assertEquals("Kayıt tamamlandı",
				((TextView) dialog.findViewById(com.cesa.eminayar.antalyabaro.R.id.tv_dialog)).getText().toString());
		assertEquals("Bilgi", shadowOf(dialog).getTitle().toString());
		assertFalse(shadowOf(dialog).isCancelable());
	}
}
