package info.briletia.otr.app.im.app;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of the chat account list; a tap goes to its listener.
 */
public class ProviderListItem extends LinearLayout {

	public ProviderListItem(Context context, Activity activity, View.OnClickListener listener) {
		super(context);
		setOnClickListener(listener);
	}
}
