// Replacement for Realm Java's generated proxy interface of BalanceHelperBean (Realm's annotation processor
// writes it; it is in no artifact). Holds the accessors the model implements.
package io.realm;

public interface com_obvenia_im_model_bean_BalanceHelperBeanRealmProxyInterface {
    String realmGet$amount();
    String realmGet$currentUserId();
    String realmGet$dateTime();
    String realmGet$info();
    boolean realmGet$isRead();
    String realmGet$messageId();
    String realmGet$payType();
    String realmGet$status();
    String realmGet$time();
    String realmGet$type();
    void realmSet$amount(String amount);
    void realmSet$currentUserId(String currentUserId);
    void realmSet$dateTime(String dateTime);
    void realmSet$info(String info);
    void realmSet$isRead(boolean isRead);
    void realmSet$messageId(String messageId);
    void realmSet$payType(String payType);
    void realmSet$status(String status);
    void realmSet$time(String time);
    void realmSet$type(String type);
}
