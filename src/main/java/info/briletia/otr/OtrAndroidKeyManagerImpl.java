/*
 * Keeps one process-wide instance, made on the first getInstance call, that saves a fingerprint
 * for each chat address into the app's shared preferences.
 */
package info.briletia.otr;

import android.content.Context;

import info.briletia.otr.app.im.app.Utils;

/**
 * Keeps the OTR fingerprints that the user has verified, one a chat address.
 */
public class OtrAndroidKeyManagerImpl {

	private static OtrAndroidKeyManagerImpl sInstance;

	private Context mContext;

	private OtrAndroidKeyManagerImpl(Context context) {
		mContext = context.getApplicationContext();
	}

	public static synchronized OtrAndroidKeyManagerImpl getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new OtrAndroidKeyManagerImpl(context);
		}
		return sInstance;
	}

	public void verifyUser(String address, String fingerprint) {
		// The key is the address behind a fixed prefix, so verifying the same address again
		// overwrites the earlier fingerprint.
		Utils.savePrefs(mContext, "otr-fingerprint." + address, fingerprint);
	}
}
