/*
 * Runs a network diagnostic and speed test as a BaseTask on a single-thread pool: device network
 * details, a timed lookup plus a HolaApiClient ping for each host, then optional download and
 * upload timing. appendLog builds the log that doInBackground returns and also posts each line,
 * wrapped in a TaskRequest, to BaseTask's serial handler. onProgress sends step counts to the UI
 * callback's handler. All testers share the static executor: each constructor shuts down the old
 * pool and installs a new one, and cancelTest shuts it down and clears it. The running flag gates
 * both the host loop and progress messages.
 */
package net.calrerel;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.loader.content.BackupRejectionHandler;

import com.elbetix.R;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.api.HolaApiClient;

import speedtest.SpeedTestUi;

import app.config.AppConfig;

public final class SpeedTester extends BaseTask implements SpeedTestListener {
    public static final BackupRejectionHandler sRejectHandler = new BackupRejectionHandler(2);
    /**
     * Shared by every tester and read by BaseTask.execute. Each constructor replaces it, and
     * cancelTest sets it to null.
     */
    public static ThreadPoolExecutor sExecutor = null;
    /**
     * With one thread running and two tasks waiting, any further submission goes to
     * sRejectHandler.
     */
    public static final LinkedBlockingQueue sWorkQueue = new LinkedBlockingQueue(2);
    public final String appId;
    public final String appSecret;
    public final ArrayList hosts;
    /**
     * Null when the phone service is absent; doInBackground then leaves carrier empty.
     */
    public TelephonyManager telephonyManager = null;
    public final SpeedTestUi callback;
    public final Context context;
    public final StringBuilder logBuilder = new StringBuilder(256);
    public boolean cancelled;
    public String carrier;
    public String networkType;
    public String ipAddress;
    public String localAddress;
    public InetAddress[] addresses;
    public final String channel;
    /**
     * The constructor leaves this and uploadUrl null, and a null URL skips its measurement.
     */
    public String downloadUrl;
    public String hostName;
    public String hostUrl;
    public String uploadUrl;
    public HolaApiClient pendingTask;
    /**
     * True only while doInBackground runs; the host loop and onProgress stop once it turns false.
     */
    public boolean running;
    public String serverAddress;
    public String token;
    /**
     * Collects the first address of each host that resolved, in host order.
     */
    public final ArrayList results;

