/*
 * View callbacks for loading, showing and saving an avatar, and for errors.
 */
package app.view;

import com.obvenia.im.base.BaseView;

import com.obvenia.im.model.bean.AvatarBean;

public interface AvatarView extends BaseView {
    void hideLoading();
    void onAvatarSaved();
    void showAvatar(AvatarBean avatarBean);
    void showError(String error);
}
