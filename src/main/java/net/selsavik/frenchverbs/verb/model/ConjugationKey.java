/*
 * Pairs a person with a tense definition and converts the pair to and from a compact string such
 * as "M1T2P3", where the digits are the mode, tense and person ids. getKey writes that form, and
 * getConjugationKeyFromString parses it back through the three private readers.
 */
package net.selsavik.frenchverbs.verb.model;

public class ConjugationKey {
    private PersonEnum person;
    private TenseDefinition tenseDefinition;

    public ConjugationKey(PersonEnum person, TenseDefinition tenseDefinition) {
        this.person = person;
        this.tenseDefinition = tenseDefinition;
    }

    public PersonEnum getPerson() {
        return person;
    }

    public TenseDefinition getTenseDefinition() {
        return tenseDefinition;
    }

    // Key format: M<mode id>T<tense id>, followed by P<person id> when there is a person
    public String getKey() {
        return "M" + tenseDefinition.getMode().getId() + "T" + tenseDefinition.getTense().getId() +
                (person != null ? "P" + person.getId() : "");
    }

    /**
     * A key without "P" gives a null person. A string with no "T" leaves both tense and mode null,
     * which TenseDefinition treats as the shuffle definition.
     */
    public static ConjugationKey getConjugationKeyFromString(String stringForTense) {
        return new ConjugationKey(getPersonFromConjugaisonString(stringForTense),
                new TenseDefinition(getTenseFromConjugaisonString(stringForTense),
                        getTenseModeFromConjugaisonString(stringForTense)));
    }

    private static TenseModeEnum getTenseModeFromConjugaisonString(String stringForTense) {
        String[] tenseMode = stringForTense.split("T");

        if (tenseMode.length > 1) {
            // For "M1T2P3", splitting on "T" gives "M1" and "2P3"; dropping the first character of
            // "M1" leaves mode id 1.
            int modeCode = Integer.parseInt(tenseMode[0].substring(1, tenseMode[0].length()));
            return TenseModeEnum.getTenseModeForId(modeCode);
        }

        return null;
    }

    private static TenseEnum getTenseFromConjugaisonString(String stringForTense) {
        // The tense sits before any "P" part, so a personless key like "M1T2" reads too.
        // Integer.parseInt throws on a malformed id.
        String[] tenseMode = stringForTense.split("P");

        if (tenseMode.length > 0) {
            String[] tense = tenseMode[0].split("T");
            if (tense.length > 1) {
                int tenseCode = Integer.parseInt(tense[1]);
                return TenseEnum.getTenseForId(tenseCode);
            }
        }

        return null;
    }

    private static PersonEnum getPersonFromConjugaisonString(String stringForTense) {
        String[] tenseMode = stringForTense.split("P");

        if (tenseMode.length > 1) {
            // The text after "P" must be digits only, so "M1T2P3" gives person id 3.
            int personCode = Integer.parseInt(tenseMode[1]);
            return PersonEnum.getPersonForId(personCode);
        }

        return null;
    }
}
