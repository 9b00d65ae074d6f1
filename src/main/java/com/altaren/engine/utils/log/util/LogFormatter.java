/*
 * A java.util.logging Formatter that renders each LogRecord as text, using the record's own
 * timestamp, level and logger name.
 */
package com.altaren.engine.utils.log.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * One line per record: "yyyy-MM-dd HH:mm:ss.SSS LEVEL logger: message", then any stack trace.
 */
public class LogFormatter extends Formatter {

    @Override
    public String format(LogRecord record) {
        // Creates a new SimpleDateFormat for each record. That class keeps mutable state, so one
        // shared instance could garble dates when format runs on several threads. It uses the
        // device's default locale.
        StringBuilder line = new StringBuilder()
                .append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(new Date(record.getMillis())))
                .append(' ').append(record.getLevel().getName())
                .append(' ').append(record.getLoggerName())
                .append(": ").append(formatMessage(record)).append('\n');
        // The stack trace follows the message line; printStackTrace writes its own line endings.
        if (record.getThrown() != null) {
            StringWriter trace = new StringWriter();
            record.getThrown().printStackTrace(new PrintWriter(trace));
            line.append(trace);
        }
        return line.toString();
    }
}
