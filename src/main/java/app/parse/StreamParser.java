/*
 * Turns an input stream into some parsed object, or throws IOException.
 */
package app.parse;

import java.io.IOException;
import java.io.InputStream;

public interface StreamParser {
   Object parse(InputStream stream) throws IOException;
}
