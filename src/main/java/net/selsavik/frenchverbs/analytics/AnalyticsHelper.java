package net.selsavik.frenchverbs.analytics;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.e;

import net.selsavik.frenchverbs.R;

/**
 * Static wrapper around the tracker; init must run before events are sent, otherwise sending hits
 * a null tracker and the error is only logged.
 */
public class AnalyticsHelper {

    private static GoogleAnalytics analytics;
    private static Tracker tracker;

    public static void init(Context context) {
        analytics = GoogleAnalytics.a(context);
        tracker = analytics.a(R.xml.global_tracker);
        // Enables the tracker option set by a(true) before any event is sent.
        tracker.a(true);
    }

    public static void sendEvent(AnalyticsEvent event) {
        try {
            e.a builder = new e.a().a(event.getCategory()).b(event.getAction());
            // Label is optional; it is only set when present.
            if (event.getLabel() != null) {
                builder.c(event.getLabel());
            }
            tracker.a(builder.a());
        } catch (Exception e) {
            Log.e("ERROR", "Cannot send Event! " + e);
        }
    }

    /**
     * Sends the message plus at most five stack frames as a non-fatal exception report.
     */
    public static void logException(Exception e) {
        try {
            StackTraceElement[] stack = e.getStackTrace();
            StringBuilder builder = new StringBuilder();
            builder.append(e.getMessage()).append("\n");
            // Only the first five stack frames are reported
            for (int c = 0; c < stack.length && c < 5; c++) {
                builder.append(stack[c].getClassName()).append(" at line ")
                        .append(stack[c].getLineNumber())
                        .append("(method ").append(stack[c].getMethodName())
                        .append(")")
                        .append("\n");
            }
            // The false flag marks the report as non-fatal.
            tracker.a(new e.b().a(builder.toString()).a(false).a());
        } catch (Exception exception) {
            Log.e("ERROR", "Cannot send Exception! " + exception);
        }
    }


}
