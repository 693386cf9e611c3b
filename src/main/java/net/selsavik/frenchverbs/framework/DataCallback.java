/*
 * Lets a data source report an updated model of type D, either normally or along with an error.
 */
package net.selsavik.frenchverbs.framework;

public interface DataCallback<D> {

    void onModelUpdated(D model);

    void onModelUpdatedWithError(D model);
}
