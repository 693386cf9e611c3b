/*
 * Holds one verb's infinitive, level, favourite flag and its conjugated forms, plus a reverse
 * index for finding a conjugation from a typed form. addConjugaisonItem fills conjugaisonKeys (key
 * string to form), and setUpSearch then builds conjugatedVerbs (accent-stripped form to
 * ConjugationKey) from it. setUpSearch must run after all items are added, or reverse lookups miss
 * forms added later. Failures are passed to LoggingHelper and absorbed, so callers see null or
 * false instead of exceptions.
 */
package net.selsavik.frenchverbs.verb.model;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.selsavik.frenchverbs.analytics.LoggingHelper;
import net.selsavik.frenchverbs.train.model.LevelEnum;

public class Verb {

    /**
     * An id equal to this value makes isDataComplete return false.
     */
    public static final int INVALID_ID = 0;
    public static final String SEP = ":";

    private int id;
    private String infinitive;
    private String infinitiveForSearch;
    private LevelEnum level;
    private String infinitiveEnglish;

    /**
     * Forward map from ConjugationKey.getKey() strings to conjugated forms; it is the source for
     * every other lookup.
     */
    private HashMap<String, String> conjugaisonKeys;
    /**
     * Reverse index built only by setUpSearch; its keys are accent-stripped but not lowercased.
     */
    private HashMap<String, ConjugationKey> conjugatedVerbs;
    private boolean favourite;

