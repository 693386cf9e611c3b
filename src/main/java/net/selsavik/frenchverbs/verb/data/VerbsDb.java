/*
 * Stores verbs and their conjugations in the SQLite table table_verbs and converts between its
 * rows and Verb objects. DbFormat names 52 columns: id, level, infinitive, English infinitive and
 * 48 conjugated forms keyed MxTyPz. PROJECTION lists them in the order that the PROJECTION_*_INDEX
 * constants assume. getTableCreationSQL gives the CREATE statement, saveVerbs inserts one row per
 * verb, and getVerbs reads every row back through convertCursorToVerbs, sorted by id. Reads and
 * writes both open the database through the shared MyDbHelper instance.
 */
package net.selsavik.frenchverbs.verb.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.selsavik.frenchverbs.analytics.LoggingHelper;
import net.selsavik.frenchverbs.train.data.MyDbHelper;
import net.selsavik.frenchverbs.train.model.LevelEnum;
import net.selsavik.frenchverbs.verb.model.Verb;

/**
 * Holds no state of its own; every method is static and opens the database afresh through
 * MyDbHelper.
 */
public class VerbsDb {

    /** Database table format */
    interface DbFormat {
        /**
         * Not read anywhere; VerbFileHelper.PRE_V2_2_VERBS holds the same count.
         */
        int NUMBER_VERBS = 217;

        /**
         * These are positions in PROJECTION, not in the table, since the cursor in getVerbs
         * returns columns in PROJECTION order. The four fixed columns take 0 to 3, then each tense
         * takes six persons, so M1T2P1 is 4 + 6 = 10 and M2T1P1 is 4 + 36 = 40.
         */
        int PROJECTION_ID_INDEX = 0;
        int PROJECTION_LEVEL_INDEX = 1;
        int PROJECTION_INFINITIVE_INDEX = 2;
        int PROJECTION_INFINITIVE_ENGLISH_INDEX = 3;
        int PROJECTION_M1T1P1_INDEX = 4;
        int PROJECTION_M1T1P2_INDEX = 5;
        int PROJECTION_M1T1P3_INDEX = 6;
        int PROJECTION_M1T1P4_INDEX = 7;
        int PROJECTION_M1T1P5_INDEX = 8;
        int PROJECTION_M1T1P6_INDEX = 9;
        int PROJECTION_M1T2P1_INDEX = 10;
        int PROJECTION_M1T2P2_INDEX = 11;
        int PROJECTION_M1T2P3_INDEX = 12;
        int PROJECTION_M1T2P4_INDEX = 13;
        int PROJECTION_M1T2P5_INDEX = 14;
        int PROJECTION_M1T2P6_INDEX = 15;
        int PROJECTION_M1T3P1_INDEX = 16;
        int PROJECTION_M1T3P2_INDEX = 17;
        int PROJECTION_M1T3P3_INDEX = 18;
        int PROJECTION_M1T3P4_INDEX = 19;
        int PROJECTION_M1T3P5_INDEX = 20;
        int PROJECTION_M1T3P6_INDEX = 21;
        int PROJECTION_M1T4P1_INDEX = 22;
        int PROJECTION_M1T4P2_INDEX = 23;
        int PROJECTION_M1T4P3_INDEX = 24;
        int PROJECTION_M1T4P4_INDEX = 25;
        int PROJECTION_M1T4P5_INDEX = 26;
        int PROJECTION_M1T4P6_INDEX = 27;
        int PROJECTION_M1T5P1_INDEX = 28;
        int PROJECTION_M1T5P2_INDEX = 29;
        int PROJECTION_M1T5P3_INDEX = 30;
        int PROJECTION_M1T5P4_INDEX = 31;
        int PROJECTION_M1T5P5_INDEX = 32;
        int PROJECTION_M1T5P6_INDEX = 33;
        int PROJECTION_M1T6P1_INDEX = 34;
        int PROJECTION_M1T6P2_INDEX = 35;
        int PROJECTION_M1T6P3_INDEX = 36;
        int PROJECTION_M1T6P4_INDEX = 37;
        int PROJECTION_M1T6P5_INDEX = 38;
        int PROJECTION_M1T6P6_INDEX = 39;
        int PROJECTION_M2T1P1_INDEX = 40;
        int PROJECTION_M2T1P2_INDEX = 41;
        int PROJECTION_M2T1P3_INDEX = 42;
        int PROJECTION_M2T1P4_INDEX = 43;
        int PROJECTION_M2T1P5_INDEX = 44;
        int PROJECTION_M2T1P6_INDEX = 45;
        int PROJECTION_M3T1P1_INDEX = 46;
        int PROJECTION_M3T1P2_INDEX = 47;
        int PROJECTION_M3T1P3_INDEX = 48;
        int PROJECTION_M3T1P4_INDEX = 49;
        int PROJECTION_M3T1P5_INDEX = 50;
        int PROJECTION_M3T1P6_INDEX = 51;

