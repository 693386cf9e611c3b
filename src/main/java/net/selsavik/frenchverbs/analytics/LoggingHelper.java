/*
 * Writes error and info lines to the Android log under the tag "FV", prefixed with the class and
 * method, and forwards exceptions to the analytics tracker; debug logging does nothing.
 */
package net.selsavik.frenchverbs.analytics;

import android.util.Log;

public class LoggingHelper {

    private static final String LOG_TAG_HEADER = "FV";

    public static void logError(Class<?> c, String method, String errorMessage) {
        Log.e(LOG_TAG_HEADER, formatClassMethod(c, method) + errorMessage);
    }

    public static void logInfo(Class<?> c, String method, String infoMessage) {
        Log.i(LOG_TAG_HEADER, formatClassMethod(c, method) + infoMessage);
    }

    public static void logForDebugging(Class<?> c, String method, String message) {
    }

    public static void logException(Exception e) {
        // A null exception is ignored, and a failure while reporting falls back to the plain log.
        if (e != null) {
            try {
                AnalyticsHelper.logException(e);
            } catch (Exception e2) {
                Log.e(LOG_TAG_HEADER, "Exception logging exception! " + e2 + ", original exception " + e);
            }
        }
    }

    private static String formatClassMethod(Class<?> c, String method) {
        // A null class prints as "Unknown Class", as in "Unknown Class/load(): " followed by the
        // message.
        return ((c != null) ? c.getName() : "Unknown Class") + "/" + method + "(): ";
    }
}
