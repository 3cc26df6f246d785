/*
 * Keeps the app's local SQLite store of four tables: a meuser profile table, a users table, a
 * phone directory and dated admin messages. SQLiteOpenHelper runs onCreate on first open, and
 * onUpgrade drops every table and rebuilds it. The add methods open a writable handle, insert rows
 * and close it. The list and lookup methods run a query, turn rows into Kullanici or Telefon
 * objects built from the cursor, or into string maps, then close the cursor and handle. Passwords
 * pass through hashPassword both when saved and when checked, so login compares hash with hash.
 */
package our.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

import info.briletia.otr.app.im.app.Utils;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import our.models.Kullanici;
import our.models.Telefon;

public class Database extends SQLiteOpenHelper {

	// all static variables
	private static final int DATABASE_VERSION = 1;

	// Database Name
	private static final String DATABASE_NAME = "antalya_baro_database";

	// Table names
	private static final String TABLE_NAME_MESAJLAR = "mesajlar_database";
	private static final String TABLE_NAME_TELEFONLAR = "telefonlar_database";
	private static final String TABLE_NAME_USERS = "user_database";
	private static final String TABLE_NAME_MEUSER = "meuser";

	/**
	 * The autoincrement primary key column in all four tables. getUserWithID matches on it and
	 * getMesajlar orders by it.
	 */
	public static String _ID = "id";

	private static String MEUSER_BAROSICIL = "m_barosicil";

	private static String MEUSER_SIFRE = "m_sifre";

	private static String MEUSER_AD = "m_ad";

	private static String MEUSER_SOYAD = "m_soyad";

	private static String MEUSER_TCKIMLIK = "m_tckimlik";

	private static String MEUSER_ADRES = "m_adres";

	private static String MEUSER_TBBSICIL = "m_tbbsicil";

	private static String MEUSER_ADBAKSICIL = "m_adbaksicil";

	private static String MEUSER_GSM = "m_gsm";

	private static String MEUSER_TEL = "m_tel";

	private static String MEUSER_FAX = "m_fax";

	private static String MEUSER_LATITUDE = "m_latitude";

	private static String MEUSER_LONGITUDE = "m_longitude";

	public static String MEUSER_EMAIL = "m_eposta";

	public static String MEUSER_FOTO = "m_foto";

	public static String MEUSER_IL = "m_il";

	public static String MEUSER_ILCE = "m_ilce";

	/**
	 * Users table columns name
	 */

	public static String USER_BAROSICIL = "u_barosicil";

	public static String USER_SIFRE = "u_sifre";

	public static String USER_AD = "u_ad";

	public static String USER_SOYAD = "u_soyad";

	public static String USER_TCKIMLIK = "u_tckimlik";

	public static String USER_ADRES = "u_adres";

	public static String USER_TBBSICIL = "u_tbbsicil";

	public static String USER_ADBAKSICIL = "u_adbaksicil";

	public static String USER_GSM = "u_gsm";

	public static String USER_TEL = "u_tel";

	public static String USER_FAX = "u_fax";

	public static String USER_LATITUDE = "u_latitude";

	public static String USER_LONGITUDE = "u_longitude";

	public static String USER_EMAIL = "u_eposta";

	public static String USER_FOTO = "u_foto";

	public static String USER_IL = "u_il";

	public static String USER_ILCE = "u_ilce";

	/**
	 * Telefonlar table columns name
	 */

	public static String TEL_ANABIRIM = "t_anabirim";

	public static String TEL_ALTBIRIM = "t_altbirim";

	public static String TEL_GOREV = "t_gorev";

	public static String TEL_NO = "t_no";

	public static String AD_SOYAD = "t_adsoyad";

	/**
	 * Admin mesajalri table columns name.
	 */

	public static String ADMIN_MESAJ = "t_anabirim";

	/**
	 * These hold the same strings as TEL_ANABIRIM and TEL_ALTBIRIM, so the messages table stores
	 * its text in a column named t_anabirim and its date in one named t_altbirim.
	 */
	public static String ADMIN_TARIH = "t_altbirim";

