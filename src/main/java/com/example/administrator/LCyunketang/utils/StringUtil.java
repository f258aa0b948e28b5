/*
 * Renders an exception's full printed stack trace, causes included, as one string for a single log
 * call.
 */
package com.example.administrator.LCyunketang.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

public class StringUtil {

    /**
     * The exception with its stack trace, for the log.
     */
    public static String getExceptionMessage(Exception e) {
        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
