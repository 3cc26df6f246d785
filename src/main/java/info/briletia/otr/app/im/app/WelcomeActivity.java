/*
 * Reuses LevhaArama's searchable lawyer list as the contact list. On creation it starts a sign-in
 * that shows a toast once connected, and a tap opens the chat with that lawyer's address. With
 * from=ayarlar it shows the settings layout instead: mGuncelle writes the account and its state,
 * and the button either signs out on a background thread or signs in, refreshing through mGuncelle
 * after either.
 */
package info.briletia.otr.app.im.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import info.briletia.otr.app.im.R;

/**
 * Messaging: signs in to the chat server and lists the other lawyers as contacts. With the extra
 * from=ayarlar, the settings: the chat account, its state and one button that signs it out or in.
 */
public class WelcomeActivity extends LevhaArama implements View.OnClickListener {

	ImApp mApp;
	Handler mHandler = new Handler();
	TextView hesap_tv;
	Button baglan_btn;

	/**
	 * Must run on the main thread because it sets views; both button paths post it through
	 * mHandler.
	 */
	Runnable mGuncelle = new Runnable() {
		public void run() {
			hesap_tv.setText("Hesap: " + mApp.getAccount() + "\nDurum: "
					+ (mApp.isSignedIn() ? "Bağlı" : "Bağlı değil"));
			baglan_btn.setText(mApp.isSignedIn() ? "Çıkış Yap" : "Giriş Yap");
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mApp = (ImApp) getApplication();
		if ("ayarlar".equals(getIntent().getStringExtra("from"))) {
			setContentView(R.layout.a_ayarlar);
			hesap_tv = (TextView) findViewById(R.id.hesap_tv);
			baglan_btn = (Button) findViewById(R.id.baglan_btn);
			baglan_btn.setOnClickListener(this);
			// Set at once, so the caller gets RESULT_OK however the screen is left.
			setResult(RESULT_OK);
			mGuncelle.run();
		} else {
			mApp.callWhenServiceConnected(mHandler, new Runnable() {
				public void run() {
					Toast.makeText(WelcomeActivity.this, "Sohbet sunucusuna bağlanıldı", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		if (mApp.isSignedIn()) {
			new Thread() {
				public void run() {
					mApp.signOut();
					mHandler.post(mGuncelle);
				}
			}.start();
		} else {
			mApp.callWhenServiceConnected(mHandler, mGuncelle);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent i = new Intent(this, NewChatActivity.class);
		// For example, sicil 1002 and the server localhost give 1002@localhost.
		i.putExtra("contact", userList.get(position).getBarosicilno() + "@" + getString(R.string.server_name));
		startActivity(i);
	}
}
