package info.briletia.otr.app.im.provider;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

/**
 * The addresses of the chat accounts' content provider and a reader of a provider's settings.
 */
public class Imps {

	public static final String AUTHORITY = "info.briletia.otr.app.im.provider.Imps";

	public static final class Provider {
		public static final Uri CONTENT_URI_WITH_ACCOUNT = Uri.parse("content://" + AUTHORITY + "/providers/account");
	}

	public static final class ProviderSettings {
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/providerSettings");

		/**
		 * Reads the (name, value) rows of one provider's settings.
		 */
		public static class QueryMap {
			Cursor mCursor;

			public QueryMap(Cursor cursor, ContentResolver resolver, long providerId, boolean keepUpdated,
					Handler handler) {
				mCursor = cursor;
			}

			public String getDomain() {
				for (mCursor.moveToPosition(-1); mCursor.moveToNext();) {
					if ("pref_account_domain".equals(mCursor.getString(0))) {
						return mCursor.getString(1);
					}
				}
				return null;
			}

			public void close() {
				mCursor = null;
			}
		}
	}
}
