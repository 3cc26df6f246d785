/*
 * Builds the launcher MainActivity, reports any dialog it shows and waits for that dialog to
 * close, then prints the user count and the screen's view tree. print walks that tree depth first,
 * writing one line per view and indenting each level by two more spaces.
 */
package info.briletia.otr.app.im;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import info.briletia.otr.app.im.app.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Not a test: starts the app's launcher activity under Robolectric against the stub servers and
 * prints what its screen shows (see the README).
 */
public class StartApp extends AppTest {

	@Test
	public void start() throws Exception {
		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// ProgressDialog extends AlertDialog, so the cast also holds for the progress dialog shown
		// on first start; the value is null when no dialog was shown.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		if (dialog != null) {
			System.out.println("Dialog: " + org.robolectric.Shadows.shadowOf(dialog).getTitle());
			waitFor(() -> !dialog.isShowing());
		}
		System.out.println("users in the database: " + db.getUserCount());
		print(content(activity), "");
	}

	static void print(View view, String indent) {
		String text = "";
		if (view instanceof TextView) {
			TextView tv = (TextView) view;
			// A TextView with text prints that text in quotes; an empty one prints its hint if it
			// has one, as in `EditText (hint: ...)`, and nothing otherwise.
			text = tv.getText().length() > 0 ? " \"" + tv.getText() + "\""
					: tv.getHint() != null ? " (hint: " + tv.getHint() + ")" : "";
		}
		System.out.println(indent + view.getClass().getSimpleName() + text);
		// Only ViewGroups have children to recurse into, and each child is printed one level
		// deeper.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
