/*
 * Shows the app's home menu as a ViewPager carousel plus a nine-image GridView. A grid tap starts
 * another screen, refreshes the local user table or closes the menu. onCreate wires the pager to a
 * MyPagerAdapter that also listens for page changes, wires the grid to ImageAdapter, and sends
 * each grid click through openActivity by position. The grid position is the only link between an
 * image in imageIDs and its action, so both must keep the same order. getUserList downloads the
 * user list on a background thread and, once parsed, replaces the contents of the Database opened
 * in onCreate.
 */
package info.briletia.otr.app.im.CarouselMenu;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import calendar.AllInOneActivity;

import info.briletia.otr.app.im.R;
import info.briletia.otr.app.im.app.LevhaArama;
import info.briletia.otr.app.im.app.WelcomeActivity;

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

import our.activitiy.DuyurularActivity;
import our.activitiy.EkstralarActivity;
import our.database.Database;
import our.models.Kullanici;
import our.rss.ReadNews;
import our.utils.CustomHttpClient;

public class MainActivity extends FragmentActivity {

	public static final int PAGES = 7;
	public static final int LOOPS = 7;
	public static final int FIRST_PAGE = 0;
	public static final float BIG_SCALE = 1.2f;
	public static final float SMALL_SCALE = 0.8f;
	/**
	 * Spread between the large and small page scales, about 0.4 with the values above.
	 */
	public static final float DIFF_SCALE = BIG_SCALE - SMALL_SCALE;
	public ViewPager pager;
	
	public MyPagerAdapter adapter;
	
	   // CONTEXT
    public Context ctx = this;
	public GridView gridView;
	
	 // DATABASE
    public Database db;
	
    /**
     * Created once in onCreate and reused by every user-list download: shown before the request
     * and dismissed after the result is handled.
     */
    ProgressDialog pd;
	
	private static final int REQUEST_PICK_CONTACTS = 2;
	private static final int REQUEST_SEND_IMAGE = 3;
	private static final int REQUEST_SEND_FILE = 4;
	private static final int REQUEST_SEND_AUDIO = 5;
	private static final int REQUEST_TAKE_PICTURE = 6;
	private static final int REQUEST_SETTINGS = 7;

	// array of images to fill gridview 
	Integer[] imageIDs = {
			R.drawable.barolevhasi_new,     // TAG  : 0
			R.drawable.mesajlasma_new,        // TAG  : 1
			R.drawable.takvim_new,     // TAG  : 2
			R.drawable.yardimlasma_new,    // TAG  : 3
			R.drawable.duyurular_new,   // TAG  : 4
			R.drawable.ekstralar_new,       // TAG  : 5
			R.drawable.ayarlar_new,         // TAG  : 6
			R.drawable.guncelle_new,        // TAG  : 7
			R.drawable.cikis_new,        // TAG  : 8
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.new_menu);
		
		// The dialog must exist before any grid click can reach getUserList, which only reuses it
		// and never creates one.
		pd = new ProgressDialog(ctx);

		pager = (ViewPager) findViewById(R.id.pager);
		adapter = new MyPagerAdapter(this, getSupportFragmentManager());
		pager.setAdapter(adapter);
		// The adapter doubles as the page-change listener, so it is told about every swipe.
		pager.setOnPageChangeListener(adapter);
		
