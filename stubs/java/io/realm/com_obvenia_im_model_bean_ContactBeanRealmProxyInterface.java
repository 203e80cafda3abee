// Replacement for Realm Java's generated proxy interface of ContactBean (Realm's annotation processor
// writes it; it is in no artifact). Holds the accessors the model implements.
package io.realm;

public interface com_obvenia_im_model_bean_ContactBeanRealmProxyInterface {
    String realmGet$avatar();
    String realmGet$createTime();
    String realmGet$currentUserId();
    int realmGet$isInBlack();
    String realmGet$level();
    String realmGet$levelLogo();
    String realmGet$levelName();
    String realmGet$nickName();
    String realmGet$phoneNo();
    String realmGet$sex();
    String realmGet$signature();
    int realmGet$userId();
    String realmGet$userName();
    String realmGet$userType();
    void realmSet$avatar(String value);
    void realmSet$createTime(String value);
    void realmSet$currentUserId(String value);
    void realmSet$isInBlack(int value);
    void realmSet$level(String value);
    void realmSet$levelLogo(String value);
    void realmSet$levelName(String value);
    void realmSet$nickName(String value);
    void realmSet$phoneNo(String value);
    void realmSet$sex(String value);
    void realmSet$signature(String value);
    void realmSet$userId(int value);
    void realmSet$userName(String value);
    void realmSet$userType(String value);
}
