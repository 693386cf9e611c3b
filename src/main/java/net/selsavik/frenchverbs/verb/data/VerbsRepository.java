package net.selsavik.frenchverbs.verb.data;

import android.os.AsyncTask;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import net.selsavik.frenchverbs.FrenchVerbsApp;
import net.selsavik.frenchverbs.analytics.AnalyticsEvent;
import net.selsavik.frenchverbs.analytics.AnalyticsHelper;
import net.selsavik.frenchverbs.analytics.LoggingHelper;
import net.selsavik.frenchverbs.train.data.SessionsSharedPrefs;
import net.selsavik.frenchverbs.train.model.LevelEnum;
import net.selsavik.frenchverbs.verb.model.ConjugationKey;
import net.selsavik.frenchverbs.verb.model.Verb;
import net.selsavik.frenchverbs.verb.model.VerbEnum;

/**
 * Holds the full verb list and the subset chosen for training. Both lists stay empty until the
 * background load finishes, so callers check areVerbsReady() before relying on them.
 */
public class VerbsRepository {

    private List<Verb> allVerbs = new ArrayList<>();
    private List<Verb> selectedVerbs = new ArrayList<>();
    private boolean initDone;

    public VerbsRepository() {
        // Loading runs off the main thread. The constructor returns at once with empty lists, and
        // initDone is set later in onPostExecute.
        new InitialisationTask().execute();
    }

    // This method is to select verbs as per passed parameters.
    public void selectVerbs(LevelEnum level, VerbEnum verbEnum) {
        selectedVerbs.clear();

        switch(verbEnum) {
            case CHOSEN:
                selectedVerbs.add(verbEnum.getVerb());
                break;
            case ALL: // test all against level for inclusion
                for (Verb testVerb : allVerbs)
                    if (testVerb.isIncludedInLevel(level))
                        selectedVerbs.add(testVerb);
                break;
            case FAVOURITES:
                // check all verbs - if they are favourites, add to selected list
                for (Verb testVerb : allVerbs)
                    if (testVerb.isFavourite())
                        selectedVerbs.add(testVerb);
                // if none, set back to all verbs
                if (selectedVerbs.size() == 0) {
                    // Falling back to ALL is also saved in preferences, so the next session starts
                    // on ALL rather than on an empty favourites list. The recursive call ends
                    // because ALL never recurses.
                    SessionsSharedPrefs.setVerbType(VerbEnum.ALL);
                    selectVerbs(level, VerbEnum.ALL);
                }
                break;
        }
    }

    public void verbEnumChanged(VerbEnum verbEnum) {
        selectVerbs(SessionsSharedPrefs.getLevel(), verbEnum);
    }

    /**
     * When the id is not found, this returns the first selected verb rather than null. It throws
     * if the selection is empty.
     */
    public Verb getVerbFromId(int verbId) {
        for (Verb testVerb : allVerbs)
            if (testVerb.getId() == verbId)
                return testVerb;

        // Just in case something went wrong and shouldn't, return a verb
        return selectedVerbs.get(0);
    }

    /**
     * Returns the live list, and the next selectVerbs call clears and refills it in place.
     */
    public List<Verb> getAvailableVerbs() {
        return selectedVerbs;
    }

    public List<Verb> getAllVerbs() {
        return allVerbs;
    }

    /**
     * Copies the stored favourite ids onto the Verb objects first, so that the FAVOURITES
     * reselection below sees the current flags.
     */
    public void favouritesChanged() {
        VerbsSharedPrefs.setFavouriteStatusForVerbs(allVerbs);
        // Update if need be for training session
        if (SessionsSharedPrefs.getVerbType() == VerbEnum.FAVOURITES)
            selectVerbs(SessionsSharedPrefs.getLevel(), VerbEnum.FAVOURITES);
    }

