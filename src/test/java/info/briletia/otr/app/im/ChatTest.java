/*
 * Drives the app against a local chat server. The app signs in as user 1001, while other users
 * connect as plain Smack clients through peer. The tests cover three cases: sending a message to a
 * contact and seeing the reply in the chat list, a server-wide notice landing in the management
 * table, and the settings button signing the account out and back in.
 */
package info.briletia.otr.app.im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import info.briletia.otr.app.im.app.ImApp;
import info.briletia.otr.app.im.app.NewChatActivity;
import info.briletia.otr.app.im.app.WelcomeActivity;

import java.net.InetAddress;
import java.util.ArrayList;

import org.jivesoftware.smack.ConnectionConfiguration.SecurityMode;
import org.jivesoftware.smack.chat2.ChatManager;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Against the stub chat server (prosody) of stubs/start.sh; the peers are plain Smack clients. */
public class ChatTest extends AppTest {

	ImApp app = (ImApp) ctx;
	/**
	 * The last peer made; signOut disconnects it after each test.
	 */
	XMPPTCPConnection peer;

	@Before
	public void signIn() throws Exception {
		// Fills the users through the login screen, then saves 1001's credentials, which ImApp
		// reads when it signs in.
		loadUsers("1001", "ahmet1001");
	}

	@After
	public void signOut() {
		app.signOut();
		if (peer != null) {
			peer.disconnect();
		}
	}

	XMPPTCPConnection peer(String user, String password) throws Exception {
		peer = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder().setUsernameAndPassword(user, password)
				.setXmppDomain("localhost").setHostAddress(InetAddress.getLoopbackAddress())
				.setSecurityMode(SecurityMode.disabled).build());
		peer.connect().login();
		return peer;
	}

	@Test
	public void aLawyerSendsAMessageAndSeesTheReply() throws Exception {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// The toast appears only after the background sign-in has succeeded and its runnable has
		// run on the main looper.
		waitFor(() -> "Sohbet sunucusuna bağlanıldı".equals(ShadowToast.getTextOfLatestToast()));
		ListView contacts = (ListView) welcome.findViewById(R.id.liste_lv);
		assertEquals("Ayşe Demir;Mehmet Kaya;Zeynep Kaya;", rows(contacts));
		contacts.performItemClick(null, 0, 0);
		Intent intent = next(welcome);
		// Row 0's lawyer has sicil 1002, so the contact address is 1002@localhost.
		assertEquals("1002@localhost", intent.getStringExtra("contact"));

		ArrayList<String> received = new ArrayList<String>();
		// The peer logs in as 1002 before the message is sent, so it is online to receive it.
		ChatManager.getInstanceFor(peer("1002", "ayse1002")).addIncomingListener(
				(from, message, chat) -> received.add(from + " " + message.getBody()));
		Activity chat = Robolectric.buildActivity(NewChatActivity.class, intent).setup().get();
		((EditText) chat.findViewById(R.id.mesaj_et)).setText("Merhaba");
		chat.findViewById(R.id.gonder_btn).performClick();
		waitFor(() -> received.size() == 1);
		assertEquals("1001@localhost Merhaba", received.get(0));

		// A reply from the peer. ImApp posts it to the main looper, which waitFor idles, and the
		// open chat's runnable then refreshes the adapter.
		ChatManager.getInstanceFor(peer).chatWith(JidCreate.entityBareFrom("1001@localhost")).send("Selam");
		ListView lv = (ListView) chat.findViewById(R.id.mesajlar_lv);
		waitFor(() -> lv.getAdapter().getCount() == 2);
		// The user's own line carries the "Ben: " prefix, and the peer's line carries the peer's
		// local part.
		assertEquals("Ben: Merhaba;1002: Selam;", rows(lv));
	}

	@Test
	public void aNoticeOfTheBarReachesTheManagementAnnouncements() throws Exception {
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		waitFor(() -> app.isSignedIn());
		// The admin sends to the server's announce address, so the message reaches the app from
		// the bare domain, which ImApp stores as a notice.
		peer("admin", "admin").sendStanza(peer.getStanzaFactory().buildMessageStanza()
				.to("localhost/announce/online").setBody("Genel kurul ertelendi").build());
		waitFor(() -> db.getMesajlar().size() == 1);
		assertEquals("Genel kurul ertelendi", db.getMesajlar().get(0).get("mesaj"));
	}

	@Test
	public void settingsSignTheChatOutAndIn() throws Exception {
		Activity ayarlar = Robolectric.buildActivity(WelcomeActivity.class, new Intent().putExtra("from", "ayarlar"))
				.setup().get();
		TextView hesap = (TextView) ayarlar.findViewById(R.id.hesap_tv);
		Button baglan = (Button) ayarlar.findViewById(R.id.baglan_btn);
		// The settings screen does not sign in by itself, so it starts disconnected.
		assertEquals("Hesap: 1001@localhost\nDurum: Bağlı değil", hesap.getText().toString());
		assertEquals("Giriş Yap", baglan.getText().toString());
		baglan.performClick();
		// Matching ": Bağlı" excludes "Bağlı değil", so this waits for the signed-in state.
		waitFor(() -> hesap.getText().toString().endsWith(": Bağlı"));
		assertEquals("Çıkış Yap", baglan.getText().toString());
		baglan.performClick();
		waitFor(() -> hesap.getText().toString().endsWith("Bağlı değil"));
		// Set in onCreate, so it holds whatever the button did.
		assertEquals(Activity.RESULT_OK, shadowOf(ayarlar).getResultCode());
	}
}
