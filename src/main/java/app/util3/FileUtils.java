/*
 * Static helpers that hash a string to lowercase hex MD5, copy an input stream into a file, and
 * open the body of an HTTP GET as a stream. Errors are printed rather than thrown, except for a
 * missing MD5 algorithm. Callers therefore see failure only as a null stream or a missing or
 * partial file.
 */
package app.util3;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

public abstract class FileUtils {
    /**
     * Lowercase hex digits indexed by nibble value 0 to 15; filled by the static block below.
     */
    public static final char[] HEX_DIGITS;

    /**
     * Hashes the UTF-8 bytes and writes each byte as two hex chars, high nibble first, so the
     * 16-byte digest always becomes a 32-char string.
     */
    public static String md5(String string) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("System doesn't support MD5 algorithm.");
        }
        digest.update(string.getBytes(StandardCharsets.UTF_8));
        byte[] hash = digest.digest();
        int hashLength = hash.length;
        char[] chars = new char[hashLength << 1];
        for (int i = 0, j = 0; i < hashLength; i++) {
            // The byte is sign-extended into an int and the masks keep only its low eight bits.
            // For byte 0xAB (int -85), (0xF0 & -85) >>> 4 is 10, giving 'a', and 0x0F & -85 is 11,
            // giving 'b'.
            int value = hash[i];
            chars[j++] = HEX_DIGITS[(0xF0 & value) >>> 4];
            chars[j++] = HEX_DIGITS[0x0F & value];
        }
        return new String(chars);
    }

    static {
        HEX_DIGITS = new char[]{
                '0', '1', '2', '3', '4',
                '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f',
        };
    }

    /**
     * Copies in 1024-byte chunks until read returns -1. Both streams are closed in finally even
     * after an error, including the input stream the caller passed in.
     */
    public static void writeStreamToFile(InputStream inputStream, File file) {
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            byte buffer[] = new byte[1024];
            while (true) {
                int n = inputStream.read(buffer);
                if (n == -1) {
                    break;
                }
                fileOutputStream.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns an open body stream only for a 2xx response that has a body; the caller then owns it
     * and must close it, since the response stays open behind it. Empty URLs, URLs not starting
     * with "http", network failures and non-2xx statuses give null.
     */
    public static java.io.InputStream openUrlStream(String url) {
        java.io.InputStream inputStream = null;
        try {
            if (url == null || url.length() <= 0) {
                return null;
            }
            if (!url.startsWith("http") && !url.startsWith("https")) {
                return null;
            }
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // A fresh client is built on each call, with connect, read and write timeouts of five
            // seconds each.
            long j = 5;
            TimeUnit timeUnit = TimeUnit.SECONDS;
            builder.connectTimeout(j, timeUnit);
            builder.readTimeout(j, timeUnit);
            builder.writeTimeout(j, timeUnit);
            OkHttpClient client = builder.build();
            Request.Builder builder2 = new Request.Builder();
            builder2.url(url);
            builder2.get();
            Call call = client.newCall(builder2.build());
            Response response = null;
            try {
                response = call.execute();
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
            if (response != null && response.isSuccessful()) {
                ResponseBody body = response.body();
                if (body != null) {
                    try {
                        inputStream = body.byteStream();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
            // Only a response whose stream is not handed out is closed here; closing the other
            // would also close the returned stream.
            if (inputStream == null && response != null) {
                response.close();
            }
            return inputStream;
        } catch (Exception e3) {
            e3.printStackTrace();
            return null;
        }
    }
}
