/*
 * Parses a showspace reply into a MessageResult, with the roomid attribute as roomId and all text
 * and CDATA inside the element, concatenated, as body.
 */
package app.openfire;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

/**
 * Reads the chat server's <request xmlns="jabber:iq:showspace"> replies into a MessageResult
 * holding the reply's text (its JSON body).
 */
public class ShowSpaceIqProvider implements IQProvider {

    public ShowSpaceIqProvider() {
    }

    @Override
    public IQ parseIQ(XmlPullParser parser) throws Exception {
        MessageResult result = new MessageResult();
        // A missing or non-numeric roomid leaves roomId at 0.
        String roomId = parser.getAttributeValue(null, "roomid");
        if (roomId != null) {
            try {
                result.roomId = Integer.parseInt(roomId);
            } catch (NumberFormatException e) {
                e.getMessage();
            }
        }
        StringBuilder text = new StringBuilder();
        // The depth of the opening element; only a request end tag at this depth ends the loop, so
        // a nested request element does not.
        int depth = parser.getDepth();
        while (true) {
            int event = parser.next();
            if (event == XmlPullParser.TEXT || event == XmlPullParser.CDSECT) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.END_TAG && parser.getDepth() == depth
                    && MessageResult.ELEMENT.equals(parser.getName())) {
                break;
            } else if (event == XmlPullParser.END_DOCUMENT) {
                break;
            }
        }
        result.body = text.toString();
        return result;
    }
}
