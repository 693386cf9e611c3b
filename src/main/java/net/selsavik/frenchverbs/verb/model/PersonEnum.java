/*
 * Lists the six grammatical persons, each with a numeric id, an English label and French subject
 * pronouns. Maps an id back to a person for conjugation keys, falling back to the first-person
 * singular when the id is unknown.
 */
package net.selsavik.frenchverbs.verb.model;

import net.selsavik.frenchverbs.analytics.LoggingHelper;

public enum PersonEnum {

    /**
     * Only the first-person singular has a distinct elided pronoun; for the other persons both
     * French forms are the same.
     */
    SINGULAR_FIRST(1, "First, Singular", "Je", "J'"),
    SINGULAR_SECOND(2, "Second, Singular", "Tu", "Tu"),
    SINGULAR_THIRD(3, "Third, Singular", "Il/Elle", "Il/Elle"),
    PLURAL_FIRST(4, "First, Plural", "Nous", "Nous"),
    PLURAL_SECOND(5, "Second, Plural", "Vous", "Vous"),
    PLURAL_THIRD(6, "Third, Plural", "Ils/Elles", "Ils/Elles");

    private String name;
    private int id;
    private String nameFrench;
    private String nameFrenchShort;

    private PersonEnum(int id, String name, String nameFrench, String nameFrenchShort) {
        this.id = id;
        this.name = name;
        this.nameFrench = nameFrench;
        this.nameFrenchShort = nameFrenchShort;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNameFrench() {
        return nameFrench;
    }

    public String getNameFrenchForConjugaison(String beginningOfWordForEffect) {
        // The accent-stripped first character picks the form: "aime" starts with 'a' and gets
        // "J'", while "parle", a capital vowel or an 'h' gets the full "Je". An empty result makes
        // charAt throw.
        char firstChar = Verb.removeAccents(beginningOfWordForEffect).charAt(0);
        if (firstChar == 'a' || firstChar == 'e' || firstChar == 'i' || firstChar == 'o' || firstChar == 'u')
            return nameFrenchShort;
        else
            return nameFrench;
    }

    @Override
    public String toString() {
        return "Person: " + getName();
    }

    public boolean isEqualTo(PersonEnum secondPerson) {
        // Compares ids, so a null argument gives false.
        return (secondPerson != null && secondPerson.getId() == getId()) ? true : false;
    }

    public static PersonEnum getPersonForId(int personCode) {
        PersonEnum[] allPersons = PersonEnum.values();
        try {
            for(int i=0; i< allPersons.length; i++)
                if (allPersons[i].id == personCode)
                    return allPersons[i];
            LoggingHelper.logError(PersonEnum.class, "getPersonForId", "Person not found for id " + personCode);
        } catch(Exception ex) {
            LoggingHelper.logException(ex);
        }
        return PersonEnum.SINGULAR_FIRST;
    }
}
