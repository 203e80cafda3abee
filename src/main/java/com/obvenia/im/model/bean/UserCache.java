/*
 * Holds a user's profile as a Realm-storable object and exposes it to the chat UI library through
 * the IUser interface. Every public getter and setter goes through a realmGet$/realmSet$ pair that
 * reads or writes the backing field, so a Realm proxy subclass that overrides those pairs
 * redirects all access. Two static helpers convert to and from the User bean, copying only the id,
 * avatar, user name, nickname and level. Some getters substitute fallbacks for null fields, and
 * the IUser methods and the converters then return those fallbacks.
 */
package com.obvenia.im.model.bean;

import cn.jiguang.imui.commons.models.IUser;

import io.realm.com_obvenia_im_model_bean_UserCacheRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

/**
 * 用于存储用户详细信息的bean类
 */
public class UserCache extends RealmObject implements Serializable, IUser, com_obvenia_im_model_bean_UserCacheRealmProxyInterface {

    /**
     * The fields are read and written only through the realmGet$/realmSet$ accessors at the end of
     * the class; toString and both constructors use those accessors too, never the fields.
     */
    private int userId;
    private String userName;
    private String signature;
    private String nickName;
    private String sex;
    private String phoneNo;
    private String avatar;
    private int isInBlack;
    private String currentUserId;
    private String createTime;
    private String level;
    private String levelName;
    private String levelLogo;
    private String userType;

    /**
     * Returns null when the userId is 0, so callers must handle a missing result. The avatar and
     * nickname checks always pass because getAvatar and getNickName substitute fallbacks for null,
     * so the User receives the placeholder avatar text or the userId as its nickname.
     */
    public static User userCachetoUser(UserCache userCache){
        if (userCache.getUserId() == 0) return null;
        User user =new User();

        user.setUserId(userCache.getUserId());
        if (userCache.getAvatar() != null){
            user.setAvatar(userCache.getAvatar());
        }
        if (userCache.getUserName() != null){
            user.setUserName(userCache.getUserName());
        }
        if (userCache.getNickName() != null){
            user.setNickName(userCache.getNickName());
        }

        // Level is stored as text and parsed here: "3" becomes 3 and null becomes 0. A non-numeric
        // string makes Integer.parseInt throw NumberFormatException.
        user.setLevel(userCache.getLevel() == null ? 0 : Integer.parseInt(userCache.getLevel()));
        return user;
    }

    /**
     * Builds an unmanaged copy in which signature, sex, phone, blacklist flag, owner id, creation
     * time, level name, logo and type keep their defaults. A null user throws NullPointerException
     * at the first getter.
     */
    public static UserCache userToUserCache(User user){
        UserCache userCache = new UserCache();

        userCache.setUserId(user.getUserId());
        if (user.getAvatar() != null){
            userCache.setAvatar(user.getAvatar());
        }
        if (user.getUserName() != null){
            userCache.setUserName(user.getUserName());
        }
        if (user.getNickName() != null){
            userCache.setNickName(user.getNickName());
        }
        // Level is stored as text: a level of 5 becomes "5" and a null level becomes "0", which
        // userCachetoUser parses back to 5 or 0.
        userCache.setLevel("" + (user.getLevel() == null ? 0 : user.getLevel()));
        return userCache;
    }

    /**
     * Reads raw values through the realmGet$ accessors, so a missing nickname or avatar prints as
     * null instead of the getter fallbacks.
     */
    @Override
    public String toString() {
        return "UserCache{" +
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
                ", userType='" + realmGet$userType() + '\'' +
                '}';
    }

    /**
     * Realm requires a no-argument constructor. When the instance is a Realm proxy subclass, its
     * object context is injected before any accessor can run.
     */
    public UserCache() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * The IUser id is the userId as a decimal string: 42 becomes "42", and an unset id gives "0".
     */
    @Override
    public String getId() {
        return String.valueOf(getUserId());
    }

    /**
     * getNickName never returns null, so this returns either the stored nickname or, when none is
     * stored, the userId text (userId 42 gives "42").
     */
    @Override
    public String getDisplayName() {
        if (getNickName() == null){
            if (getUserName() == null){
                return getId();
            }else {
                return getUserName();
            }
        }else {
            return getNickName();
        }
    }

    /**
     * Passes on the avatar getter's value, so an unset avatar yields the literal placeholder
     * string rather than null.
     */
    @Override
    public String getAvatarFilePath() {
        return getAvatar();
    }

    /**
     * Injects the proxy context first, then assigns every field through its realmSet$ accessor so
     * that an overriding proxy receives each value.
     */
    public UserCache(int userId, String userName, String signature, String nickName, String sex, String phoneNo,
                     String avatar, int isInBlack, String currentUserId, String createTime, String level, String levelName,
                     String levelLogo, String userType) {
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
        realmSet$userType(userType);
    }

    /**
     * The getters and setters from here on delegate to the matching realmGet$/realmSet$ accessor,
     * except where a fallback is noted.
     */
    public int getUserId() {
        return realmGet$userId();
    }

    public void setUserId(int userId) {
        realmSet$userId(userId);
    }

