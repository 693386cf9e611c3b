/*
 * Picks the next multiple-choice conjugation question for a session and records each answer. Two
 * in-memory lists drive the choice. One is the answer history, loaded as the newest 30 rows from
 * TrainingDb and reversed so the newest is last. The other holds recent failures for the
 * configured tense definitions. selectNextQuestion takes a failed item about a quarter of the time
 * and a random verb, tense and person otherwise, skipping items found in the tail of the history.
 * It then builds a Question and four options with generateChoices. saveProcessedAnswer persists
 * each answer and appends it to the history, and failed answers also go to the failure list.
 */
package net.selsavik.frenchverbs.train.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.selsavik.frenchverbs.analytics.LoggingHelper;
import net.selsavik.frenchverbs.injection.RepositoriesProvider;
import net.selsavik.frenchverbs.train.model.MultipleChoice;
import net.selsavik.frenchverbs.train.model.ProcessedAnswer;
import net.selsavik.frenchverbs.train.model.Question;
import net.selsavik.frenchverbs.train.model.Session;
import net.selsavik.frenchverbs.train.model.TrainingItem;
import net.selsavik.frenchverbs.util.TimeHelper;
import net.selsavik.frenchverbs.verb.model.ConjugationKey;
import net.selsavik.frenchverbs.verb.model.PersonEnum;
import net.selsavik.frenchverbs.verb.model.TenseDefinition;
import net.selsavik.frenchverbs.verb.model.TenseEnum;
import net.selsavik.frenchverbs.verb.model.TenseModeEnum;
import net.selsavik.frenchverbs.verb.model.Verb;
import net.selsavik.frenchverbs.verb.model.VerbEnum;

public class TrainingItemsRepository {

    /**
     * Oldest first: loaded from the database and reversed, while saveProcessedAnswer appends new
     * answers at the end.
     */
    private List<TrainingItem> trainingItems;
    /**
     * Rebuilt from scratch by each setTenseDefinitions call. It is grouped by tense definition in
     * array order, and saveProcessedAnswer appends failures at the end.
     */
    private List<TrainingItem> recentlyFailedItems;

    // Random questions are selected as long as we don't see one that was asked in the last
    // MAX_HISTORY_CHECKS_FOR_RANDOM entries
    // The higher the number, the more time between repeating the same question randomly
    private final int MAX_HISTORY_CHECKS_FOR_RANDOM = 30;

    // Recently failed questions are selected as long as we don't see one that was asked in the last
    // MAX_HISTORY_CHECKS_FOR_RECENTLY_FAILED entries
    // The higher the number, the more time between repeating the same question if it was failed
    private final int MAX_HISTORY_CHECKS_FOR_RECENTLY_FAILED = 15;

    public TrainingItemsRepository() {
        // Only 30 rows are loaded because duplicateFound never looks further back than
        // MAX_HISTORY_CHECKS_FOR_RANDOM. The reverse puts the newest answer last, which
        // duplicateFound counts from.
        trainingItems = TrainingDb.getLastNTrainingItems(MAX_HISTORY_CHECKS_FOR_RANDOM);
        Collections.reverse(trainingItems);
        setTenseDefinitions(SessionsSharedPrefs.getTenseDefinitions());
    }

    /**
     * Asks TrainingDb for up to MAX_HISTORY_CHECKS_FOR_RANDOM failures per tense definition, so
     * three definitions give up to 90 items. Each group is newest first, but the groups are simply
     * concatenated. The array must be non-null. If the available-verbs list is empty, TrainingDb
     * applies no verb filter.
     */
    public void setTenseDefinitions(TenseDefinition[] tenseDefinitions) {
        recentlyFailedItems = new ArrayList<>();
        for (int i = 0; i < tenseDefinitions.length; i++) {
            List<TrainingItem> recentlyFailedForThisTenseDef = TrainingDb.getNRecentlyFailedVerbs(
                    MAX_HISTORY_CHECKS_FOR_RANDOM,
                    tenseDefinitions[i].getMode(),
                    tenseDefinitions[i].getTense(),
                    RepositoriesProvider.provideVerbsRepository().getAvailableVerbs()
            );
            recentlyFailedItems.addAll(recentlyFailedForThisTenseDef);
        }
    }