	/**
	 * Kept for the toasts in ifPasswordTrue and for reading the saved "barosicilno" preference in
	 * getUsers and searchUsers.
	 */
	Context ctx;

	public Database(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.ctx = context;
	}

	// Creating Tables
	@Override
	public void onCreate(SQLiteDatabase db) {
		// The meuser and users tables carry the same seventeen fields under m_ and u_ prefixes.
		// Every column except id is TEXT, latitude and longitude included.
		String CREATE_TABLE_ME = "CREATE TABLE " + TABLE_NAME_MEUSER + "(" + _ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT," + MEUSER_BAROSICIL
				+ " TEXT," + MEUSER_SIFRE + " TEXT," + MEUSER_AD + " TEXT,"
				+ MEUSER_SOYAD + " TEXT," + MEUSER_TCKIMLIK + " TEXT,"
				+ MEUSER_ADRES + " TEXT," + MEUSER_TBBSICIL + " TEXT,"
				+ MEUSER_ADBAKSICIL + " TEXT," + MEUSER_GSM + " TEXT,"
				+ MEUSER_TEL + " TEXT," + MEUSER_FAX + " TEXT," + MEUSER_EMAIL
				+ " TEXT," + MEUSER_FOTO + " TEXT," + MEUSER_LATITUDE
				+ " TEXT," + MEUSER_IL + " TEXT," + MEUSER_ILCE + " TEXT,"
				+ MEUSER_LONGITUDE + " TEXT)";
		String CREATE_TABLE_USERS = "CREATE TABLE " + TABLE_NAME_USERS + "("
				+ _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ USER_BAROSICIL + " TEXT," + USER_SIFRE + " TEXT," + USER_AD
				+ " TEXT," + USER_SOYAD + " TEXT," + USER_TCKIMLIK + " TEXT,"
				+ USER_ADRES + " TEXT," + USER_TBBSICIL + " TEXT,"
				+ USER_ADBAKSICIL + " TEXT," + USER_GSM + " TEXT," + USER_TEL
				+ " TEXT," + USER_FAX + " TEXT," + USER_EMAIL + " TEXT,"
				+ USER_FOTO + " TEXT," + USER_LATITUDE + " TEXT," + USER_IL + " TEXT," + USER_ILCE + " TEXT,"
				+ USER_LONGITUDE + " TEXT)";

		String CREATE_TABLE_TELEFONLAR = "CREATE TABLE "
				+ TABLE_NAME_TELEFONLAR + "(" + _ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT," + AD_SOYAD + " TEXT,"
				+ TEL_ANABIRIM + " TEXT," + TEL_ALTBIRIM + " TEXT,"
				+ TEL_GOREV + " TEXT," + TEL_NO + " TEXT)";

		String CREATE_TABLE_MESAJLAR = "CREATE TABLE " + TABLE_NAME_MESAJLAR
				+ " (" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ ADMIN_MESAJ + " TEXT, " + ADMIN_TARIH + " TEXT )";

		// None of the statements uses IF NOT EXISTS, so this only works on an empty file or after
		// onUpgrade has dropped all four tables.
		db.execSQL(CREATE_TABLE_ME);
		db.execSQL(CREATE_TABLE_USERS);
		db.execSQL(CREATE_TABLE_TELEFONLAR);
		db.execSQL(CREATE_TABLE_MESAJLAR);
	}

	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_MEUSER);
		// Tables are dropped, not migrated, so raising DATABASE_VERSION erases all stored
		// profiles, users, phones and messages before onCreate rebuilds them empty.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_USERS);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_TELEFONLAR);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_MESAJLAR);

		// Create tables again
		onCreate(db);
	}

	/**
	 * Empties only the users table and keeps its schema; the other tables are untouched. addUsers
	 * only appends and no column is unique, so clearing first is what keeps a reload from
	 * duplicating rows.
	 */
	public void deleteTable(){

		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL("DELETE FROM " + TABLE_NAME_USERS);

	}

	/**
	 * Each call inserts a new meuser row, and no earlier row is replaced. A null sicil or password
	 * makes hashPassword throw a RuntimeException before anything is written.
	 */
	public void addMeUser(Kullanici user) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(MEUSER_BAROSICIL, user.getBarosicilno());
		values.put(MEUSER_SIFRE, hashPassword(user.getBarosicilno(), user.getSifre()));
		values.put(MEUSER_AD, user.getAd());
		values.put(MEUSER_SOYAD, user.getSoyad());
		values.put(MEUSER_TCKIMLIK, user.getTckimlik());
		values.put(MEUSER_ADRES, user.getAdres());
		values.put(MEUSER_TBBSICIL, user.getTbbsicilno());
		values.put(MEUSER_ADBAKSICIL, user.getAdbaksicil());
		values.put(MEUSER_GSM, user.getGsm());
		values.put(MEUSER_TEL, user.getTel());
		values.put(MEUSER_FAX, user.getFax());
		values.put(MEUSER_EMAIL, user.getEposta());
		values.put(MEUSER_FOTO, user.getProfilResmi());
		values.put(MEUSER_LATITUDE, user.getLatitude());
		values.put(MEUSER_LONGITUDE, user.getLongitude());
		values.put(MEUSER_IL, user.getIl());
		values.put(MEUSER_ILCE, user.getIlce());

		// Inserting Row
		db.insert(TABLE_NAME_MEUSER, null, values);
		db.close(); // Closing database connection

	}

	public void addMesaj(String mesaj) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		// Gives two-digit day and month and a four-digit year. Text in that form does not sort by
		// time, and getMesajlar orders by id instead.
		SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
		String currentDateandTime = sdf.format(new Date());

		values.put(ADMIN_MESAJ, mesaj);
		values.put(ADMIN_TARIH, currentDateandTime);
		Log.d("adminmesaj", mesaj);
		db.insert(TABLE_NAME_MESAJLAR, null, values);
		db.close(); // Closing database connection

	}

	public void addUsers(ArrayList<Kullanici> users) {
		SQLiteDatabase db = this.getWritableDatabase();

		// One ContentValues is reused for every row. Each iteration puts all seventeen keys again,
		// so a row never carries a value left over from the previous user.
		ContentValues values = new ContentValues();
		for (int i = 0; i < users.size(); i++) {
			values.put(USER_BAROSICIL, users.get(i).getBarosicilno());
			values.put(USER_SIFRE, hashPassword(users.get(i).getBarosicilno(), users.get(i).getSifre()));
			values.put(USER_AD, users.get(i).getAd());
			values.put(USER_SOYAD, users.get(i).getSoyad());
			values.put(USER_TCKIMLIK, users.get(i).getTckimlik());
			values.put(USER_ADRES, users.get(i).getAdres());
			values.put(USER_TBBSICIL, users.get(i).getTbbsicilno());
			values.put(USER_ADBAKSICIL, users.get(i).getAdbaksicil());
			values.put(USER_GSM, users.get(i).getGsm());
			values.put(USER_TEL, users.get(i).getTel());
			values.put(USER_FAX, users.get(i).getFax());
			values.put(USER_LATITUDE, users.get(i).getLatitude());
			values.put(USER_LONGITUDE, users.get(i).getLongitude());
			values.put(USER_EMAIL, users.get(i).getEposta());
			values.put(USER_FOTO, users.get(i).getProfilResmi());
			values.put(USER_IL, users.get(i).getIl());
			values.put(USER_ILCE, users.get(i).getIlce());
			// Inserting Row
			db.insert(TABLE_NAME_USERS, null, values);
		}

		// The handle stays open across all inserts and is closed once after the loop. An empty
		// list opens and closes it with no insert.
		db.close(); // Closing database connection

	}

	public void addTelefonlar(ArrayList<Telefon> telefonlar) {
		SQLiteDatabase db = this.getWritableDatabase();

		// Same reuse as in addUsers: all five keys are overwritten for each phone before its
		// insert.
		ContentValues values = new ContentValues();
		for (int i = 0; i < telefonlar.size(); i++) {
			values.put(AD_SOYAD, telefonlar.get(i).getAdsoyad());
			values.put(TEL_NO, telefonlar.get(i).getTelno());
			values.put(TEL_ANABIRIM, telefonlar.get(i).getAnabirim());
			values.put(TEL_ALTBIRIM, telefonlar.get(i).getAltbirim());
			values.put(TEL_GOREV, telefonlar.get(i).getGorev());

			db.insert(TABLE_NAME_TELEFONLAR, null, values);
		}

		db.close(); // Closing database connection

	}

	/**
	 * Returns every users row sorted by first name A to Z. Each Kullanici is built from the
	 * cursor's current row.
	 */
	public ArrayList<Kullanici> getUsers() {
		ArrayList<Kullanici> userList = new ArrayList<Kullanici>();
		// Select All Query
		SQLiteDatabase db = this.getReadableDatabase();

		String selectQuery = "SELECT * FROM " + TABLE_NAME_USERS
				+ " ORDER BY " + USER_AD + " ASC";
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {

			do {
				Kullanici tempUser = null;
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					tempUser = new Kullanici(cursor);
				}
				// the logged-in user is left out of the list
				if (!tempUser
						.getBarosicilno()
						.equals(Utils.getPrefValue(ctx, "barosicilno", ""))) {
					userList.add(tempUser);
				}
			} while (cursor.moveToNext());
		}

		cursor.close();
		db.close();
		return userList;
	}
	/**
	 * Each row becomes a map with keys "mesaj" and "tarih". Ordering by id DESC puts the most
	 * recently inserted message first, since the stored date text cannot be sorted.
	 */
	public ArrayList<HashMap<String, String>> getMesajlar() {
		ArrayList<HashMap<String, String>> mesajList = new ArrayList<HashMap<String, String>>();
		// Select All Query
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT * FROM " + TABLE_NAME_MESAJLAR
				+ " ORDER BY " + _ID + " DESC";

		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {

				HashMap<String, String> map = null;

				for (int i = 0; i < cursor.getColumnCount(); i++) {
					map = new HashMap<String, String>();

					map.put("mesaj", cursor.getString(cursor
							.getColumnIndex(ADMIN_MESAJ)));
					map.put("tarih", cursor.getString(cursor
							.getColumnIndex(ADMIN_TARIH)));
				}
				mesajList.add(map);

			} while (cursor.moveToNext());
		}

		cursor.close();
		db.close();
		return mesajList;
	}

	/**
	 * A null birim throws at equals before any query runs.
	 */
	public ArrayList<Telefon> getTelefonlar(String birim){
		ArrayList<Telefon> telefonList = new ArrayList<Telefon>();
		SQLiteDatabase db = this.getReadableDatabase();


		String selectQuery;
		String[] selectionArgs;
		// An empty birim means no filter, and every phone row is returned in table order.
		if (birim.equals("")) {
			selectQuery = "SELECT * FROM " + TABLE_NAME_TELEFONLAR;
			selectionArgs = null;
		}else{
			// No wildcards are added, so LIKE acts as a whole-value match that ignores ASCII case.
			// For example "Baro" matches "baro" but not "Baro Başkanlığı". A % or _ inside birim
			// does act as a wildcard.
			selectQuery = "SELECT * FROM " + TABLE_NAME_TELEFONLAR + " WHERE "
					 + TEL_ANABIRIM + " LIKE ?";
			selectionArgs = new String[] { birim };
		}
	
		Cursor cursor = db.rawQuery(selectQuery, selectionArgs);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {

			do {
				Telefon tempTelefon = null;
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					tempTelefon = new Telefon(cursor);
				}
				telefonList.add(tempTelefon);
			} while (cursor.moveToNext());
		}

		cursor.close();
		db.close();
		return telefonList;

	}
	/**
	 * Returns each distinct main unit name once, in the order SQLite yields them. These are the
	 * values getTelefonlar accepts as birim.
	 */
	public ArrayList<String> getTelefonBasliklari(){
		ArrayList<String> list = new ArrayList<String>();
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery;			
		selectQuery = "SELECT DISTINCT " +TEL_ANABIRIM+ " FROM " + TABLE_NAME_TELEFONLAR;
	
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {

			do {
				// The query selects a single column, so this inner loop runs once per row and each
				// distinct name is added exactly once.
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					list.add(cursor.getString(cursor.getColumnIndex(TEL_ANABIRIM)));
				}
			} while (cursor.moveToNext());
		}

		cursor.close();
		db.close();
		return list;
		
	}


	/**
	 * _ID is the primary key, so at most one row matches. The result is that user, or null if the
	 * id is absent.
	 */
	public Kullanici getUserWithID(String id) {
		Kullanici user = null;

		SQLiteDatabase db = this.getReadableDatabase();

		String selectQuery = "SELECT * FROM " + TABLE_NAME_USERS + " WHERE "
				+ _ID + " = ? ORDER BY " + USER_AD + " ASC";
		Cursor cursor = db.rawQuery(selectQuery, new String[] { id });

		// looping through all rows
		if (cursor.moveToFirst()) {

			do {
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					user = new Kullanici(cursor);

				}

			} while (cursor.moveToNext());
		}

		cursor.close();
		db.close();
		return user;
	}

	/**
	 * LIKE without wildcards matches the sicil number ignoring ASCII case. If several rows match,
	 * the last one read is returned; if none match, null.
	 */
	public Kullanici getUserWithUserName(String barosicil) {
		Kullanici user = null;

		SQLiteDatabase db = this.getReadableDatabase();

		String selectQuery = "SELECT * FROM " + TABLE_NAME_USERS + " WHERE "
				+ USER_BAROSICIL + " LIKE ?";

		Cursor cursor = db.rawQuery(selectQuery, new String[] { barosicil });

		// looping through all rows
		if (cursor.moveToFirst()) {
			do {
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					user = new Kullanici(cursor);

				}

			} while (cursor.moveToNext());
		}

		cursor.close();
		db.close();
		return user;
	}

	/**
	 * Matches the search text anywhere inside "first last", so "ahmet y" finds a user with first
	 * name Ahmet and surname Yılmaz. The logged-in user is excluded and results are sorted by
	 * first name.
	 */
	public ArrayList<Kullanici> searchUsers(String search_value) {
		Log.d("search", search_value);

		ArrayList<Kullanici> userList = new ArrayList<Kullanici>();
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT * FROM " + TABLE_NAME_USERS + "  WHERE "
				+ "(u_ad" + " || ' ' || " + "u_soyad)" + " LIKE ?"
				+ " OR " + "("
				+ "u_ad || ' ' || u_soyad)" + " LIKE ?"
				+ " ORDER BY " + USER_AD
				+ " ASC";
		// SQLite's LIKE folds case only for ASCII letters, so the lower-case and upper-case forms
		// are both tried to reach other letters, such as Turkish ones, typed in either case.
		Cursor cursor = db.rawQuery(selectQuery, new String[] {
				"%" + search_value.toLowerCase() + "%",
				"%" + search_value.toUpperCase() + "%" });

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				Kullanici tempUser = null;
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					tempUser = new Kullanici(cursor);
				}
				// the logged-in user is left out of the list
				if (!tempUser
						.getBarosicilno()
						.equals(Utils.getPrefValue(ctx, "barosicilno", ""))) {
					userList.add(tempUser);
				}
			} while (cursor.moveToNext());
		}

		cursor.close();
		db.close();
		return userList;
	}

	/**
	 * The same two-pattern search as searchUsers, applied to "duty full name" of each phone entry
	 * and sorted by full name.
	 */
	public ArrayList<Telefon> searchTelefon(String search_value) {
		Log.d("search", search_value);

		ArrayList<Telefon> telefonList = new ArrayList<Telefon>();
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT * FROM " + TABLE_NAME_TELEFONLAR + "  WHERE "
				+ "(t_gorev" + " || ' ' || " + "t_adsoyad)" + " LIKE ?"
				+ " OR " + "("
				+ "t_gorev || ' ' || t_adsoyad)" + " LIKE ?"
				+ " ORDER BY " + AD_SOYAD
				+ " ASC";
		Cursor cursor = db.rawQuery(selectQuery, new String[] {
				"%" + search_value.toLowerCase() + "%",
				"%" + search_value.toUpperCase() + "%" });

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				Telefon tempTelefon = null;
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					tempTelefon = new Telefon(cursor);
				}
				telefonList.add(tempTelefon);
			} while (cursor.moveToNext());
		}

		cursor.close();
		db.close();
		return telefonList;
	}

	/**
	 * Counts by fetching every users row and taking the cursor's row count.
	 */
	public int getUserCount() {
		String countQuery = "SELECT  * FROM " + TABLE_NAME_USERS;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);
		int rowCount = cursor.getCount();
		db.close();
		cursor.close();

		// return count
		return rowCount;
	}

	/**
	 * Returns true only when a users row with this exact sicil exists and its stored hash equals
	 * hashPassword of the same sicil and the typed password. Each failure shows a toast in Turkish
	 * before returning false.
	 */
	public boolean ifPasswordTrue(String barosicil, String password) {

		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT * FROM " + TABLE_NAME_USERS + " WHERE "
				+ USER_BAROSICIL + " =?";

		Cursor cursor = db.rawQuery(selectQuery, new String[] { barosicil });

		Log.d("tempuzunluk", String.valueOf(cursor.getCount()));
		// On no match, moveToFirst on the empty cursor returns false, and that false becomes the
		// result.
		if (cursor.getCount() < 1) {
			Toast.makeText(ctx, "Girdiginiz baro sicil numarasi bulunamadi",
					Toast.LENGTH_LONG).show();
			boolean result = cursor.moveToFirst();
			cursor.close();
			return result;
		} else {
			String sifre = "";
			String query = "SELECT * FROM " + TABLE_NAME_USERS + " WHERE "
					+ USER_BAROSICIL + " = ?";
			Cursor cursor_ = db.rawQuery(query, new String[] { barosicil });
			Log.d("sonucuzunluk", String.valueOf(cursor_.getCount()));
			sifre = "asd";
			Log.d("cursorbosmu", String.valueOf(cursor_.moveToFirst()));

			if (cursor_ != null) {
				if (cursor_.moveToFirst()) {
					do {
						for (int i = 0; i < cursor_.getColumnCount(); i++) {
							sifre = cursor_.getString(cursor_.getColumnIndex(USER_SIFRE));
						}
					} while (cursor_.moveToNext());
				}
			}
			cursor_.close();
			cursor.close();
			// The stored u_sifre was written by addUsers as hashPassword(sicil, password). Hashing
			// the typed password with the same sicil salt therefore yields an equal string only
			// for the same password.
			if (sifre.equals(hashPassword(barosicil, password))) {
				return true;
			} else {
				Toast.makeText(ctx,
						"Girdiginiz parola hatali",
						Toast.LENGTH_LONG).show();
				return false;
			}
		}
	}

	/**
	 * A password is kept and compared only as this salted hash (PBKDF2, the baro sicil no as salt),
	 * never as it is typed.
	 */
	private static String hashPassword(String barosicil, String password) {
		// The derived key is 1000 PBKDF2-HMAC-SHA1 rounds and 160 bits, which is 20 bytes and up
		// to 40 hex digits. BigInteger drops leading zeros, so a key whose first byte is 0x0f
		// prints as 39 digits; stored and checked hashes both go through this path, so they still
		// match. Checked crypto and encoding exceptions, and a null argument, all surface as
		// RuntimeException.
		try {
			PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), barosicil.getBytes("UTF-8"), 1000, 160);
			return new BigInteger(1, SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
					.generateSecret(spec).getEncoded()).toString(16);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

}