        /**
         * A new column needs a name here, an entry in PROJECTION, a matching index constant, a
         * line in getTableCreationSQL and a line in convertCursorToVerbs.
         */
        String TABLE = "table_verbs";

        String ID = "verb_id";
        String LEVEL = "verb_level";
        String INFINITIVE = "verb_infinitive";
        String INFINITIVE_ENGLISH = "verb_infinitive_english";

        /**
         * Each conjugation column is "verb_" plus the key Verb uses, which lets saveVerbs rebuild
         * the column name from a key.
         */
        String M1T1P1 = "verb_M1T1P1";
        String M1T1P2 = "verb_M1T1P2";
        String M1T1P3 = "verb_M1T1P3";
        String M1T1P4 = "verb_M1T1P4";
        String M1T1P5 = "verb_M1T1P5";
        String M1T1P6 = "verb_M1T1P6";
        String M1T2P1 = "verb_M1T2P1";
        String M1T2P2 = "verb_M1T2P2";
        String M1T2P3 = "verb_M1T2P3";
        String M1T2P4 = "verb_M1T2P4";
        String M1T2P5 = "verb_M1T2P5";
        String M1T2P6 = "verb_M1T2P6";
        String M1T3P1 = "verb_M1T3P1";
        String M1T3P2 = "verb_M1T3P2";
        String M1T3P3 = "verb_M1T3P3";
        String M1T3P4 = "verb_M1T3P4";
        String M1T3P5 = "verb_M1T3P5";
        String M1T3P6 = "verb_M1T3P6";
        String M1T4P1 = "verb_M1T4P1";
        String M1T4P2 = "verb_M1T4P2";
        String M1T4P3 = "verb_M1T4P3";
        String M1T4P4 = "verb_M1T4P4";
        String M1T4P5 = "verb_M1T4P5";
        String M1T4P6 = "verb_M1T4P6";
        String M1T5P1 = "verb_M1T5P1";
        String M1T5P2 = "verb_M1T5P2";
        String M1T5P3 = "verb_M1T5P3";
        String M1T5P4 = "verb_M1T5P4";
        String M1T5P5 = "verb_M1T5P5";
        String M1T5P6 = "verb_M1T5P6";
        String M1T6P1 = "verb_M1T6P1";
        String M1T6P2 = "verb_M1T6P2";
        String M1T6P3 = "verb_M1T6P3";
        String M1T6P4 = "verb_M1T6P4";
        String M1T6P5 = "verb_M1T6P5";
        String M1T6P6 = "verb_M1T6P6";
        String M2T1P1 = "verb_M2T1P1";
        String M2T1P2 = "verb_M2T1P2";
        String M2T1P3 = "verb_M2T1P3";
        String M2T1P4 = "verb_M2T1P4";
        String M2T1P5 = "verb_M2T1P5";
        String M2T1P6 = "verb_M2T1P6";
        String M3T1P1 = "verb_M3T1P1";
        String M3T1P2 = "verb_M3T1P2";
        String M3T1P3 = "verb_M3T1P3";
        String M3T1P4 = "verb_M3T1P4";
        String M3T1P5 = "verb_M3T1P5";
        String M3T1P6 = "verb_M3T1P6";

