/*
 * Saves training sessions in a SQLite table reached through the MyDbHelper singleton and reads
 * them back as Session objects. Rows are matched by start time rather than by id, and reads sort
 * newest first, so the first row read is always treated as the current session. Creating a session
 * inserts a row and then reloads it, and updating first makes sure that row exists. Each read
 * passes through convertCursorToSessions. Exceptions are logged and turned into fallback results:
 * an empty list, false, or null from createSession.
 */
package net.selsavik.frenchverbs.train.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.selsavik.frenchverbs.analytics.AnalyticsEvent;
import net.selsavik.frenchverbs.analytics.AnalyticsHelper;
import net.selsavik.frenchverbs.analytics.LoggingHelper;
import net.selsavik.frenchverbs.train.model.LevelEnum;
import net.selsavik.frenchverbs.train.model.Session;

public class SessionsDb {

    /**
     * Each PROJECTION_*_INDEX constant is the position of its column in PROJECTION, and
     * convertCursorToSessions reads by those positions, so the two must change together.
     */
    interface DbFormat {
        String TABLE = "table_session";
        String ID = "session_id";
        int PROJECTION_ID_INDEX = 0;
        String DATE_START = "session_date";
        int PROJECTION_DATE_START_INDEX = 1;
        String LEVEL = "session_tag";
        int PROJECTION_LEVEL_INDEX = 2;
        String LENGTH = "session_type";
        int PROJECTION_LENGTH_INDEX = 3;
        String TOTAL = "session_total";
        int PROJECTION_TOTAL_INDEX = 4;
        String CORRECT = "session_correct";
        int PROJECTION_CORRECT_INDEX = 5;
        String DATE_END = "session_date_end";
        int PROJECTION_DATE_END_INDEX = 6;

        /**
         * Newest start time first, so index 0 of any result is the most recent session.
         */
        String SORT_ORDER = DATE_START + " DESC";
        String[] PROJECTION =
                {
                        ID,
                        DATE_START,
                        LEVEL,
                        LENGTH,
                        TOTAL,
                        CORRECT,
                        DATE_END
                };

    }

    /**
     * Column order here differs from PROJECTION; this has no effect because reads always name
     * their columns through PROJECTION.
     */
    public static String getTableCreationSQL() {
        return "CREATE TABLE " + DbFormat.TABLE + " (" +
                DbFormat.ID + " integer primary key, " +
                DbFormat.DATE_START + " long, " +
                DbFormat.DATE_END + " long, " +
                DbFormat.LEVEL + " integer, " +
                DbFormat.LENGTH + " integer, " +
                DbFormat.TOTAL + " integer, " +
                DbFormat.CORRECT + " integer);";
    }

    /**
     * Used only by the version 1 to 2 upgrade in MyDbHelper.
     */
    public static String addDateEndedColumnSQL() {
        return "ALTER TABLE " + DbFormat.TABLE + " ADD " + DbFormat.DATE_END + " LONG";
    }

    /**
     * Reads every row and keeps the newest. When the table is empty or the query throws, a
     * beginner session is inserted through createSession and returned instead.
     */
    public static Session loadLastSession() {
        Cursor cursor = null;
        try {
            cursor = MyDbHelper.getInstance().getReadableDatabase().query(DbFormat.TABLE, DbFormat.PROJECTION, null, null, null, null, DbFormat.SORT_ORDER);
            List<Session> sessions = convertCursorToSessions(cursor);
            // The list is fully built before this point, so closing the cursor does not affect the
            // sessions returned.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (sessions.size() > 0) {
                LoggingHelper.logForDebugging(SessionsDb.class, "loadLastSession", "Returning session " + sessions.get(0).toString());
                return sessions.get(0);
            } else {
                LoggingHelper.logError(SessionsDb.class, "loadLastSession", "Session not found");
            }
        } catch (Exception e) {
            LoggingHelper.logException(e);
        }

