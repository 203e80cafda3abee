/*
 * Wraps a parent LoadProvider and lets single codecs be replaced while everything else still comes
 * from the parent. Each getter returns the local field when it is set and otherwise asks the
 * parent on every call, so later changes in the parent still show through. Only the source decoder
 * and source encoder have setters here. Cloning gives an independent wrapper to adjust without
 * touching the one it came from.
 */
package app.load;

import com.bumptech.glide.load.model.ModelLoader;

import java.io.File;

import resource.ResourceDecoder;
import resource.ResourceEncoder;
import resource.TypedResourceEncoder;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

public class LoadProviderWrapper<A, T, Z, R> implements LoadProvider<A, T, Z, R>, Cloneable {
    private final LoadProvider<A, T, Z, R> parent;
    private ResourceDecoder<T, Z> sourceDecoder;
    private ResourceEncoder<T> sourceEncoder;
    private ResourceDecoder<File, Z> fileDecoder;
    private TypedResourceEncoder<Z> encoder;
    private ResourceTranscoder<Z, R> transcoder;

    public LoadProviderWrapper(LoadProvider<A, T, Z, R> parent) {
        this.parent = parent;
    }
    @Override
    public ResourceDecoder<File, Z> getFileDecoder() {
        return fileDecoder != null ? fileDecoder : parent.getFileDecoder();
    }

    @Override
    public ResourceEncoder<T> getSourceEncoder() {
        return sourceEncoder != null ? sourceEncoder : parent.getSourceEncoder();
    }

    @Override
    public ResourceTranscoder<Z, R> getTranscoder() {
        return transcoder != null ? transcoder : parent.getTranscoder();
    }

    /**
     * Has no local override, so the parent's model loader is always returned.
     */
    @Override
    public ModelLoader<A, T> getModelLoader() {
        return parent.getModelLoader();
    }

    @Override
    public TypedResourceEncoder<Z> getEncoder() {
        return encoder != null ? encoder : parent.getEncoder();
    }

    @Override
    public ResourceDecoder<T, Z> getSourceDecoder() {
        return sourceDecoder != null ? sourceDecoder : parent.getSourceDecoder();
    }

    /**
     * Shallow copy: the clone shares the parent and the current override objects, but setting a
     * field on it later leaves the original's fields unchanged.
     */
    @Override
    public LoadProviderWrapper<A, T, Z, R> clone() {
        try {
            return (LoadProviderWrapper<A, T, Z, R>) super.clone();
        } catch (CloneNotSupportedException e) {
            // Reaching this would need Cloneable to be missing, which this class declares, so the
            // checked exception is only rewrapped.
            throw new RuntimeException(e);
        }
    }

    /**
     * Passing null removes the override, and getSourceDecoder falls back to the parent again.
     */
    public void setSourceDecoder(ResourceDecoder<T, Z> sourceDecoder) {
        this.sourceDecoder = sourceDecoder;
    }

    public void setSourceEncoder(ResourceEncoder<T> sourceEncoder) {
        this.sourceEncoder = sourceEncoder;
    }
}
