/*
 * Extends the data codecs with a model loader and a transcoder, covering the full model-to-result
 * load chain.
 */
package app.load;

import com.bumptech.glide.load.model.ModelLoader;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

public interface LoadProvider<A, T, Z, R> extends DataLoadProvider<T, Z> {
    ResourceTranscoder<Z, R> getTranscoder();

    ModelLoader<A, T> getModelLoader();
}
