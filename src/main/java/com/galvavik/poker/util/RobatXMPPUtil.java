/*
 * Wraps one Smack XMPPConnection behind a lazily created singleton used by the push service and
 * the message senders. The constructor builds an unsecured, reconnecting connection to the host
 * and port stored in preferences but does not open it; connectOpenfire opens, authenticates and
 * sends available presence as needed, and every send method calls it first. Credentials from
 * setUserInfo take priority, with preferences as the fallback when they are empty. connect,
 * closeConnect, connectOpenfire, sendBroadcast and both sendMessage methods are synchronized on
 * the instance, so calls among them from different threads run one at a time.
 */
package com.galvavik.poker.util;

import android.text.TextUtils;
import android.util.Log;

import com.galvavik.poker.PokerSharedPreferences;
import com.galvavik.poker.bean.Broadcasts;
import com.galvavik.poker.bean.GameMessage;

import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Presence;

public class RobatXMPPUtil {

	private static final String TAG = "RobatXMPPUtil";
	private ConnectionConfiguration config = null;
	private XMPPConnection conn = null;
	private Presence presence;

	private static RobatXMPPUtil sInstance = null;
	private String mUserName;
	private String mPassword;

	public RobatXMPPUtil() {
		initConnect();
	}

	/**
	 * Synchronized so concurrent first calls create one instance; getInstance tests for null
	 * outside the lock and then comes here.
	 */
	public static synchronized RobatXMPPUtil createInstance() {
		if (sInstance == null) {
			Log.v("xmppdebug", "createInstance()");
			sInstance = new RobatXMPPUtil();
		}
		return sInstance;
	}

	/**
	 * Drops the reference without disconnecting; the next getInstance builds a fresh, unopened
	 * connection.
	 */
	public static void destroyInstance() {
		sInstance = null;
	}

	public static RobatXMPPUtil getInstance() {
		if (sInstance == null) {
			Log.v("xmppdebug", "getInstance()");
			createInstance();
		}
		return sInstance;
	}

	private void initConnect() {
		if (conn == null) {
			Log.v("xmppdebug", "initConnect()");
			// Host and port come from preferences; presence is sent on login and Smack may
			// reconnect on its own after a drop.
			config = new ConnectionConfiguration(PokerSharedPreferences
					.getInstance().getXmppUrl(), PokerSharedPreferences
					.getInstance().getXmppSpot());
			config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
			config.setSendPresence(true);
			config.setReconnectionAllowed(true);
			conn = new XMPPConnection(config);
		}
	}

	public synchronized void connect() {
		// XMPPException is swallowed, so callers must check isConnected to learn whether this
		// worked.
		if (!conn.isConnected()) {
			try {
				conn.connect();
			} catch (XMPPException ex) {
				ex.getMessage();
			}
		}

	}

	public synchronized void closeConnect() {
		if (conn.isConnected()) {
			Log.v("xmppdebug", "---->closeConnect");
			Log.v(TAG, "---->closeConnect");
			conn.disconnect();
		}
	}

	public void setUserInfo(String mUserName, String mPassword) {
		this.mUserName = mUserName;
		this.mPassword = mPassword;
	}

	public String getUsername() {
		// Null or empty falls back to preferences, read fresh on each call.
		if (TextUtils.isEmpty(mUserName)) {
			return PokerSharedPreferences.getInstance().getUserName();
		}
		return mUserName;
	}

	public String getPassword() {
		if (TextUtils.isEmpty(mPassword)) {
			return PokerSharedPreferences.getInstance().getPassword();
		}
		return mPassword;
	}

	public boolean login() {
		// The result is false both on failure and when already logged in as the same user.
		return connectOpenfire(getUsername(), getPassword());
	}

	public boolean isLogin() {
		if (conn != null && conn.isConnected() && conn.isAuthenticated()) {
			return true;
		}
		return false;
	}

