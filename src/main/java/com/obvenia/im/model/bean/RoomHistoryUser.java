/*
 * Stores a user profile as a Realm-persisted object that also acts as a chat-UI user through
 * IUser. changeUser builds one from a User by copying a handful of profile fields, and
 * toContactBean turns one into a ContactBean, so the class sits between the account model, local
 * storage and the contact list. Fields are boxed or reference types, so any value that is not set
 * stays null, and nothing here validates them.
 */
package com.obvenia.im.model.bean;

import cn.jiguang.imui.commons.models.IUser;

import io.realm.RealmObject;

import java.io.Serializable;
import java.util.Date;

/**
 * Realm keeps instances of RealmObject subclasses in its local database, and Serializable lets an
 * instance go through Java serialization.
 */
public class RoomHistoryUser extends RealmObject implements IUser, Serializable {
    /**
     * userId is an Integer rather than an int, so it is null until set, for example on an object
     * made by the no-argument constructor.
     */
    private Integer userId;          //用户ID
    private String userName;         //用户名
    private String nickName;         //昵称
    private String phoneNo;          //手机号
    private String password;         //登录密码
    private String avatar;           //头像
    private String sex;              //性别
    private String signature;        //用户签名
    private String loginType;        //登录类型
    private String accessToken;      //当前用户的token
    private Date expireTime;        //token超时时间
    private String imToken;          //聊天服务器的token
    private Integer level;           //用户等级
    private String levelName;        //用户等级名称
    private String levelLogo;        //用户等级logo
    private String realName;         //用户的真实名字
    private String fundPassword;      //资金密码
    private String userType;
    private String createTime;
    private String allowTalk;
    /**
     * Realm needs a public no-argument constructor to create instances; changeUser also uses it
     * and then fills fields through setters.
     */
    public RoomHistoryUser(){
    }

    /**
     * Fills the profile and token fields; realName, fundPassword, userType, createTime and
     * allowTalk are left null and must be set separately.
     */
    public RoomHistoryUser(Integer userId, String userName, String nickName, String phoneNo, String password, String avatar, String sex, String signature, String loginType, String accessToken, Date expireTime, String imToken, Integer level, String levelName, String levelLogo) {
        this.userId = userId;
        this.userName = userName;
        this.nickName = nickName;
        this.phoneNo = phoneNo;
        this.password = password;
        this.avatar = avatar;
        this.sex = sex;
        this.signature = signature;
        this.loginType = loginType;
        this.accessToken = accessToken;
        this.expireTime = expireTime;
        this.imToken = imToken;
        this.level = level;
        this.levelName = levelName;
        this.levelLogo = levelLogo;
    }

    // Copies the basic profile fields of a user; returns null for user id 0
    public static RoomHistoryUser changeUser(User user){
        // Each copy below is guarded by a null check, so a missing source value just leaves the
        // target field at its default null. phoneNo, sex, signature, the tokens and every field
        // other than the six copied here are never taken from the source user.
        RoomHistoryUser historyUser = new RoomHistoryUser();
        if (user.getUserId() == 0){
            return null;
        }
        historyUser.setUserId(user.getUserId());
        if (user.getAvatar() != null){
            historyUser.setAvatar(user.getAvatar());
        }
        if (user.getNickName() != null){
            historyUser.setNickName(user.getNickName());
        }
        if (user.getUserName() != null){
            historyUser.setUserName(user.getUserName());
        }
        if (user.getLevel() != null){
            historyUser.setLevel(user.getLevel());
        }
        if (user.getLevelName() != null){
            historyUser.setLevelName(user.getLevelName());
        }
        return historyUser;
    }
    public Integer getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public Date getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(Date expireTime) {
        this.expireTime = expireTime;
    }

    public String getImToken() {
        return imToken;
    }

    public void setImToken(String imToken) {
        this.imToken = imToken;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getLevelLogo() {
        return levelLogo;
    }

    public void setLevelLogo(String levelLogo) {
        this.levelLogo = levelLogo;
    }

    /**
     * Maps the profile onto a ContactBean. The eighth argument is always the literal 0, and level
     * goes through String.valueOf, so level 3 becomes "3" and a null level becomes the text
     * "null". An instance built by changeUser passes null for signature, sex, phone number and
     * user type, because changeUser never copies them.
     */
    public ContactBean toContactBean(){
        return new ContactBean(this.getUserId(), this.getUserName(), this.getSignature(), this.getNickName(),
                this.getSex(), this.getPhoneNo(), this.getAvatar(), 0, String.valueOf(this.getLevel()), this.getLevelName(),
                this.getUserType());
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getFundPassword() {
        return fundPassword;
    }

    public void setFundPassword(String fundPassword) {
        this.fundPassword = fundPassword;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getAllowTalk() {
        return allowTalk;
    }

    public void setAllowTalk(String allowTalk) {
        this.allowTalk = allowTalk;
    }

    @Override
    public String toString() {
        // The text starts with "User{" and lists every field except userType, createTime and
        // allowTalk.
        return "User{" +
                "userId=" + userId +
                ", userName='" + userName + '\'' +
                ", nickName='" + nickName + '\'' +
                ", phoneNo='" + phoneNo + '\'' +
                ", password='" + password + '\'' +
                ", avatar='" + avatar + '\'' +
                ", sex='" + sex + '\'' +
                ", signature='" + signature + '\'' +
                ", loginType='" + loginType + '\'' +
                ", accessToken='" + accessToken + '\'' +
                ", expireTime=" + expireTime +
                ", imToken='" + imToken + '\'' +
                ", level=" + level +
                ", levelName='" + levelName + '\'' +
                ", levelLogo='" + levelLogo + '\'' +
                ", realName='" + realName + '\'' +
                ", fundPassword='" + fundPassword + '\'' +
                '}';
    }
    /**
     * getId depends only on userName, so two records with equal userName return equal ids, and a
     * null userName yields a null id.
     */
    @Override
    public String getId() {
        return userName;
    }

    /**
     * The display name is the nickname with no fallback to userName, so a record without a
     * nickname returns null here.
     */
    @Override
    public String getDisplayName() {
        return nickName;
    }

    @Override
    public String getAvatarFilePath() {
        return avatar;
    }

    /**
     * Also satisfies the IUser contract; the boxed level may be null, which toContactBean turns
     * into the text "null".
     */
    @Override
    public Integer getLevel() {
        return level;
    }
}
