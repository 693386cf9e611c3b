/*
 * Switches analytics to a dry run, then sends a search event with a label, a rating event without
 * one and a non-fatal exception. It checks each one's recorded hit for the fields it should carry.
 */
package net.selsavik.frenchverbs.analytics;

import static net.selsavik.frenchverbs.AppTestSupport.hit;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import net.selsavik.frenchverbs.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsHelperTest {

    @Test
    public void eventsAndNonFatalExceptionsGoToTheTracker() throws Exception {
        AppTestSupport.dryRunAnalytics();

        AnalyticsHelper.sendEvent(new AnalyticsEvent(AnalyticsEvent.Category.SEARCH, AnalyticsEvent.Action.FOUND, "aller"));
        AnalyticsHelper.sendEvent(new AnalyticsEvent(AnalyticsEvent.Category.RATING, AnalyticsEvent.Action.CLOSE));
        AnalyticsHelper.logException(new IllegalStateException("boom"));

        // Each hit is found by its category field; the search hit must hold action, category and
        // label together in this order.
        assertTrue(hit(msg -> msg.contains("ec=V2_Search")).contains("ea=Found, ec=V2_Search, el=aller"));
        // An event built without a label must produce no el field at all.
        assertFalse(hit(msg -> msg.contains("ec=V2_Rating")).contains("el="));
        String exception = hit(msg -> msg.contains("exd=boom"));
        // The exception hit must name this test class as where it was thrown and carry exf=0 for
        // non-fatal; the whole hit is the failure message.
        assertTrue(exception, exception.contains("AnalyticsHelperTest at line") && exception.contains("exf=0"));
    }
}
