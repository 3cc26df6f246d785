/*
 * Checks the lawyer directory. LevhaArama lists users, filters them by the search text, and on a
 * click opens LevhaDetay with that user's ID. LevhaDetay shows the user's fields and starts call,
 * SMS and map intents. The map intent is then fed to HaritaActivity, which starts a geo intent and
 * finishes itself.
 */
package info.briletia.otr.app.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import info.briletia.otr.app.im.app.HaritaActivity;
import info.briletia.otr.app.im.app.LevhaArama;
import info.briletia.otr.app.im.app.LevhaDetay;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class LevhaTest extends AppTest {

	/**
	 * ID of the user with sicil number 1003, read from the database after loading so it can be
	 * compared with the kullaniciID extra.
	 */
	String mehmet;

	@Before
	public void signIn() throws Exception {
		// Runs before each test, loading the users with a sicil number and password, then looking
		// up user 1003 by name.
		loadUsers("1001", "ahmet1001");
		mehmet = db.getUserWithUserName("1003").getID();
	}

	@Test
	public void searchNarrowsTheListAndOpensTheLawyer() {
		LevhaArama arama = Robolectric.buildActivity(LevhaArama.class).setup().get();
		ListView lv = (ListView) arama.findViewById(R.id.liste_lv);
		assertEquals("Ayşe Demir;Mehmet Kaya;Zeynep Kaya;", rows(lv));
		((EditText) arama.findViewById(R.id.arama_et)).setText("kaya");
		// The filter on "kaya" ignores case and keeps both Kaya rows; position 0 is then Mehmet
		// Kaya, so the intent must carry his ID.
		assertEquals("Mehmet Kaya;Zeynep Kaya;", rows(lv));
		lv.performItemClick(null, 0, 0);
		Intent intent = next(arama);
		assertEquals(LevhaDetay.class.getName(), intent.getComponent().getClassName());
		assertEquals(mehmet, intent.getStringExtra("kullaniciID"));
	}

	@Test
	public void detailShowsTheFieldsAndCallsTextsAndMaps() throws Exception {
		LevhaDetay detay = Robolectric.buildActivity(LevhaDetay.class,
				new Intent().putExtra("kullaniciID", mehmet)).setup().get();
		assertEquals("Mehmet Kaya", text(detay, R.id.isim_tv));
		assertEquals("Baro Sicil No : 1003", text(detay, R.id.barosicil_tv));
		// The label is followed by the stored value " - ", which gives the two spaces in the
		// expected string.
		assertEquals("Telefon No :  - ", text(detay, R.id.telefon_tv));
		assertEquals("Adres : Işıklar Cad. No:30 Antalya/Konyaaltı", text(detay, R.id.adres_tv));
		ImageView profil = (ImageView) detay.findViewById(R.id.profil_iv);
		// The profile image is set later than the text fields, so the test waits for a drawable;
		// for this user it comes from avatar_unknown.
		waitFor(() -> profil.getDrawable() != null);
		assertEquals(R.drawable.avatar_unknown, shadowOf(profil.getDrawable()).getCreatedFromResId());

		detay.findViewById(R.id.ara_ll).performClick();
		Intent intent = next(detay);
		assertEquals(Intent.ACTION_CALL + " tel:+905321110003", intent.getAction() + " " + intent.getData());
		detay.findViewById(R.id.mesaj_ll).performClick();
		intent = next(detay);
		// The SMS intent is an ACTION_VIEW whose data has the sms scheme, with the number as its
		// scheme-specific part.
		assertEquals(Intent.ACTION_VIEW + " sms +905321110003",
				intent.getAction() + " " + intent.getScheme() + " " + intent.getData().getSchemeSpecificPart());
		detay.findViewById(R.id.harita_ll).performClick();
		intent = next(detay);
		assertEquals(HaritaActivity.class.getName(), intent.getComponent().getClassName());

		HaritaActivity harita = Robolectric.buildActivity(HaritaActivity.class, intent).setup().get();
		// The geo URI repeats the coordinates as its query, with the name URL-encoded so the space
		// becomes %20.
		assertEquals("geo:36.8550,30.6290?q=36.8550,30.6290(Mehmet%20Kaya)", next(harita).getDataString());
		assertTrue(harita.isFinishing());
		detay.findViewById(R.id.back_iv).performClick();
		assertTrue(detay.isFinishing());
	}

	String text(LevhaDetay detay, int id) {
		return ((TextView) detay.findViewById(id)).getText().toString();
	}
}
