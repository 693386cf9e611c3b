package net.selsavik.frenchverbs.analytics;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsHelperTest {

    /** The hit that Google Analytics, in dry run, logs instead of sending. */
    private static String hit(Predicate<String> match) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GAv4")) {
                if (item.msg.startsWith("Dry run enabled. Would have sent hit") && match.test(item.msg)) {
                    return item.msg;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no hit");
    }

    @Test
    public void eventsAndNonFatalExceptionsGoToTheTracker() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        GoogleAnalytics.getInstance(app).setDryRun(true);
        AnalyticsHelper.init(app);

        AnalyticsHelper.sendEvent(new AnalyticsEvent(AnalyticsEvent.Category.SEARCH, AnalyticsEvent.Action.FOUND, "aller"));
        AnalyticsHelper.sendEvent(new AnalyticsEvent(AnalyticsEvent.Category.RATING, AnalyticsEvent.Action.CLOSE));
        AnalyticsHelper.logException(new IllegalStateException("boom"));

        assertTrue(hit(msg -> msg.contains("ec=V2_Search")).contains("ea=Found, ec=V2_Search, el=aller"));
        assertFalse(hit(msg -> msg.contains("ec=V2_Rating")).contains("el="));
        String exception = hit(msg -> msg.contains("exd=boom"));
        assertTrue(exception, exception.contains("AnalyticsHelperTest at line") && exception.contains("exf=0"));
    }
}
