package app.openfire;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.StringUtils;

/**
 * A room request or its reply in the chat server's "jabber:iq:showspace" namespace: one
 * <request/> element whose text is the JSON body (sent and received as CDATA).
 */
public class MessageResult extends IQ {
    public static final String ELEMENT = "request";
    public static final String NAMESPACE = "jabber:iq:showspace";

    /** The JSON text of the request or reply. */
    public String body;
    /** The room the request is for (0 when none). */
    public int roomId;

    public MessageResult() {
    }

    public MessageResult(String body, int roomId) {
        this.body = body;
        this.roomId = roomId;
    }

    @Override
    public String getChildElementXML() {
        StringBuilder xml = new StringBuilder();
        xml.append('<').append(ELEMENT).append(" xmlns=\"").append(NAMESPACE).append('"');
        if (roomId > 0) {
            xml.append(" roomid=\"").append(roomId).append('"');
        }
        xml.append('>');
        if (body != null) {
            xml.append(StringUtils.escapeForXML(body));
        }
        xml.append("</").append(ELEMENT).append('>');
        return xml.toString();
    }
}
