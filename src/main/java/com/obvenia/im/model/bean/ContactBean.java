/*
 * A contact record persisted through Realm. It extends RealmObject and implements the generated
 * proxy interface, so each stored field is read and written through realmGet$ and realmSet$
 * accessors. A managed RealmObjectProxy subclass can override these accessors to reach the
 * database, while a plain instance uses the fields directly. Public getters and setters route
 * through those accessors, except for initialLetter and shutup, which are read and written as
 * plain fields. The class also acts as an IUser, supplying an id, a display name and an avatar
 * path, and toUser copies its values into a User.
 */
package com.obvenia.im.model.bean;

import cn.jiguang.imui.commons.models.IUser;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.com_obvenia_im_model_bean_ContactBeanRealmProxyInterface;

import java.io.Serializable;

public class ContactBean extends RealmObject implements Serializable, IUser, com_obvenia_im_model_bean_ContactBeanRealmProxyInterface {

    /**
     * The only protected field; the rest are private.
     */
    protected String userName;
    private int userId;
    private String signature;
    private String nickName;
    private String sex;
    private String phoneNo;
    private String avatar;
    /**
     * An int flag whose meaning is not defined in this class. It is 0 until set.
     */
    private int isInBlack;
    private String currentUserId;
    private String createTime;
    private String level;//vip
    private String levelLogo;
    private String levelName;
    private String userType;
    /**
     * initialLetter and shutup have no realmGet$ or realmSet$ pair. Their accessors touch the
     * fields directly, and toString leaves both out.
     */
    private String initialLetter;//首字母
    private String shutup;


    public ContactBean(String userName) {
        // The context must be injected before any realmSet$ call, so that on a proxy instance the
        // setters run with their Realm context in place. The other three constructors keep the
        // same order.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$userName(userName);
    }

    public String getAvatar() {
        // A null avatar becomes the literal string "R.drawable.avatar", which is text and not a
        // resource id. getAvatarFilePath returns this same placeholder.
        if (realmGet$avatar() == null) {
            return "R.drawable.avatar";
        } else
            return realmGet$avatar();
    }

    @Override
    public String getAvatarFilePath() {
        return getAvatar();
    }

    public String getCreateTime() {
        return realmGet$createTime();
    }

    public String getCurrentUserId() {
        return realmGet$currentUserId();
    }

    @Override
    public String getDisplayName() {
        // getNickName already substitutes the id string when the nick name is null, so this yields
        // the nick name, or "42" for user 42 with none set.
        return getNickName() == null ? (getUserName() == null ? getId() : getUserName()) : getNickName();
    }

    @Override
    public String getId() {
        // The int id turned into text. An instance whose userId was never set gives "0".
        return String.valueOf(getUserId());
    }

    public String getInitialLetter() {
        return initialLetter;
    }

    public int getIsInBlack() {
        return realmGet$isInBlack();
    }

    public String getLevelLogo() {
        return realmGet$levelLogo();
    }

    public String getLevelName() {
        return realmGet$levelName();
    }

    public String getNickName() {
        // Falls back to the numeric userId as text, so it never returns null.
        return realmGet$nickName() == null ? realmGet$userId()+"" : realmGet$nickName();
    }

    public String getPhoneNo() {
        return realmGet$phoneNo();
    }

    public String getSex() {
        return realmGet$sex();
    }

    public String getShutup() {
        return shutup;
    }

    public String getSignature() {
        return realmGet$signature();
    }

    public int getUserId() {
        return realmGet$userId();
    }

    public String getUserName() {
        return realmGet$userName();
    }

    public String getUserType() {
        return realmGet$userType();
    }

    public void setAvatar(String avatar) {
        realmSet$avatar(avatar);
    }

    public void setCreateTime(String createTime) {
        realmSet$createTime(createTime);
    }

    public void setCurrentUserId(String currentUserId) {
        realmSet$currentUserId(currentUserId);
    }

    public void setInitialLetter(String letter) {
        initialLetter = letter;
    }

    public void setIsInBlack(int isInBlack) {
        realmSet$isInBlack(isInBlack);
    }

    public void setLevel(String level) {
        realmSet$level(level);
    }

    public void setLevelLogo(String levelLogo) {
        realmSet$levelLogo(levelLogo);
    }

    public void setLevelName(String levelName) {
        realmSet$levelName(levelName);
    }

    public void setNickName(String nickName) {
        realmSet$nickName(nickName);
    }

    public void setPhoneNo(String phoneNo) {
        realmSet$phoneNo(phoneNo);
    }

    public void setSex(String sex) {
        realmSet$sex(sex);
    }

    public void setShutup(String shutup) {
        this.shutup = shutup;
    }

    public void setSignature(String signature) {
        realmSet$signature(signature);
    }

    public void setUserId(int userId) {
        realmSet$userId(userId);
    }

    public void setUserName(String userName) {
        realmSet$userName(userName);
    }

    public void setUserType(String userType) {
        realmSet$userType(userType);
    }