    /**
     * Rebuilds the failure list from the stored tense definitions so it is filtered against the
     * verbs available now.
     */
    public void verbEnumChanged() {
        setTenseDefinitions(SessionsSharedPrefs.getTenseDefinitions());
    }

    /**
     * The failure path falls back to random selection when every failed item is too recent or the
     * list is empty. So both branches yield a non-null item.
     */
    public Question selectNextQuestion(Session session) {
        TrainingItem newItem;
        Random random = new Random();
        // nextInt(100) gives 0 to 99, and % 4 == 0 holds for 0, 4, …, 96. That is 25 of 100
        // values, exactly a 25% chance.
        int tossupFor25percent = random.nextInt(100) % 4;

        if (tossupFor25percent == 0) {
            newItem = selectTrainingItemFromRecentlyFailed(session);
        } else {
            newItem = selectTrainingItemRandomly(session);
        }

        // The Verb is looked up by id because a TrainingItem keeps only the id, including items
        // read back from the database.
        Verb theVerb = RepositoriesProvider.provideVerbsRepository().getVerbFromId(newItem.getVerbId());
        // The progress label is completed + 1 over 10. For example, 3 completed questions give "4
        // / 10".
        Question newQuestion = new Question(
                theVerb,
                newItem.getConjugationKey().getPerson(),
                newItem.getConjugationKey().getTenseDefinition(),
                ((session.getCompletedQuestions() + 1) + " / 10")
        );
        // Now we add random choices...
        String[] choices = generateChoices(
                newQuestion.getCorrectAnswer(),
                theVerb,
                newQuestion.getConjugationKey().getTenseDefinition().getMode(),
                newQuestion.getConjugationKey().getTenseDefinition().getTense(),
                newQuestion.getConjugationKey().getPerson()
        );

        // Indexing up to choices[3] needs generateChoices to return four entries, meaning at least
        // three distinct distractors must survive its filtering.
        newQuestion.setMultipleChoice(new MultipleChoice(
                choices[0], choices[1], choices[2], choices[3]
        ));

        return newQuestion;
    }

    /**
     * Each part is drawn uniformly. The verb comes from the available verbs, the tense definition
     * from the session, and the person from all PersonEnum values. An empty verb or tense list
     * makes nextInt(0) throw IllegalArgumentException. The item has no date and is not stored
     * until the answer is saved.
     */
    private TrainingItem selectTrainingItemRandomly(Session session) {
        LoggingHelper.logForDebugging(getClass(), "selectTrainingItemRandomly", "start");


        Random random = new Random();
        List<Verb> possibleVerbs = RepositoriesProvider.provideVerbsRepository().getAvailableVerbs();
        int verbPosition = random.nextInt(possibleVerbs.size());
        Verb theVerb = possibleVerbs.get(verbPosition);

        Random verbTenseRandom = new Random();
        TenseModeEnum tenseMode;
        TenseEnum tense;
        // A level-wide session draws from all of the level's tense definitions, while otherwise
        // only the session's own chosen list is used.
        if (session.isForAllTenseDefinitionsInLevel()) {
            TenseDefinition[] tenseDefinitions = session.getLevel().getTenseDefinitions();
            int tenseDefinitionsPosition = verbTenseRandom.nextInt(tenseDefinitions.length);
            tenseMode = tenseDefinitions[tenseDefinitionsPosition].getMode();
            tense = tenseDefinitions[tenseDefinitionsPosition].getTense();
        } else {
            int tenseDefinitionsPosition = verbTenseRandom.nextInt(session.getTenseDefinitions().size());
            tenseMode = session.getTenseDefinitions().get(tenseDefinitionsPosition).getMode();
            tense = session.getTenseDefinitions().get(tenseDefinitionsPosition).getTense();
        }

        int personsPosition = verbTenseRandom.nextInt(PersonEnum.values().length);
        PersonEnum person = PersonEnum.values()[personsPosition];
        TrainingItem newItem = new TrainingItem(
                theVerb.getId(),
                new ConjugationKey(person, new TenseDefinition(tense, tenseMode)).getKey(),
                false
        );

        LoggingHelper.logForDebugging(getClass(), "selectTrainingItemRandomly", "newItem " + newItem);

        // A duplicate means the same item appears among the last 30 answers. With verb type ALL
        // the method draws again recursively until it finds a non-duplicate. With any other type
        // the duplicate is returned as is.
        if (duplicateFound(newItem, MAX_HISTORY_CHECKS_FOR_RANDOM)) {
            if (SessionsSharedPrefs.getVerbType() == VerbEnum.ALL) {
                // If comparing to all possible verbs, then if we find a duplicate we just recurse
                return selectTrainingItemRandomly(session);
            } else {
                // If not comparing to all possible verbs, we just return the item
            }
        }

        return newItem;
    }

