package app.load;

import model.ModelLoader;

import transcode.ResourceTranscoder;

/**
 * Adds loading model A into T and transcoding Z into R.
 */
public interface LoadProvider<A, T, Z, R> extends DataLoadProvider<T, Z> {
    ResourceTranscoder<Z, R> getTranscoder();

    ModelLoader<A, T> getModelLoader();
}
