/*
 * Stores each answered training question as one row in a single SQLite table and reads the rows
 * back as TrainingItem lists, newest first. Each row holds the answer time in milliseconds, the
 * conjugation key string, the verb id and correctness as 1 or 0. Writes insert one row per item
 * through the writable database of the MyDbHelper singleton. Reads query the readable database,
 * turn rows into items through convertCursorToTrainingItems using the fixed column positions in
 * DbFormat, and then cap the result to N in memory. Exceptions are caught and logged, and the
 * caller then gets false or an empty list.
 */
package net.selsavik.frenchverbs.train.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import net.selsavik.frenchverbs.analytics.LoggingHelper;
import net.selsavik.frenchverbs.train.model.TrainingItem;
import net.selsavik.frenchverbs.verb.model.ConjugationKey;
import net.selsavik.frenchverbs.verb.model.TenseDefinition;
import net.selsavik.frenchverbs.verb.model.TenseEnum;
import net.selsavik.frenchverbs.verb.model.TenseModeEnum;
import net.selsavik.frenchverbs.verb.model.Verb;

public class TrainingDb {

    /**
     * The PROJECTION_*_INDEX values assume columns come back in PROJECTION order.
     * getTableCreationSQL declares the columns in that same order, which also lets the SELECT * in
     * getNRecentlyFailedVerbs be read with these indexes.
     */
    interface DbFormat {
        String TABLE = "table_training";
        public static final String ID = "training_id";
        public static final String DATE = "training_date";
        public static final String CONJUGAISON = "training_conjugaison";
        public static final String VERB_ID = "training_verb_id";
        public static final String CORRECT = "training_correct";

        public static final String[] PROJECTION = new String[]{
                ID,
                DATE,
                CONJUGAISON,
                VERB_ID,
                CORRECT
        };
        public static final int PROJECTION_ID_INDEX = 0;
        public static final int PROJECTION_DATE_INDEX = 1;
        public static final int PROJECTION_CONJUGAISON_INDEX = 2;
        public static final int PROJECTION_VERB_ID_INDEX = 3;
        public static final int PROJECTION_CORRECT_INDEX = 4;

        /**
         * DATE holds the milliseconds written by addTrainingItems, so sorting it in descending
         * numeric order puts the newest answer first.
         */
        String SORT_ORDER = DATE + " DESC";


    }

    /**
     * An "integer primary key" column is filled in by SQLite on insert, which is why
     * addTrainingItems never puts an ID value.
     */
    public static String getTableCreationSQL() {
        return (
            "CREATE TABLE " + DbFormat.TABLE + " (" +
                DbFormat.ID + " integer primary key, " +
                DbFormat.DATE + " long, " +
                DbFormat.CONJUGAISON + " string, " +
                DbFormat.VERB_ID + " integer, " +
                DbFormat.CORRECT + " integer);"
        );
    }

    /**
     * A null list is only logged, and the method still returns true. False comes only from an
     * exception. Rows inserted before the exception stay written, because no transaction wraps the
     * loop.
     */
    public static boolean addTrainingItems(List<TrainingItem> items) {
        boolean success = true;
        try {
            if (items == null) {
                LoggingHelper.logError(TrainingDb.class, "addTrainingItems", "Null items argument!");
            } else {
                SQLiteDatabase db = MyDbHelper.getInstance().getWritableDatabase();

                for (int i = 0; i < items.size(); i++) {
                    ContentValues values = new ContentValues();
                    values.put(DbFormat.DATE, items.get(i).getDate().getTimeInMillis());
                    values.put(DbFormat.CONJUGAISON, items.get(i).getConjugaisonString());
                    values.put(DbFormat.VERB_ID, items.get(i).getVerbId());
                    // Correctness is stored as 1 or 0, and convertCursorToTrainingItems treats
                    // only 1 as correct.
                    values.put(DbFormat.CORRECT, items.get(i).isCorrect() ? 1 : 0);
                    db.insert(DbFormat.TABLE, null, values);
                    LoggingHelper.logForDebugging(TrainingDb.class, "addTrainingItems", "Training item added " + items.get(i).toString());
                }
                success = true;
            }
        } catch (Exception e) {
            LoggingHelper.logException(e);
            success = false;
        }
        return success;
    }