    /**
     * Takes the first failed item not seen in the last 15 answers. The list is newest-failure
     * first per tense definition, with new failures appended at the end. When every failure is
     * recent, it falls back to a random pick.
     */
    private TrainingItem selectTrainingItemFromRecentlyFailed(Session session) {
        LoggingHelper.logForDebugging(getClass(), "selectTrainingItemFromRecentlyFailed", "start");
        TrainingItem foundItem = null;
        for (int i=0; i<recentlyFailedItems.size(); i++) {
            TrainingItem item = recentlyFailedItems.get(i);
            LoggingHelper.logForDebugging(getClass(), "selectTrainingItemFromRecentlyFailed", "newItem " + item);
            // A failure just saved by saveProcessedAnswer is also the newest history entry, so it
            // is skipped until 15 more answers push it out of the window.
            if (!duplicateFound(item, MAX_HISTORY_CHECKS_FOR_RECENTLY_FAILED)) {
                foundItem = recentlyFailedItems.get(i);
                break;
            }
        }
        if (foundItem == null) {
            return selectTrainingItemRandomly(session);
        } else {
            return foundItem;
        }
    }

    /**
     * Checks the last historyParam entries of the list, counting from the end. For example, with
     * size 40 and historyParam 15, indices 39 down to 25 are checked, the newest answers.
     */
    private boolean duplicateFound(TrainingItem newItem, int historyParam) {
        boolean result = false;
        // The i >= 0 bound handles histories shorter than the window. For example, size 10 and
        // historyParam 30 check indices 9 down to 0. The match test is TrainingItem.isSameAs.
        for (int i=trainingItems.size()-1; i>=0 && i>=trainingItems.size()-historyParam; i--) {
            LoggingHelper.logForDebugging(getClass(), "duplicateFound", "checking against " + trainingItems.get(i));
            if (newItem.isSameAs(trainingItems.get(i))) {
                LoggingHelper.logForDebugging(getClass(), "duplicateFound", "duplicate!");
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Persists the answer with the current time, then appends it in memory so the next duplicate
     * checks see it without a reload. The in-memory lists are updated whatever addTrainingItems
     * returns.
     */
    public void saveProcessedAnswer(Question question, ProcessedAnswer processedAnswer) {
        List<TrainingItem> list = new ArrayList<>();
        TrainingItem newItem = new TrainingItem(
                TimeHelper.getCurrentTime(),
                question.getVerbId(),
                question.getConjugationKey().getKey(),
                processedAnswer.isCorrect()
        );
        list.add(newItem);
        TrainingDb.addTrainingItems(list);
        // The history grows by one per answer for the life of the repository, while duplicate
        // checks read only its last 30 entries.
        trainingItems.add(newItem);
        if (!newItem.isCorrect()) {
            recentlyFailedItems.add(newItem);
        }
    }

    // TODO: This is a mishmash to generate choices.  Make it nicer
    private String[] generateChoices(String correctAnswer, Verb verb, TenseModeEnum mode, TenseEnum tense, PersonEnum person) {
        // Randomize the position of the right answer
        Random random = new Random();
        // Drawn as 0 to 3 before the candidates are built. ArrayList.add needs this index to be no
        // larger than the number of surviving distractors, which holds for any value when three
        // survive.
        int correctAnswerPosition = random.nextInt(4);

        List<String> choices = new ArrayList<>();

        // Present conditional and simple future offer each other's form for the same person.
        if (mode.isEqualTo(TenseModeEnum.CONDITIONAL) && tense.isEqualTo(TenseEnum.PRESENT)) {
            String otherChoice = verb.getConjugatedItem(
                    new ConjugationKey(
                        person,
                        new TenseDefinition(TenseEnum.FUTURE, TenseModeEnum.INDICATIVE)
                    )
            );
            choices.add(otherChoice);
        } else if (mode.isEqualTo(TenseModeEnum.INDICATIVE) && tense.isEqualTo(TenseEnum.FUTURE)) {
            String otherChoice = verb.getConjugatedItem(
                    new ConjugationKey(
                            person,
                            new TenseDefinition(
                                    TenseEnum.PRESENT,
                                    TenseModeEnum.CONDITIONAL
                            )
                    )
            );
            choices.add(otherChoice);
        }

        // If we're ending with -es or -as, also be ready to give as choice, the first letters without the s ending
        if (correctAnswer.length() > 2 && correctAnswer.charAt(correctAnswer.length()-1) == 's' && (correctAnswer.charAt(correctAnswer.length() - 2) == 'e' || correctAnswer.charAt(correctAnswer.length()-2) == 'a')) {
            choices.add(correctAnswer.substring(0, correctAnswer.length()-1));
        }

        // If we're ending with -et or -it, also be ready to give as choice, the first letters without the t ending
        if (correctAnswer.length() > 2 && correctAnswer.charAt(correctAnswer.length()-1) == 't' && (correctAnswer.charAt(correctAnswer.length()-2) == 'e' || correctAnswer.charAt(correctAnswer.length()-2) == 'i')) {
            choices.add(correctAnswer.substring(0, correctAnswer.length()-1));
        }

        // If we're ending with a, e or i, also be ready to give as choice, the one with the extra "s"
        if (correctAnswer.charAt(correctAnswer.length()-1) == 'a' || correctAnswer.charAt(correctAnswer.length()-1) == 'e' || correctAnswer.charAt(correctAnswer.length()-1) == 'i') {
            choices.add(correctAnswer + "s");
        }

        // For "nous" and "vous", offer the present indicative for the present subjunctive and vice versa
        if (mode.isEqualTo(TenseModeEnum.SUBJUNCTIVE) && tense.isEqualTo(TenseEnum.PRESENT) && person.isEqualTo(PersonEnum.PLURAL_FIRST)) {
            String otherChoice = verb.getConjugatedItem(
                    new ConjugationKey(
                            PersonEnum.PLURAL_FIRST,
                            new TenseDefinition(
                                    TenseEnum.PRESENT,
                                    TenseModeEnum.INDICATIVE
                            )
                    )
            );
            choices.add(otherChoice);
        } else if (mode.isEqualTo(TenseModeEnum.SUBJUNCTIVE) && tense.isEqualTo(TenseEnum.PRESENT) && person.isEqualTo(PersonEnum.PLURAL_SECOND)) {
            String otherChoice = verb.getConjugatedItem(
                    new ConjugationKey(
                            PersonEnum.PLURAL_SECOND,
                            new TenseDefinition(
                                    TenseEnum.PRESENT,
                                    TenseModeEnum.INDICATIVE
                            )
                    )
            );
            choices.add(otherChoice);
        } else if (mode.isEqualTo(TenseModeEnum.INDICATIVE) && tense.isEqualTo(TenseEnum.PRESENT) && person.isEqualTo(PersonEnum.PLURAL_FIRST)) {
            String otherChoice = verb.getConjugatedItem(
                    new ConjugationKey(
                            PersonEnum.PLURAL_FIRST,
                            new TenseDefinition(
                                    TenseEnum.PRESENT,
                                    TenseModeEnum.SUBJUNCTIVE
                            )
                    )
            );
            choices.add(otherChoice);
        } else if (mode.isEqualTo(TenseModeEnum.INDICATIVE) && tense.isEqualTo(TenseEnum.PRESENT) && person.isEqualTo(PersonEnum.PLURAL_SECOND)) {
            String otherChoice = verb.getConjugatedItem(
                    new ConjugationKey(
                            PersonEnum.PLURAL_SECOND,
                            new TenseDefinition(
                                    TenseEnum.PRESENT,
                                    TenseModeEnum.SUBJUNCTIVE
                            )
                    )
            );
            choices.add(otherChoice);
        }


        // Swaps a leading auxiliary between its avoir and être form and keeps the rest. For
        // example, "ai mangé" gives "suis mangé" and "est allé" gives "a allé". The strict length
        // checks mean a bare auxiliary with nothing after it produces no variant.
        if (mode.isEqualTo(TenseModeEnum.INDICATIVE) && tense.isEqualTo(TenseEnum.PRESENT_PERFECT)) {
            if (person.isEqualTo(PersonEnum.SINGULAR_FIRST)) {
                // ai vs. suis
                if (correctAnswer.length() > 2 && correctAnswer.substring(0, 2).equals("ai")) {
                    choices.add("suis" + correctAnswer.substring(2));
                } else if (correctAnswer.length() > 4 && correctAnswer.substring(0, 4).equals("suis")) {
                    choices.add("ai" + correctAnswer.substring(4));
                }
            } else if (person.isEqualTo(PersonEnum.SINGULAR_SECOND)) {
                // as vs. es
                if (correctAnswer.length() > 2 && correctAnswer.substring(0, 2).equals("as")) {
                    choices.add("es" + correctAnswer.substring(2));
                } else if (correctAnswer.length() > 2 && correctAnswer.substring(0, 2).equals("es")) {
                    choices.add("as" + correctAnswer.substring(2));
                }
            } else if (person.isEqualTo(PersonEnum.SINGULAR_THIRD)) {
                // a vs. est
                if (correctAnswer.length() > 1 && correctAnswer.substring(0, 1).equals("a")) {
                    choices.add("est" + correctAnswer.substring(1));
                } else if (correctAnswer.length() > 3 && correctAnswer.substring(0, 3).equals("est")) {
                    choices.add("a" + correctAnswer.substring(3));
                }
            } else if (person.isEqualTo(PersonEnum.PLURAL_FIRST)) {
                // avons vs. sommes
                if (correctAnswer.length() > 5 && correctAnswer.substring(0, 5).equals("avons")) {
                    choices.add("sommes" + correctAnswer.substring(5));
                } else if (correctAnswer.length() > 6 && correctAnswer.substring(0, 6).equals("sommes")) {
                    choices.add("avons" + correctAnswer.substring(6));
                }
            } else if (person.isEqualTo(PersonEnum.PLURAL_SECOND)) {
                // avez vs. êtes
                if (correctAnswer.length() > 4 && correctAnswer.substring(0, 4).equals("avez")) {
                    choices.add("êtes" + correctAnswer.substring(4));
                } else if (correctAnswer.length() > 4 && correctAnswer.substring(0, 4).equals("êtes")) {
                    choices.add("avez" + correctAnswer.substring(4));
                }
            } else if (person.isEqualTo(PersonEnum.PLURAL_THIRD)) {
                // ont vs. sont
                if (correctAnswer.length() > 3 && correctAnswer.substring(0, 3).equals("ont")) {
                    choices.add("sont" + correctAnswer.substring(3));
                } else if (correctAnswer.length() > 4 && correctAnswer.substring(0, 4).equals("sont")) {
                    choices.add("ont" + correctAnswer.substring(4));
                }
            }
        }


        // Any conditional tense also offers the indicative of the same tense and person. So
        // present conditional gets both present and future indicative.
        if (mode.isEqualTo(TenseModeEnum.CONDITIONAL)) {
            // Add the indicative for this tense
            String otherChoice = verb.getConjugatedItem(
                    new ConjugationKey(
                            person,
                            new TenseDefinition(
                                    tense,
                                    TenseModeEnum.INDICATIVE
                            )
                    )
            );
            choices.add(otherChoice);
        }

        // For a singular person, add the other two singular persons
        if (person.isEqualTo(PersonEnum.SINGULAR_SECOND)) {
            // Add the first and third person singular
            String choiceString = verb.getConjugatedItem(
                    new ConjugationKey(
                            PersonEnum.SINGULAR_FIRST,
                            new TenseDefinition(
                                    tense,
                                    mode
                            )
                    )
            );
            // Each singular person gets the other two singular forms in the question's own tense
            // definition, so these forms differ from the answer only by person.
            choices.add(choiceString);
            choiceString = verb.getConjugatedItem(
                    new ConjugationKey(
                            PersonEnum.SINGULAR_THIRD,
                            new TenseDefinition(
                                    tense,
                                    mode
                            )
                    )
            );
            choices.add(choiceString);
        } else if (person.isEqualTo(PersonEnum.SINGULAR_FIRST)) {
            // Add the second and third person singular
            String choiceString = verb.getConjugatedItem(
                    new ConjugationKey(
                            PersonEnum.SINGULAR_SECOND,
                            new TenseDefinition(
                                    tense,
                                    mode
                            )
                    )
            );
            choices.add(choiceString);
            choiceString = verb.getConjugatedItem(
                    new ConjugationKey(
                            PersonEnum.SINGULAR_THIRD,
                            new TenseDefinition(
                                    tense,
                                    mode
                            )
                    )
            );
            choices.add(choiceString);
        } else if (person.isEqualTo(PersonEnum.SINGULAR_THIRD)) {
            // Add the first and second person singular
            String choiceString = verb.getConjugatedItem(
                    new ConjugationKey(
                            PersonEnum.SINGULAR_FIRST,
                            new TenseDefinition(
                                    tense,
                                    mode
                            )
                    )
            );
            choices.add(choiceString);
            choiceString = verb.getConjugatedItem(
                    new ConjugationKey(
                            PersonEnum.SINGULAR_SECOND,
                            new TenseDefinition(
                                    tense,
                                    mode
                            )
                    )
            );
            choices.add(choiceString);
        }

        // Plural first and third persons offer each other's form. Plural second gets no other
        // person from this block.
        if (person.isEqualTo(PersonEnum.PLURAL_FIRST)) {
            // Add the plural third to the list of answers
            choices.add(
                    verb.getConjugatedItem(
                            new ConjugationKey(
                                    PersonEnum.PLURAL_THIRD,
                                    new TenseDefinition(
                                            tense,
                                            mode
                                    )
                            )
                    )
            );
        } else if (person.isEqualTo(PersonEnum.PLURAL_THIRD)) {
            // Add the plural first to the list of answers
            choices.add(
                    verb.getConjugatedItem(
                            new ConjugationKey(
                                    PersonEnum.PLURAL_FIRST,
                                    new TenseDefinition(
                                            tense,
                                            mode
                                    )
                            )
                    )
            );
        }
        // If the tense is futur, add imparfait as possible answer
        // If the tense is imparfait, add futur as possible answer
        if (mode.isEqualTo(TenseModeEnum.INDICATIVE) && tense.isEqualTo(TenseEnum.IMPERFECT)) {
            choices.add(
                    verb.getConjugatedItem(
                            new ConjugationKey(
                                    person,
                                    new TenseDefinition(
                                            TenseEnum.FUTURE,
                                            TenseModeEnum.INDICATIVE
                                    )
                            )
                    )
            );
        } else if (mode.isEqualTo(TenseModeEnum.INDICATIVE) && tense.isEqualTo(TenseEnum.FUTURE)) {
            choices.add(
                    verb.getConjugatedItem(
                            new ConjugationKey(
                                    person,
                                    new TenseDefinition(
                                            TenseEnum.IMPERFECT,
                                            TenseModeEnum.INDICATIVE
                                    )
                            )
                    )
            );
        }
        // If ending with "ent", also offer the stem with an "s" ending
        if (correctAnswer.length() > 4 && correctAnswer.substring(correctAnswer.length()-3, correctAnswer.length()).equals("ent")) {
            // For example, "parlent" gives "parl" plus "s", which is "parls".
            choices.add(correctAnswer.substring(0, correctAnswer.length()-3) + "s");
        }

        // For each tense mode and tense, that's one additional choice
        choices.add(
            verb.getConjugatedItem(
                    new ConjugationKey(
                            person,
                            new TenseDefinition(
                                    TenseEnum.PRESENT,
                                    TenseModeEnum.SUBJUNCTIVE
                            )
                    )
            )
        );
        // Together with the call above, these six calls add the same person in six fixed tense
        // definitions, whatever the question's tense. Any of them equal to the correct answer is
        // removed later.
        choices.add(
            verb.getConjugatedItem(
                new ConjugationKey(
                        person,
                        new TenseDefinition(
                            TenseEnum.PRESENT,
                            TenseModeEnum.CONDITIONAL
                        )
                )
            )
        );
        choices.add(
            verb.getConjugatedItem(
                new ConjugationKey(
                        person,
                        new TenseDefinition(
                            TenseEnum.FUTURE,
                            TenseModeEnum.INDICATIVE
                        )
                )
            )
        );
        choices.add(
            verb.getConjugatedItem(
                new ConjugationKey(
                        person,
                        new TenseDefinition(
                            TenseEnum.PAST_PERFECT,
                            TenseModeEnum.INDICATIVE
                )
                )
            )
        );
        choices.add(
            verb.getConjugatedItem(
                new ConjugationKey(
                        person,
                        new TenseDefinition(
                                TenseEnum.PRESENT_PERFECT,
                                TenseModeEnum.INDICATIVE
                )
                )
            )
        );
        choices.add(
            verb.getConjugatedItem(
                new ConjugationKey(
                        person,
                        new TenseDefinition(
                                TenseEnum.SIMPLE_PAST,
                                TenseModeEnum.INDICATIVE
                )
                )
            )
        );
        // Additional choices if no more common options
        choices.add(
            verb.getConjugatedItem(
                new ConjugationKey(
                        person,
                        new TenseDefinition(
                                TenseEnum.PRESENT,
                                TenseModeEnum.INDICATIVE
                )
                )
            )
        );
        choices.add(
            verb.getConjugatedItem(
                new ConjugationKey(
                        person,
                        new TenseDefinition(
                                TenseEnum.IMPERFECT,
                                TenseModeEnum.INDICATIVE
                )
                )
            )
        );
        // These last three use fixed persons regardless of the question's person. This gives extra
        // candidates when the earlier blocks added few, as long as the verb returns non-null
        // forms.
        choices.add(
            verb.getConjugatedItem(
                new ConjugationKey(
                        PersonEnum.PLURAL_FIRST,
                        new TenseDefinition(
                                TenseEnum.IMPERFECT,
                                TenseModeEnum.INDICATIVE
                )
                )
            )
        );
        choices.add(
            verb.getConjugatedItem(
                new ConjugationKey(
                        PersonEnum.SINGULAR_SECOND,
                        new TenseDefinition(
                                TenseEnum.PRESENT,
                                TenseModeEnum.INDICATIVE
                )
                )
            )
        );
        choices.add(
            verb.getConjugatedItem(
                new ConjugationKey(
                        PersonEnum.SINGULAR_FIRST,
                        new TenseDefinition(
                                TenseEnum.SIMPLE_PAST,
                                TenseModeEnum.INDICATIVE
                )
                )
            )
        );


        // Remove duplicates and blanks
        for (int i=0; i<choices.size(); i++) {
            // Removing the correct answer stops it from appearing twice after it is inserted at
            // the end; a missing form is removed too.
            if (choices.get(i) == null || choices.get(i).equals(correctAnswer)) {
                // The correct answer is removed here whatever the list size, and --i re-checks the
                // element that shifted into slot i.
                choices.remove(i);
                --i;
            } else {
                for (int j = i + 1; j < choices.size(); j++) {
                    // If another choice is null or the same, there is a duplicate, so just remove it
                    if ((choices.get(j) == null || choices.get(i).equals(choices.get(j))) && choices.size() > 3) {
                        choices.remove(j);
                        --j;
                    }
                }
            }
        }

        // Reduce the number of choices down to 3, randomly
        while (choices.size() > 3) {
            // Each removal picks a uniform index, so a candidate's place in the list does not
            // protect it. For example, 10 candidates take 7 removals to leave 3.
            int choicesPosition = new Random().nextInt(choices.size());
            choices.remove(choicesPosition);
        }

        // Finally, insert the correct answer among the choices
        choices.add(correctAnswerPosition, correctAnswer);

        // The array length is survivors plus one. For example, survivors [d0, d1, d2] with
        // position 2 give [d0, d1, correct, d2].
        String[] finalChoices = new String[choices.size()];
        choices.toArray(finalChoices);
        return finalChoices;
    }
}
