/*
 * Records the application instance and its start time in static fields, then starts initialisation
 * on a background task: analytics setup and the database helper run off the main thread, and the
 * verbs repository is requested once that work has finished.
 */
package net.selsavik.frenchverbs;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;

import net.selsavik.frenchverbs.analytics.AnalyticsHelper;
import net.selsavik.frenchverbs.injection.RepositoriesProvider;
import net.selsavik.frenchverbs.train.data.MyDbHelper;

public class FrenchVerbsApp extends Application {

    private static FrenchVerbsApp app;

    public static long started;

    @Override
    public void onCreate() {
        super.onCreate();

        // Until this assignment, getAppContext returns null and getResourcesContext throws.
        app = this;
        started = System.currentTimeMillis();

        new InitialisationTask().execute();
    }

    public static Resources getResourcesContext() {
        return app.getResources();
    }

    public static Context getAppContext() {
        return app;
    }

    private class InitialisationTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            AnalyticsHelper.init(FrenchVerbsApp.this);
            MyDbHelper.getInstance();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            RepositoriesProvider.provideVerbsRepository();
        }
    }
}
