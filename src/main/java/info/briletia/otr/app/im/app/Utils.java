package info.briletia.otr.app.im.app;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The app's saved settings (the signed-in user's sicil no and password) in its shared preferences.
 */
public class Utils {

	public static String getPrefValue(Context ctx, String key, String defValue) {
		return PreferenceManager.getDefaultSharedPreferences(ctx).getString(key, defValue);
	}

	public static void savePrefs(Context ctx, String key, String value) {
		PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString(key, value).commit();
	}
}
