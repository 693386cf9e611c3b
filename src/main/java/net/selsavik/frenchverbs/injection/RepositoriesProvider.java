/*
 * Keeps one static instance each of the verbs, sessions and training-items repositories. Each is
 * created on its first provide call and can be replaced through its inject method. Injecting null
 * clears the entry, so the next provide call constructs a new instance.
 */
package net.selsavik.frenchverbs.injection;

import net.selsavik.frenchverbs.train.data.SessionsRepository;
import net.selsavik.frenchverbs.train.data.TrainingItemsRepository;
import net.selsavik.frenchverbs.verb.data.VerbsRepository;

/**
 * Provide repositories with injection capabilities
 */
public class RepositoriesProvider {

    private static VerbsRepository verbsRepository;
    private static SessionsRepository sessionsRepository;
    private static TrainingItemsRepository trainingItemsRepository;

    /**
     * FrenchVerbsApp calls this after its background initialisation, so at startup the verbs
     * repository is usually built on the main thread.
     */
    public static VerbsRepository provideVerbsRepository() {
        if (verbsRepository == null) {
            verbsRepository = new VerbsRepository();
        }
        return verbsRepository;
    }

    /**
     * Callers that already hold the old instance keep using it; only later provide calls see the
     * replacement.
     */
    public static void injectVerbsRepository(VerbsRepository verbsRepositoryInstance) {
        verbsRepository = verbsRepositoryInstance;
    }

    public static SessionsRepository provideSessionsRepository() {
        if (sessionsRepository == null) {
            sessionsRepository = new SessionsRepository();
        }
        return sessionsRepository;
    }

    public static void injectSessionsRepository(SessionsRepository sessionsRepositoryInstance) {
        sessionsRepository = sessionsRepositoryInstance;
    }

    public static TrainingItemsRepository provideTrainingItemsRepository() {
        if (trainingItemsRepository == null) {
            trainingItemsRepository = new TrainingItemsRepository();
        }
        return trainingItemsRepository;
    }

    public static void injectTrainingItemsRepository(TrainingItemsRepository trainingItemsRepositoryInstance) {
        trainingItemsRepository = trainingItemsRepositoryInstance;
    }

}
