/*
 * Lazily builds one HTTP client with 30-second connect and read timeouts and stale-connection
 * checking turned off. Every later call returns that same instance.
 */
package our.utils;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class CustomHttpClient extends DefaultHttpClient {

	private static CustomHttpClient customHttpClient;

	/*
	 * Singleton: pages using httpclient will share this object
	 */
	private CustomHttpClient(HttpParams params) {
		super(params);
	}

	public static CustomHttpClient getCustomHttpClient() {

		// Once an instance exists it is returned as is, so the settings below apply only on the
		// first call.
		if (customHttpClient != null) {
			return customHttpClient;
		}

		HttpParams params = new BasicHttpParams();

		/* SET CONNECTION POOL BEHAVIOR */

		HttpConnectionParams.setStaleCheckingEnabled(params, false);
		// 30000 ms is 30 seconds to open a connection; the next line sets the same limit for
		// waiting on data.
		HttpConnectionParams.setConnectionTimeout(params, 30000);
        HttpConnectionParams.setSoTimeout(params, 30000);

		customHttpClient = new CustomHttpClient(params);

		return customHttpClient;
	}
}