        /**
         * 52 entries, indexed 0 to 51; moving any entry shifts the meaning of every index constant
         * after it.
         */
        String[] PROJECTION = {
                ID, LEVEL, INFINITIVE, INFINITIVE_ENGLISH,
                M1T1P1, M1T1P2, M1T1P3, M1T1P4, M1T1P5, M1T1P6, M1T2P1, M1T2P2, M1T2P3, M1T2P4, M1T2P5, M1T2P6,
                M1T3P1, M1T3P2, M1T3P3, M1T3P4, M1T3P5, M1T3P6, M1T4P1, M1T4P2, M1T4P3, M1T4P4, M1T4P5, M1T4P6,
                M1T5P1, M1T5P2, M1T5P3, M1T5P4, M1T5P5, M1T5P6, M1T6P1, M1T6P2, M1T6P3, M1T6P4, M1T6P5, M1T6P6,
                M2T1P1, M2T1P2, M2T1P3, M2T1P4, M2T1P5, M2T1P6, M3T1P1, M3T1P2, M3T1P3, M3T1P4, M3T1P5, M3T1P6
        };

        /**
         * Rows come back in ascending verb_id order.
         */
        String SORT_ORDER = ID + " ASC";
    }

    /**
     * Builds one CREATE TABLE statement listing all 52 columns separated by ", ". It has no IF NOT
     * EXISTS, so running it on a database that already holds the table fails.
     */
    public static String getTableCreationSQL(){

        final StringBuilder result = new StringBuilder();
        result.append("CREATE TABLE ").append(DbFormat.TABLE).append(" (");
        // As an integer primary key, verb_id becomes the SQLite rowid, so two verbs cannot share
        // an id.
        result.append(DbFormat.ID).append(" integer primary key, ");
        result.append(DbFormat.LEVEL).append(" integer, ");
        // SQLite gives the declared type string NUMERIC affinity, so text that looks like a number
        // would be stored as a number; getString still reads it back as text.
        result.append(DbFormat.INFINITIVE).append(" string, ");
        result.append(DbFormat.INFINITIVE_ENGLISH).append(" string, ");

        result.append(DbFormat.M1T1P1).append(" string, ");
        result.append(DbFormat.M1T1P2).append(" string, ");
        result.append(DbFormat.M1T1P3).append(" string, ");
        result.append(DbFormat.M1T1P4).append(" string, ");
        // Within each group P6 is declared before P5. Reads select by PROJECTION and writes put
        // values by column name, so this table order does not change which value lands where.
        result.append(DbFormat.M1T1P6).append(" string, ");
        result.append(DbFormat.M1T1P5).append(" string, ");

        result.append(DbFormat.M1T2P1).append(" string, ");
        result.append(DbFormat.M1T2P2).append(" string, ");
        result.append(DbFormat.M1T2P3).append(" string, ");
        result.append(DbFormat.M1T2P4).append(" string, ");
        result.append(DbFormat.M1T2P6).append(" string, ");
        result.append(DbFormat.M1T2P5).append(" string, ");

        result.append(DbFormat.M1T3P1).append(" string, ");
        result.append(DbFormat.M1T3P2).append(" string, ");
        result.append(DbFormat.M1T3P3).append(" string, ");
        result.append(DbFormat.M1T3P4).append(" string, ");
        result.append(DbFormat.M1T3P6).append(" string, ");
        result.append(DbFormat.M1T3P5).append(" string, ");

        result.append(DbFormat.M1T4P1).append(" string, ");
        result.append(DbFormat.M1T4P2).append(" string, ");
        result.append(DbFormat.M1T4P3).append(" string, ");
        result.append(DbFormat.M1T4P4).append(" string, ");
        result.append(DbFormat.M1T4P6).append(" string, ");
        result.append(DbFormat.M1T4P5).append(" string, ");

        result.append(DbFormat.M1T5P1).append(" string, ");
        result.append(DbFormat.M1T5P2).append(" string, ");
        result.append(DbFormat.M1T5P3).append(" string, ");
        result.append(DbFormat.M1T5P4).append(" string, ");
        result.append(DbFormat.M1T5P6).append(" string, ");
        result.append(DbFormat.M1T5P5).append(" string, ");

        result.append(DbFormat.M1T6P1).append(" string, ");
        result.append(DbFormat.M1T6P2).append(" string, ");
        result.append(DbFormat.M1T6P3).append(" string, ");
        result.append(DbFormat.M1T6P4).append(" string, ");
        result.append(DbFormat.M1T6P6).append(" string, ");
        result.append(DbFormat.M1T6P5).append(" string, ");

        result.append(DbFormat.M2T1P1).append(" string, ");
        result.append(DbFormat.M2T1P2).append(" string, ");
        result.append(DbFormat.M2T1P3).append(" string, ");
        result.append(DbFormat.M2T1P4).append(" string, ");
        result.append(DbFormat.M2T1P6).append(" string, ");
        result.append(DbFormat.M2T1P5).append(" string, ");

        result.append(DbFormat.M3T1P1).append(" string, ");
        result.append(DbFormat.M3T1P2).append(" string, ");
        result.append(DbFormat.M3T1P3).append(" string, ");
        result.append(DbFormat.M3T1P4).append(" string, ");
        result.append(DbFormat.M3T1P6).append(" string, ");
        // The last column has no trailing comma before the closing bracket.
        result.append(DbFormat.M3T1P5).append(" string");

        result.append(");");

        return result.toString();
    }

