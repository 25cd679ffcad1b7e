// Stand-in for the app's API server (part of the local replacement server in stubs/apiserver):
// the wire codec the app's three HTTP stacks use. Request bodies are DES/ECB/PKCS5 cipher text
// as lower-case hex, keyed by the key string that belongs to the request's "skeyver" (the app's
// SystemInfo key, version 61 by default and 5 when read back from its preferences); multipart
// forms are read with the boundary taken from the first body line, since the app's loopj client
// sends no "boundary=" parameter.
package apiserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class Codec {

    /** The key string the app starts with; the server hands out no other (no skey rotation). */
    static final String DEFAULT_KEY = "aaaaaaaaaaaaaaaa";

    /** Key strings by skeyver: the app's constructor value 61 and its preferences default 5. */
    static final Map<Integer, String> KEYS = Map.of(61, DEFAULT_KEY, 5, DEFAULT_KEY);

    private Codec() {
    }

    static String keyFor(String skeyver) {
        try {
            return KEYS.getOrDefault(Integer.parseInt(skeyver.trim()), DEFAULT_KEY);
        } catch (RuntimeException e) {
            return DEFAULT_KEY;
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        byte[] bytes = key.getBytes(StandardCharsets.UTF_8);
        byte[] keyBytes = new byte[8];
        System.arraycopy(bytes, 0, keyBytes, 0, Math.min(8, bytes.length));
        Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
        c.init(mode, new SecretKeySpec(keyBytes, "DES"));
        return c;
    }

    static String encrypt(String plain, String key) throws Exception {
        byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(plain.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder(out.length * 2);
        for (byte b : out) {
            sb.append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
        }
        return sb.toString();
    }

    static String decrypt(String hex, String key) throws Exception {
        String s = hex.trim();
        byte[] in = new byte[s.length() / 2];
        for (int i = 0; i < in.length; i++) {
            in[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(in), StandardCharsets.UTF_8);
    }

    /** A text that is hex cipher text is decrypted; plain JSON (or anything else) stays. */
    static String decodeText(String text, String key) {
        String t = text == null ? "" : text.trim();
        if (t.isEmpty() || t.length() % 16 != 0 || !t.matches("[0-9a-fA-F]+")) {
            return t;
        }
        try {
            return decrypt(t, key);
        } catch (Exception e) {
            return t;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Query or url-encoded form: "a=1&b=2". Later keys win; values are URL-decoded. */
    static Map<String, String> parseQuery(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return out;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(urlDecode(k), urlDecode(v));
        }
        return out;
    }

    private static String urlDecode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            return s;
        }
    }

    /** One multipart part: its text, or its file bytes and file name. */
    static final class Part {
        final String name;
        final String fileName;
        final byte[] data;

        Part(String name, String fileName, byte[] data) {
            this.name = name;
            this.fileName = fileName;
            this.data = data;
        }

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    /** True when the body starts like a multipart form ("--boundary" on the first line). */
    static boolean looksMultipart(byte[] body) {
        return body.length > 4 && body[0] == '-' && body[1] == '-' && indexOf(body, "\r\n".getBytes(StandardCharsets.ISO_8859_1), 0) > 2;
    }

    /** Parses a multipart body; the boundary is the first line, whatever the header said. */
    static Map<String, Part> parseMultipart(byte[] body) {
        Map<String, Part> parts = new LinkedHashMap<>();
        int eol = indexOf(body, "\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
        if (eol < 0) {
            return parts;
        }
        byte[] delimiter = ("\r\n" + new String(body, 0, eol, StandardCharsets.ISO_8859_1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = eol + 2;
        while (pos < body.length) {
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
            if (headerEnd < 0) {
                break;
            }
            String headers = new String(body, pos, headerEnd - pos, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            int next = indexOf(body, delimiter, dataStart);
            if (next < 0) {
                next = body.length;
            }
            byte[] data = new byte[next - dataStart];
            System.arraycopy(body, dataStart, data, 0, data.length);
            String name = headerParam(headers, "name");
            if (name != null) {
                parts.put(name, new Part(name, headerParam(headers, "filename"), data));
            }
            pos = next + delimiter.length;
            if (pos + 1 < body.length && body[pos] == '-' && body[pos + 1] == '-') {
                break;
            }
            pos += 2;
        }
        return parts;
    }

    private static String headerParam(String headers, String key) {
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition")) {
                continue;
            }
            for (String piece : line.split(";")) {
                String p = piece.trim();
                if (p.startsWith(key + "=")) {
                    String v = p.substring(key.length() + 1);
                    return v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2 ? v.substring(1, v.length() - 1) : v;
                }
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
