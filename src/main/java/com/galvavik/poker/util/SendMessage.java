/*
 * Sends messages and IQ packets to an XMPP server through one shared Smack connection built from
 * the "openfireurl" and "openfirespot" properties. Each send method first calls connectOpenfire to
 * connect, log in, or switch to the requested user and announce presence. It then wraps the
 * GameMessage in a forward envelope, rewrites its addresses to full JIDs, sends a Broadcasts IQ,
 * or opens a chat. Login and send share the instance lock, so one thread's user switch cannot fall
 * between another thread's login and send. IsUserOnLine stands apart and reads a status URL over
 * HTTP.
 */
package com.galvavik.poker.util;

import com.galvavik.poker.bean.Broadcasts;
import com.galvavik.poker.bean.ForwardPacket;
import com.galvavik.poker.bean.GameMessage;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.SASLAuthentication;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.json.JSONObject;

/**发送消息
 */
@NBSInstrumented
public class SendMessage
{
	/**
	 * Created when the class loads, so both Openfire properties must be present then or the
	 * constructor fails.
	 */
	private static SendMessage instance = new SendMessage();
	private XMPPConnection conn = null;
	private ConnectionConfiguration config = null;
	private Presence presence;

	public SendMessage()
	{
		if (this.conn == null)
		{
			this.config = new ConnectionConfiguration(
					ReadProperTies.getInstance().getP().getProperty("openfireurl").trim(), TypeChange.stringTolnt(ReadProperTies.getInstance().getP()
							.getProperty("openfirespot").trim()));
			this.conn = new XMPPConnection(this.config);
			// Puts PLAIN first in Smack's SASL preference order; the setting is static and affects
			// every connection in the process.
			SASLAuthentication.supportSASLMechanism("PLAIN", 0);
		}
	}

	/**
	 * Wraps the message in a forward envelope. The original to, namespace and body become a JSON
	 * body inside a new IQ SET with namespace com:galvavik:packet:forward and from "webserver". The
	 * original from is not carried over.
	 */
	private GameMessage convertToForwardPacket(GameMessage gameMessage)
	{
		ForwardPacket forwardPacket = new ForwardPacket();
		forwardPacket.setFrom("webserver");
		forwardPacket.setTo(gameMessage.getTo());
		forwardPacket.setNamespace(gameMessage.getNamespace());
		forwardPacket.setBody(gameMessage.getBody());
		GameMessage beanPacket = new GameMessage();
		beanPacket.setElementName("message");
		beanPacket.setNamespace("com:galvavik:packet:forward");
		JSONObject json = new JSONObjectUtil<>().BeanToJson(forwardPacket);
		beanPacket.setBody(!(json instanceof JSONObject) ? json.toString() : NBSJSONObjectInstrumentation.toString(json));
		beanPacket.setType(IQ.Type.SET);

		return beanPacket;
	}

	public static SendMessage getInstance()
	{
		return instance;
	}

	/**
	 * Returns 0 for offline, unknown or error, 2 for unavailable, and 1 when priority or id="
	 * appears. Any exception returns whatever onlineState held at that point.
	 */
	public short IsUserOnLine(String statusUrl)
	{
		short onlineState = 0;
		try
		{
			// 构建URL对象
			URLConnection connection = NBSInstrumentation.openConnection(new URL(statusUrl).openConnection());
			if (connection == null)
			{
				return onlineState;
			}
			// 读取服务器的响应内容
			BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			String line;
			try
			{
				line = reader.readLine();
			} finally
			{
				// Closed in finally so the stream is released even when readLine throws.
				reader.close();
			}
			// Worked case: a line containing type="unavailable" and id=" first sets 2, then
			// becomes 1. A line containing type="error" returns 0 regardless. An empty response
			// leaves line null, and the exception thrown here is absorbed by the outer catch,
			// giving 0.
			if (line.indexOf("type=\"unavailable\"") < 0)
			{
				onlineState = (short) 0;
			} else
			{
				onlineState = (short) 2;
			}
			try
			{
				if (line.indexOf("type=\"error\"") >= 0)
				{
					return (short) 0;
				}
				if (line.indexOf("priority") >= 0 || line.indexOf("id=\"") >= 0)
				{
					onlineState = (short) 1;
				}
			} catch (Exception localException)
			{
			}
		} catch (Exception localException1)
		{
		}
		return onlineState;
	}

	/**
	 * Rewrites to and from into full JIDs unless they already contain both "@" and "/Smack", so
	 * "42" becomes "42@" plus the service name plus "/Smack". Null or empty addresses are left
	 * untouched, and the same object is changed and returned.
	 */
	public GameMessage checkGameMessage(GameMessage gm)
	{
		if (gm.getTo() != null && !gm.getTo().equals(""))
		{
			if ((gm.getTo().contains("@")) && (gm.getTo().contains("/Smack")))
			{
			} else
			{
				gm.setTo(getOpenfireUsername(gm.getTo()));
			}
		}
		if (gm.getFrom() != null && !gm.getFrom().equals(""))
		{
			if ((gm.getFrom().contains("@")) && (gm.getFrom().contains("/Smack")))
			{
			} else
			{
				gm.setFrom(getOpenfireUsername(gm.getFrom()));
			}
		}
		return gm;
	}

	public synchronized void closeConnect()
	{
		// Sends unavailable presence before disconnecting so the server sees the account go
		// offline.
		if (this.conn.isConnected())
		{
			Presence presence = new Presence(Presence.Type.unavailable);
			this.conn.sendPacket(presence);
			this.conn.disconnect();
		}
	}

