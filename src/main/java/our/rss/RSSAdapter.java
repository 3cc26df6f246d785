/*
 * Uses the two-line list layout, filling text1 with the title and text2 with the publication date
 * of the item at each position.
 */
package our.rss;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Feed items, title and date a row.
 */
public class RSSAdapter extends ArrayAdapter<RssItem> {

	public RSSAdapter(Context context, List<RssItem> items) {
		super(context, android.R.layout.simple_list_item_2, android.R.id.text1, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The superclass inflates or reuses the row and puts the item's toString in text1; both
		// lines are then overwritten.
		View view = super.getView(position, convertView, parent);
		((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position).getTitle());
		((TextView) view.findViewById(android.R.id.text2)).setText(getItem(position).getPubDate());
		return view;
	}
}
