package net.selsavik.frenchverbs.verb.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ConjugationKeyTest {

    @Test
    public void aKeyReadsBackAsItsPersonTenseAndMode() {
        ConjugationKey key = new ConjugationKey(PersonEnum.PLURAL_FIRST, new TenseDefinition(TenseEnum.PAST_PERFECT, TenseModeEnum.INDICATIVE));
        // The key layout is M<mode>T<tense>P<person>: indicative M1, past perfect T6, plural first
        // P4.
        assertEquals("M1T6P4", key.getKey());
        ConjugationKey read = ConjugationKey.getConjugationKeyFromString("M3T1P5");
        assertEquals(PersonEnum.PLURAL_SECOND, read.getPerson());
        assertEquals(TenseEnum.PRESENT, read.getTenseDefinition().getTense());
        assertEquals(TenseModeEnum.SUBJUNCTIVE, read.getTenseDefinition().getMode());
        assertEquals("M3T1P5", read.getKey());
        // With no person the key has no P part, and it still parses back.
        assertEquals("M2T1", new ConjugationKey(null, new TenseDefinition(TenseEnum.PRESENT, TenseModeEnum.CONDITIONAL)).getKey());
        assertEquals(TenseEnum.PRESENT, ConjugationKey.getConjugationKeyFromString("M2T1").getTenseDefinition().getTense());
    }
}
