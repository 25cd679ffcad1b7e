/*
 * Static helpers for network diagnostics: a timed resolution of a host, reading a net. system
 * property through the getprop command, checking for an active network, collecting DNS servers
 * from getprop-style listing lines, and reading the app's label. Most of them catch and log
 * failures and return empty or null values instead. parseDnsServers instead passes reader and
 * resolution errors up as IOException.
 */
package net.calrerel;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.HashSet;

public abstract class NetworkUtils {
    public static final String[] DNS_SERVERS = {"8.8.8.8", "8.8.4.4"};

    // Resolves the host and records the addresses together with the lookup time in milliseconds.
    public static HashMap pingHost(String host) {
        // Keys: "remoteInet" holds the InetAddress[], or null on failure, and "useTime" holds the
        // elapsed milliseconds as a String.
        HashMap map = new HashMap();
        InetAddress[] addresses = null;
        String useTime = null;
        long startTime = 0L;
        try {
            startTime = System.currentTimeMillis();
            addresses = InetAddress.getAllByName(host);
            if (addresses != null) {
                useTime = "" + (System.currentTimeMillis() - startTime);
            }
        } catch (UnknownHostException e) {
            // A failed lookup still records how long it took before failing.
            useTime = "" + (System.currentTimeMillis() - startTime);
            Log.i("Exception", "e=" + e.getMessage());
        } finally {
            map.put("remoteInet", addresses);
            map.put("useTime", useTime);
        }
        return map;
    }

    /**
     * Runs "getprop net." plus the key; for example, key "dns1" gives "getprop net.dns1". It joins
     * every output line without separators and trims the result. An IOException or empty output
     * yields "".
     */
    public static String getSystemProperty(String key) {
        String output = "";
        BufferedReader bufferedReader = null;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("getprop net.".concat(key));
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                output = output + readLine;
            }
            bufferedReader.close();
            process.waitFor();
        } catch (IOException e) {
            Log.i("Exception", "e=" + e.getMessage());
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers still see the interruption; whatever output
            // was read so far is returned.
            Thread.currentThread().interrupt();
        } finally {
            // The process is only destroyed once the reader has closed cleanly.
            boolean readerClosed = true;
            // Covers paths where an exception skipped the close above. On the normal path the
            // reader is already closed, and closing it again has no effect.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception unused) {
                    readerClosed = false;
                }
            }
            if (readerClosed && process != null) {
                try {
                    process.destroy();
                } catch (Exception unused) {
                }
            }
        }
        return output.trim();
    }

    /**
     * Uses the application context's ConnectivityManager. Returns false when the service is
     * missing, no network is active, or the active network is not available.
     */
    public static Boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService("connectivity");
        if (cm == null) {
            return false;
        }
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isAvailable()) {
            return false;
        }
        return true;
    }

    public static HashSet parseDnsServers(LineNumberReader bufReader) throws IOException {
        HashSet result = new HashSet(10);
        while (true) {
            String readLine = bufReader.readLine();
            if (readLine != null) {
                int colon = readLine.indexOf("]: [");
                if (colon != -1) {
                    String property = readLine.substring(1, colon);
                    int valueStart = colon + 4;
                    int valueEnd = readLine.length() - 1;
                    // A line ending right after "]: [" has no room for a value and is logged. An
                    // empty pair of brackets gives an empty value, which is skipped below.
                    if (valueEnd < valueStart) {
                        Log.d("SJLogDnsServersDetector", "Malformed property detected: \"" + readLine + '\"');
                    } else {
                        String value = readLine.substring(valueStart, valueEnd);
                        if (!value.isEmpty() && (property.endsWith(".dns") || property.endsWith(".dns1") || property.endsWith(".dns2") || property.endsWith(".dns3") || property.endsWith(".dns4"))) {
                            // A literal address parses without a lookup. A name that fails to
                            // resolve throws UnknownHostException, which ends the whole parse.
                            InetAddress ip = InetAddress.getByName(value);
                            if (ip != null) {
                                String hostAddress = ip.getHostAddress();
                                if (hostAddress != null && hostAddress.length() != 0) {
                                    // The set drops a server that is listed under several
                                    // properties.
                                    result.add(hostAddress);
                                }
                            }
                        }
                    }
                }
            } else {
                return result;
            }
        }
    }

    public static String getAppName(Context context) {
        try {
            // Returns the text of the label resource. A label given as plain text has labelRes 0,
            // which getString rejects, so that case and any other failure return "".
            return context.getResources().getString(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.labelRes);
        } catch (Exception e) {
            Log.e("SJLogDeviceUtils", "e=" + e.getMessage());
            return "";
        }
    }
}