		gridView =  (GridView) findViewById(R.id.grid);
		gridView.setAdapter(new ImageAdapter(this));
		// Hands the tapped position straight to openActivity; positions follow the imageIDs order,
		// 0 to 8.
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,int position, long id) {
				
				openActivity( position);
			}
		});
		
		 // The Database is only used from getUserList's result handler, which a click can reach
		 // only after onCreate has returned, so opening it last is enough.
		 db = new Database(ctx);

	}
	

	/*---for opening an activity---*/
	public void openActivity( int position) {
		
	     // Cases follow the imageIDs order: 0 to 6 open screens, 7 refreshes the user table in
	     // place, and 8 closes this menu; any other position does nothing.
	     switch (position) {
			case 0:
					Intent intent = new Intent(this, LevhaArama.class);
				   startActivity(intent);
				   break;
			case 1:
				   intent = new Intent(this, WelcomeActivity.class);
				   startActivity(intent);
				   
				    break;
			case 2:
				intent = new Intent(this, AllInOneActivity.class);
				   startActivity(intent);
				   break;
			case 3:
				intent = new Intent(this, ReadNews.class);
				// ReadNews gets the feed address through the "url" extra, read from string
				// resources.
				intent.putExtra("url", getString(R.string.madplatform_url));
				startActivity(intent);
				break;
				
			case 4:
				   intent = new Intent(this, DuyurularActivity.class);
				    startActivity(intent);
				    break;
				
			case 5:
				intent = new Intent(this, EkstralarActivity.class);
			    startActivity(intent);
			    break;
				    
			case 6:
					// Same screen as position 1, but the "from" extra set to "ayarlar" and
					// REQUEST_SETTINGS (7) as request code set this start apart from a plain open.
					Intent sintent = new Intent(this, WelcomeActivity.class);
					sintent.putExtra("from", "ayarlar");
					startActivityForResult(sintent, REQUEST_SETTINGS);
					break;
			case 7:
				getUserList();
				break;
			
			case 8:
					finish();
				 break;
		}
	}
	 
	public void getUserList() {
		 
		
		// onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker
		// thread; the dialog cannot be cancelled, so it blocks the menu in between.
		AsyncTask<String, String, String> task = new AsyncTask<String, String, String>() {
 
			private JSONObject serverResponseJsonObject;
			
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				pd.setTitle("Kullanıcılar yükleniyor...");
				pd.setMessage("Bu işlem ilk açılışa ve yeni kullanıcıların siteme eklenmesi durumuna mahsustur. 2-3 dk sürebilir bu süreçte cihazı kapatmamanız gerekmektedir");
				pd.setCancelable(false);
				pd.show();
				
			}
 
			@Override
			protected String doInBackground(String... params) {
				String result = null;
				 
				CustomHttpClient httpclient= CustomHttpClient.getCustomHttpClient();
				// Plain GET to the configured server address with a fixed path appended; no
				// parameters are sent.
				HttpGet httpGet = new HttpGet(getString(R.string.server_adress_) + "/getusers.php");
 
				try {
 
					HttpResponse httpResponse = httpclient.execute(httpGet);
					InputStream inputStream = httpResponse.getEntity().getContent();
					BufferedReader bufferreader = new BufferedReader(new InputStreamReader(inputStream));

					StringBuilder responseStr = new StringBuilder();
					String responseLineStr = null;
					// readLine drops line breaks, so a multi-line body is joined into one string,
					// which does not affect JSON parsing.
					while ((responseLineStr = bufferreader.readLine()) != null)
						responseStr.append(responseLineStr);
					bufferreader.close();
					inputStream.close();

					result = responseStr.toString();
					
					
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// On a protocol or I/O failure result stays null, which tells onPostExecute to
				// skip parsing and leave the stored users as they are.
				return result;
			}
 
 
			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// the response holds user passwords, so only its length is logged
				Log.d("result", result != null ? String.valueOf(result.length()) : "null");
				
				// A null result means the download failed; the dialog is still dismissed below.
				if (result != null) {
					try {
						ArrayList<Kullanici> mArray = new ArrayList<Kullanici>();
						serverResponseJsonObject = new JSONObject(result);
						// The body must be an object with a "users" array; otherwise the outer
						// catch runs before the table is touched.
						JSONArray list = serverResponseJsonObject.getJSONArray("users");
						
						int c = 0;
						for (int i = 0; i < list.length(); i++) {
							
							// c always equals i + 1 and only feeds the log.
							c++; 
							Log.d("artıyor", String.valueOf(c));
							JSONObject obj = list.getJSONObject(i);
							try {
								// Each field is read with get, which throws if the key is missing,
								// so a user lacking any of these keys is skipped while the rest
								// are kept; a JSON null value is stored as the text "null".
								Kullanici temp = new Kullanici();
								temp.setAd(String.valueOf(obj.get("name")));
								temp.setAdbaksicil(String.valueOf(obj.get("adbaksicil")));
								temp.setAdres(String.valueOf(obj.get("adres")));
								temp.setBarosicilno(String.valueOf(obj.get("username")));
								temp.setFax(String.valueOf(obj.get("fax")));
								temp.setGsm(String.valueOf(obj.get("gsm")));
								temp.setLatitude(String.valueOf(obj.get("latitude")));
								temp.setLongitude(String.valueOf(obj.get("longitude")));
								temp.setSifre(String.valueOf(obj.get("sifre")));
								temp.setSoyad(String.valueOf(obj.get("surname")));
								temp.setTbbsicilno(String.valueOf(obj.get("tbbsicil")));
								temp.setTckimlik(String.valueOf(obj.get("tckimlik")));
								temp.setTel(String.valueOf(obj.get("telefon")));
								temp.setEposta(String.valueOf(obj.get("email")));
								
								temp.setProfilResmi(String.valueOf(obj.get("profilresmi")));
								temp.setIl(String.valueOf(obj.get("il")));
								temp.setIlce(String.valueOf(obj.get("ilce")));
								mArray.add(temp);
								
							} catch (JSONException je) {
							}
						}
						// the old list goes only once the new one is read
						db.deleteTable();
						// Runs even when the array is empty or every entry was skipped, and in
						// that case the table ends up empty.
						db.addUsers(mArray);
						
						
					} catch (JSONException e) {
						e.printStackTrace();
						
					}
					
				}
				// Reached after success, after a null result and after a parse error, so in those
				// cases the non-cancelable dialog does not stay up.
				pd.dismiss();
			}
		};
		task.execute();
}
 

	/**
	 * Feeds the grid one ImageView per imageIDs entry; item and id are just the position, which is
	 * what openActivity switches on.
	 */
	public class ImageAdapter extends BaseAdapter {
		private Context context;

		public ImageAdapter(Context c) {
			context = c;
		}

		// ---returns the number of images---
		public int getCount() {
			return imageIDs.length;
		}

		// ---returns the ID of an item---
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		// ---returns an ImageView view---
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView;
			// A new view is built only when the grid has none to recycle; recycled views keep
			// their layout and scale settings, so only the image is reset.
			if (convertView == null) {
				imageView = new ImageView(context);
				imageView.setLayoutParams(new GridView.LayoutParams(
					
					//sets the width and height for grid items.
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setAdjustViewBounds(true);

			} else {
				imageView = (ImageView) convertView; //it stores the recycled view that the adapter passed and cast it to ImageView.
			}
			imageView.setImageResource(imageIDs[position]);
			return imageView;
		}
	}
	
}
