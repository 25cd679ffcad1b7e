/*
 * Appends text lines to a log file and builds time-stamped log file paths. writeLine reads its
 * target path from the instance's logFilePath, creates any missing parent directories and the
 * file, then opens the file in append mode. Each call opens and closes its own writer, so nothing
 * stays open between calls. The two path builders format the current time in a fixed UTC+8 zone
 * and join it to a directory read from AppConfig.instance.
 */
package app.log.file;

import android.content.Context;
import android.os.HandlerThread;
import android.util.Log;

import app.callback3.CallbackDispatcher;
import app.ui.dispatch.DispatchHandler;
import app.config.AppConfig;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class LogWriter {
	
	public Context context;
	public HandlerThread handlerThread;
	public DispatchHandler dispatchHandler;
	public CallbackDispatcher callbackDispatcher;
	public String logFilePath;
	public String label;

	/**
	 * Adds exactly one line per call, ended with "\r\n". Any failure, including a null
	 * logFilePath, is caught and logged under "SJLogWriter", never thrown to the caller.
	 */
	public final static void writeLine(LogWriter env, String line) {
		Writer writer = null;
		try {
			File file = new File(env.logFilePath);
			File parentFile = file.getParentFile();
			if (!parentFile.exists()) {
				parentFile.mkdirs();
			}
			// If creation fails, the method still goes on to open the writer; any error from that
			// lands in the catch below.
			if (!file.exists() && !file.createNewFile()) {
				Log.e("SJLogWriter", "createNewFile file fail,file name =  " + file.getAbsolutePath());
			}
			// Append the line to the end of the log file
			FileWriter fw = new FileWriter(env.logFilePath, true);
			writer = fw;
			fw.write(line + "\r\n");
		} catch (Exception e) {
			Log.e("SJLogWriter", "Exception----" + e.getMessage());
		} finally {
			// Closing in finally flushes the written line and releases the file handle even when
			// write threw.
			try {
				if (writer != null) {
					writer.close();
				}
			} catch (IOException ex) {
				Log.e("SJLogWriter", "Exception----" + ex.getMessage());
			}
		}
	}

	/**
	 * Because the zone is fixed, a call at 20:00 UTC is already 04:00 the next day in UTC+8, so
	 * the yyyyMMdd name has rolled over to the next day.
	 */
	public static final String buildDateFileName() {
		Date date = new Date();
		DateFormat dateFormater = new SimpleDateFormat("yyyyMMdd", Locale.US);
		dateFormater.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
		String fileName = dateFormater.format(date);
		return (AppConfig.instance.dailyLogDir + File.separator + fileName);
	}

	/**
	 * The name has one-second resolution, so two calls within the same second return the same
	 * path.
	 */
	public static final String buildTimeFileName() {
		Date date = new Date();
		DateFormat dateFormater = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US);
		dateFormater.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
		String fileName = dateFormater.format(date);
		return (AppConfig.instance.sessionLogDir + File.separator + fileName);
	}
}
