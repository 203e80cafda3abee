// Replacement for Banner 1.4's com.youth.banner.loader.ImageLoader (the 1.4 line is not served;
// 2.x has no such class). Written from this app's callers: only the members they override.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Makes and fills the image views of a Banner: createImageView builds one page's view,
 * displayImage loads the item (whatever object was given to Banner.setImages) into it.
 */
public abstract class ImageLoader {

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
