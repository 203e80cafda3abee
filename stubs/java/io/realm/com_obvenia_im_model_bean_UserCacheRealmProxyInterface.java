// Replacement for Realm Java's generated proxy interface of UserCache (Realm's annotation processor
// writes it; it is in no artifact). Holds the accessors the model implements.
package io.realm;

public interface com_obvenia_im_model_bean_UserCacheRealmProxyInterface {
    String realmGet$userName();
    void realmSet$userName(String userName);
    String realmGet$signature();
    void realmSet$signature(String signature);
    String realmGet$nickName();
    void realmSet$nickName(String nickName);
    String realmGet$sex();
    void realmSet$sex(String sex);
    String realmGet$phoneNo();
    void realmSet$phoneNo(String phoneNo);
    String realmGet$avatar();
    void realmSet$avatar(String avatar);
    int realmGet$isInBlack();
    void realmSet$isInBlack(int isInBlack);
    String realmGet$currentUserId();
    void realmSet$currentUserId(String currentUserId);
    String realmGet$createTime();
    void realmSet$createTime(String createTime);
    String realmGet$level();
    void realmSet$level(String level);
    String realmGet$levelName();
    void realmSet$levelName(String levelName);
    String realmGet$levelLogo();
    void realmSet$levelLogo(String levelLogo);
    String realmGet$userType();
    void realmSet$userType(String userType);
    int realmGet$userId();
    void realmSet$userId(int userId);
}
