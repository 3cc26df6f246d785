/*
 * Login screen that checks a bar registration number and password against the local user table.
 * onCreate opens the carousel menu straight away when meuser.kullaniciVarMi() returns true.
 * Otherwise it runs getUserList, which downloads the full user list as JSON in the background and
 * replaces the local table, behind a progress dialog that cannot be cancelled. A successful check
 * saves both trimmed values through Utils.savePrefs and opens the same menu.
 */
package info.briletia.otr.app.im.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import info.briletia.otr.app.im.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import our.database.Database;
import our.models.Kullanici;
import our.utils.CustomHttpClient;

public class MainActivity extends Activity {

	Button btn_giris;
	EditText et_username, et_password;

	public Database db;

	Kullanici meuser;

	Context ctx = this;

	ProgressDialog pd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.a_mainactivity);

		db = new Database(ctx);
		Log.d("uzunluk baslangıc", String.valueOf(db.getUserCount()));

		et_username = (EditText) findViewById(R.id.baro_sicil_et);
		et_password = (EditText) findViewById(R.id.baro_sicil_sifre_et);
		btn_giris = (Button) findViewById(R.id.giris_btn);

		// pd must exist before getUserList runs, because the task shows it in onPreExecute.
		pd = new ProgressDialog(this);
		meuser = new Kullanici(ctx);
		if (meuser.kullaniciVarMi()) {

			// This screen finishes so Back does not return to it, and the user list is not
			// downloaded on this path.
			Intent i = new Intent(MainActivity.this,
					info.briletia.otr.app.im.CarouselMenu.MainActivity.class);
			startActivity(i);
			finish();
		} else {
			Log.d("test", "test");
			getUserList();
		}
		btn_giris.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Both fields must be non-empty after trimming. The trimmed values are the ones
				// checked and saved, and a failed check leaves the screen unchanged with no
				// message.
				if (!et_username.getText().toString().trim().equals("")
						&& !et_password.getText().toString().trim().equals("")) {

					if (db.ifPasswordTrue(et_username.getText().toString()
							.trim(), et_password.getText().toString().trim())) {

						Utils.savePrefs(ctx, "barosicilno", et_username.getText()
								.toString().trim());
						Utils.savePrefs(ctx, "barosicilnosifre", et_password.getText()
								.toString().trim());

						Intent i = new Intent(
								MainActivity.this,
								info.briletia.otr.app.im.CarouselMenu.MainActivity.class);
						startActivity(i);
						finish();
					}

				} else {
					Toast.makeText(ctx, "Alanları boş bırakamazsınız!",
							Toast.LENGTH_LONG).show();
				}

			}
		});

	}

	/**
	 * Runs the download on a new AsyncTask each call; onPreExecute and onPostExecute run on the UI
	 * thread, so the dialog and database calls happen there.
	 */
	public void getUserList() {
		class HttpAsyncTask extends AsyncTask<String, String, String> {
			private JSONObject serverResponseJsonObject = null;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();

				pd.setTitle("Kullanıcılar yükleniyor...");
				pd.setMessage("Bu işlem ilk açılışa ve yeni kullanıcıların sisteme eklenmesi durumuna mahsustur. 2-3 dk sürebilir bu süreçte cihazı kapatmamanız gerekmektedir");
				pd.setCancelable(false);
				pd.show();
			}

			@Override
			protected String doInBackground(String... params) {
				// result stays null after any protocol or I/O error, and onPostExecute then stores
				// nothing.
				String result = null;
				CustomHttpClient httpclient = CustomHttpClient
						.getCustomHttpClient();

				HttpGet httpGet = new HttpGet(
						getString(R.string.server_adress_) + "/getusers.php");
				try {
					HttpResponse httpResponse = httpclient.execute(httpGet);
					InputStream inputStream = httpResponse.getEntity().getContent();

					BufferedReader bufferreader = new BufferedReader(new InputStreamReader(
							inputStream));

					StringBuilder responseStr = new StringBuilder();
					String responseLineStr = null;
					// readLine drops line terminators, so the lines are concatenated with no
					// separator between them.
					while ((responseLineStr = bufferreader.readLine()) != null) {
						responseStr.append(responseLineStr);
					}
					bufferreader.close();
					inputStream.close();
					result = responseStr.toString();

				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

				return result;

			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// the response carries user passwords, so only its length is logged
				Log.d("result", result == null ? "null" : String.valueOf(result.length()));
				if (result != null) {

					try {
						ArrayList<Kullanici> mArray = new ArrayList<Kullanici>();
						// The body must be a JSON object with a "users" array. Each field is read
						// with get, which throws for a missing key, and String.valueOf turns a
						// JSON null into the text "null".
						serverResponseJsonObject = new JSONObject(result);
						JSONArray list = serverResponseJsonObject
								.getJSONArray("users");

						// c counts entries processed and always equals i + 1 inside the loop.
						int c = 0;

						for (int i = 0; i < list.length(); i++) {
							c = c + 1;
							Log.d("artıyor", String.valueOf(c));

							JSONObject obj = list.getJSONObject(i);
							try {
								Kullanici temp = new Kullanici();
								temp.setAd(String.valueOf(obj.get("name")));
								temp.setAdbaksicil(String.valueOf(obj
										.get("adbaksicil")));
								temp.setAdres(String.valueOf(obj.get("adres")));
								temp.setBarosicilno(String.valueOf(obj
										.get("username")));
								temp.setFax(String.valueOf(obj.get("fax")));
								temp.setGsm(String.valueOf(obj.get("gsm")));
								temp.setLatitude(String.valueOf(obj
										.get("latitude")));
								temp.setLongitude(String.valueOf(obj
										.get("longitude")));
								temp.setSifre(String.valueOf(obj.get("sifre")));
								temp.setSoyad(String.valueOf(obj
										.get("surname")));
								temp.setTbbsicilno(String.valueOf(obj
										.get("tbbsicil")));
								temp.setTckimlik(String.valueOf(obj
										.get("tckimlik")));
								temp.setTel(String.valueOf(obj.get("telefon")));
								temp.setEposta(String.valueOf(obj
										.get("email")));
								temp.setProfilResmi(String.valueOf(obj
										.get("profilresmi")));
								temp.setIl(String.valueOf(obj.get("il")));
								temp.setIlce(String.valueOf(obj.get("ilce")));
								mArray.add(temp);

							} catch (JSONException e) {
								// entries with missing fields are skipped
							}
						}
						// the old list goes only once the new one is read
						db.deleteTable();
						db.addUsers(mArray);

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
				// Also reached after a null result or a JSONException, so the dialog closes on
				// those paths too.
				pd.dismiss();
			}
		}
		HttpAsyncTask asyncTask = new HttpAsyncTask();
		asyncTask.execute();
	}

}
