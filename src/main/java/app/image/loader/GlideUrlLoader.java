/*
 * Turns a GlideUrl into an HTTP fetcher, first looking it up in an optional ModelCache. An equal
 * URL seen before is replaced by the stored instance. The factory owns one cache and hands it to
 * each loader it builds, so all loaders from one factory share it.
 */
package app.image.loader;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.HttpUrlFetcher;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.GenericLoaderFactory;

import android.content.Context;

import java.io.InputStream;

public class GlideUrlLoader implements ModelLoader<GlideUrl, InputStream> {

    private final ModelCache<GlideUrl, GlideUrl> modelCache;

    public static class GlideUrlLoaderFactory implements ModelLoaderFactory<GlideUrl, InputStream> {

        /**
         * 500 is passed to the ModelCache constructor as its size.
         */
        private final ModelCache<GlideUrl, GlideUrl> cache = new ModelCache<GlideUrl, GlideUrl>(500);

        @Override
        public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
            return new GlideUrlLoader(cache);
        }

        @Override
        public void teardown() {

        }
    }

    /**
     * @param modelCache An optional {@link ModelCache} for caching loaded {@link GlideUrl}s
     *                   (or null to disable the cache).
     */
    public GlideUrlLoader(ModelCache<GlideUrl, GlideUrl> modelCache) {
        this.modelCache = modelCache;
    }


    @Override
    public DataFetcher<InputStream> getResourceFetcher(GlideUrl model, int width, int height) {
        GlideUrl url = model;
        if (modelCache != null) {
            // Width and height are keyed as 0 and 0, so the lookup ignores the requested image
            // size.
            url = modelCache.get(model, 0, 0);
            // On a miss the model is stored as its own value and used directly; a later equal URL
            // then gets this stored instance.
            if (url == null) {
                modelCache.put(model, 0, 0, model);
                url = model;
            }
        }
        return new HttpUrlFetcher(url);
    }

}
