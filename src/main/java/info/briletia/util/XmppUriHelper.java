/*
 * Splits an xmpp URI's scheme-specific part at the first '?'. The part before it is the address,
 * and the rest is pairs separated by ';' or '&'.
 */
package info.briletia.util;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class XmppUriHelper {

	/**
	 * xmpp:user@host?key=value;key=value gives "address" = user@host and each key of the query.
	 */
	public static Map<String, String> parse(Uri uri) {
		Map<String, String> map = new HashMap<String, String>();
		String[] parts = uri.getSchemeSpecificPart().split("\\?", 2);
		if (parts[0].length() > 0) {
			map.put("address", parts[0]);
		}
		if (parts.length > 1) {
			for (String pair : parts[1].split("[;&]")) {
				String[] keyValue = pair.split("=", 2);
				// A pair without '=' is dropped, and a repeated key keeps its last value; for
				// example, ?message;body=hi yields only body=hi.
				if (keyValue.length == 2) {
					map.put(keyValue[0], keyValue[1]);
				}
			}
		}
		return map;
	}
}
