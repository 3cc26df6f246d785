/*
 * Checks the extras screen and the important phones screen. The three buttons must start a browser
 * ACTION_VIEW on barokart_url, an intent with a url extra, and OnemliTelefonlarActivity. The phone
 * test waits for the list to fill, then checks the unit list, the people of one unit and the
 * search field.
 */
package info.briletia.otr.app.im;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.cesa.eminayar.antalyabaro.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import our.activitiy.EkstralarActivity;
import our.activitiy.OnemliTelefonlarActivity;

public class EkstralarTest extends AppTest {

	@Test
	public void theThreeButtonsOpenTheirScreens() {
		EkstralarActivity ekstralar = Robolectric.buildActivity(EkstralarActivity.class).setup().get();
		ekstralar.findViewById(R.id.barokart_btn).performClick();
		Intent intent = next(ekstralar);
		assertEquals(Intent.ACTION_VIEW + " " + ctx.getString(R.string.barokart_url),
				intent.getAction() + " " + intent.getDataString());
		ekstralar.findViewById(R.id.hesaplamalar_btn).performClick();
		assertEquals(ctx.getString(R.string.hesaplamalar_url), next(ekstralar).getStringExtra("url"));
		ekstralar.findViewById(R.id.gereklitel_btn).performClick();
		assertEquals(OnemliTelefonlarActivity.class.getName(), next(ekstralar).getComponent().getClassName());
	}

	/**
	 * Flattens the screen's liste_lv through the inherited rows(ListView) helper; the expected
	 * strings show each row ending in ";".
	 */
	String rows(OnemliTelefonlarActivity activity) {
		return rows((ListView) activity.findViewById(R.id.liste_lv));
	}

	@Test
	public void phonesAreDownloadedOnceThenListedByUnitAndSearched() throws Exception {
		OnemliTelefonlarActivity units = Robolectric.buildActivity(OnemliTelefonlarActivity.class).setup().get();
		// The list fills only after the phones arrive, so the test waits until it has rows.
		waitFor(() -> !rows(units).isEmpty());
		assertEquals("Adliye;Baro;Cezaevi;", rows(units));
		// A second screen is started, and db.getTelefonlar("") must still count four entries, so
		// the phones already stored are not stored again.
		Robolectric.buildActivity(OnemliTelefonlarActivity.class).setup();
		assertEquals(4, db.getTelefonlar("").size());

		((ListView) units.findViewById(R.id.liste_lv)).performItemClick(null, 0, 0);
		// Clicking the first unit, Adliye, gives an intent that is fed to a new
		// OnemliTelefonlarActivity, which then lists that unit's people as name, title and number
		// lines.
		OnemliTelefonlarActivity adliye = Robolectric.buildActivity(OnemliTelefonlarActivity.class, next(units))
				.setup().get();
		assertEquals("Hüseyin Arslan\nYazı İşleri Müdürü\n02422421000;Elif Çelik\nSantral\n02422421100;",
				rows(adliye));
		((EditText) units.findViewById(R.id.arama_et)).setText("santral");
		assertEquals("Elif Çelik\nSantral\n02422421100;", rows(units));
		((EditText) units.findViewById(R.id.arama_et)).setText("");
		assertEquals("Adliye;Baro;Cezaevi;", rows(units));
	}
}
