/*
 * Shows one user's stored details, read from the local database by the "kullaniciID" intent extra,
 * and lets the viewer call, text or open a map for that user. onCreate sets up the shared image
 * loader, loads the user and hands off to setUI, which fills the text views, wires the three
 * action layouts to onClick and fetches the profile picture. The class also carries
 * instant-messaging contact helpers. An account spinner backed by a provider cursor sets
 * mProviderId and mAccountId. A barcode scan result is parsed as an XMPP URI into the address
 * field. inviteBuddies adds a contact on the chosen provider's connection and opens a chat.
 */
package info.briletia.otr.app.im.app;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.utils.StorageUtils;

import info.briletia.otr.OtrAndroidKeyManagerImpl;
import info.briletia.otr.app.im.IContactList;
import info.briletia.otr.app.im.IContactListManager;
import info.briletia.otr.app.im.IImConnection;
import info.briletia.otr.app.im.R;
import info.briletia.otr.app.im.provider.Imps;
import info.briletia.util.XmppUriHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import our.database.Database;
import our.models.Kullanici;

public class LevhaDetay extends Activity implements View.OnClickListener {
	Context ctx = this;
	ImageView back_iv;

	Kullanici user;
	ArrayList<Kullanici> userList = new ArrayList<Kullanici>();

	String kullaniciID;

	Database db;

	public ImageLoader imageLoader;
	DisplayImageOptions options;
	private File cacheDir;

	TextView ad_tv;
	TextView gsm_tv;
	TextView barosicil_tv;
	TextView tbbsicil_tv;
	TextView adbaksicil_tv;
	TextView telefon_tv;
	TextView fax_tv;
	TextView adres_tv;
	TextView eposta_tv;

	public LinearLayout ara_btn;
	public LinearLayout mesaj_btn;
	public LinearLayout harita_btn;