    public SpeedTester(Context context, String appId, String appSecret, String channel, ArrayList serverAddress, SpeedTestUi listener) {
        this.context = context;
        this.appId = appId;
        this.appSecret = appSecret;
        this.channel = channel;
        this.hostUrl = "";
        this.hosts = serverAddress;
        this.carrier = "";
        this.networkType = "";
        this.ipAddress = "";
        this.localAddress = "";
        this.callback = listener;
        this.running = false;
        this.results = new ArrayList();
        this.telephonyManager = (TelephonyManager) context.getSystemService("phone");
        // Building a tester shuts down the previous pool. Tasks already submitted there still
        // finish, but new ones go to the pool created below.
        if (sExecutor != null && !sExecutor.isShutdown()) {
            sExecutor.shutdown();
        }
        // One thread with a ten-second keep-alive, sharing the static queue and rejection handler.
        sExecutor = new ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS, sWorkQueue, sRejectHandler);
    }

    /**
     * The whole test on the executor's thread: the environment (app, user, network, carrier,
     * addresses, DNS), then for each host its DNS lookup and a ping, then the download and upload
     * measurements when their URLs are set. Progress runs over ten steps; the full log is
     * returned.
     */
    @Override
    public final Object doInBackground(Object... params) {
        // A future cancelled before the thread started yields null and leaves running untouched.
        if (this.future.isCancelled()) {
            return null;
        }
        this.running = true;
        this.logBuilder.setLength(0);
        appendLog("app: " + this.appId + " " + this.appSecret);
        appendLog("user: " + this.channel);
        // Without a network, the result holds only the app, user and no-network lines, and no
        // progress is posted.
        if (!NetworkUtils.isNetworkAvailable(this.context)) {
            appendLog("network: none");
            this.running = false;
            return this.logBuilder.toString();
        }
        ConnectivityManager cm = (ConnectivityManager) this.context.getSystemService("connectivity");
        // A missing service or no active network leaves networkType empty.
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        this.networkType = info != null ? info.getTypeName() : "";
        try {
            this.carrier = this.telephonyManager != null ? this.telephonyManager.getNetworkOperatorName() : "";
        } catch (SecurityException e) {
            this.carrier = "";
        }
        this.localAddress = localIp();
        appendLog("network: " + this.networkType + " carrier: " + this.carrier);
        appendLog("local ip: " + this.localAddress);
        // Each value is empty when that property is unset.
        appendLog("dns: " + NetworkUtils.getSystemProperty("dns1") + " " + NetworkUtils.getSystemProperty("dns2"));
        onProgress(1);
        int count = this.hosts.size();
        // Stops early once running turns false, such as after cancelTest. With no hosts the loop
        // is skipped and no division happens.
        for (int i = 0; i < count && this.running; i++) {
            String host = String.valueOf(this.hosts.get(i));
            this.hostName = host;
            HashMap lookup = NetworkUtils.pingHost(host);
            this.addresses = (InetAddress[]) lookup.get("remoteInet");
            String useTime = (String) lookup.get("useTime");
            // A failed lookup logs its time, but the host is still pinged and nothing is added to
            // results.
            if (this.addresses == null || this.addresses.length == 0) {
                appendLog("dns " + host + ": failed (" + useTime + "ms)");
            } else {
                StringBuilder ips = new StringBuilder();
                for (InetAddress address : this.addresses) {
                    ips.append(address.getHostAddress()).append(' ');
                }
                // Overwritten for each resolved host, so after the loop it holds the first address
                // of the last host that resolved.
                this.ipAddress = this.addresses[0].getHostAddress();
                appendLog("dns " + host + ": " + ips.toString().trim() + " (" + useTime + "ms)");
                this.results.add(this.ipAddress);
            }
            // Held only for the duration of the ping, so cancelTest can clear it.
            this.pendingTask = new HolaApiClient(this, 0);
            this.pendingTask.pingHost(host);
            this.pendingTask = null;
            // Spreads the hosts over steps 2 to 8 using integer division. For three hosts the
            // steps are 3, 5 and 8, and the last host always reaches 8.
            onProgress(1 + (i + 1) * 7 / count);
        }
        if (this.running && this.downloadUrl != null) {
            downloadTest(this.downloadUrl);
        }
        // Posted even when the download was skipped, as is step 10.
        onProgress(9);
        if (this.running && this.uploadUrl != null) {
            // Reads the file that a download wrote into the cache directory of AppConfig's
            // context, not this.context. The upload runs only if that file exists.
            File testFile = new File(AppConfig.instance.context.getCacheDir().getAbsolutePath() + File.separator + "fileTemp" + File.separator + "testFile");
            if (testFile.exists()) {
                uploadTest(this.uploadUrl, testFile.getAbsolutePath(), testFile.length());
            }
        }
        onProgress(10);
        this.running = false;
        return this.logBuilder.toString();
    }

    /** The first non-loopback IPv4 address of this device, or "". */
    private static String localIp() {
        try {
            // Interfaces and addresses are taken in enumeration order without checking whether an
            // interface is up. Any exception leaves the result empty.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            Log.i("Exception", "e=" + e.getMessage());
        }
        return "";
    }

    /**
     * Downloads url into fileTemp/testFile under the cache directory, and copyStream logs the
     * speed.
     */
    public final void downloadTest(String url) {
        StringBuilder pathBuilder = new StringBuilder().append(AppConfig.instance.context.getCacheDir().getAbsolutePath());
        String separator = File.separator;
        String targetPath = android.support.v4.media.session.AppOutlineHelper.appendAndGet(pathBuilder, separator, "fileTemp");
        File file = new File(targetPath);
        // If mkdirs fails, opening the target in copyStream throws, and the error is logged there.
        if (!file.exists()) {
            file.mkdirs();
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setDoInput(true);
            // Five seconds each for connecting and for every read.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.connect();
            InputStream inputStream = connection.getInputStream();
            // Speed is computed from the bytes actually read, not from this declared length. The
            // value is -1 when the server sends no length.
            long total = connection.getContentLength();
            copyStream(inputStream, new File(targetPath + separator + "testFile"), total);
        } catch (Exception e) {
            appendLog("测速超时");
            Log.i("Exception", "e=" + e.getMessage());
        }
    }

    /**
     * Posts targetFile as a hand-built multipart/form-data body with boundary "*****": an opening
     * boundary, a part header for field file1, a blank line, the file bytes, a CRLF and the
     * closing boundary.
     */
    public final void uploadTest(String url, String targetFile, long fileSize) {
        // Timing starts before the connection opens, so the speed includes connection setup and
        // waiting for the reply.
        long uploadStartTime = System.currentTimeMillis();
        FileInputStream fis = null;
        DataOutputStream dos = null;
        InputStream is = null;
        HttpURLConnection uploadConnection = null;
        try {
            uploadConnection = (HttpURLConnection) new URL(url).openConnection();
            uploadConnection.setDoInput(true);
            uploadConnection.setDoOutput(true);
            uploadConnection.setUseCaches(false);
            uploadConnection.setRequestMethod("POST");
            uploadConnection.setRequestProperty("Connection", "Keep-Alive");
            uploadConnection.setRequestProperty("Charset", "UTF-8");
            uploadConnection.setRequestProperty("Content-Type", "multipart/form-data;boundary=*****");
            uploadConnection.setConnectTimeout(10000);
            uploadConnection.setReadTimeout(10000);
            dos = new DataOutputStream(uploadConnection.getOutputStream());
            dos.writeBytes("--*****\r\n");
            dos.writeBytes("Content-Disposition: form-data; name=\"file1\";filename=\"innerFile.zip\"\r\n");
            dos.writeBytes("\r\n");
            fis = new FileInputStream(targetFile);
            byte[] bufferOut = new byte[1024];
            while (true) {
                int bytes = fis.read(bufferOut);
                if (bytes != -1) {
                    dos.write(bufferOut, 0, bytes);
                } else {
                    dos.writeBytes("\r\n");
                    // The trailing "--" after the boundary marks the end of the body.
                    dos.writeBytes("--" + "*****" + "--" + "\r\n");
                    dos.flush();
                    is = uploadConnection.getInputStream();
                    // The reply is read to its end only to know the server has finished; its text
                    // is not used.
                    StringBuffer response = new StringBuffer();
                    while (true) {
                        int ch = is.read();
                        if (ch != -1) {
                            response.append((char) ch);
                        } else {
                            long uploadEndTime = System.currentTimeMillis();
                            long time = uploadEndTime - uploadStartTime;
                            // The speed is fileSize times 1000 over 1024 times the milliseconds;
                            // for example, 2,097,152 bytes in 4000 ms gives 512 KB/s. A zero
                            // elapsed time throws ArithmeticException, which the catch below logs
                            // as a failure.
                            appendLog("result: avg speed " + (1000 * fileSize) / (1024 * time) + "KB/s");
                            Log.i("ssssssssssssss", "上传成功" + time);
                            dos.close();
                            return;
                        }
                    }
                }
            }
        } catch (Exception e) {
            appendLog("测速超时");
            Log.i("ssssssssssssss", "上传失败" + e.getMessage());
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    Log.i("ssssssssssssss", "e=" + e.getMessage());
                }
            }
            if (dos != null) {
                try {
                    dos.close();
                } catch (IOException e) {
                    Log.i("ssssssssssssss", "e=" + e.getMessage());
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    Log.i("ssssssssssssss", "e=" + e.getMessage());
                }
            }
            if (uploadConnection != null) {
                uploadConnection.disconnect();
            }
        }
    }

    @Override
    public final void onProgress(int progress) {
        // Nothing is posted before doInBackground starts or after running is cleared.
        if (this.running) {
            // message.what carries the progress as a percentage of ten steps
            Message message = new Message();
            // For example, step 8 gives text ending in "8/10" and a what of 80.
            message.obj = this.callback.context.getString(R.string.string_02c3) + " " + progress + "/10";
            message.what = progress * 100 / 10;
            this.callback.handler.sendMessage(message);
        }
    }

    /**
     * Adds the line to the log that doInBackground returns and posts it, with what 2, to the
     * shared serial handler.
     */
    public final void appendLog(String line) {
        String out = line + "\n";
        this.logBuilder.append(out);
        // A String[] passed to the Object... constructor becomes args itself, so args[0] is the
        // line with its newline.
        String[] lines = {line + "\n"};
        Message message = new Message();
        message.what = 2;
        message.obj = new TaskRequest(this, lines);
        BaseTask.sSerialExecutor.sendMessage(message);
    }

    /**
     * Copies the stream to target and logs the average speed, computed from the bytes actually
     * read and timed from entry; fileSize plays no part.
     */
    public final void copyStream(InputStream is, File target, long fileSize) {
        long start = System.currentTimeMillis();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(target);
            byte[] bytes = new byte[1024];
            long read = 0;
            while (true) {
                int count = is.read(bytes);
                if (count != -1) {
                    fos.write(bytes, 0, count);
                    read += count;
                } else {
                    long end = System.currentTimeMillis();
                    long time = end - start;
                    // For example, 1,048,576 bytes in 2000 ms gives 1,048,576,000 / 2,048,000 =
                    // 512 KB/s.
                    appendLog("result: avg speed " + (read * 1000) / (1024 * time) + "KB/s");
                    return;
                }
            }
        } catch (IOException e) {
            appendLog("测速超时");
            Log.i("ssssssssssssss", "测速超时" + e.getMessage());
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    Log.i("ssssssssssssss", "e=" + e.getMessage());
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    Log.i("ssssssssssssss", "e=" + e.getMessage());
                }
            }
        }
    }

    /**
     * Acts only while a test runs. It cancels the future, then shuts down and drops the shared
     * pool, so later execute calls submit nothing until another SpeedTester is built. Clearing
     * running stops the host loop and progress messages.
     */
    public final void cancelTest() {
        if (this.running) {
            if (this.pendingTask != null) {
                this.pendingTask = null;
            }
            this.future.cancel(true);
            ThreadPoolExecutor executor = sExecutor;
            if (executor != null && !executor.isShutdown()) {
                sExecutor.shutdown();
                sExecutor = null;
            }
            this.running = false;
        }
    }
}