    /**
     * Lower-cases with the French locale and strips accents to match getInfinitiveForSearch.
     * Returns null when the input is empty, nothing matches, or an exception is logged.
     */
    public Verb getVerbFromInfinitive(String searchInfinitive) {
        try {
            // Check if string is null or allVerbs null - unbelievably unlikely but let's check
            if (searchInfinitive != null && !searchInfinitive.equals("") && allVerbs != null) {
                searchInfinitive = Verb.removeAccents(searchInfinitive.toLowerCase(Locale.FRENCH));

                for (int i=0; i<allVerbs.size(); i++) {
                    if (allVerbs.get(i).getInfinitiveForSearch().equals(searchInfinitive)) {
                        return allVerbs.get(i);
                    }
                }
            }
        } catch(Exception ex) {
            LoggingHelper.logException(ex);
        }

        return null;
    }
    /**
     * Returns null for null or empty input, which createCursor treats as no rows. The French pass
     * tries an infinitive prefix match first, then a conjugated form. English is tried only when
     * French finds nothing.
     */
    public List<String> getVerbSuggestionsFromSearch(String searchInfinitive) {
        List<String> suggestions = new ArrayList<>();
        try {
            // Check if string is null or allVerbs null - unbelievably unlikely but let's check
            if (searchInfinitive != null && !searchInfinitive.equals("") && allVerbs != null) {
                String searchFrench = Verb.removeAccents(searchInfinitive.toLowerCase(Locale.FRENCH)).trim();
                for (int i=0; i<allVerbs.size(); i++) {
                    String infinitiveForSearch = allVerbs.get(i).getInfinitiveForSearch();
                    if (infinitiveForSearch.startsWith(searchFrench, 0)) {
                        suggestions.add(allVerbs.get(i).getInfinitive());
                    } else {
                        // Conjugated matches are labelled with the tense name, for example "aller
                        // (Présent, Indicatif)". This depends on setUpSearch having run in
                        // SetUpVerbsTask.
                        ConjugationKey key = allVerbs.get(i).getConjugaisonItemForConjugatedString(searchFrench);
                        if (key != null)
                            suggestions.add(allVerbs.get(i).getInfinitive() + " (" + key.getTenseDefinition().getDisplayName() + ")");
                    }
                }
                // if no results, search English
                if (suggestions.size()==0) {
                    searchInfinitive = Verb.removeAccents(searchInfinitive.toLowerCase(Locale.ENGLISH)).trim();
                    // English infinitives are stored as "to ...", so a single word such as "go"
                    // becomes "to go". Input that already contains a space is left as is.
                    if (!searchInfinitive.contains(" "))
                        searchInfinitive = "to " + searchInfinitive;
                    for (int i=0; i<allVerbs.size(); i++) {
                        String infinitiveForSearch = allVerbs.get(i).getInfinitiveEnglish();
                        if (infinitiveForSearch.toLowerCase(Locale.ENGLISH).equals(searchInfinitive)) {
                            suggestions.add(allVerbs.get(i).getInfinitive());
                        }
                    }
                }
                // sort them
                Collections.sort(suggestions, Collator.getInstance(Locale.FRENCH));
            } else {
                suggestions = null;
            }
        } catch(Exception ex) {
            LoggingHelper.logException(ex);
        }

        return suggestions;
    }

    public boolean areVerbsReady() {
        return initDone;
    }

    public Verb getVerbForFrenchInfinitive(String french) {
        for (Verb testVerb : allVerbs)
            if (testVerb.getInfinitive().equals(french))
                return testVerb;

        return null;
    }

    private class InitialisationTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            // Get all verbs from DB - if need be build from file and return true so they get saved
            allVerbs = VerbsDb.getVerbs();
            if (allVerbs.size() == 0) {
                // An empty database means first run. The list is built from file and true is
                // returned so SaveToDbTask persists it.
                allVerbs = VerbFileHelper.buildVerbListFromFile(FrenchVerbsApp.getResourcesContext());
                return true;
            } else {
                // Check if need to add findable-only verbs to list (DB only holds the earlier verb set)
                if (allVerbs.size() == VerbFileHelper.PRE_V2_2_VERBS) {
                    allVerbs.addAll(VerbFileHelper.buildVerbListFromFileV2_2(FrenchVerbsApp.getResourcesContext()));
                    return true;
                }
            }

            // If we got here we already had full list of verb and we don't need to save
            return false;
        }

        @Override
        protected void onPostExecute(Boolean saveToDb) {
            super.onPostExecute(saveToDb);
            // Runs on the main thread. Marks the data ready before favourites are applied, so the
            // search setup that follows may still be running after areVerbsReady() returns true.
            initDone = true;
            // Set up right favourite status
            VerbsSharedPrefs.setFavouriteStatusForVerbs(allVerbs);

            // If need be save to DB
            if (saveToDb)
                new SaveToDbTask().execute();

            // Send analytics for init start time
            long fullInitTime = System.currentTimeMillis();
            AnalyticsHelper.sendEvent(new AnalyticsEvent(AnalyticsEvent.Category.INIT,
                    AnalyticsEvent.getStringForInitTime(FrenchVerbsApp.started, fullInitTime)));
            LoggingHelper.logForDebugging(VerbsRepository.class, "InitialisationTask",
                    "Init took " + (fullInitTime - FrenchVerbsApp.started) + " ms from app launch");

            // Now in background, set up verbs for search (individually)
            new SetUpVerbsTask().execute();
        }
    }

    /**
     * Writes the complete allVerbs list. It is started only when the init task reports a rebuilt
     * or extended list.
     */
    private class SaveToDbTask extends AsyncTask<Void, Void, Void> {
        private long start;

        @Override
        protected Void doInBackground(Void... params) {
            start = System.currentTimeMillis();
            VerbsDb.saveVerbs(allVerbs);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            LoggingHelper.logForDebugging(VerbsRepository.class, "SaveToDbTask",
                    "Saving to db took " + (System.currentTimeMillis() - start) + " ms");
        }
    }

    /**
     * Prepares each verb's search data after init. Conjugated-form suggestions may miss until this
     * finishes.
     */
    private class SetUpVerbsTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            //set up all verbs for search
            for (Verb verb : allVerbs)
                verb.setUpSearch();

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

}