        LoggingHelper.logError(SessionsDb.class, "loadLastSession", "Returning a default session");
        return createSession(LevelEnum.BEGINNER);
    }

    /**
     * Returns the row as reloaded by loadLastSession, which carries the stored timestamps; returns
     * null if the insert or reload throws.
     */
    public static Session createSession(LevelEnum level) {
        Session session = null;
        try {
            SQLiteDatabase db = MyDbHelper.getInstance().getWritableDatabase();
            ContentValues values = new ContentValues();
            // Start and end are each set to the current time, so a new session begins with zero
            // length.
            values.put(DbFormat.DATE_START, new Date().getTime());
            values.put(DbFormat.DATE_END, new Date().getTime());
            values.put(DbFormat.LEVEL, level.getId());
            //Init value is not used, everything is gather when session is modified
            values.put(DbFormat.LENGTH, 1);
            // Rows start with total 0, so getLastNSessions ignores them until an update records
            // completed questions.
            values.put(DbFormat.TOTAL, 0);
            values.put(DbFormat.CORRECT, 0);
            db.insert(
                    DbFormat.TABLE,
                    null,
                    values);
            session = loadLastSession();
            AnalyticsHelper.sendEvent(new AnalyticsEvent(AnalyticsEvent.Category.SESSION_START, AnalyticsEvent.getStringForLevel(level)));
        } catch (Exception e) {
            LoggingHelper.logException(e);
        }
        return session;
    }

    /**
     * Persists the session's level, counts and end time into the newest row. If the newest row has
     * a different start time, a new row is created and the session takes its start time, so the
     * update below matches that row.
     */
    public static boolean updateLastSession(Session session) {
        boolean success = false;
        try {
            //If it wasn't saved before
            Session lastSession = loadLastSession();
            if (session.getTimeStarted() != lastSession.getTimeStarted()) {
                LoggingHelper.logError(SessionsDb.class, "updateLastSession", "The Session wasn't saved in db before");
                lastSession = createSession(session.getLevel());
                session.setTimeStarted(lastSession.getTimeStarted());
            }
            //If we are in luck
            if (session.getTimeStarted() == lastSession.getTimeStarted()) {
                SQLiteDatabase db = MyDbHelper.getInstance().getWritableDatabase();
                ContentValues values = new ContentValues();
                //Date does not need to be modified
                values.put(DbFormat.LEVEL, session.getLevel().getId());
                values.put(DbFormat.LENGTH, 1);
                values.put(DbFormat.TOTAL, session.getCompletedQuestions());
                values.put(DbFormat.CORRECT, session.getCorrectQuestions());
                values.put(DbFormat.DATE_END, session.getTimeEnded());
                // Matches rows by exact start time, so this relies on start times being unique.
                String whereClause = DbFormat.DATE_START + " = " + session.getTimeStarted();
                db.update(
                        DbFormat.TABLE,
                        values,
                        whereClause,
                        null);
                success = true;
            } else {
                LoggingHelper.logError(SessionsDb.class, "updateLastSession", "The Session still isn't saved in db");
            }
        } catch (Exception e) {
            LoggingHelper.logException(e);
        }
        return success;
    }

    /**
     * True only when there are ten sessions with a nonzero total and the tenth most recent started
     * more than seven days ago. Example: if now is day 20, the limit is day 13; a tenth session
     * from day 10 qualifies, one from day 15 does not.
     */
    public static boolean hasUserCompleted10SessionsOverLast7Days() {
        boolean qualifies = false;
        try {
            List<Session> sessions = getLastNSessions(10);
            if (sessions.size() == 10) {
                Session session = sessions.get(9);
                Calendar minDate = Calendar.getInstance();
                minDate.add(Calendar.DAY_OF_YEAR, -7);
                if (session.getTimeStarted() < minDate.getTimeInMillis()) {
                    qualifies = true;
                }
            }
        } catch (Exception e) {
            LoggingHelper.logException(e);
        }
        return qualifies;
    }

    /**
     * Returns the newest n sessions that have a nonzero total. Example: with 15 such rows and n of
     * 10, the first 10 rows are returned; with 4 rows, all 4 are. On an exception the result is an
     * empty list.
     */
    public static List<Session> getLastNSessions(int n) {
        List<Session> sessions = null;
        List<Session> results = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = MyDbHelper.getInstance().getReadableDatabase().query(
                    DbFormat.TABLE,
                    DbFormat.PROJECTION,
                    //Ignore sessions with 0 total
                    DbFormat.TOTAL + " > ?",
                    new String[]{"0"},
                    null,
                    null,
                    DbFormat.SORT_ORDER
            );
            sessions = convertCursorToSessions(cursor);
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (sessions.size() > n) {
                LoggingHelper.logForDebugging(SessionsDb.class, "getLastNSessions", "Returning " + n + " sessions");
                // subList gives a view backed by the full list rather than a separate copy.
                results = sessions.subList(0, n);
            } else {
                LoggingHelper.logForDebugging(SessionsDb.class, "getLastNSessions", "Returning " + sessions.size() + " sessions");
                results = sessions;
            }
        } catch (Exception e) {
            LoggingHelper.logException(e);
        }
        return results;
    }

    /**
     * Builds one Session per row in cursor order, reading start, level, total, correct and end by
     * projection index. A null or empty cursor is logged, and either case returns an empty list.
     */
    private static List<Session> convertCursorToSessions(Cursor cursor) {
        List<Session> sessions = new ArrayList<>();
        try {
            if (cursor == null) {
                LoggingHelper.logError(SessionsDb.class, "convertCursorToSession", "Null cursor!");
            } else {
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        long date = cursor.getLong(DbFormat.PROJECTION_DATE_START_INDEX);
                        // The stored integer is mapped back to a level through
                        // LevelEnum.getLevelForId.
                        LevelEnum level = LevelEnum.getLevelForId(cursor.getInt(DbFormat.PROJECTION_LEVEL_INDEX));
                        int total = cursor.getInt(DbFormat.PROJECTION_TOTAL_INDEX);
                        int correct = cursor.getInt(DbFormat.PROJECTION_CORRECT_INDEX);
                        long endDate = cursor.getLong(DbFormat.PROJECTION_DATE_END_INDEX);
                        Session session = new Session(total, correct, date, endDate, level);
                        sessions.add(session);
                    }
                } else {
                    LoggingHelper.logError(SessionsDb.class, "convertCursorToSession", "Empty cursor");
                }
            }
        } catch (Exception e) {
            LoggingHelper.logException(e);
        }
        return sessions;
    }
}
