package net.selsavik.frenchverbs.train.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import net.selsavik.frenchverbs.train.data.SessionsSharedPrefs;

@RunWith(RobolectricTestRunner.class)
public class ProcessedAnswerTest {

    @Test
    public void accentsAreIgnoredUnlessTheSettingIsOff() {
        // With accents ignored, surrounding spaces and missing accents pass, and the user's answer
        // reads back as the correct form. A different ending still fails.
        ProcessedAnswer unaccented = new ProcessedAnswer(" avons ecoute ", "avons écouté");
        assertTrue(unaccented.isCorrect());
        assertEquals("avons écouté", unaccented.getUserAnswer());
        assertFalse(new ProcessedAnswer("avons ecoutes", "avons écouté").isCorrect());

        // The setting is read on each call, so the same object now gives a different result.
        SessionsSharedPrefs.setIgnoreAccents(false);
        assertFalse(unaccented.isCorrect());
        assertEquals(" avons ecoute ", unaccented.getUserAnswer());
        assertTrue(new ProcessedAnswer("avons écouté ", "avons écouté").isCorrect());
    }
}
