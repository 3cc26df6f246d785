package info.briletia.otr.app.im.app;

import android.content.res.Resources;

import info.briletia.otr.app.im.R;

public class ErrorResUtils {

	/**
	 * The message for an error code of IContactList.addContact.
	 */
	public static String getErrorRes(Resources res, int code, String address) {
		return res.getString(R.string.error) + " (" + code + "): " + address + " eklenemedi";
	}
}
