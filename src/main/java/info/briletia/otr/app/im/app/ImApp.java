/*
 * Holds the process's single XMPP connection and this run's message lines for each contact.
 * callWhenServiceConnected signs in on a new thread, with the sicil number and password from the
 * shared preferences. Incoming message stanzas arrive on Smack's thread and are posted to the main
 * thread. There, a message from the bare server domain is stored in the database, and any other
 * message is appended to its sender's list, after which mOnMessage runs. sendMessage appends the
 * user's own line as "Ben: ...". The nested stubs expose roster additions through the
 * IImConnection and IContactListManager interfaces.
 */
package info.briletia.otr.app.im.app;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import info.briletia.otr.app.im.IContactList;
import info.briletia.otr.app.im.IContactListManager;
import info.briletia.otr.app.im.IImConnection;
import info.briletia.otr.app.im.R;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.jivesoftware.smack.ConnectionConfiguration.SecurityMode;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.chat2.ChatManager;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jxmpp.jid.Jid;
import org.jxmpp.jid.impl.JidCreate;

import our.database.Database;

/**
 * The application: keeps the one chat connection, signed in as the saved user on the server_name
 * chat server, and the messages that came in this run, per contact.
 */
public class ImApp extends Application implements StanzaListener {

	private static final String TAG = "GB.ImApp";

	/**
	 * Null while signed out; it is set only after connect and login have both succeeded, under the
	 * object's lock.
	 */
	XMPPTCPConnection mConnection;

	/**
	 * Created in onCreate on the main thread, so everything posted to it runs there.
	 */
	Handler mHandler;

	/**
	 * Keyed by bare address; a list is made on first access and kept for the life of the process.
	 */
	HashMap<String, ArrayList<String>> mMessages = new HashMap<String, ArrayList<String>>();

	/** Run on the main thread after each message that is added; set by the open chat. */
	public Runnable mOnMessage;

	@Override
	public void onCreate() {
		super.onCreate();
		mHandler = new Handler();
	}

	public void setAppTheme(Activity activity) {
		activity.setTheme(getApplicationInfo().theme);
	}

	public String getAccount() {
		return Utils.getPrefValue(this, "barosicilno", "") + "@" + getString(R.string.server_name);
	}

	public boolean isSignedIn() {
		return mConnection != null && mConnection.isAuthenticated();
	}

	/** Signs in on a thread of its own, then posts runnable on handler. */
	public void callWhenServiceConnected(final Handler handler, final Runnable runnable) {
		new Thread() {
			public void run() {
				if (signIn()) {
					handler.post(runnable);
				}
			}
		}.start();
	}

	/**
	 * Synchronized so that two concurrent calls make only one connection: the second waits, then
	 * finds isSignedIn true. On any failure (unknown host, connection or login error) the new
	 * connection is dropped, the error is logged and false is returned.
	 */
	synchronized boolean signIn() {
		if (isSignedIn()) {
			return true;
		}
		try {
			String server = getString(R.string.server_name);
			XMPPTCPConnection connection = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
					.setUsernameAndPassword(Utils.getPrefValue(this, "barosicilno", ""),
							Utils.getPrefValue(this, "barosicilnosifre", ""))
					.setXmppDomain(server).setHostAddress(InetAddress.getByName(server))
					.setSecurityMode(SecurityMode.disabled).build());
			// The listener is added before connecting, so a message that arrives right after login
			// is not missed.
			connection.addAsyncStanzaListener(this, StanzaTypeFilter.MESSAGE);
			connection.connect().login();
			// Stored only after login, so isSignedIn never sees a half-made connection.
			mConnection = connection;
			return true;
		} catch (Exception e) {
			Log.e(TAG, "signIn", e);
			return false;
		}
	}

	public synchronized void signOut() {
		if (mConnection != null) {
			mConnection.disconnect();
			mConnection = null;
		}
	}

	/** A message from the bare server domain is a notice of the bar: it goes to the database. */
	@Override
	public void processStanza(Stanza stanza) {
		// Only message stanzas reach here, because of the filter set in signIn; a message without
		// a body is dropped.
		final Message message = (Message) stanza;
		if (message.getBody() == null) {
			return;
		}
		// Posting moves the work to the main thread, where the message lists and the open chat's
		// adapter are used.
		mHandler.post(new Runnable() {
			public void run() {
				Jid from = message.getFrom();
				// A sender with no local part, such as localhost, is the server itself. Any other
				// sender is filed under its bare address: 1002@localhost/res becomes
				// 1002@localhost, with the line "1002: text".
				if (from.isDomainBareJid()) {
					new Database(ImApp.this).addMesaj(message.getBody());
				} else {
					addMessage(from.asBareJid().toString(), from.getLocalpartOrNull() + ": " + message.getBody());
				}
			}
		});
	}

	/**
	 * Returns the same list object on every call, so an adapter built on it sees later additions
	 * once it is notified.
	 */
	public ArrayList<String> getMessages(String contact) {
		ArrayList<String> list = mMessages.get(contact);
		if (list == null) {
			list = new ArrayList<String>();
			mMessages.put(contact, list);
		}
		return list;
	}

	void addMessage(String contact, String line) {
		getMessages(contact).add(line);
		// Lets the open chat refresh its list; this is null when no chat is in front.
		if (mOnMessage != null) {
			mOnMessage.run();
		}
	}

	public void sendMessage(String contact, String text) throws Exception {
		// If the send throws, the user's own line is not added.
		ChatManager.getInstanceFor(mConnection).chatWith(JidCreate.entityBareFrom(contact)).send(text);
		addMessage(contact, "Ben: " + text);
	}

	/** The signed-in connection, or null while signed out; the provider id is not used. */
	public IImConnection getConnection(long providerId) {
		// Each call makes a new stub, and each getContactListManager call makes a new manager with
		// its own list stub.
		return isSignedIn() ? new IImConnection.Stub() {
			public IContactListManager getContactListManager() {
				return new ContactListManager();
			}
		} : null;
	}

	class ContactListManager extends IContactListManager.Stub {
		IContactList mList = new IContactList.Stub() {
			// Adds the address to the roster, with itself as the name and no group, and asks for a
			// subscription. It returns 0 on success and 1 on any failure, which is the code
			// ErrorResUtils puts into its message.
			public int addContact(String address) {
				try {
					Roster.getInstanceFor(mConnection).createItemAndRequestSubscription(JidCreate.bareFrom(address),
							address, null);
					return 0;
				} catch (Exception e) {
					Log.e(TAG, "addContact", e);
					return 1;
				}
			}

			public boolean isDefault() {
				return true;
			}
		};

		public IContactList getContactList(String name) {
			return mList;
		}

		public List<IBinder> getContactLists() {
			return Collections.singletonList(mList.asBinder());
		}
	}
}
