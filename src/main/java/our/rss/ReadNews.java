/*
 * Opens the URL from the extra "url" in a full-screen WebView with JavaScript on.
 */
package our.rss;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the web page at the extra "url".
 */
public class ReadNews extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		// With its own client set, links followed on the page load in this WebView instead of
		// going to a browser.
		webView.setWebViewClient(new WebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		setContentView(webView);
		webView.loadUrl(getIntent().getExtras().getString("url"));
	}
}
