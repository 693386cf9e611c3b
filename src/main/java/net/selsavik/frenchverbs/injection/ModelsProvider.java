/*
 * Creates one shared TrainModel on first request; injectTrainModel replaces it, and injecting null
 * makes the next request build a fresh one.
 */
package net.selsavik.frenchverbs.injection;

import net.selsavik.frenchverbs.train.TrainModel;

/**
 * Provide models with injection capabilities
 */
public class ModelsProvider {

    private static TrainModel trainModel;

    public static TrainModel provideTrainModel() {
        if (trainModel == null) {
            trainModel = new TrainModel();
        }
        return trainModel;
    }

    public static void injectTrainModel(TrainModel trainModelInstance) {
        trainModel = trainModelInstance;
    }

}