	public synchronized void connect()
	{
		// A failed connect only prints the trace, so callers must check isConnected themselves.
		if (!this.conn.isConnected())
			try
			{
				this.conn.connect();
			} catch (XMPPException e)
			{
				e.printStackTrace();
			}
	}

	/**
	 * Returns true only when a login completed in this call. That happens on a connected but
	 * unauthenticated connection, after switching from a different user, or after connecting a
	 * closed connection. An XMPPException anywhere yields false.
	 */
	public synchronized boolean connectOpenfire(String username, String password)
	{
		boolean loggedIn = false;
		try
		{
			if ((this.conn != null) && (this.conn.isConnected()))
			{
				if (!this.conn.isAuthenticated())
				{
					this.conn.login(username, password);

					this.presence = new Presence(Presence.Type.available);
					this.conn.sendPacket(this.presence);
					loggedIn = true;
				} else if (!this.conn.getUser().split("@")[0].equals(username))
				{
					this.presence = new Presence(Presence.Type.unavailable);
					this.conn.sendPacket(this.presence);
					if (this.conn.isConnected())
					{
						// The session is torn down and rebuilt because a logged-in connection
						// cannot take a second login.
						this.conn.disconnect();
					}
					this.conn.connect();
					this.conn.login(username, password);
					this.presence = new Presence(Presence.Type.available);
					this.conn.sendPacket(this.presence);
					loggedIn = true;
				}
				// 已以该用户登录时返回 false
			} else
			{
				// If connect throws, the login below is skipped and false is returned.
				this.conn.connect();
				if (!this.conn.isAuthenticated())
				{
					this.conn.login(username, password);
				}
				this.presence = new Presence(Presence.Type.available);
				this.conn.sendPacket(this.presence);
				loggedIn = true;
			}
		} catch (XMPPException e)
		{
			e.printStackTrace();
		}
		return loggedIn;
	}

	public XMPPConnection getConn()
	{
		return this.conn;
	}

	public String getOpenfireUsername(String gm)
	{
		if (!gm.contains("@") || !gm.contains("/Smack"))
		{
			// The service name comes from the singleton's connection, not from this instance's.
			return gm + "@" + getInstance().getConn().getServiceName() + "/Smack";
		}
		return gm;
	}

	public void initListener()
	{
		PacketTypeFilter filter = new PacketTypeFilter(IQ.class);
		PacketListener listener = new PacketListener()
		{
			public void processPacket(Packet packet)
			{
				packet.getFrom().trim().split("@");
			}
		};
		this.conn.addPacketListener(listener, filter);
	}

	/**
	 * Logs in with the configured "username" and "password" properties, then sends the forward
	 * envelope; it always returns 1.
	 */
	public synchronized int sendBeanPacket(GameMessage gm)
	{
		connectOpenfire(ReadProperTies.getInstance().getP().getProperty("username"), ReadProperTies.getInstance().getP().getProperty("password"));
		gm = convertToForwardPacket(gm);
		this.conn.sendPacket(gm);
		return 1;
	}

	/**
	 * Uses the caller's credentials, which can switch the account of the shared connection for
	 * later sends.
	 */
	public synchronized int sendBeanPacket(String username, String password, GameMessage gm)
	{
		connectOpenfire(username, password);
		gm = convertToForwardPacket(gm);
		this.conn.sendPacket(gm);
		return 1;
	}

	/**
	 * The body string is sent as given inside a Broadcasts IQ SET, with no envelope and no address
	 * rewriting.
	 */
	public synchronized int sendBroadcast(String username, String password, String gm)
	{
		connectOpenfire(username, password);
		Broadcasts body = new Broadcasts();
		body.setBody(gm);
		body.setType(IQ.Type.SET);
		this.conn.sendPacket(body);
		return 1;
	}

	/**
	 * Returns 1 once the chat message is passed to Smack and 0 on XMPPException. The trimmed
	 * recipient gets "@" and the service name but no "/Smack" resource.
	 */
	public synchronized int sendMessage(String to, String body)
	{
		connectOpenfire(ReadProperTies.getInstance().getP().getProperty("username"), ReadProperTies.getInstance().getP().getProperty("password"));
		int result = 0;
		try
		{
			String jid = to.trim() + "@" + this.conn.getServiceName();
			Chat newChat = this.conn.getChatManager().createChat(jid, null);
			newChat.sendMessage(body);
			result = 1;
		} catch (XMPPException e)
		{
			System.out.println("send message error" + to);
			e.printStackTrace();
		}
		return result;
	}

	public synchronized int sendMessage(String username, String password, String to, String body)
	{
		connectOpenfire(username, password);
		int result = 0;
		try
		{
			String jid = to.trim() + "@" + this.conn.getServiceName();
			Chat newChat = this.conn.getChatManager().createChat(jid, null);
			newChat.sendMessage(body);
			result = 1;
		} catch (XMPPException e)
		{
			System.out.println("send message error" + to);
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Sends the message itself after address rewriting, so unlike sendBeanPacket its own from and
	 * namespace are kept; it always returns 1.
	 */
	public synchronized int sendRobatPacket(GameMessage gm)
	{
		connectOpenfire(ReadProperTies.getInstance().getP().getProperty("username"), ReadProperTies.getInstance().getP().getProperty("password"));
		gm = checkGameMessage(gm);
		this.conn.sendPacket(gm);
		return 1;
	}

	public synchronized int sendRobatPacket(String username, String password, GameMessage gm)
	{
		connectOpenfire(username, password);
		gm = checkGameMessage(gm);
		this.conn.sendPacket(gm);
		return 1;
	}
}
