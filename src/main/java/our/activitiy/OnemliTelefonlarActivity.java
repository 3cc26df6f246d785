/*
 * Lists phone units from the local database, or, with the extra "birim", the entries of one unit.
 * On the unit screen, an empty table triggers a download of the whole list from the server; it is
 * stored in the database and then shown. basliklar holds the unit names while they are shown and
 * is null while entries are shown, which tells onItemClick whether a tap opens a unit. Typing
 * searches the entries, and clearing the box returns to the screen's starting list.
 */
package our.activitiy;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.cesa.eminayar.antalyabaro.R;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import our.database.Database;
import our.models.Telefon;
import our.utils.CustomHttpClient;

/**
 * Important phones: the units, or with the extra "birim" that unit's entries; the search box lists
 * the entries that match. While the table is empty it is filled from the bar's server.
 */
public class OnemliTelefonlarActivity extends Activity implements TextWatcher, AdapterView.OnItemClickListener {

	Database db;
	ListView lv;
	String birim;
	/**
	 * Non-null only while the adapter shows unit names, in the same order.
	 */
	ArrayList<String> basliklar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_liste);
		db = new Database(this);
		lv = (ListView) findViewById(R.id.liste_lv);
		lv.setOnItemClickListener(this);
		((EditText) findViewById(R.id.arama_et)).addTextChangedListener(this);
		birim = getIntent().getStringExtra("birim");
		if (birim != null) {
			listele(db.getTelefonlar(birim));
		} else {
			basliklariListele();
			// Only the unit screen downloads; an entry screen for a unit with no rows stays empty.
			if (basliklar.isEmpty()) {
				getTelefonList();
			}
		}
	}

	void basliklariListele() {
		basliklar = db.getTelefonBasliklari();
		lv.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, basliklar));
	}

	void listele(ArrayList<Telefon> list) {
		// Cleared so that taps on entry rows do nothing.
		basliklar = null;
		ArrayList<String> rows = new ArrayList<String>();
		for (Telefon telefon : list) {
			rows.add(telefon.getListViewText());
		}
		lv.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Tapping a unit opens a new instance of this screen for that unit; entry rows are not
		// tappable.
		if (basliklar != null) {
			Intent i = new Intent(this, OnemliTelefonlarActivity.class);
			i.putExtra("birim", basliklar.get(position));
			startActivity(i);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Any text searches the entries whatever the mode, which also leaves unit rows untappable
		// until the box is cleared.
		if (s.length() > 0) {
			listele(db.searchTelefon(s.toString()));
		} else if (birim != null) {
			listele(db.getTelefonlar(birim));
		} else {
			basliklariListele();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void getTelefonList() {
		// Indeterminate and not cancelable, so the user waits until onPostExecute dismisses it.
		final ProgressDialog pd = ProgressDialog.show(this, "Telefonlar yükleniyor...", "Lütfen bekleyiniz", true, false);
		new AsyncTask<String, String, String>() {

			@Override
			protected String doInBackground(String... params) {
				try {
					return EntityUtils.toString(CustomHttpClient.getCustomHttpClient().execute(
							new HttpGet(getString(R.string.server_adress_) + "/gettelefonlar.php")).getEntity(), "UTF-8");
				} catch (IOException e) {
					e.printStackTrace();
					// Null tells onPostExecute that the download failed.
					return null;
				}
			}

			@Override
			protected void onPostExecute(String result) {
				if (result != null) {
					try {
						ArrayList<Telefon> mArray = new ArrayList<Telefon>();
						JSONArray list = new JSONObject(result).getJSONArray("telefonlar");
						for (int i = 0; i < list.length(); i++) {
							JSONObject obj = list.getJSONObject(i);
							Telefon temp = new Telefon();
							temp.setAdsoyad(obj.getString("adsoyad"));
							temp.setAnabirim(obj.getString("anabirim"));
							temp.setAltbirim(obj.getString("altbirim"));
							temp.setGorev(obj.getString("gorev"));
							temp.setTelno(obj.getString("telno"));
							mArray.add(temp);
						}
						// Rows are stored only after the whole array has parsed, so a missing
						// field aborts the parse and nothing is stored.
						db.addTelefonlar(mArray);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// Reached on success and on failure alike, so the dialog closes and the unit list
				// is read again; it stays empty if nothing was stored.
				pd.dismiss();
				basliklariListele();
			}
		}.execute();
	}
}
