/*
 * An XMPP IQ whose child element is <broadcast> in the broadcast namespace, holding the
 * XML-escaped body text.
 */
package com.galvavik.poker.bean;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.StringUtils;

/**
 * An IQ that carries a broadcast text to the server (com:galvavik:packet:broadcast).
 */
public class Broadcasts extends IQ {

    public static final String ELEMENT = "broadcast";
    public static final String NAMESPACE = "com:galvavik:packet:broadcast";

    private String body;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    @Override
    public String getChildElementXML() {
        StringBuilder sb = new StringBuilder();
        // Writes, for example, <broadcast xmlns="com:galvavik:packet:broadcast">hi</broadcast>;
        // escaping keeps characters such as < and & in the body from breaking the element.
        sb.append('<').append(ELEMENT).append(" xmlns=\"").append(NAMESPACE).append("\">");
        // A null body leaves the element empty instead of writing "null".
        if (body != null) {
            sb.append(StringUtils.escapeForXML(body));
        }
        sb.append("</").append(ELEMENT).append('>');
        return sb.toString();
    }
}