    public String getUserName() {
        return realmGet$userName();
    }

    public void setUserName(String userName) {
        this.realmSet$userName(userName);
    }

    public String getSignature() {
        return realmGet$signature();
    }

    public void setSignature(String signature) {
        realmSet$signature(signature);
    }

    /**
     * Falls back to the userId as text when no nickname is stored, so the result is never null:
     * userId 7 with no nickname gives "7".
     */
    public String getNickName() {

        return realmGet$nickName() == null ? ""+realmGet$userId() : realmGet$nickName();
    }

    public void setNickName(String nickName) {
        realmSet$nickName(nickName);
    }

    public String getSex() {
        return realmGet$sex();
    }

    public void setSex(String sex) {
        realmSet$sex(sex);
    }

    public String getPhoneNo() {
        return realmGet$phoneNo();
    }

    public void setPhoneNo(String phoneNo) {
        realmSet$phoneNo(phoneNo);
    }

    /**
     * Substitutes the literal text "R.drawable.avatar" for a missing avatar. This is a string, not
     * a resource id, and getAvatarFilePath passes it on unchanged.
     */
    public String getAvatar() {
       return realmGet$avatar() == null ? "R.drawable.avatar" : realmGet$avatar();
    }

    public void setAvatar(String avatar) {
        realmSet$avatar(avatar);
    }

    public int getIsInBlack() {
        return realmGet$isInBlack();
    }

    public void setIsInBlack(int isInBlack) {
        realmSet$isInBlack(isInBlack);
    }

    public String getCurrentUserId() {
        return realmGet$currentUserId();
    }

    public void setCurrentUserId(String currentUserId) {
        realmSet$currentUserId(currentUserId);
    }

    public String getCreateTime() {
        return realmGet$createTime();
    }

    public void setCreateTime(String createTime) {
        realmSet$createTime(createTime);
    }

    /**
     * Marked as an override, so this String getter is part of the IUser contract. userCachetoUser
     * expects the value to be numeric text or null.
     */
    @Override
    public String getLevel() {
        return realmGet$level();
    }

    public void setLevel(String level) {
        realmSet$level(level);
    }

    public String getLevelName() {
        return realmGet$levelName();
    }

    public void setLevelName(String levelName) {
        realmSet$levelName(levelName);
    }

    public String getLevelLogo() {
        return realmGet$levelLogo();
    }

    public void setLevelLogo(String levelLogo) {
        realmSet$levelLogo(levelLogo);
    }

    public String getUserType() {
        return realmGet$userType();
    }

    public void setUserType(String userType) {
        realmSet$userType(userType);
    }

    /**
     * These accessors are required by the Realm proxy interface. Here they touch the fields
     * directly; a proxy subclass may override them to work with stored data.
     */
    @Override
    public String realmGet$userName() {
        return userName;
    }

    @Override
    public void realmSet$userName(String userName) {
        this.userName = userName;
    }

    @Override
    public String realmGet$signature() {
        return signature;
    }

    @Override
    public void realmSet$signature(String signature) {
        this.signature = signature;
    }

    @Override
    public String realmGet$nickName() {
        return nickName;
    }

    @Override
    public void realmSet$nickName(String nickName) {
        this.nickName = nickName;
    }

    @Override
    public String realmGet$sex() {
        return sex;
    }

    @Override
    public void realmSet$sex(String sex) {
        this.sex = sex;
    }

    @Override
    public String realmGet$phoneNo() {
        return phoneNo;
    }

    @Override
    public void realmSet$phoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    @Override
    public String realmGet$avatar() {
        return avatar;
    }

    @Override
    public void realmSet$avatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public int realmGet$isInBlack() {
        return isInBlack;
    }

    @Override
    public void realmSet$isInBlack(int isInBlack) {
        this.isInBlack = isInBlack;
    }

    @Override
    public String realmGet$currentUserId() {
        return currentUserId;
    }

    @Override
    public void realmSet$currentUserId(String currentUserId) {
        this.currentUserId = currentUserId;
    }

    @Override
    public String realmGet$createTime() {
        return createTime;
    }

    @Override
    public void realmSet$createTime(String createTime) {
        this.createTime = createTime;
    }

    @Override
    public String realmGet$level() {
        return level;
    }

    @Override
    public void realmSet$level(String level) {
        this.level = level;
    }

    @Override
    public String realmGet$levelName() {
        return levelName;
    }

    @Override
    public void realmSet$levelName(String levelName) {
        this.levelName = levelName;
    }

    @Override
    public String realmGet$levelLogo() {
        return levelLogo;
    }

    @Override
    public void realmSet$levelLogo(String levelLogo) {
        this.levelLogo = levelLogo;
    }

    @Override
    public String realmGet$userType() {
        return userType;
    }

    @Override
    public void realmSet$userType(String userType) {
        this.userType = userType;
    }

    /**
     * getId, the zero check in userCachetoUser and toString all read the userId through this
     * accessor.
     */
    @Override
    public int realmGet$userId() {
        return userId;
    }

    @Override
    public void realmSet$userId(int userId) {
        this.userId = userId;
    }
}