	ImageView profil_iv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_levhadetay);
		// mApp and mHandler are fields declared further down; mHandler shows the alert in
		// inviteBuddies and is handed to callWhenServiceConnected.
		mApp = (ImApp) getApplication();
		mApp.setAppTheme(this);
		mHandler = new SimpleAlertHandler(this);

		back_iv = (ImageView) findViewById(R.id.back_iv);
		back_iv.setClickable(true);
		back_iv.setOnClickListener(this);

		// The loader is a process-wide singleton, and init below configures it each time this
		// activity is created, with an unlimited disc cache whose file names come from the hash
		// code of each image URI.
		imageLoader = ImageLoader.getInstance();
		// setting upload cache directory
		cacheDir = StorageUtils.getOwnCacheDirectory(ctx,
				"ExampleVendor-ImageCache");

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				ctx)
				.discCache(new UnlimitedDiscCache(cacheDir))
				.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.build();
		ImageLoader.getInstance().init(config);

		// A corner radius of 0 leaves the loaded bitmap square.
		options = new DisplayImageOptions.Builder()
				.displayer(new RoundedBitmapDisplayer(0)) // no rounding
				.build();

		// getExtras() returns null when the launching intent carried no extras, so whoever starts
		// this screen must put a "kullaniciID" string in it.
		kullaniciID = getIntent().getExtras().getString("kullaniciID");
		db = new Database(ctx);
		user = db.getUserWithID(kullaniciID);

		Log.d("isim", user.getAd());
		Log.d("kullanıcıid", kullaniciID);
		setUI();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_iv:
			finish();
			break;
		case R.id.harita_ll:
			// The map screen receives the same kullaniciID extra this screen was opened with.
			Intent i = new Intent(LevhaDetay.this, HaritaActivity.class);
			i.putExtra("kullaniciID", kullaniciID);
			startActivity(i);

			break;
		case R.id.ara_ll:

			// ACTION_CALL places the call directly instead of opening the dialer, which needs the
			// CALL_PHONE permission; a '+' is prefixed to the stored number, so a gsm of
			// 905551112233 gives the URI tel:+905551112233.
			String uri = "tel:+" + user.getGsm();
			Intent intent = new Intent(Intent.ACTION_CALL);
			intent.setData(Uri.parse(uri));
			startActivity(intent);

			break;
		case R.id.mesaj_ll:
			String number = "+" + user.getGsm();

			// Uri.fromParts builds an sms: URI with the number as its scheme-specific part and no
			// fragment, so a messaging app opens addressed to that number.
			Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.fromParts(
					"sms", number, null));
			startActivity(sendIntent);
			break;
		}

	}

	/**
	 * Must run after setContentView and after user is loaded, since every view lookup and every
	 * text below depends on both.
	 */
	public void setUI() {

		ad_tv = (TextView) findViewById(R.id.isim_tv);
		gsm_tv = (TextView) findViewById(R.id.gsm_tv);
		barosicil_tv = (TextView) findViewById(R.id.barosicil_tv);
		tbbsicil_tv = (TextView) findViewById(R.id.tbbsicil_tv);
		adbaksicil_tv = (TextView) findViewById(R.id.adbaksicil_tv);
		telefon_tv = (TextView) findViewById(R.id.telefon_tv);
		fax_tv = (TextView) findViewById(R.id.fax_tv);
		adres_tv = (TextView) findViewById(R.id.adres_tv);
		eposta_tv = (TextView) findViewById(R.id.eposta_tv);

		profil_iv = (ImageView) findViewById(R.id.profil_iv);

		ara_btn = (LinearLayout) findViewById(R.id.ara_ll);
		mesaj_btn = (LinearLayout) findViewById(R.id.mesaj_ll);
		harita_btn = (LinearLayout) findViewById(R.id.harita_ll);

		ara_btn.setOnClickListener(this);
		mesaj_btn.setOnClickListener(this);
		harita_btn.setOnClickListener(this);

		ad_tv.setText(user.getAd() + " " + user.getSoyad());
		gsm_tv.setText("+" + user.getGsm());
		barosicil_tv.setText("Baro Sicil No : " + user.getBarosicilno());
		telefon_tv.setText("Telefon No : " + user.getTel());
		fax_tv.setText("Fax No : " + user.getFax());
		// The address line reads "Adres : " followed by the street address, a space, then province
		// and district joined by '/'.
		adres_tv.setText("Adres : " + user.getAdres() + " " + user.getIl() + "/"
				+ user.getIlce());
		eposta_tv.setText("E-posta : " + user.getEposta());

		// The photo URL is keyed on the bar registration number. If loading fails, the listener
		// replaces whatever is shown with the bundled unknown-avatar drawable, and the other
		// callbacks leave the view to the loader.
		imageLoader.displayImage(
				"http://images.example/dmz.xml.info/TBB2Image.ashx?id=7&baroid="
						+ user.getBarosicilno() + "&t=1", profil_iv, options,
				new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {

						Log.d("imageloader", "failed");
						profil_iv.setImageResource(R.drawable.avatar_unknown);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {

					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {

					}
				}, new ImageLoadingProgressListener() {

					@Override
					public void onProgressUpdate(String imageUri, View view,
							int current, int total) {

					}
				});

	}

	/**
	 * Inflater factory that builds a ProviderListItem bound to this activity when a layout tag
	 * names that class, and returns null for every other tag so the inflater creates those views
	 * itself.
	 */
	public class ProviderListItemFactory implements LayoutInflater.Factory {
		@Override
		public View onCreateView(String name, Context context,
				AttributeSet attrs) {
			if (name != null) {
				if (name.equals(ProviderListItem.class.getName())) {
					return new ProviderListItem(context, LevhaDetay.this, null);
				}
			}

			return null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// mCursorProviders is assigned only in setupAccountSpinner, so it can still be null here;
		// it is closed only if it is not already closed.
		if (mCursorProviders != null && !mCursorProviders.isClosed()) {
			mCursorProviders.close();
		}
	}

	/**
	 * Column indexes into PROVIDER_PROJECTION; each must equal the position of its column name in
	 * that array.
	 */
	static final int PROVIDER_ID_COLUMN = 0;

	static final int PROVIDER_NAME_COLUMN = 1;

	static final int PROVIDER_FULLNAME_COLUMN = 2;

	static final int PROVIDER_CATEGORY_COLUMN = 3;

	static final int ACTIVE_ACCOUNT_ID_COLUMN = 4;

	static final int ACTIVE_ACCOUNT_USERNAME_COLUMN = 5;

	static final int ACTIVE_ACCOUNT_PW_COLUMN = 6;

	static final int ACTIVE_ACCOUNT_LOCKED = 7;

	static final int ACTIVE_ACCOUNT_KEEP_SIGNED_IN = 8;

	static final int ACCOUNT_PRESENCE_STATUS = 9;

	static final int ACCOUNT_CONNECTION_STATUS = 10;

	private static final String[] CONTACT_LIST_PROJECTION = { "_id", // 0
			"name" }; // 1

	/**
	 * Index of "name" in CONTACT_LIST_PROJECTION, read by searchInitListPos.
	 */
	private static final int CONTACT_LIST_NAME_COLUMN = 1;

	private static final String[] PROVIDER_PROJECTION = {
			"_id", // 0
			"name", // 1
			"fullname", // 2
			"category", // 3
			"account_id", // 4
			"account_username", // 5
			"account_pw", // 6
			"account_locked", // 7
			"account_keepSignedIn", // 8
			"account_presenceStatus", // 9
			"account_connStatus" // 10
	};

	/**
	 * Tag for the log lines in addContactFromUri.
	 */
	private static final String TAG = "AddContactActivity";

	SimpleAlertHandler mHandler;

	private Cursor mCursorProviders;

	/**
	 * Provider and account of the spinner row last read; both stay 0 until a row is read, and
	 * inviteBuddies uses mProviderId to pick the connection.
	 */
	private long mProviderId;

	private long mAccountId;

	private Spinner mListSpinner;

	private MultiAutoCompleteTextView mAddressList;

	Button mInviteButton;

	ListView lv;
	Button mScanButton;

	ImApp mApp;

	/**
	 * Fills the account spinner with provider rows in the IMPS category that have an account
	 * username, sorted by provider name. The first row seeds mProviderId and mAccountId so they
	 * hold a value before the user picks one. mListSpinner must be assigned before this runs.
	 */
	private void setupAccountSpinner() {

		Uri uri = Imps.Provider.CONTENT_URI_WITH_ACCOUNT;

		// managedQuery ties the cursor to this activity's lifecycle.
		mCursorProviders = managedQuery(uri, PROVIDER_PROJECTION,
				"category=? AND account_username NOT NULL",
				new String[] { "info.briletia.otr.app.im.IMPS_CATEGORY" },
				"name ASC");

		SimpleCursorAdapter adapterProviders = new SimpleCursorAdapter(this,
				android.R.layout.simple_spinner_item, mCursorProviders,
				new String[] { "account_username" },
				new int[] { android.R.id.text1 });
		adapterProviders
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		if (mCursorProviders != null) {
			if (mCursorProviders.getCount() > 0) {

				mCursorProviders.moveToFirst();

				mProviderId = mCursorProviders
						.getLong(LevhaDetay.PROVIDER_ID_COLUMN);
				mAccountId = mCursorProviders
						.getLong(LevhaDetay.ACTIVE_ACCOUNT_ID_COLUMN);

			}
		}

		mListSpinner.setAdapter(adapterProviders);
		mListSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if (mCursorProviders != null) {
					// A spinner position equals a cursor row because the adapter is backed by this
					// same cursor.
					mCursorProviders.moveToPosition(position);

					mProviderId = mCursorProviders
							.getLong(LevhaDetay.PROVIDER_ID_COLUMN);
					mAccountId = mCursorProviders
							.getLong(LevhaDetay.ACTIVE_ACCOUNT_ID_COLUMN);

				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

	}

	/**
	 * Defers its Runnable through mApp until the IM service is connected, with mHandler passed
	 * along.
	 */
	private View.OnClickListener mButtonHandler = new View.OnClickListener() {
		public void onClick(View v) {

			mApp.callWhenServiceConnected(mHandler, new Runnable() {
				public void run() {

				}
			});
		}
	};

	/**
	 * Starts a barcode scan whose result returns through onActivityResult.
	 */
	private View.OnClickListener mScanHandler = new View.OnClickListener() {
		public void onClick(View v) {
			IntentIntegrator integrator = new IntentIntegrator(LevhaDetay.this);
			integrator.initiateScan();

		}
	};

	/**
	 * Returns the row index of the first list whose name equals listName, or 0 when listName is
	 * null or empty or no row matches. For example, rows "Friends" and "Work" with listName "Work"
	 * give 1. The cursor is left on the match or past the last row.
	 */
	private int searchInitListPos(Cursor c, String listName) {
		// Search the requested list position
		int initListPos = 0;
		if (!TextUtils.isEmpty(listName)) {
			// Rewinds to before the first row so the scan starts at row 0 whatever position the
			// cursor was left at.
			c.moveToPosition(-1);
			while (c.moveToNext()) {
				String name = c.getString(LevhaDetay.CONTACT_LIST_NAME_COLUMN);
				if (listName.equals(name)) {
					initListPos = c.getPosition();
					break;
				}
			}
		}
		return initListPos;
	}

	private TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable s) {
			// The invite button is enabled only while the address field holds at least one
			// character.
			mInviteButton.setEnabled(s.length() != 0);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

	};

	/**
	 * Reads the provider's settings as name/value rows and takes the domain from them. The
	 * QueryMap is built without live updates, so both it and its cursor can be closed right after
	 * the read.
	 */
	private String getDomain(long providerId) {
		ContentResolver cr = getContentResolver();

		Cursor pCursor = cr.query(Imps.ProviderSettings.CONTENT_URI,
				new String[] { "name", "value" }, "provider=?",
				new String[] { Long.toString(providerId) }, null);

		Imps.ProviderSettings.QueryMap settings = new Imps.ProviderSettings.QueryMap(
				pCursor, cr, providerId, false /* don't keep updated */, null /* no handler */);

		String domain = settings.getDomain();
		settings.close();
		pCursor.close();

		return domain;

	}

	/**
	 * Adds username_ on the selected provider's connection and, on success, opens a chat with that
	 * contact. The activity finishes when no contact list can be found.
	 */
	void inviteBuddies(String username_) {

		try {
			boolean fail = false;

			IImConnection conn = mApp.getConnection(mProviderId);
			IContactList list = getContactList(conn);

			if (list == null) {
				finish();
				return;
			}

			// A bare name such as "ali" becomes "ali@" followed by the server_name string
			// resource.
			String username = username_ + "@"
					+ getString(R.string.server_name);

			if (username.indexOf('@') == -1) {
				username += '@' + getDomain(mProviderId);
			}

			if (Log.isLoggable("GB.ImApp", Log.DEBUG)) {
				log("addContact:" + username);
			}

			// A result of 0 counts as success; any other code is turned into an error message by
			// ErrorResUtils and shown as an alert.
			int res = list.addContact(username);

			if (res != 0) {
				fail = true;

				mHandler.showAlert(R.string.error,
						ErrorResUtils.getErrorRes(getResources(), res, username));
			}

			if (!fail) {
				// New chat session
				if (username != null) {
					// The same intent is both returned as this activity's result and started as
					// NewChatActivity before this screen finishes.
					Intent intent = new Intent(this, NewChatActivity.class);
					intent.putExtra("contact", username);
					setResult(RESULT_OK, intent);
					startActivity(intent);
					finish();
				}
			}
		} catch (RemoteException ex) {
			// A failed remote call is only logged, and the activity stays open.
			Log.e("GB.ImApp", "<AddContactActivity> inviteBuddies: caught "
					+ ex);
		}

	}

	/**
	 * Picks a contact list from the connection, in this order: the list named listName when that
	 * name is non-empty, then the first list marked default, then the first list. It returns null
	 * for a null connection, an empty set of lists or any RemoteException.
	 */
	private IContactList getContactList(IImConnection conn) {

		if (conn == null)
			return null;

		try {

			IContactListManager contactListMgr = conn.getContactListManager();
			List<IBinder> cls = null;
			IContactList cl = null;

			// listName is empty, so the search below goes straight to the default list.
			String listName = "";

			if (!TextUtils.isEmpty(listName)) {
				return contactListMgr.getContactList(listName);
			}

			cls = contactListMgr.getContactLists();
			for (IBinder binder : cls) {
				cl = IContactList.Stub.asInterface(binder);
				if (cl.isDefault()) {
					return cl;

				}
			}

			if (!cls.isEmpty())
				return IContactList.Stub.asInterface(cls.get(0));

		} catch (RemoteException e) {
			return null;
		}

		return null;
	}

	private static void log(String msg) {
		Log.d("GB.ImApp", "<AddContactActivity> " + msg);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent resultIntent) {

		// Only successful results are examined. parseActivityResult returns null for a request
		// code that is not the scanner's, and empty scan contents are ignored.
		if (resultCode == RESULT_OK) {

			IntentResult scanResult = IntentIntegrator.parseActivityResult(
					requestCode, resultCode, resultIntent);
			if (scanResult != null) {

				String qrContents = scanResult.getContents();
				if (!TextUtils.isEmpty(qrContents)) {
					addContactFromUri(Uri.parse(qrContents));

				}
			}

		}
	}

	/**
	 * Needs an "address" entry in the parsed URI; without one a toast shows the raw URI and
	 * nothing else changes. When an "otr-fingerprint" entry is present, that fingerprint is
	 * recorded as verified for the address through the OTR key manager. mAddressList and
	 * mInviteButton must be assigned before this runs.
	 */
	private void addContactFromUri(Uri uri) {

		Log.i(TAG, "addContactFromUri: " + uri + "  scheme: " + uri.getScheme());

		Map<String, String> parsedUri = XmppUriHelper.parse(uri);

		if (!parsedUri.containsKey("address")) {

			Toast.makeText(this, "error parsing address: " + uri,
					Toast.LENGTH_LONG).show();
			return;
		}

		String address = parsedUri.get("address");
		mAddressList.setText(address);

		mInviteButton.setBackgroundColor(R.drawable.btn_green);

		String fingerprint = parsedUri.get("otr-fingerprint");

		if (!TextUtils.isEmpty(fingerprint)) {
			Log.i(TAG, "fingerprint: " + fingerprint);
			OtrAndroidKeyManagerImpl.getInstance(this).verifyUser(address,
					fingerprint);
		}

	}

}
