/*
 * Looks up contacts through a shared contact DAO and uses them to fill avatar and nickname views.
 * Both view helpers go through getContact, and when it yields nothing they fall back to the
 * bundled avatar drawable or to the raw user id.
 */
package app.helper;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obvenia.im.R;
import com.obvenia.im.model.bean.ContactBean;

import contact.ContactManager;
import app.helper.ImageLoader2;
import app.misc.CircleCropTransformation;

public class ContactUtils {
    /**
     * Fetched once, when the class is first loaded; getContact skips the lookup if it is null.
     */
    static ContactManager.ContactDao contactManager = ContactManager.getInstance().getContactDao();

    public static ContactBean getContact(String userId) {
        ContactBean contact = null;
        // Only ids shorter than ten characters are looked up, and longer ones return null as if
        // unknown. userId must not be null, because its length is read first.
        if (contactManager != null && userId.length() < 10) {
            contact = contactManager.findContact(userId);
        }
        return contact;
    }

    public static void loadAvatar(Context context, String userId, ImageView photo) {
        ContactBean contact = getContact(userId);

        // An empty avatar, or the literal text "null", is treated like a missing one, so the
        // default drawable is shown, circle-cropped.
        if (contact == null || contact.getAvatar() == null || contact.getAvatar().length() <= 0 || contact.getAvatar().equals("null")) {
            ImageLoader2.with(context).load(R.drawable.avatar).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.avatar)
                    .transform(new CircleCropTransformation(context)).into(photo);
        } else {
            try {
                ImageLoader2.with(context).load(contact.getAvatar())
                        .placeholder(R.drawable.avatar)
                        .error(R.drawable.avatar)
                        .transform(new CircleCropTransformation(context))
                        .into(photo);
            } catch (Exception e) {
                e.printStackTrace();
                // If building the first request throws, the request is rebuilt with full disk
                // caching and without the placeholder.
                ImageLoader2.with(context).load(contact.getAvatar())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.avatar)
                        .transform(new CircleCropTransformation(context))
                        .into(photo);
            }
        }
    }

    public static void showNickName(String userId, TextView userNickName) {
        if (userNickName != null) {
            ContactBean contact = getContact(userId);

            if (contact != null && contact.getNickName() != null) {
                // A contact whose nickname is null shows the user id instead.
                userNickName.setText(contact.getNickName());
            } else {
                userNickName.setText(userId);
            }
        }
    }


}