    @Override
    public String toString() {
        // Reads through realmGet$, so on a managed proxy it shows the stored values. It leaves out
        // userType, shutup and initialLetter.
        return "ContactBean{" +
                "userId=" + realmGet$userId() +
                ", userName='" + realmGet$userName() + '\'' +
                ", signature='" + realmGet$signature() + '\'' +
                ", nickName='" + realmGet$nickName() + '\'' +
                ", sex='" + realmGet$sex() + '\'' +
                ", phoneNo='" + realmGet$phoneNo() + '\'' +
                ", avatar='" + realmGet$avatar() + '\'' +
                ", isInBlack=" + realmGet$isInBlack() +
                ", currentUserId='" + realmGet$currentUserId() + '\'' +
                ", createTime='" + realmGet$createTime() + '\'' +
                ", level='" + realmGet$level() + '\'' +
                ", levelName='" + realmGet$levelName() + '\'' +
                ", levelLogo='" + realmGet$levelLogo() + '\'' +
                '}';
    }

    public User toUser() {
        // Passes the raw nickName and avatar, which may be null, rather than the fallbacks that
        // getNickName and getAvatar apply.
        return new User(realmGet$userId(), realmGet$userName(), realmGet$nickName(), realmGet$avatar(), realmGet$levelName(), realmGet$levelLogo(), realmGet$userType(), shutup);
    }

    @Override
    public String getLevel() {
        return realmGet$level();
    }

    /**
     * The no-argument constructor that Realm uses to create instances. Every field keeps its
     * default of null or 0.
     */
    public ContactBean() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Sets eight fields. level, levelName, userType, currentUserId, createTime and levelLogo stay
     * null.
     */
    public ContactBean(int userId, String userName, String signature, String nickName, String sex, String phoneNo, String avatar, int isInBlack) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$userId(userId);
        realmSet$userName(userName);
        realmSet$signature(signature);
        realmSet$nickName(nickName);
        realmSet$sex(sex);
        realmSet$phoneNo(phoneNo);
        realmSet$avatar(avatar);
        realmSet$isInBlack(isInBlack);
    }

    /**
     * Adds level, levelName and userType to the eight basic fields. currentUserId, createTime and
     * levelLogo stay null.
     */
    public ContactBean(int userId, String userName, String signature, String nickName, String sex, String phoneNo, String avatar, int isInBlack, String level, String levelName, String userType) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$userId(userId);
        realmSet$userName(userName);
        realmSet$signature(signature);
        realmSet$nickName(nickName);
        realmSet$sex(sex);
        realmSet$phoneNo(phoneNo);
        realmSet$avatar(avatar);
        realmSet$isInBlack(isInBlack);
        realmSet$level(level);
        realmSet$levelName(levelName);
        realmSet$userType(userType);
    }

    /**
     * Sets thirteen fields, including currentUserId, createTime and levelLogo. userType stays
     * null.
     */
    public ContactBean(int userId, String userName, String signature, String nickName, String sex, String phoneNo, String avatar, int isInBlack, String currentUserId, String createTime, String level, String levelName, String levelLogo) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$userId(userId);
        realmSet$userName(userName);
        realmSet$signature(signature);
        realmSet$nickName(nickName);
        realmSet$sex(sex);
        realmSet$phoneNo(phoneNo);
        realmSet$avatar(avatar);
        realmSet$isInBlack(isInBlack);
        realmSet$currentUserId(currentUserId);
        realmSet$createTime(createTime);
        realmSet$level(level);
        realmSet$levelName(levelName);
        realmSet$levelLogo(levelLogo);
    }

    @Override
    public String realmGet$avatar() {
        return avatar;
    }

    @Override
    public String realmGet$createTime() {
        return createTime;
    }

    @Override
    public String realmGet$currentUserId() {
        return currentUserId;
    }

    @Override
    public int realmGet$isInBlack() {
        return isInBlack;
    }

    @Override
    public String realmGet$level() {
        return level;
    }

    @Override
    public String realmGet$levelLogo() {
        return levelLogo;
    }

    @Override
    public String realmGet$levelName() {
        return levelName;
    }

    @Override
    public String realmGet$nickName() {
        return nickName;
    }

    @Override
    public String realmGet$phoneNo() {
        return phoneNo;
    }

    @Override
    public String realmGet$sex() {
        return sex;
    }

    @Override
    public String realmGet$signature() {
        return signature;
    }

    @Override
    public int realmGet$userId() {
        return userId;
    }

    @Override
    public String realmGet$userName() {
        return userName;
    }

    @Override
    public String realmGet$userType() {
        return userType;
    }

    @Override
    public void realmSet$avatar(String value) {
        this.avatar = value;
    }

    @Override
    public void realmSet$createTime(String value) {
        this.createTime = value;
    }

    @Override
    public void realmSet$currentUserId(String value) {
        this.currentUserId = value;
    }

    @Override
    public void realmSet$isInBlack(int value) {
        this.isInBlack = value;
    }

    @Override
    public void realmSet$level(String value) {
        this.level = value;
    }

    @Override
    public void realmSet$levelLogo(String value) {
        this.levelLogo = value;
    }

    @Override
    public void realmSet$levelName(String value) {
        this.levelName = value;
    }

    @Override
    public void realmSet$nickName(String value) {
        this.nickName = value;
    }

    @Override
    public void realmSet$phoneNo(String value) {
        this.phoneNo = value;
    }

    @Override
    public void realmSet$sex(String value) {
        this.sex = value;
    }

    @Override
    public void realmSet$signature(String value) {
        this.signature = value;
    }

    @Override
    public void realmSet$userId(int value) {
        this.userId = value;
    }

    @Override
    public void realmSet$userName(String value) {
        this.userName = value;
    }

    @Override
    public void realmSet$userType(String value) {
        this.userType = value;
    }
}