    public Verb() {
        this.conjugaisonKeys = new HashMap<String, String>();
        this.conjugatedVerbs = new HashMap<String, ConjugationKey>();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getInfinitive() {
        return infinitive;
    }

    /**
     * Needs a non-empty infinitive, since substring(0, 1) throws on an empty string; for example
     * "aller" becomes "Aller".
     */
    public String getCapitalisedInfinitive() {
        return infinitive.substring(0, 1).toUpperCase() + infinitive.substring(1);
    }

    public String getInfinitiveForSearch() {
        return infinitiveForSearch;
    }

    /**
     * The search form is lowercased with the French locale before accents are removed, so "Être"
     * is stored as "etre". A null infinitive throws inside the try and is logged, and the previous
     * search form is kept.
     */
    public void setInfinitive(String infinitive) {
        try {
            this.infinitive = infinitive;
            this.infinitiveForSearch = Verb.removeAccents(getInfinitive().toLowerCase(Locale.FRENCH));
        } catch (Exception ex) {
            LoggingHelper.logException(ex);
        }
    }

    public String getInfinitiveEnglish() {
        return infinitiveEnglish;
    }

    public void setInfinitiveEnglish(String infinitiveEnglish) {
        this.infinitiveEnglish = infinitiveEnglish;
    }

    public LevelEnum getLevel() {
        return level;
    }

    public void setLevel(LevelEnum level) {
        this.level = level;
    }

    /**
     * True when the other level's id is at most this verb's level id: a verb at level id 2 is
     * included for level id 1 but not for 3. Throws if this verb has no level.
     */
    public boolean isIncludedInLevel(LevelEnum otherLevel) {
        return otherLevel.getId() <= this.level.getId();
    }
    
    public boolean isFavourite() {
        return favourite;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    /**
     * Looks the string up as given, so callers must strip accents first for it to match; returns
     * null when there is no match or setUpSearch has not run.
     */
    public ConjugationKey getConjugaisonItemForConjugatedString(String conjugatedString) {
        ConjugationKey conjugationKey = null;

        try {
            if (conjugatedString != null && conjugatedVerbs.containsKey(conjugatedString)) {
                conjugationKey = conjugatedVerbs.get(conjugatedString);
            }
        } catch (Exception ex) {
            LoggingHelper.logException(ex);
        }

        return conjugationKey;
    }

    public boolean isDataComplete() {
        // Requires at least one conjugated form besides an id, infinitive and level.
        return id != INVALID_ID && infinitive != null && level != null && !conjugaisonKeys.isEmpty();
    }

    @Override
    public String toString() {
        return "Verb[" + this.getId() + "] = " + this.getInfinitive();
    }

    /**
     * A repeated key replaces the earlier form. Null or empty input is rejected with a logged
     * message naming each failing check, and the method returns false.
     */
    public boolean addConjugaisonItem(String conjugaisonKey, String conjugaison) {
        boolean success = true;

        try {
            if (conjugaisonKey == null || conjugaisonKey.isEmpty() || conjugaison == null || conjugaison.isEmpty()) {
                boolean nullKey = conjugaisonKey == null;
                boolean emptyKey = nullKey ? true : conjugaisonKey.isEmpty();
                boolean nullConj = conjugaison == null;
                boolean emptyConj = nullConj ? true : conjugaison.isEmpty();

                StringBuilder errorMsg = new StringBuilder();
                errorMsg.append("null description? ").append(nullKey);
                errorMsg.append(", empty description? ").append(emptyKey);
                errorMsg.append(", null conjugaison? ").append(nullConj);
                errorMsg.append(", empty conjugaison? ").append(emptyConj);

                LoggingHelper.logError(this.getClass(), "addConjugaisonItem", "Could not add conjugaison item due. Reason: " + errorMsg.toString() + " for verb " + getInfinitive());

                success = false;
            } else {
                conjugaisonKeys.put(conjugaisonKey, conjugaison);
            }
        } catch (Exception ex) {
            LoggingHelper.logException(ex);
            success = false;
        }

        return success;
    }

    /**
     * Only accents are removed from each form, so "mangeâmes" is indexed as "mangeames".
     */
    public void setUpSearch() {
        try {
            for (Map.Entry<String, String> keyVal : conjugaisonKeys.entrySet()) {
                conjugatedVerbs.put(Verb.removeAccents(keyVal.getValue()), ConjugationKey.getConjugationKeyFromString(keyVal.getKey()));
            }
        } catch (Exception ex) {
            LoggingHelper.logException(ex);
        }
    }

    /**
     * A null conjugationKey throws inside the try and is logged; the result is null in that case
     * and when the key is absent.
     */
    public String getConjugatedItem(ConjugationKey conjugationKey) {
        String conjugaison = null;

        try {
            if (conjugaisonKeys.containsKey(conjugationKey.getKey())) {
                conjugaison = conjugaisonKeys.get(conjugationKey.getKey());
            } else {
                LoggingHelper.logError(this.getClass(), "getConjugaison", "The conjugated item " + conjugationKey.getKey() + " was not found for verb " + getInfinitive());
            }
        } catch (Exception ex) {
            LoggingHelper.logException(ex);
        }

        return conjugaison;
    }

    /**
     * Returns the field itself, so changes made through it alter this verb and the next
     * setUpSearch.
     */
    public HashMap<String, String> getConjugaisonKeys() {
        return conjugaisonKeys;
    }

    /**
     * Slots run singular first to third, then plural first to third; a person with no stored form
     * leaves a null slot. The whole array is null only if an exception occurs.
     */
    public String[] getConjugatedItemsForTenseDefinition(TenseDefinition tenseDef) {
        String[] conjugaisonItems = null;

        try {
            conjugaisonItems= new String[6];

            ConjugationKey conjKey;
            conjKey = new ConjugationKey(PersonEnum.SINGULAR_FIRST, tenseDef);
            conjugaisonItems[0] = conjugaisonKeys.get(conjKey.getKey());

            conjKey = new ConjugationKey(PersonEnum.SINGULAR_SECOND, tenseDef);
            conjugaisonItems[1] = conjugaisonKeys.get(conjKey.getKey());

            conjKey = new ConjugationKey(PersonEnum.SINGULAR_THIRD, tenseDef);
            conjugaisonItems[2] = conjugaisonKeys.get(conjKey.getKey());

            conjKey = new ConjugationKey(PersonEnum.PLURAL_FIRST, tenseDef);
            conjugaisonItems[3] = conjugaisonKeys.get(conjKey.getKey());

            conjKey = new ConjugationKey(PersonEnum.PLURAL_SECOND, tenseDef);
            conjugaisonItems[4] = conjugaisonKeys.get(conjKey.getKey());

            conjKey = new ConjugationKey(PersonEnum.PLURAL_THIRD, tenseDef);
            conjugaisonItems[5] = conjugaisonKeys.get(conjKey.getKey());
        } catch (Exception ex) {
            LoggingHelper.logException(ex);
            conjugaisonItems = null;
        }

        return conjugaisonItems;
    }

    /**
     * Replaces only the listed lowercase accented letters, so uppercase accented letters pass
     * through unchanged. A null text throws inside the try and is logged, and null is returned.
     */
    public static String removeAccents(final String text) {
        String result = text;

        try {
            result = result.replaceAll("\u00E0", "a");
            result = result.replaceAll("\u00E1", "a");
            result = result.replaceAll("\u00E2", "a");
            result = result.replaceAll("\u00E4", "a");

            result = result.replaceAll("\u00E6", "ae");

            result = result.replaceAll("\u00E7", "c");

            result = result.replaceAll("\u00E8", "e");
            result = result.replaceAll("\u00E9", "e");
            result = result.replaceAll("\u00EA", "e");
            result = result.replaceAll("\u00EB", "e");

            result = result.replaceAll("\u00EC", "i");
            result = result.replaceAll("\u00ED", "i");
            result = result.replaceAll("\u00EE", "i");
            result = result.replaceAll("\u00EF", "i");

            result = result.replaceAll("\u00F4", "o");
            result = result.replaceAll("\u00F6", "o");
            result = result.replaceAll("\u00F2", "o");
            result = result.replaceAll("\u00F3", "o");

            result = result.replaceAll("\u00F9", "u");
            result = result.replaceAll("\u00FA", "u");
            result = result.replaceAll("\u00FB", "u");
            result = result.replaceAll("\u00FC", "u");

            result = result.replaceAll("\u00FD", "y");
        } catch (Exception ex) {
            LoggingHelper.logException(ex);
        }

        return result;
    }
}