	public synchronized boolean connectOpenfire(String userName,
			String password) {

		try {
			// Reached only while conn is null; host and port then come from the properties file,
			// and a missing key there makes trim throw before connecting.
			if (this.conn == null) {
				Log.v("xmppdebug", "connectOpenfire()------>1");
				this.config = new ConnectionConfiguration(ReadProperTies
						.getInstance().getP().getProperty("openfireurl")
						.trim(), TypeChange.stringTolnt(ReadProperTies.getInstance()
						.getP().getProperty("openfirespot").trim()));
				this.config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
				this.config.setReconnectionAllowed(true);
				this.config.setSendPresence(true);
				this.conn = new XMPPConnection(config);
				this.conn.connect();
				this.conn.login(userName, password);
				this.presence = new Presence(Presence.Type.available);
				this.conn.sendPacket(presence);
			} else {
				// Disconnected: reconnect, log in only if the session is not authenticated, then
				// announce availability.
				if (!this.conn.isConnected()) {
					Log.v("xmppdebug", "connectOpenfire()------>2");
					this.conn.connect();
					if (!this.conn.isAuthenticated()) {
						this.conn.login(userName, password);
					}
					this.presence = new Presence(Presence.Type.available);
					this.conn.sendPacket(presence);
				} else if (!this.conn.isAuthenticated()) {
					Log.v("xmppdebug", "connectOpenfire()------>3");
					// Connected but not authenticated: log in on the existing connection and
					// announce availability.
					this.conn.connect();
					this.conn.login(userName, password);
					this.presence = new Presence(Presence.Type.available);
					this.conn.sendPacket(presence);
				} else {
					// Example: a full user of "player1@host/Smack" splits to "player1"; if that
					// matches the requested name, the method returns false without touching the
					// connection.
					String usernamecon = this.conn.getUser().split("@")[0];
					// 已以同一用户登录时不重新登录
					if (usernamecon.equals(userName)) {
						return false;
					}
					Log.v("xmppdebug", "connectOpenfire()------>4");
					// A different user: go unavailable, drop the session, reconnect and log in
					// under the new name.
					this.presence = new Presence(Presence.Type.unavailable);
					this.conn.sendPacket(presence);
					this.conn.disconnect();
					this.conn.connect();
					if (!this.conn.isAuthenticated()) {
						this.conn.login(userName, password);
					}
					this.presence = new Presence(Presence.Type.available);
					this.conn.sendPacket(presence);
				}

			}

		} catch (XMPPException ex) {
			// Any XMPPException ends with false; other runtime exceptions reach the caller.
			Log.v("xmppdebug", "connectOpenfire()------>e=" + ex.toString());
			ex.getMessage();
			return false;
		}
		return true;
	}

	public boolean isConnected() {
		return conn.isConnected();
	}

	/**
	 * Acts on the current conn only; listeners added to an earlier connection object are not
	 * affected.
	 */
	public void removePacketListener(PacketListener listener) {
		conn.removePacketListener(listener);
	}

	public void initRobatListener(PacketListener listener, PacketFilter filters) {
		conn.addPacketListener(listener, filters);
	}

	public synchronized int sendMessage(String userName, String password,
			String touser, String msg) {
		// The connect result is ignored, so a send is tried even after a failed login; the
		// recipient address is touser with surrounding spaces trimmed, then "@" and the service
		// name.
		connectOpenfire(userName, password);
		org.jivesoftware.smack.Chat newChat = null;
		try {
			String sendto = touser.trim() + "@"
					+ this.conn.getServiceName();

			ChatManager manager = conn.getChatManager();
			newChat = manager.createChat(sendto, null);
			newChat.sendMessage(msg);

		} catch (XMPPException e) {

			e.getMessage();
			System.out.println("send message error" + touser);
			return 0;
		}
		return 1;
	}

	public synchronized int sendBroadcast(String userName, String password,
			String message) {
		connectOpenfire(userName, password);
		// A broadcast goes out only while logged in; the result is 1 after sending, 0 otherwise.
		if (!isLogin()) {
			return 0;
		}
		Broadcasts mBroadcasts = new Broadcasts();
		mBroadcasts.setBody(message);
		mBroadcasts.setType(IQ.Type.SET);
		conn.sendPacket(mBroadcasts);
		return 1;
	}

	/**
	 * Here userName is the recipient and touser is the message text; the sender logs in with
	 * getUsername and getPassword.
	 */
	public synchronized int sendMessage(String userName, String touser) {

		connectOpenfire(getUsername(), getPassword());
		org.jivesoftware.smack.Chat newChat = null;
		try {
			String sendto = userName.trim() + "@"
					+ this.conn.getServiceName();

			ChatManager manager = conn.getChatManager();
			newChat = manager.createChat(sendto, null);
			newChat.sendMessage(touser);

		} catch (XMPPException e) {

			e.getMessage();
			System.out.println("send message error" + userName);
			return 0;
		}
		return 1;
	}

	public XMPPConnection getConn() {
		return conn;
	}

	public void sendIQMessage(String msg, String namespace) {
		// Builds an IQ of type SET with element "message" in the given namespace; it is sent even
		// if connectOpenfire failed.
		GameMessage iq = new GameMessage();
		iq.setElementName("message");
		iq.setNamespace(namespace);
		iq.setBody(msg);
		iq.setType(IQ.Type.SET);
		connectOpenfire(getUsername(), getPassword());
		this.conn.sendPacket(iq);
	}

}
