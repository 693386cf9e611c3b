/*
 * Wraps one static Google Analytics tracker. init must run first, building the tracker from the
 * app's tracker config; events and exceptions are then sent as hits. Both senders catch every
 * exception and only write it to the log, so a call made before init logs an error instead of
 * crashing.
 */
package net.selsavik.frenchverbs.analytics;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import net.selsavik.frenchverbs.R;

public class AnalyticsHelper {

    private static GoogleAnalytics analytics;
    private static Tracker tracker;

    public static void init(Context context) {
        analytics = GoogleAnalytics.getInstance(context);
        tracker = analytics.newTracker(R.xml.global_tracker);
        // Uncaught exceptions are reported as well, from here on.
        tracker.enableExceptionReporting(true);
    }

    public static void sendEvent(AnalyticsEvent event) {
        try {
            // The label is set only when it is non-null, so events built without one are sent with
            // no label.
            HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder().setCategory(event.getCategory()).setAction(event.getAction());
            if (event.getLabel() != null) {
                builder.setLabel(event.getLabel());
            }
            tracker.send(builder.build());
        } catch (Exception e) {
            Log.e("ERROR", "Cannot send Event! " + e);
        }
    }

    public static void logException(Exception e) {
        try {
            StackTraceElement[] stack = e.getStackTrace();
            StringBuilder builder = new StringBuilder();
            // A null message is appended as the text "null".
            builder.append(e.getMessage()).append("\n");
            // Only the first five stack frames are reported
            for (int c = 0; c < stack.length && c < 5; c++) {
                builder.append(stack[c].getClassName()).append(" at line ")
                        .append(stack[c].getLineNumber())
                        .append("(method ").append(stack[c].getMethodName())
                        .append(")")
                        .append("\n");
            }
            tracker.send(new HitBuilders.ExceptionBuilder().setDescription(builder.toString()).setFatal(false).build());
        } catch (Exception exception) {
            Log.e("ERROR", "Cannot send Exception! " + exception);
        }
    }


}
