/*
 * An XMPP IQ with a configurable child element name and namespace around an XML-escaped text body.
 * getChildElementXML builds the element from these three fields, so elementName has to be set
 * before the packet is serialized.
 */
package com.galvavik.poker.bean;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.StringUtils;

/**
 * An IQ whose child element (elementName in namespace) carries a text body, used for the game
 * messages and their forward envelope (com:galvavik:packet:forward).
 */
public class GameMessage extends IQ {

    private String elementName;
    private String namespace;
    private String body;

    public String getElementName() {
        return elementName;
    }

    public void setElementName(String elementName) {
        this.elementName = elementName;
    }

    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    @Override
    public String getChildElementXML() {
        StringBuilder sb = new StringBuilder();
        sb.append('<').append(elementName);
        // Without a namespace the xmlns attribute is left out, and the element then takes the
        // namespace of the element that encloses it.
        if (namespace != null) {
            sb.append(" xmlns=\"").append(namespace).append('"');
        }
        sb.append('>');
        // Escaping lets the body carry JSON text, such as a serialized ForwardPacket, without its
        // < or & characters breaking the XML.
        if (body != null) {
            sb.append(StringUtils.escapeForXML(body));
        }
        sb.append("</").append(elementName).append('>');
        return sb.toString();
    }
}
