/*
 * Holds one friend application record stored through Realm: the applicant's user id, nick and
 * avatar, the message, a date, a read flag, a handling status and the current user id. Every
 * public getter and setter goes through the matching realmGet$ or realmSet$ method rather than
 * touching the field. A Realm proxy subclass that overrides those methods can therefore serve a
 * managed object from the database, while a plain instance reads and writes its own fields. Both
 * constructors inject the Realm object context first when the instance is a proxy, and only then
 * set any value.
 */
package com.obvenia.im.model.bean;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.com_obvenia_im_model_bean_NewFriendApplyRealmProxyInterface;

import java.util.Date;

public class NewFriendApply extends RealmObject implements com_obvenia_im_model_bean_NewFriendApplyRealmProxyInterface {

    /**
     * Fields are package-private and not final so the realmSet$ methods can assign them. Inside
     * this class they are read only by the realmGet$ methods.
     */
    String notificationId;

    int userId;

    /**
     * APPLY_ACCEPTED, APPLY_REJECTED and APPLY_UNHANDLED are 1, -1 and 0. Since int fields start
     * at 0, an object built with the no-arg constructor reads as APPLY_UNHANDLED until
     * setHandleStatus is called.
     */
    public static final int APPLY_ACCEPTED =  1;

    public static final int APPLY_REJECTED = -1;

    public static final int APPLY_UNHANDLED =  0;

    /**
     * hasRead starts false until it is set.
     */
    boolean hasRead;

    int handleStatus;

    String userNick;

    String userAvatar;

    Date date;

    String applyMessage;

    String currentUserId;

    /**
     * Public accessors delegate to realmGet$ and realmSet$ rather than the field, so overriding
     * one realmGet$ or realmSet$ changes what the matching public method sees.
     */
    public String getApplyMessage() {
        return realmGet$applyMessage();
    }

    public String getCurrentUserId() {
        return realmGet$currentUserId();
    }

    public Date getDate() {
        return realmGet$date();
    }

    public int getHandleStatus() {
        return realmGet$handleStatus();
    }

    public String getNotificationId() {
        return realmGet$notificationId();
    }

    public String getUserAvatar() {
        return realmGet$userAvatar();
    }

    public int getUserId() {
        return realmGet$userId();
    }

    public String getUserNick() {
        return realmGet$userNick();
    }

    public boolean isHasRead() {
        return realmGet$hasRead();
    }

    public void setApplyMessage(String applyMessage) {
        realmSet$applyMessage(applyMessage);
    }

    public void setCurrentUserId(String currentUserId) {
        realmSet$currentUserId(currentUserId);
    }

    public void setDate(Date date) {
        realmSet$date(date);
    }

    public void setHandleStatus(int handleStatus) {
        realmSet$handleStatus(handleStatus);
    }

    public void setHasRead(boolean hasRead) {
        realmSet$hasRead(hasRead);
    }

    public void setNotificationId(String notificationId) {
        realmSet$notificationId(notificationId);
    }

    public void setUserAvatar(String userAvatar) {
        realmSet$userAvatar(userAvatar);
    }

    public void setUserId(int userId) {
        realmSet$userId(userId);
    }

    public void setUserNick(String userNick) {
        realmSet$userNick(userNick);
    }

    /**
     * The instanceof check is false for a plain instance, so this constructor does work only on a
     * proxy subclass.
     */
    public NewFriendApply(){
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Argument order differs from field declaration order (userId first, notificationId seventh,
     * currentUserId last), so callers must match positions carefully, especially among the
     * adjacent String parameters.
     */
    public NewFriendApply(int userId, boolean hasRead, int handleStatus, String userNick,
                          String userAvatar, Date date, String notificationId, String applyMessage,
                          String currentUserId) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Values go through realmSet$ after context injection so a proxy can intercept them. On a
        // plain instance each call is a direct field assignment.
        realmSet$userId(userId);
        realmSet$hasRead(hasRead);
        realmSet$handleStatus(handleStatus);
        realmSet$userNick(userNick);
        realmSet$userAvatar(userAvatar);
        realmSet$date(date);
        realmSet$notificationId(notificationId);
        realmSet$applyMessage(applyMessage);
        realmSet$currentUserId(currentUserId);
    }

    @Override
    public String realmGet$applyMessage() {
        return applyMessage;
    }

    @Override
    public String realmGet$currentUserId() {
        return currentUserId;
    }

    @Override
    public Date realmGet$date() {
        return date;
    }

    @Override
    public int realmGet$handleStatus() {
        return handleStatus;
    }

    @Override
    public boolean realmGet$hasRead() {
        return hasRead;
    }

    @Override
    public String realmGet$notificationId() {
        return notificationId;
    }

    @Override
    public String realmGet$userAvatar() {
        return userAvatar;
    }

    @Override
    public int realmGet$userId() {
        return userId;
    }

    @Override
    public String realmGet$userNick() {
        return userNick;
    }

    /**
     * The realmSet$ methods assign without checks, so null strings or a null date are stored as
     * given.
     */
    public void realmSet$applyMessage(String applyMessage) {
        this.applyMessage = applyMessage;
    }

    public void realmSet$currentUserId(String currentUserId) {
        this.currentUserId = currentUserId;
    }

    public void realmSet$date(Date date) {
        this.date = date;
    }

    public void realmSet$handleStatus(int handleStatus) {
        this.handleStatus = handleStatus;
    }

    public void realmSet$hasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }

    public void realmSet$notificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public void realmSet$userAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void realmSet$userId(int userId) {
        this.userId = userId;
    }

    public void realmSet$userNick(String userNick) {
        this.userNick = userNick;
    }

}
