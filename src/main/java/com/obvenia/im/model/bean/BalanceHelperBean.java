/*
 * A Realm-persisted record of a balance-related message for one user. It stores eight string
 * fields, a time string and a read flag. Every public getter and setter, and toString, goes
 * through a matching realmGet$ or realmSet$ accessor, and the fields themselves are touched only
 * inside those accessors, so a RealmObjectProxy subclass that overrides the accessors takes over
 * every read and write. Both constructors inject the proxy context before anything else runs.
 */
package com.obvenia.im.model.bean;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.com_obvenia_im_model_bean_BalanceHelperBeanRealmProxyInterface;

public class BalanceHelperBean extends RealmObject implements com_obvenia_im_model_bean_BalanceHelperBeanRealmProxyInterface
{
    public BalanceHelperBean() {
        // False for an instance created with new BalanceHelperBean(), so an unmanaged object skips
        // the injection and simply uses its own fields.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String toString() {
        // Reads through the accessors and prints the eight string fields only, leaving out time
        // and isRead.
        return "BalanceHelperBean{" +
                "messageId='" + realmGet$messageId() + '\'' +
                ", currentUserId='" + realmGet$currentUserId() + '\'' +
                ", dateTime='" + realmGet$dateTime() + '\'' +
                ", amount='" + realmGet$amount() + '\'' +
                ", payType='" + realmGet$payType() + '\'' +
                ", type='" + realmGet$type() + '\'' +
                ", status='" + realmGet$status() + '\'' +
                ", info='" + realmGet$info() + '\'' +
                '}';
    }

    /**
     * Amount and dateTime are also plain strings, and nothing here parses or checks their format.
     */
    private String messageId,currentUserId, dateTime,amount,payType,type,status,info;

    /**
     * Not set by either constructor, so it stays null until setTime is called.
     */
    private String time;

    //是否已读
    private boolean isRead;

    /**
     * The arguments map to fields in the order shown. Time stays null and isRead stays false after
     * this constructor.
     */
    public BalanceHelperBean(String messageId,String currentUserId, String dateTime, String amount, String payType, String type, String status, String info) {
        // Injection runs before the realmSet$ calls below, so those setters already see the
        // injected context.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$messageId(messageId);
        realmSet$currentUserId(currentUserId);
        realmSet$dateTime(dateTime);
        realmSet$amount(amount);
        realmSet$payType(payType);
        realmSet$type(type);
        realmSet$status(status);
        realmSet$info(info);
    }

    public String getMessageId() {
        return realmGet$messageId();
    }

    public void setMessageId(String messageId) {
        realmSet$messageId(messageId);
    }

    public String getCurrentUserId() {
        return realmGet$currentUserId();
    }

    public void setCurrentUserId(String currentUserId) {
        realmSet$currentUserId(currentUserId);
    }

    public String getDateTime() {
        return realmGet$dateTime();
    }

    public void setDateTime(String dateTime) {
        realmSet$dateTime(dateTime);
    }

    public String getAmount() {
        return realmGet$amount();
    }

    public void setAmount(String amount) {
        realmSet$amount(amount);
    }

    public String getPayType() {
        return realmGet$payType();
    }

    public void setPayType(String payType) {
        realmSet$payType(payType);
    }

    public String getType() {
        return realmGet$type();
    }

    public void setType(String type) {
        realmSet$type(type);
    }

    public String getStatus() {
        return realmGet$status();
    }

    public void setStatus(String status) {
        realmSet$status(status);
    }

    public String getInfo() {
        return realmGet$info();
    }

    public void setInfo(String info) {
        realmSet$info(info);
    }

    public boolean isRead() {
        return realmGet$isRead();
    }

    /**
     * Named setRead and isRead, but both go to the isRead field through realmSet$isRead and
     * realmGet$isRead.
     */
    public void setRead(boolean read) {
        realmSet$isRead(read);
    }

    public String getTime() {
        return realmGet$time();
    }

    public void setTime(String time) {
        realmSet$time(time);
    }

    /**
     * The realmGet$ methods are the only places that read the fields. New getters should call them
     * rather than the fields, so that proxy overrides still apply.
     */
    @Override
    public String realmGet$amount() {
        return amount;
    }

    @Override
    public String realmGet$currentUserId() {
        return currentUserId;
    }

    @Override
    public String realmGet$dateTime() {
        return dateTime;
    }

    @Override
    public String realmGet$info() {
        return info;
    }

    @Override
    public boolean realmGet$isRead() {
        return isRead;
    }

    @Override
    public String realmGet$messageId() {
        return messageId;
    }

    @Override
    public String realmGet$payType() {
        return payType;
    }

    @Override
    public String realmGet$status() {
        return status;
    }

    @Override
    public String realmGet$time() {
        return time;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    /**
     * The realmSet$ methods are the only places that write the fields, which is what every public
     * setter and the second constructor rely on.
     */
    public void realmSet$amount(String amount) {
        this.amount = amount;
    }

    public void realmSet$currentUserId(String currentUserId) {
        this.currentUserId = currentUserId;
    }

    public void realmSet$dateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void realmSet$info(String info) {
        this.info = info;
    }

    public void realmSet$isRead(boolean isRead) {
        this.isRead = isRead;
    }

    public void realmSet$messageId(String messageId) {
        this.messageId = messageId;
    }

    public void realmSet$payType(String payType) {
        this.payType = payType;
    }

    public void realmSet$status(String status) {
        this.status = status;
    }

    public void realmSet$time(String time) {
        this.time = time;
    }

    public void realmSet$type(String type) {
        this.type = type;
    }
}
