/*
 * Shows the contact's message list held by ImApp and sends the typed text when the button is
 * pressed. The adapter wraps ImApp's own list, so new lines appear after notifyDataSetChanged. The
 * runnable set in onResume makes that call, and onPause clears it.
 */
package info.briletia.otr.app.im.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import info.briletia.otr.app.im.R;

/**
 * The conversation with the extra "contact" (an address <barosicilno>@<server_name>): this run's
 * messages, new ones as they arrive, and a box to send one.
 */
public class NewChatActivity extends Activity implements View.OnClickListener {

	ImApp mApp;
	String contact;
	ArrayAdapter<String> adapter;
	EditText mesaj_et;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_sohbet);
		mApp = (ImApp) getApplication();
		contact = getIntent().getStringExtra("contact");
		setTitle(contact);
		// Wraps the shared list itself rather than a copy, so lines that ImApp adds show up here.
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mApp.getMessages(contact));
		((ListView) findViewById(R.id.mesajlar_lv)).setAdapter(adapter);
		mesaj_et = (EditText) findViewById(R.id.mesaj_et);
		findViewById(R.id.gonder_btn).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Catches up on lines that came in while the screen was paused.
		adapter.notifyDataSetChanged();
		mApp.mOnMessage = new Runnable() {
			public void run() {
				adapter.notifyDataSetChanged();
			}
		};
	}

	@Override
	protected void onPause() {
		super.onPause();
		mApp.mOnMessage = null;
	}

	@Override
	public void onClick(View v) {
		try {
			mApp.sendMessage(contact, mesaj_et.getText().toString());
			// The box is cleared only after a successful send; on failure the text stays for
			// another try.
			mesaj_et.setText("");
		} catch (Exception e) {
			Toast.makeText(this, "Mesaj gönderilemedi", Toast.LENGTH_LONG).show();
		}
	}
}
