package app.callback5;

import callback.StreamerApi;

/**
 * Gives the channel or room name prefix for a stream type; it is the stream mix API the living view holds.
 */
public interface TypePrefixProvider extends StreamerApi {
    String getPrefixForType(int type);
}
