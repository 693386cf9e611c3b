package net.selsavik.frenchverbs.verb.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.SearchManager;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import net.selsavik.frenchverbs.AppTestSupport;
import net.selsavik.frenchverbs.R;

@RunWith(RobolectricTestRunner.class)
public class VerbsSuggestionsProviderTest {

    private String authority;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.start();
        // The search boxes ask the authority that searchable.xml names
        XmlResourceParser parser = RuntimeEnvironment.getApplication().getResources().getXml(R.xml.searchable);
        // getName is null at the start of the document, so this skips ahead to the searchable
        // element.
        while (parser.getName() == null || !parser.getName().equals("searchable")) {
            parser.next();
        }
        authority = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "searchSuggestAuthority");
    }

    private List<String> suggestions(String query) {
        Uri uri = Uri.parse("content://" + authority + "/" + SearchManager.SUGGEST_URI_PATH_QUERY
                + (query.isEmpty() ? "" : "/" + Uri.encode(query)));
        List<String> rows = new ArrayList<>();
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null)) {
            while (cursor.moveToNext()) {
                rows.add(cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1)));
                // Each row's data id equals its text, which is what VerbActivity reads back when a
                // suggestion is chosen.
                assertEquals(rows.get(rows.size() - 1),
                        cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID)));
            }
        }
        return rows;
    }

    @Test
    public void aPartialInfinitiveGivesItsVerbsAndAnEmptyQueryNone() {
        List<String> rows = suggestions("pre");
        assertTrue(rows.contains("prendre"));
        assertTrue(rows.contains("préférer"));
        // Checked against "pr", because préférer does not start with "pre".
        assertTrue(rows.stream().allMatch(verb -> verb.startsWith("pr")));
        assertEquals(0, suggestions("").size());
    }

    @Test
    public void aConjugatedFormIsSuggestedWithItsTenseAndEnglishIsTriedLast() {
        // A conjugated form gives one row naming its tense. An English word gives its verb with no
        // tense.
        assertEquals(List.of("aller (Futur, Indicatif)"), suggestions("irons"));
        assertEquals(List.of("chanter"), suggestions("sing"));
        assertEquals(0, suggestions("xyzzy").size());
    }
}