    /**
     * Reads every row newest first and then keeps the first N in memory. For example, 50 stored
     * rows and N = 30 give the 30 newest, while 12 rows give all 12. The returned list may be a
     * subList view of the full list.
     */
    public static List<TrainingItem> getLastNTrainingItems(int N) {
        List<TrainingItem> result = new ArrayList<>();
        try {
            Cursor cursor = MyDbHelper.getInstance().getReadableDatabase().query(
                    DbFormat.TABLE,
                    DbFormat.PROJECTION,
                    null,
                    null,
                    null,
                    null,
                    DbFormat.SORT_ORDER);
            result = convertCursorToTrainingItems(cursor);
            // The cursor is closed only after conversion, because conversion walks all of its
            // rows.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (result.size() > N) {
                LoggingHelper.logForDebugging(TrainingDb.class, "getLastNTrainingItems", "Returning " + N + " items");
                result = result.subList(0, N);
            } else {
                LoggingHelper.logForDebugging(TrainingDb.class, "getLastNTrainingItems", "Returning " + result.size() + " items");
            }
        } catch (Exception e) {
            LoggingHelper.logException(e);
            result = new ArrayList<>();
        }
        return result;
    }

    /**
     * Returns failed answers newest first, optionally restricted to one tense definition and to a
     * set of verbs, capped at N. If either tense or tenseMode is null, the tense filter is dropped
     * and failures in every tense are returned.
     */
    public static List<TrainingItem> getNRecentlyFailedVerbs(int N, TenseModeEnum tenseMode, TenseEnum tense, List<Verb> possibleVerbs) {
        List<TrainingItem> result = new ArrayList<>();
        try {
            // A row passes the tense filter only if its CONJUGAISON string contains the key made
            // by a ConjugationKey with a null person for the given tense definition.
            String rawQueryString =
                    "SELECT * FROM " + DbFormat.TABLE + " " +
                    "WHERE " + DbFormat.CORRECT + " = 0 " +
                    ((tense == null || tenseMode == null) ?
                            ("") :
                            (" AND " + DbFormat.CONJUGAISON + " LIKE '%" + new ConjugationKey(null, new TenseDefinition(tense, tenseMode)).getKey() + "%'"));
            rawQueryString += "" +
                    "ORDER BY " + DbFormat.DATE + " DESC";
            SQLiteDatabase db = MyDbHelper.getInstance().getReadableDatabase();
            Cursor cursor = db.rawQuery(rawQueryString, null);
            result = convertCursorToTrainingItems(cursor);
            if (cursor != null && !cursor.isClosed())
                cursor.close();

            // Filter out the results using the verbs we want
            if (possibleVerbs != null && possibleVerbs.size() > 0) {
                if (result.size() > 0) {
                    for (int i = 0; i < result.size(); i++) {
                        boolean good = false;
                        for (int j = 0; j < possibleVerbs.size(); j++) {
                            if (result.get(i).getVerbId() == possibleVerbs.get(j).getId()) {
                                good = true;
                                break;
                            }
                        }
                        if (!good) {
                            result.remove(i);
                            --i;
                        }
                    }
                }
            }


            // The cap is applied after verb filtering, so up to N failures of allowed verbs are
            // returned.
            if (result.size() > N) {
                LoggingHelper.logForDebugging(TrainingDb.class, "getNRecentlyFailedVerbs", "Returning " + N + " items");
                result = result.subList(0, N);
            } else {
                LoggingHelper.logForDebugging(TrainingDb.class, "getNRecentlyFailedVerbs", "Returning " + result.size() + " items");
            }
        } catch (Exception e) {
            LoggingHelper.logException(e);
            result = new ArrayList<>();
        }
        return result;
    }

    /**
     * The ID column is never read. An empty cursor is logged as an error and gives an empty list.
     * An exception partway through returns the items converted so far.
     */
    private static List<TrainingItem> convertCursorToTrainingItems(Cursor cursor) {
        List<TrainingItem> result = new ArrayList<>();
        try {
            if (cursor == null) {
                LoggingHelper.logError(TrainingDb.class, "convertCursorToTrainingItems", "Null cursor!");
            } else {
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        long date = cursor.getLong(DbFormat.PROJECTION_DATE_INDEX);
                        String conjugaison = cursor.getString(DbFormat.PROJECTION_CONJUGAISON_INDEX);
                        int verbId = cursor.getInt(DbFormat.PROJECTION_VERB_ID_INDEX);
                        boolean correct = (cursor.getInt(DbFormat.PROJECTION_CORRECT_INDEX) == 1);

                        TrainingItem newItem = new TrainingItem(date, verbId, conjugaison, correct);
                        result.add(newItem);
                    }
                } else {
                    LoggingHelper.logError(TrainingDb.class, "convertCursorToTrainingItems", "Empty cursor");
                }
            }
        } catch (Exception e) {
            LoggingHelper.logException(e);
        }
        return result;
    }
}
