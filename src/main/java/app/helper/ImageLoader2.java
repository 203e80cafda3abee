/*
 * Wraps Glide requests around one context: the with factories choose the context, and every method
 * starts a fresh Glide request on it. The plain load methods return the unfinished request, while
 * the view methods add placeholders, a circle or rounded-corner transform, or, for game tiles, a
 * bitmap target that resizes the view to the image's aspect ratio. Strings starting with the
 * drawable prefix skip Glide and are resolved by name through the app's resources.
 */
package app.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import app.misc.CircleCropTransformation;

/**
 * Image loading over Glide. Besides URLs it takes drawable names written as
 * "R.drawable.name", which are looked up among the app's resources.
 */
public class ImageLoader2 {
    private static final String DRAWABLE_PREFIX = "R.drawable.";
    private final Context context;

    private ImageLoader2(Context context) {
        this.context = context;
    }

    public static ImageLoader2 with(Context context) {
        return new ImageLoader2(context);
    }

    public static ImageLoader2 with(Fragment fragment) {
        // getActivity is null while the fragment is not attached to an activity, so this is meant
        // to be called only while it is attached.
        return new ImageLoader2(fragment.getActivity());
    }

    /**
     * These three load overloads return the request unfinished; nothing loads until the caller
     * calls into on it.
     */
    public DrawableTypeRequest<String> load(String url) {
        return Glide.with(context).load(url);
    }

    public DrawableTypeRequest<Integer> load(Integer resId) {
        return Glide.with(context).load(resId);
    }

    public DrawableTypeRequest<File> load(File file) {
        return Glide.with(context).load(file);
    }

    /**
     * Shows a URL, or a drawable named "R.drawable.name", in the view.
     */
    public void load(ImageView view, String urlOrName) {
        // Example: "R.drawable.logo" looks up the drawable named logo; a name with no drawable
        // gives id 0 and leaves the view as it was. Null and every other string go to Glide as a
        // URL.
        if (urlOrName != null && urlOrName.startsWith(DRAWABLE_PREFIX)) {
            int resId = drawableId(urlOrName.substring(DRAWABLE_PREFIX.length()));
            if (resId != 0) {
                view.setImageResource(resId);
            }
            return;
        }
        Glide.with(context).load(urlOrName).into(view);
    }

    public void loadImage(ImageView view, String url) {
        Glide.with(context).load(url).into(view);
    }

    /**
     * @param circle   crops the image into a circle
     * @param listener told when the load ends, may be null
     */
    public void loadImage(ImageView view, String url, boolean circle, RequestListener<String, GlideDrawable> listener) {
        DrawableTypeRequest<String> request = Glide.with(context).load(url);
        if (circle) {
            // transform and listener are called on the same request object, so both apply when
            // into runs on it.
            request.transform(new CircleCropTransformation(context));
        }
        if (listener != null) {
            request.listener(listener);
        }
        request.into(view);
    }

    public void loadRoundImage(ImageView view, String url) {
        // 5 is the corner radius in dp; RoundedCornersTransformation converts it to pixels.
        Glide.with(context).load(url).transform(new RoundedCornersTransformation(context, 5)).into(view);
    }

    /**
     * A round avatar with the app's default avatar while loading and on failure.
     */
    public void loadAvatarImage(ImageView view, String url) {
        // drawableId returns 0 when the app has no drawable named avatar, and 0 is then passed as
        // the placeholder.
        loadAvatar2(view, url, drawableId("avatar"));
    }

    /**
     * A round image with the given placeholder while loading and on failure.
     */
    public void loadAvatar2(ImageView view, String url, int placeholderRes) {
        Glide.with(context).load(url).placeholder(placeholderRes).error(placeholderRes)
                .transform(new CircleCropTransformation(context)).into(view);
    }

    /**
     * A game tile: the image is shown at the given width with its own aspect ratio.
     *
     * @param width          width of the image in pixels, without the tile's padding
     * @param placeholderRes shown while loading and on failure
     * @param padding        padding the tile's container puts around the image, in pixels
     */
    public void loadGameIcon(final ImageView view, String url, final int width, int placeholderRes, final int padding) {
        // The target below is not the view, so Glide's placeholder and error images are not drawn
        // into it. Setting the placeholder here is what the view shows while loading and after a
        // failure.
        view.setImageResource(placeholderRes);
        Glide.with(context).load(url).asBitmap().placeholder(placeholderRes).error(placeholderRes)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
                        // Height keeps the bitmap's ratio using integer division: width 300 and a
                        // 200x100 bitmap give 300 * 100 / 200 = 150. A bitmap of width 0 gives a
                        // square instead of a division by zero.
                        int height = resource.getWidth() == 0 ? width : width * resource.getHeight() / resource.getWidth();
                        ViewGroup.LayoutParams params = view.getLayoutParams();
                        // A view not yet added to a parent has no layout params, so new ones are
                        // made. Otherwise the existing params keep their type and only their size
                        // changes.
                        if (params == null) {
                            params = new ViewGroup.LayoutParams(width, height);
                        } else {
                            params.width = width;
                            params.height = height;
                        }
                        view.setLayoutParams(params);
                        view.setImageBitmap(resource);
                    }
                });
    }

    private int drawableId(String name) {
        // getIdentifier returns 0 when no drawable of this name exists in the app's package.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
