/*
 * Static wrappers that read and write typed values in one private preferences file named by NAME,
 * which is fetched through the application context on every call. Each getter falls back to a
 * fixed default when the key is absent, and each setter commits at once. On top of the string
 * accessors it keeps lists of ints or strings as one ';'-joined string: add appends, remove
 * rebuilds the string without matching entries, and count and read split it back.
 */
package net.selsavik.frenchverbs.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

import net.selsavik.frenchverbs.FrenchVerbsApp;

public class SharedPrefsHelper {

    private static final String NAME = "French_Verbs";
    public static final String EMPTY_STRING = "";
    public static final int INVALID_ID = -1;
    /**
     * Default that getFloat returns for a missing key, so callers can tell a never-stored value
     * apart from a stored one.
     */
    public static final float INVALID_FLOAT = 1000f;
    /**
     * Default for getLong, so a missing time reads as 0 ms.
     */
    private static final long DEFAULT_TIME = 0;
    private static String SEP = ";";

    public static String getString(String key) {
        return getSharedPrefs().getString(key, EMPTY_STRING);
    }

    public static void setString(String key, String value) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(key, value);
        // commit writes synchronously before returning, and its success result is not checked. The
        // other setters do the same.
        editor.commit();
    }

    public static int getInt(String key) {

        return getSharedPrefs().getInt(key, INVALID_ID);
    }

    public static int getInt(String key, int defaultValue) {

        return getSharedPrefs().getInt(key, defaultValue);
    }

    public static void setInt(String key, int value) {
        SharedPreferences.Editor editor = getEditor();
        editor.putInt(key, value);
        editor.commit();
    }

    public static long getLong(String key) {

        return getSharedPrefs().getLong(key, DEFAULT_TIME);
    }

    public static long getLongForId(String key) {

        // Reads the same keys as getLong, but an absent key gives -1 rather than 0, for stored
        // ids.
        return getSharedPrefs().getLong(key, INVALID_ID);
    }

    public static void setLong(String key, long value) {
        SharedPreferences.Editor editor = getEditor();
        editor.putLong(key, value);
        editor.commit();
    }

    public static boolean getBool(String key) {

        return getSharedPrefs().getBoolean(key, false);
    }

    public static boolean getBoolDefaultTrue(String key) {

        return getSharedPrefs().getBoolean(key, true);
    }

    public static void setBool(String key, boolean value) {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static float getFloat(String key) {

        return getSharedPrefs().getFloat(key, INVALID_FLOAT);
    }

    public static void setFloat(String key, float value) {
        SharedPreferences.Editor editor = getEditor();
        editor.putFloat(key, value);
        editor.commit();
    }

    // Int values saved in SharedPreferences into a set separated by the separator ";"
    public static void addIntegerToSet(String key, int value) {
        // Appending without a check means adding a value twice stores it twice. For example,
        // adding 3 to "3" yields "3;3", and getIntegerSetCount then reports 2.
        if (getString(key).equals(EMPTY_STRING)) {
            setString(key, "" + value);
        } else {
            setString(key, getString(key) + SEP + value);
        }
    }

    public static void removeIntegerFromSet(String key, int value) {
        StringBuilder sb = new StringBuilder();

        String original = getString(key);

        // A sole matching entry clears the key. Otherwise every entry equal to the value is
        // dropped, so removing 3 from "3;5;3" leaves "5".
        if (original.equals("" + value)) {
            setString(key, EMPTY_STRING);
        } else {
            String[] array = original.split(SEP);

            for (int i = 0; i < array.length; i++) {
                if (!array[i].equals("" + value)) {
                    // The separator goes only between kept entries, so removing the first entry
                    // leaves no leading ';'.
                    if (sb.length() > 0) {
                        sb.append(SEP);
                    }
                    sb.append(array[i]);
                }
            }

            setString(key, sb.toString());
        }
    }

    public static int getIntegerSetCount(String key) {
        if (getString(key).equals(EMPTY_STRING)) {
            return 0;
        } else {
            // Counts entries including duplicates. The empty case needs its own branch because
            // "".split gives one element, not zero.
            return getString(key).split(SEP).length;
        }
    }

    public static Set<Integer> getIntegersFromSet(String key) {
        Set<Integer> set = new HashSet<>();

        String result = getString(key);
        if (!result.equals(EMPTY_STRING)) {
            String[] array = result.split(SEP);

            for (int i = 0; i < array.length; i++) {
                // parseInt throws NumberFormatException for any non-numeric entry, and duplicate
                // entries collapse in the returned set.
                set.add(Integer.parseInt(array[i]));
            }
        }
        return set;
    }

    // String values saved in SharedPreferences into a set separated by the separator ";"
    public static void addStringToSet(String key, String value) {
        // A value containing ';' reads back as separate entries, since every read splits on that
        // character.
        if (getString(key).equals(EMPTY_STRING)) {
            setString(key, value);
        } else {
            setString(key, getString(key) + SEP + value);
        }
    }

    public static void removeStringFromSet(String key, String value) {
        StringBuilder sb = new StringBuilder();

        String original = getString(key);

        if (original.equals(value)) {
            setString(key, EMPTY_STRING);
        } else {
            String[] array = original.split(SEP);

            for (int i = 0; i < array.length; i++) {
                // Every entry equal to the value is removed, as in removeIntegerFromSet.
                if (!array[i].equals("" + value)) {
                    if (sb.length() > 0) {
                        sb.append(SEP);
                    }
                    sb.append(array[i]);
                }
            }

            setString(key, sb.toString());
        }
    }

    public static int getStringSetCount(String key) {
        if (getString(key).equals(EMPTY_STRING)) {
            return 0;
        } else {
            return getString(key).split(SEP).length;
        }
    }

    public static Set<String> getStringFromSet(String key) {
        Set<String> set = new HashSet<>();

        String result = getString(key);
        if (!result.equals(EMPTY_STRING)) {
            String[] array = result.split(SEP);

            for (int i = 0; i < array.length; i++) {
                // Duplicate entries collapse here, so the returned set can be smaller than
                // getStringSetCount.
                set.add(array[i]);
            }
        }
        return set;
    }

    private static SharedPreferences.Editor getEditor() {

        return getSharedPrefs().edit();
    }

    private static SharedPreferences getSharedPrefs() {

        // Fetched anew on each call, so none of these helpers needs a Context argument.
        return FrenchVerbsApp.getAppContext().getSharedPreferences(
                NAME, Context.MODE_PRIVATE);
    }

}
