package calendar;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CalendarView;

/**
 * Stand-in for the calendar app's main screen, which is outside code that can't be had here: a
 * plain month calendar.
 */
public class AllInOneActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new CalendarView(this));
	}
}
