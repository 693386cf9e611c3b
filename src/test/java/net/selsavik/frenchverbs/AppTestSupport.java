package net.selsavik.frenchverbs;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.AsyncTask;
import android.os.Looper;

import com.google.android.gms.analytics.GoogleAnalytics;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import net.selsavik.frenchverbs.analytics.AnalyticsHelper;
import net.selsavik.frenchverbs.injection.ModelsProvider;
import net.selsavik.frenchverbs.injection.RepositoriesProvider;
import net.selsavik.frenchverbs.store.util.IabHelper;
import net.selsavik.frenchverbs.train.TrainPresenter;
import net.selsavik.frenchverbs.train.data.MyDbHelper;

/**
 * Robolectric keeps the app's static singletons from one test to the next while each test gets a
 * new application, database and preferences: a test starts the app afresh through start().
 */
public class AppTestSupport {

    /** Forgets the singletons of the previous process, then lets the app load its verbs. */
    public static void start() {
        // The previous test's helper is closed and dropped, so a new helper is made for this
        // test's database.
        MyDbHelper previous = (MyDbHelper) getStatic(MyDbHelper.class, "helper");
        if (previous != null) {
            previous.close();
        }
        setStatic(MyDbHelper.class, "helper", null);
        forget();
    }

    /** A later start of the app on the same database and preferences. */
    public static void restart() {
        // Background work from the previous start finishes before its singletons are dropped.
        drain();
        forget();
    }

    private static void forget() {
        // The presenter keeps the model and views of the last start.
        setStatic(TrainPresenter.class, "INSTANCE", null);
        ModelsProvider.injectTrainModel(null);
        RepositoriesProvider.injectVerbsRepository(null);
        RepositoriesProvider.injectSessionsRepository(null);
        RepositoriesProvider.injectTrainingItemsRepository(null);
        // Purchases are kept in a static set; cleared so one test's purchase does not carry into
        // the next.
        IabHelper.PURCHASED.clear();
        // The dropped repositories are built again on demand; this builds the verbs repository and
        // waits until its verbs are loaded.
        waitFor(() -> RepositoriesProvider.provideVerbsRepository().areVerbsReady());
    }

    /** Runs the main looper and the background tasks until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        // At most 600 rounds of 100 ms of looper time, about 60 s of simulated time.
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            drain();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
        // A final drain runs whatever the last check set off.
        drain();
    }

    /** Waits for the AsyncTasks queued so far, then runs what they posted to the main looper. */
    public static void drain() {
        // Three rounds, because work posted to the main looper may queue more AsyncTasks, and
        // those may post again.
        for (int i = 0; i < 3; i++) {
            FutureTask<Void> marker = new FutureTask<>(() -> null);
            // SERIAL_EXECUTOR runs tasks in order, so once this marker has run, every task queued
            // before it has too.
            AsyncTask.SERIAL_EXECUTOR.execute(marker);
            try {
                marker.get();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** From here on Google Analytics logs each hit instead of sending it. */
    public static void dryRunAnalytics() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        GoogleAnalytics.getInstance(app).setDryRun(true);
        AnalyticsHelper.init(app);
    }

    /** The hit that Google Analytics, in dry run, logs instead of sending. */
    public static String hit(Predicate<String> match) throws InterruptedException {
        // Polls for up to about 10 s of real time, because the hit is logged from another thread.
        for (int i = 0; i < 100; i++) {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GAv4")) {
                // Only dry-run hit lines count; match picks the one the test wants.
                if (item.msg.startsWith("Dry run enabled. Would have sent hit") && match.test(item.msg)) {
                    return item.msg;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no hit");
    }

    private static Object getStatic(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void setStatic(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
