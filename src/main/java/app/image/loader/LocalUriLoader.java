package app.image.loader;

import model.BaseUriLoader;
import model.GlideUrl;
import model.ModelLoader;
import model.ModelLoaderFactory;
import model.MultiModelLoaderFactory;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

import data.AssetFetcher;
import data.DataFetcher;
import data.LocalUriFetcher;

/**
 * A simple model loader for loading local Uris.
 */
public class LocalUriLoader extends BaseUriLoader<InputStream> {

    /**
     * The default factory for {@link LocalUriLoader}s.
     */
    public static class LocalUriLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {

        @Override
        public ModelLoader<Uri, InputStream> build(Context context, MultiModelLoaderFactory factories) {
            // Wraps the registry's GlideUrl to InputStream loader alongside the Context given to
            // build.
            return new LocalUriLoader(context, factories.build(GlideUrl.class, InputStream.class));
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
    protected DataFetcher<InputStream> buildAssetFetcher(Context context, String assetPath) {
        // The assets come from the application context, so the fetcher does not hold on to
        // whichever context was passed in.
        return new AssetFetcher(context.getApplicationContext().getAssets(), assetPath);
    }

    @Override
    protected DataFetcher<InputStream> buildUriFetcher(Context context, Uri uri) {
        // Unlike the asset fetcher, this fetcher receives the context exactly as passed.
        return new LocalUriFetcher(context, uri);
    }
}
