// Replacement for the NetEase network diagnosis library (com.netease.LDNetDiagnoService; GitHub
// source only, not served), in the form this app's build of it has (several domains, progress).
// It does the diagnosis for real, off the main thread: device and network facts, then for each
// domain a DNS lookup, three TCP connects to port 80 with their times, and a traceroute made of
// "ping -c 1 -t TTL" runs (the library's fallback when its JNI traceroute is not used; this
// replacement has no JNI part). Log lines, progress and the final log go to the listener on the
// main thread.
package com.netease.LDNetDiagnoService;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LDNetDiagnoService {
    private static final int PORT = 80;
    private static final int CONNECT_TIMES = 3;
    private static final int CONNECT_TIMEOUT_MS = 6000;
    private static final int MAX_HOPS = 30;
    private static final Pattern FROM = Pattern.compile("[Ff]rom ([0-9a-fA-F.:]+)");
    private static final Pattern TIME = Pattern.compile("time=([0-9.]+) ?ms");

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String appCode;
    private final String appName;
    private final String appVersion;
    private final String uid;
    private final String deviceId;
    private final List<String> domains;
    private final String carrierName;
    private final String isoCountryCode;
    private final String mobileCountryCode;
    private final String mobileNetworkCode;
    private final LDNetDiagnoListener listener;
    private final StringBuilder log = new StringBuilder();
    private volatile boolean stopped;
    private boolean useJniTrace;
    private Thread worker;

    public LDNetDiagnoService(Context context, String appCode, String appName, String appVersion, String uid,
                              String deviceId, ArrayList<String> domains, String carrierName, String isoCountryCode,
                              String mobileCountryCode, String mobileNetworkCode, LDNetDiagnoListener listener) {
        this.context = context;
        this.appCode = appCode;
        this.appName = appName;
        this.appVersion = appVersion;
        this.uid = uid;
        this.deviceId = deviceId;
        this.domains = domains != null ? new ArrayList<>(domains) : new ArrayList<>();
        this.carrierName = carrierName;
        this.isoCountryCode = isoCountryCode;
        this.mobileCountryCode = mobileCountryCode;
        this.mobileNetworkCode = mobileNetworkCode;
        this.listener = listener;
    }

    public void setIfUseJNICTrace(boolean use) {
        this.useJniTrace = use;
    }

    public synchronized void execute() {
        if (worker != null) {
            return;
        }
        worker = new Thread(this::run, "LDNetDiagnoService");
        worker.start();
    }

    public void stopNetDialogsis() {
        stopped = true;
        Thread t = worker;
        if (t != null) {
            t.interrupt();
        }
    }

    private void run() {
        line("Start diagnosis...");
        line("Application code:\t" + appCode);
        line("Application name:\t" + appName);
        line("Application version:\t" + appVersion);
        line("User id:\t" + uid);
        line("Device:\t" + Build.MANUFACTURER + " " + Build.MODEL);
        line("System version:\tAndroid " + Build.VERSION.RELEASE);
        line("Device id:\t" + deviceId);
        line("Carrier:\t" + carrierName + " " + isoCountryCode + " " + mobileCountryCode + " " + mobileNetworkCode);
        boolean connected = LDNetUtil.isNetworkConnected(context);
        line("Network connected:\t" + (connected ? "yes" : "no"));
        line("Network type:\t" + LDNetUtil.getNetWorkType(context));
        line("Local IP:\t" + LDNetUtil.getLocalIpAddress());
        int all = domains.size();
        for (int i = 0; i < all && !stopped; i++) {
            String domain = domains.get(i);
            line("");
            line("Diagnosing " + domain);
            InetAddress[] addresses = resolve(domain);
            if (connected && addresses != null && !stopped) {
                connectTest(addresses[0]);
                if (!stopped) {
                    traceRoute(addresses[0].getHostAddress());
                }
            }
            int done = i + 1;
            main.post(() -> listener.OnNetDialogProgrss(all, done));
        }
        line("");
        line(stopped ? "Diagnosis stopped." : "Diagnosis finished.");
        String full = log.toString();
        main.post(() -> listener.OnNetDiagnoFinished(full));
    }

    private InetAddress[] resolve(String domain) {
        long start = System.currentTimeMillis();
        try {
            InetAddress[] addresses = InetAddress.getAllByName(domain);
            StringBuilder ips = new StringBuilder();
            for (InetAddress a : addresses) {
                if (ips.length() > 0) {
                    ips.append(',');
                }
                ips.append(a.getHostAddress());
            }
            line("DNS resolution:\t" + domain + " " + ips + " (" + (System.currentTimeMillis() - start) + "ms)");
            return addresses;
        } catch (IOException e) {
            line("DNS resolution failed:\t" + domain + " (" + (System.currentTimeMillis() - start) + "ms)");
            return null;
        }
    }

    private void connectTest(InetAddress address) {
        line("TCP connect test to " + address.getHostAddress() + ":" + PORT + "...");
        long total = 0;
        int ok = 0;
        for (int i = 1; i <= CONNECT_TIMES && !stopped; i++) {
            long start = System.currentTimeMillis();
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(address, PORT), CONNECT_TIMEOUT_MS);
                long ms = System.currentTimeMillis() - start;
                total += ms;
                ok++;
                line(i + "'s time=" + ms + "ms");
            } catch (IOException e) {
                line(i + "'s connect failed (" + (System.currentTimeMillis() - start) + "ms): " + e.getMessage());
            }
        }
        line(ok > 0 ? "Average connect time " + (total / ok) + "ms" : "Connect test failed");
    }

    private void traceRoute(String host) {
        line("Traceroute to " + host + (useJniTrace ? " (ping based; no JNI traceroute here)" : "") + ":");
        for (int ttl = 1; ttl <= MAX_HOPS && !stopped; ttl++) {
            String out;
            try {
                out = ping(host, ttl);
            } catch (IOException e) {
                line("traceroute unavailable: " + e.getMessage());
                return;
            } catch (InterruptedException e) {
                return;
            }
            Matcher from = FROM.matcher(out);
            if (!from.find()) {
                line(ttl + "\t*");
                continue;
            }
            String hop = from.group(1);
            Matcher time = TIME.matcher(out);
            line(ttl + "\t" + hop + (time.find() ? "\t" + time.group(1) + "ms" : ""));
            if (hop.equals(host)) {
                return;
            }
        }
    }

    private static String ping(String host, int ttl) throws IOException, InterruptedException {
        Process p = new ProcessBuilder("ping", "-c", "1", "-W", "2", "-t", String.valueOf(ttl), host)
                .redirectErrorStream(true).start();
        StringBuilder out = new StringBuilder();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            String s;
            while ((s = r.readLine()) != null) {
                out.append(s).append('\n');
            }
        }
        if (!p.waitFor(5, TimeUnit.SECONDS)) {
            p.destroy();
        }
        return out.toString();
    }

    private void line(String text) {
        log.append(text).append('\n');
        String l = text + "\n";
        main.post(() -> listener.OnNetDiagnoUpdated(l));
    }
}