    /**
     * Returns every stored verb, an empty list when the table has no rows, or null when opening or
     * querying the database throws, so callers must handle both an empty list and null.
     */
    public static List<Verb> getVerbs(){
        List<Verb> result = null;
        try{
            final SQLiteDatabase db = MyDbHelper.getInstance().getReadableDatabase();

            // No selection, grouping or limit: the whole table, in PROJECTION column order, sorted
            // by SORT_ORDER.
            final Cursor c = db.query(DbFormat.TABLE, DbFormat.PROJECTION, null, null, null, null, DbFormat.SORT_ORDER);
            result = convertCursorToVerbs(c);

            // Closed only after convertCursorToVerbs has read every row, because a closed cursor
            // can no longer be read.
            if (c != null && !c.isClosed()) c.close();
            // result is not null here, because convertCursorToVerbs returns a list in every case.
            LoggingHelper.logForDebugging(VerbsDb.class, "GetVerbs", "Returning " + result.size() + " verbs");

        }catch (final Exception e){
            LoggingHelper.logException(e);
            result = null;
        }
        return result;
    }

    /**
     * Reads each row into a Verb by projection index, so it needs a cursor built from PROJECTION.
     * A null or empty cursor gives an empty list. An exception partway through is logged, and the
     * verbs read before it are still returned. The cursor stays open for the caller to close.
     */
    private static List<Verb> convertCursorToVerbs(final Cursor cursor){
        final List<Verb> result = new ArrayList<>();
        if(cursor != null){
            try{
                if(cursor.getCount() > 0){
                    // A fresh query cursor sits before the first row, so moveToNext visits each
                    // row once, from first to last.
                    while (cursor.moveToNext()){
                        final Verb verb = new Verb();

                        verb.setId(cursor.getInt(DbFormat.PROJECTION_ID_INDEX));
                        // The stored integer becomes a LevelEnum; saveVerbs writes it back with
                        // getId.
                        verb.setLevel(LevelEnum.getLevelForId(cursor.getInt(DbFormat.PROJECTION_LEVEL_INDEX)));
                        verb.setInfinitive(cursor.getString(DbFormat.PROJECTION_INFINITIVE_INDEX));
                        verb.setInfinitiveEnglish(cursor.getString(DbFormat.PROJECTION_INFINITIVE_ENGLISH_INDEX));

                        // Keys are the column names without the verb_ prefix, so M1T1P1 reads
                        // verb_M1T1P1. saveVerbs adds the prefix back to each key.
                        verb.addConjugaisonItem("M1T1P1", cursor.getString(DbFormat.PROJECTION_M1T1P1_INDEX));
                        verb.addConjugaisonItem("M1T1P2", cursor.getString(DbFormat.PROJECTION_M1T1P2_INDEX));
                        verb.addConjugaisonItem("M1T1P3", cursor.getString(DbFormat.PROJECTION_M1T1P3_INDEX));
                        verb.addConjugaisonItem("M1T1P4", cursor.getString(DbFormat.PROJECTION_M1T1P4_INDEX));
                        verb.addConjugaisonItem("M1T1P5", cursor.getString(DbFormat.PROJECTION_M1T1P5_INDEX));
                        verb.addConjugaisonItem("M1T1P6", cursor.getString(DbFormat.PROJECTION_M1T1P6_INDEX));

                        verb.addConjugaisonItem("M1T2P1", cursor.getString(DbFormat.PROJECTION_M1T2P1_INDEX));
                        verb.addConjugaisonItem("M1T2P2", cursor.getString(DbFormat.PROJECTION_M1T2P2_INDEX));
                        verb.addConjugaisonItem("M1T2P3", cursor.getString(DbFormat.PROJECTION_M1T2P3_INDEX));
                        verb.addConjugaisonItem("M1T2P4", cursor.getString(DbFormat.PROJECTION_M1T2P4_INDEX));
                        verb.addConjugaisonItem("M1T2P5", cursor.getString(DbFormat.PROJECTION_M1T2P5_INDEX));
                        verb.addConjugaisonItem("M1T2P6", cursor.getString(DbFormat.PROJECTION_M1T2P6_INDEX));

                        verb.addConjugaisonItem("M1T3P1", cursor.getString(DbFormat.PROJECTION_M1T3P1_INDEX));
                        verb.addConjugaisonItem("M1T3P2", cursor.getString(DbFormat.PROJECTION_M1T3P2_INDEX));
                        verb.addConjugaisonItem("M1T3P3", cursor.getString(DbFormat.PROJECTION_M1T3P3_INDEX));
                        verb.addConjugaisonItem("M1T3P4", cursor.getString(DbFormat.PROJECTION_M1T3P4_INDEX));
                        verb.addConjugaisonItem("M1T3P5", cursor.getString(DbFormat.PROJECTION_M1T3P5_INDEX));
                        verb.addConjugaisonItem("M1T3P6", cursor.getString(DbFormat.PROJECTION_M1T3P6_INDEX));

                        verb.addConjugaisonItem("M1T4P1", cursor.getString(DbFormat.PROJECTION_M1T4P1_INDEX));
                        verb.addConjugaisonItem("M1T4P2", cursor.getString(DbFormat.PROJECTION_M1T4P2_INDEX));
                        verb.addConjugaisonItem("M1T4P3", cursor.getString(DbFormat.PROJECTION_M1T4P3_INDEX));
                        verb.addConjugaisonItem("M1T4P4", cursor.getString(DbFormat.PROJECTION_M1T4P4_INDEX));
                        verb.addConjugaisonItem("M1T4P5", cursor.getString(DbFormat.PROJECTION_M1T4P5_INDEX));
                        verb.addConjugaisonItem("M1T4P6", cursor.getString(DbFormat.PROJECTION_M1T4P6_INDEX));

                        verb.addConjugaisonItem("M1T5P1", cursor.getString(DbFormat.PROJECTION_M1T5P1_INDEX));
                        verb.addConjugaisonItem("M1T5P2", cursor.getString(DbFormat.PROJECTION_M1T5P2_INDEX));
                        verb.addConjugaisonItem("M1T5P3", cursor.getString(DbFormat.PROJECTION_M1T5P3_INDEX));
                        verb.addConjugaisonItem("M1T5P4", cursor.getString(DbFormat.PROJECTION_M1T5P4_INDEX));
                        verb.addConjugaisonItem("M1T5P5", cursor.getString(DbFormat.PROJECTION_M1T5P5_INDEX));
                        verb.addConjugaisonItem("M1T5P6", cursor.getString(DbFormat.PROJECTION_M1T5P6_INDEX));

                        verb.addConjugaisonItem("M1T6P1", cursor.getString(DbFormat.PROJECTION_M1T6P1_INDEX));
                        verb.addConjugaisonItem("M1T6P2", cursor.getString(DbFormat.PROJECTION_M1T6P2_INDEX));
                        verb.addConjugaisonItem("M1T6P3", cursor.getString(DbFormat.PROJECTION_M1T6P3_INDEX));
                        verb.addConjugaisonItem("M1T6P4", cursor.getString(DbFormat.PROJECTION_M1T6P4_INDEX));
                        verb.addConjugaisonItem("M1T6P5", cursor.getString(DbFormat.PROJECTION_M1T6P5_INDEX));
                        verb.addConjugaisonItem("M1T6P6", cursor.getString(DbFormat.PROJECTION_M1T6P6_INDEX));

                        // M2 and M3 each have a single tense, T1, so these twelve reads end at
                        // index 51.
                        verb.addConjugaisonItem("M2T1P1", cursor.getString(DbFormat.PROJECTION_M2T1P1_INDEX));
                        verb.addConjugaisonItem("M2T1P2", cursor.getString(DbFormat.PROJECTION_M2T1P2_INDEX));
                        verb.addConjugaisonItem("M2T1P3", cursor.getString(DbFormat.PROJECTION_M2T1P3_INDEX));
                        verb.addConjugaisonItem("M2T1P4", cursor.getString(DbFormat.PROJECTION_M2T1P4_INDEX));
                        verb.addConjugaisonItem("M2T1P5", cursor.getString(DbFormat.PROJECTION_M2T1P5_INDEX));
                        verb.addConjugaisonItem("M2T1P6", cursor.getString(DbFormat.PROJECTION_M2T1P6_INDEX));

                        verb.addConjugaisonItem("M3T1P1", cursor.getString(DbFormat.PROJECTION_M3T1P1_INDEX));
                        verb.addConjugaisonItem("M3T1P2", cursor.getString(DbFormat.PROJECTION_M3T1P2_INDEX));
                        verb.addConjugaisonItem("M3T1P3", cursor.getString(DbFormat.PROJECTION_M3T1P3_INDEX));
                        verb.addConjugaisonItem("M3T1P4", cursor.getString(DbFormat.PROJECTION_M3T1P4_INDEX));
                        verb.addConjugaisonItem("M3T1P5", cursor.getString(DbFormat.PROJECTION_M3T1P5_INDEX));
                        verb.addConjugaisonItem("M3T1P6", cursor.getString(DbFormat.PROJECTION_M3T1P6_INDEX));

                        // A verb is added only after all its columns were read, so a failure
                        // within a row leaves that row out.
                        result.add(verb);
                    }
                }
            }catch (final Exception e){
                LoggingHelper.logException(e);
            }
        }
        return result;
    }

