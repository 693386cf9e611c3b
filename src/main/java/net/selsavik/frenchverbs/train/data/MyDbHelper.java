/*
 * Opens the training SQLite database through a lazily created single helper that uses the
 * application context. Version 2 creates the training, sessions and verbs tables on a fresh
 * install. Upgrades from version 1 add the verbs table and the session end-date column.
 */
package net.selsavik.frenchverbs.train.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import net.selsavik.frenchverbs.FrenchVerbsApp;
import net.selsavik.frenchverbs.verb.data.VerbsDb;

public class MyDbHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "FrenchVerbs_Training_Db";
    private static final int DATABASE_VERSION = 2;

    private static MyDbHelper helper;
    public static MyDbHelper getInstance() {
        if (helper == null) {
            helper = new MyDbHelper(FrenchVerbsApp.getAppContext());
        }
        return helper;
    }
    private MyDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(TrainingDb.getTableCreationSQL());
        db.execSQL(SessionsDb.getTableCreationSQL());
        db.execSQL(VerbsDb.getTableCreationSQL());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Version 1 databases lack the verbs table and the session end column that onCreate builds
        // in version 2.
        if (oldVersion < 2) {
            db.execSQL(VerbsDb.getTableCreationSQL());
            db.execSQL(SessionsDb.addDateEndedColumnSQL());
        }
    }
}
