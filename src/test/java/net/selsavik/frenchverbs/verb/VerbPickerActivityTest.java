package net.selsavik.frenchverbs.verb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import net.selsavik.frenchverbs.AppTestSupport;
import net.selsavik.frenchverbs.R;

@RunWith(RobolectricTestRunner.class)
public class VerbPickerActivityTest {

    private ActivityController<VerbPickerActivity> controller;

    @Before
    public void setUp() {
        AppTestSupport.start();
        controller = Robolectric.buildActivity(VerbPickerActivity.class).setup().visible();
    }

    @Test
    public void listsAllVerbsAndATapReturnsThatVerb() {
        RecyclerView list = controller.get().findViewById(R.id.verbsList);
        // One row per verb, 502 in all; this changes with the verb list.
        assertEquals(502, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder second = list.findViewHolderForAdapterPosition(1);
        // The row shows the capitalised infinitive, while the result carries it in lower case.
        assertEquals("Avoir", ((TextView) second.itemView.findViewById(R.id.verb)).getText().toString());
        second.itemView.performClick();
        assertTrue(controller.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).getResultCode());
        assertEquals("avoir", shadowOf(controller.get()).getResultIntent().getStringExtra(VerbActivity.VERB_NAME));
    }

    @Test
    public void aTapOnARowWithNoPositionIsIgnored() {
        RecyclerView list = controller.get().findViewById(R.id.verbsList);
        // A holder made outside the list has no adapter position, so its click must not finish the
        // activity.
        list.getAdapter().createViewHolder(list, 0).itemView.performClick();
        assertFalse(controller.get().isFinishing());
    }

    @Test
    public void aSearchReturnsTheVerbItFinds() {
        // A conjugated form finds its infinitive, and a search finishes the picker at once, just
        // as a tap does.
        controller.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "finissons"));
        assertTrue(controller.get().isFinishing());
        assertEquals("finir", shadowOf(controller.get()).getResultIntent().getStringExtra(VerbActivity.VERB_NAME));
    }
}
