// Replacement for Realm Java's generated proxy interface of NewFriendApply (Realm's annotation processor
// writes it; it is in no artifact). Holds the accessors the model implements.
package io.realm;

import java.util.Date;

public interface com_obvenia_im_model_bean_NewFriendApplyRealmProxyInterface {
    String realmGet$applyMessage();
    String realmGet$currentUserId();
    Date realmGet$date();
    int realmGet$handleStatus();
    boolean realmGet$hasRead();
    String realmGet$notificationId();
    String realmGet$userAvatar();
    int realmGet$userId();
    String realmGet$userNick();
    void realmSet$applyMessage(String applyMessage);
    void realmSet$currentUserId(String currentUserId);
    void realmSet$date(Date date);
    void realmSet$handleStatus(int handleStatus);
    void realmSet$hasRead(boolean hasRead);
    void realmSet$notificationId(String notificationId);
    void realmSet$userAvatar(String userAvatar);
    void realmSet$userId(int userId);
    void realmSet$userNick(String userNick);
}
