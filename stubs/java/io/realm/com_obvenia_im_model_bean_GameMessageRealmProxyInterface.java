// Replacement for Realm Java's generated proxy interface of GameMessage (Realm's annotation processor
// writes it; it is in no artifact). Holds the accessors the model implements.
package io.realm;

import java.util.Date;

public interface com_obvenia_im_model_bean_GameMessageRealmProxyInterface {
    String realmGet$ServerMsgId();
    String realmGet$avatar();
    String realmGet$betData();
    String realmGet$betMessage();
    String realmGet$currentUserId();
    Date realmGet$date();
    long realmGet$duration();
    int realmGet$imgHeight();
    int realmGet$imgWidth();
    int realmGet$isShowGF();
    String realmGet$mediaFilePath();
    String realmGet$msgId();
    int realmGet$msgSendStatus();
    int realmGet$msgType();
    String realmGet$progress();
    int realmGet$roomId();
    String realmGet$sender();
    String realmGet$text();
    int realmGet$textTypeI();
    String realmGet$timeString();
    String realmGet$userId();
    String realmGet$userNick();
    void realmSet$ServerMsgId(String serverMsgId);
    void realmSet$avatar(String avatar);
    void realmSet$betData(String betData);
    void realmSet$betMessage(String betMessage);
    void realmSet$currentUserId(String currentUserId);
    void realmSet$date(Date date);
    void realmSet$duration(long duration);
    void realmSet$imgHeight(int imgHeight);
    void realmSet$imgWidth(int imgWidth);
    void realmSet$isShowGF(int isShowGF);
    void realmSet$mediaFilePath(String mediaFilePath);
    void realmSet$msgId(String msgId);
    void realmSet$msgSendStatus(int msgSendStatus);
    void realmSet$msgType(int msgType);
    void realmSet$progress(String progress);
    void realmSet$roomId(int roomId);
    void realmSet$sender(String sender);
    void realmSet$text(String text);
    void realmSet$textTypeI(int textTypeI);
    void realmSet$timeString(String timeString);
    void realmSet$userId(String userId);
    void realmSet$userNick(String userNick);
}
