package info.briletia.otr.app.im.app;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import our.database.Database;

/**
 * The bar management's notices that the chat stored, message and date a row, newest first.
 */
public class DuyurularYonetimActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ListView lv = new ListView(this);
		lv.setAdapter(new SimpleAdapter(this, new Database(this).getMesajlar(), android.R.layout.simple_list_item_2,
				new String[] { "mesaj", "tarih" }, new int[] { android.R.id.text1, android.R.id.text2 }));
		setContentView(lv);
	}
}