    /**
     * Inserts one row per verb, with no transaction around the loop, so rows written before an
     * exception stay in the table.
     */
    public static void saveVerbs(final List<Verb> verbs){
        try{
            final SQLiteDatabase db = MyDbHelper.getInstance().getWritableDatabase();

            for(final Verb verb : verbs){
                // A fresh ContentValues for each verb, so nothing carries over from the previous
                // verb; a verb lacking some key leaves that column NULL.
                final ContentValues values = new ContentValues();

                values.put(DbFormat.ID, verb.getId());
                // A null level throws here; the exception is caught below and stops the remaining
                // inserts.
                values.put(DbFormat.LEVEL, verb.getLevel().getId());
                values.put(DbFormat.INFINITIVE, verb.getInfinitive());
                values.put(DbFormat.INFINITIVE_ENGLISH, verb.getInfinitiveEnglish());

                // Unlike convertCursorToVerbs, which names all 48 keys, writing takes whatever
                // keys the Verb holds; a key with no matching column makes that row's insert fail.
                final Map<String, String> keys = verb.getConjugaisonKeys();
                for(final Map.Entry<String, String> item : keys.entrySet()){
                    // Turns each conjugation key back into its column name, so M3T1P6 becomes
                    // verb_M3T1P6.
                    values.put("verb_" + item.getKey(), item.getValue());
                }

                // insert returns -1 instead of throwing when a row is rejected, for example a
                // duplicate verb_id. The returned id is ignored, so the loop goes on to the next
                // verb.
                db.insert(DbFormat.TABLE, null, values);
            }
        }catch (final Exception e){
            LoggingHelper.logException(e);
        }
    }
}
