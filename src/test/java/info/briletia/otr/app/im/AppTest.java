package info.briletia.otr.app.im;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import info.briletia.otr.app.im.app.MainActivity;
import info.briletia.otr.app.im.app.Utils;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.apache.http.HttpRequestInterceptor;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import our.database.Database;
import our.utils.CustomHttpClient;

/** Runs against the stub servers of stubs/start.sh. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected Application ctx = RuntimeEnvironment.getApplication();
	protected Database db = new Database(ctx);

	/** Runs the main looper until the condition holds; background threads go on meanwhile. */
	protected void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 150; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(100);
		}
		fail("timed out");
	}

	/** The login screen's first start fills the users from the stub server; then signs in as sicil. */
	protected void loadUsers(String sicil, String sifre) throws Exception {
		Robolectric.buildActivity(MainActivity.class).setup();
		waitFor(() -> db.getUserCount() == 4);
		Utils.savePrefs(ctx, "barosicilno", sicil);
		Utils.savePrefs(ctx, "barosicilnosifre", sifre);
	}

	static final HttpRequestInterceptor OFFLINE = (request, context) -> {
		throw new IOException("offline");
	};

	/** Every request of the app's HTTP client fails from now on, as on a device without a network. */
	protected void goOffline() {
		CustomHttpClient.getCustomHttpClient().addRequestInterceptor(OFFLINE);
	}

	@After
	public void goOnline() {
		CustomHttpClient.getCustomHttpClient().removeRequestInterceptorByClass(OFFLINE.getClass());
	}

	protected String rows(ListView lv) {
		String rows = "";
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			rows += lv.getAdapter().getItem(i) + ";";
		}
		return rows;
	}

	protected View content(Activity activity) {
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	protected Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}
}
