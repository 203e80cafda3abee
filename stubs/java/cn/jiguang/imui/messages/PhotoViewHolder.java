// Replacement for Aurora IMUI's cn.jiguang.imui.messages.PhotoViewHolder (the library is not
// served). Written from this app's callers: only getmPhotoBitMap() is used.
package cn.jiguang.imui.messages;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of an image message. Keeps the bitmap it shows so the chat screens can save it or decode a
 * QR code from it.
 */
public class PhotoViewHolder extends BaseMessageViewHolder {

    final ImageView photoView;
    /** The loaded picture, or null while it is still loading or when it failed to load. */
    Bitmap mPhotoBitMap;

    PhotoViewHolder(View itemView, TextView timeView, TextView nameView, ImageView avatarView,
                    LinearLayout bubble, ImageView photoView) {
        super(itemView, timeView, nameView, avatarView, bubble, null, null);
        this.photoView = photoView;
    }

    public Bitmap getmPhotoBitMap() {
        return mPhotoBitMap;
    }
}
