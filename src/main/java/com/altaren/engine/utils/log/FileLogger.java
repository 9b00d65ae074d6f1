/*
 * Writes log lines through a java.util.logging Logger to a dated file (yyyy-MM-dd.log) under
 * external storage at <package>/logs/, with one shared instance created on first use. The
 * constructor starts a worker HandlerThread, and both info() and zipLogs() post their work to it,
 * so writes and zipping run in the order they were requested. writeRecord recreates the directory
 * and reopens the file handler when the log file has disappeared, and cleanExpiredLogs relies on
 * this after it empties the directory. The file name's date is taken once, in init.
 */
package com.altaren.engine.utils.log;

import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;

import com.altaren.engine.base.BaseApplication;
import com.altaren.engine.utils.AppUtils;
import com.altaren.engine.utils.StringUtils;
import com.altaren.engine.utils.log.util.LogFormatter;
import com.altaren.engine.utils.log.util.LogUtils;
import com.altaren.engine.utils.log.util.ZipUtils;
import com.altaren.engine.utils.log.util.ZipUtils.ZipCallback;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public class FileLogger {

    /**
     * The constructor overwrites this, so records carry the tag of the most recently constructed
     * instance.
     */
    private static String defaultTag = "yoki";

    private String logDir;
    private Formatter formatter;
    private File logFile;
    private HandlerThread workerThread;
    private Handler handler;
    private FileHandler fileHandler;
    private int maxFiles;
    private final Logger logger;

    private static FileLogger instance;

    public FileLogger(String tag) {
        defaultTag = tag;
        workerThread = new HandlerThread(getClass().getSimpleName());
        workerThread.start();
        handler = new Handler(workerThread.getLooper());
        logger = Logger.getLogger(tag);
        // The file keeps at most the number of days given as maxFiles (7 here) for zipping, and
        // logging starts at FINE.
        init(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + AppUtils.getPackageName(BaseApplication.getInstance()) + "/logs/", new LogFormatter(), 7);
        setLogLevel(1);
    }


    public static synchronized FileLogger getInstance() {
        if (instance == null) {
            synchronized (FileLogger.class) {
                if (instance == null)
                    instance = new FileLogger(defaultTag);
            }
        }
        return instance;
    }


    public static void info(final String message) {
        getInstance().handler.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the worker thread, so the caller never waits on file I/O.
                getInstance().writeRecord(Level.INFO, message, null);
            }
        });

    }

    public static void logWithTag(String tag, String msg) {
        info(LogUtils.formatMessage(tag, msg));
    }


    private synchronized void writeRecord(Level level, String message, Throwable t) {

        try {
            // If the file was deleted, the directory and handler are recreated before logging, so
            // the record still reaches disk.
            if (!logFile.exists()) {
                logFile.getParentFile().mkdirs();
                openFileHandler();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        LogRecord record = new LogRecord(level, message);
        record.setLoggerName(defaultTag);
        record.setThrown(t);
        logger.log(record);

    }


    private void openFileHandler() {
        try {
            if (fileHandler != null)
                fileHandler.close();
            // Append mode true, so reopening the same day's file extends it instead of truncating
            // it.
            fileHandler = new FileHandler(logFile.getAbsolutePath(), true);
            fileHandler.setFormatter(formatter);
            logger.addHandler(fileHandler);
        } catch (IOException e) {
            e.printStackTrace();
            LogPrinter.writeError(getClass().getSimpleName(), e.toString());
        }
    }


    private String getDateString() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(System.currentTimeMillis());
    }

    /**
     * Set log level: 1 fine, 2 info, 3 warning, 4 severe, 0 off
     *
     * @param level
     */
    public void setLogLevel(final int level) {

        // Values outside 0–4 leave the current level unchanged.
        if (1 == level)
            logger.setLevel(Level.FINE);
        else if (2 == level)
            logger.setLevel(Level.INFO);
        else if (3 == level)
            logger.setLevel(Level.WARNING);
        else if (4 == level)
            logger.setLevel(Level.SEVERE);
        else if (0 == level)
            logger.setLevel(Level.OFF);
    }

    public void zipLogs(final ZipCallback callback) {

        handler.post(new Runnable() {
            @Override
            public void run() {
                boolean success = false;
                String zipFilePath = logDir + getDateString() + ".zip";
                try {
                    File zipFile = new File(zipFilePath);

                    // An existing zip for today is deleted first so the new archive does not mix
                    // with older contents.
                    if (zipFile.exists()) {
                        boolean deleted = zipFile.delete();
                        if (!deleted)
                            LogPrinter.writeError(getClass().getSimpleName(), "can not delete exist zip file!");
                    }

                    success = ZipUtils.zipFiles(ZipUtils.listLogFiles(logDir, maxFiles), zipFile, getDateString());

                } catch (Exception e) {
                    LogPrinter.writeError(getClass().getSimpleName(), e.toString());
                }
                // The callback gets the path even on failure; success stays false when zipping
                // threw an exception.
                if (callback != null)
                    callback.onFinish(success, zipFilePath);

            }
        });
    }


    public void init(final String rootDir, Formatter formatter, final int maxFiles) {
        this.logDir = rootDir;
        this.formatter = formatter;
        this.maxFiles = maxFiles;
        // The slash is added because file paths are built by plain concatenation, e.g. "logs"
        // becomes "logs/" and then "logs/<date>.log".
        if (!logDir.endsWith("/"))
            logDir += "/";
        this.logFile = new File(logDir + getDateString() + ".log");
        logFile.getParentFile().mkdirs();
        openFileHandler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the worker thread and ignores the returned list.
                ZipUtils.listLogFiles(rootDir, maxFiles);
            }
        });
    }

    /**
     * Runs on the caller's thread and deletes every file in the directory, including the current
     * log.
     */
    public void cleanExpiredLogs() {
        if (!StringUtils.isBlank(logDir)) {
            // listFiles() is null while the log directory does not exist yet
            File[] files = new File(logDir).listFiles();
            if (files != null)
                for (File file : files)
                    if (!file.delete())
                        LogPrinter.writeWarning("can not delete expired file " + file.getName());
            // The handler is reopened so it points at a fresh file after the current one was
            // deleted.
            openFileHandler();
        }
    }

}
