/*
 * Answers search-suggestion queries by reading the typed text from the last URI path segment,
 * asking the verbs repository for matches and wrapping them in a MatrixCursor. Insert, update and
 * delete return 0 or null without changing anything.
 */
package net.selsavik.frenchverbs.verb.data;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.List;

import net.selsavik.frenchverbs.analytics.LoggingHelper;
import net.selsavik.frenchverbs.injection.RepositoriesProvider;

public class VerbsSuggestionsProvider extends ContentProvider {
    public VerbsSuggestionsProvider() {
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        try {
            String searchString = uri.getLastPathSegment();
            if ("search_suggest_query".equals(searchString)) {
                // No search text yet, so return an empty cursor
                cursor = createCursor(searchString, null);
            } else {
                // The repository returns null for empty input, and createCursor turns that into a
                // cursor with the three columns and no rows rather than a null cursor.
                cursor = createCursor(searchString, RepositoriesProvider.provideVerbsRepository().getVerbSuggestionsFromSearch(searchString));
            }
        } catch(Exception ex) {
            LoggingHelper.logException(ex);
        }
        // Any exception, including one thrown by the repository, is logged and leaves the result
        // null instead of an empty cursor.
        return cursor;
    }

    private Cursor createCursor(String searchText, List<String> data) {
        MatrixCursor cursor = null;
        try {
            cursor = new MatrixCursor(new String[]{
                    BaseColumns._ID,
                    SearchManager.SUGGEST_COLUMN_TEXT_1,
                    SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID});
            if (data != null) {
                for (int i = 0; i < data.size(); i++) {
                    // The row index serves as _id, and the same suggestion text fills both the
                    // shown text and the intent data id. For a match on a conjugated form, that
                    // text carries the tense suffix, e.g. "aller (Présent, Indicatif)", so the
                    // suffix reaches whatever reads the intent data.
                    cursor.addRow(new Object[]{i, data.get(i), data.get(i)});
                }
            }
        } catch(Exception ex) {
            LoggingHelper.logException(ex);
            cursor = null;
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }
}
