/*
 * Loads local Uris as InputStreams by supplying asset-path and local-Uri fetchers to Glide's
 * UriLoader superclass, which picks a fetcher for each Uri. The factory looks up the
 * GlideUrl-to-stream loader from the registry and passes it to the superclass along with the
 * context.
 */
package app.image.loader;

import com.bumptech.glide.load.model.UriLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.GenericLoaderFactory;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

import com.bumptech.glide.load.data.StreamAssetPathFetcher;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.StreamLocalUriFetcher;

/**
 * A simple model loader for loading local Uris.
 */
public class LocalUriLoader extends UriLoader<InputStream> {

    /**
     * The default factory for {@link LocalUriLoader}s.
     */
    public static class LocalUriLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {

        @Override
        public ModelLoader<Uri, InputStream> build(Context context, GenericLoaderFactory factories) {
            // The GlideUrl loader is looked up from the registry on each build.
            return new LocalUriLoader(context, factories.buildModelLoader(GlideUrl.class, InputStream.class));
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }

    public LocalUriLoader(Context context, ModelLoader<GlideUrl, InputStream> urlLoader) {
        super(context, urlLoader);
    }

    @Override
    protected DataFetcher<InputStream> getAssetPathFetcher(Context context, String assetPath) {
        // The AssetManager comes from the application context rather than the passed context.
        return new StreamAssetPathFetcher(context.getApplicationContext().getAssets(), assetPath);
    }

    @Override
    protected DataFetcher<InputStream> getLocalUriFetcher(Context context, Uri uri) {
        // The passed context is used as given for reading the local Uri.
        return new StreamLocalUriFetcher(context, uri);
    }
}
