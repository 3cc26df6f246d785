/*
 * Looks up the user whose id came in the extra "kullaniciID", opens a geo link at that user's
 * coordinates, and then closes itself.
 */
package info.briletia.otr.app.im.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import our.database.Database;
import our.models.Kullanici;

/**
 * Hands the lawyer's place to the device's map app, then closes.
 */
public class HaritaActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Kullanici user = new Database(this).getUserWithID(getIntent().getExtras().getString("kullaniciID"));
		String konum = user.getLatitude() + "," + user.getLongitude();
		// The coordinates go both in the path and in the query, with the encoded full name in
		// brackets as the pin's label, e.g. geo:36.8,30.7?q=36.8,30.7(Name).
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + konum + "?q=" + konum + "("
				+ Uri.encode(user.getAd() + " " + user.getSoyad()) + ")")));
		finish();
	}
}
