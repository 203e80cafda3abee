/*
 * Holds one account's profile, login tokens and level data, and adapts them to the chat UI library
 * through IUser and to contacts through toContactBean. Fields start at explicit defaults: -1 for
 * userId and level, empty strings for most text, null for accessToken, loginPassword, shutup,
 * bindBank, expireTime and stateCode, and true for userInfoOk. Each constructor overwrites only
 * the fields it takes. As no field is transient, Java serialization of an instance writes every
 * field, including the tokens and passwords.
 */
package com.obvenia.im.model.bean;

import cn.jiguang.imui.commons.models.IUser;

import java.io.Serializable;
import java.util.Date;

public class User implements IUser, Serializable {
    /**
     * -1 marks an id not yet set. Both full constructors take an Integer, so they can still store
     * null here.
     */
    private Integer userId = -1;
    private String userName = "";
    private String nickName = "";
    private String phoneNo = "";
    private String password = "";
    private String avatar = "";
    private String sex = "";
    private String signature = "";
    private String loginType = "";
    /**
     * This starts as null where most text fields start as empty strings, so callers must
     * null-check it before use.
     */
    private String accessToken = null;
    private Date expireTime;
    private String imToken = "";

    private String loginPassword; //登录密码
    private String shutup; //是否禁言

    /**
     * The -1 default is not mapped by getLevel, which turns only null into 0.
     */
    private Integer level = -1;
    private String levelName = "";
    private String levelLogo = "";
    private String allowTalk = "";
    private String realName = "";
    private String bindBank;
    private String fundPassword = "";
    private String userType = "";
    private String createTime = "";

    private String stateCode;//国家区号
    private boolean userInfoOk = true;//用户是否信息完整

    /**
     * Field initializers run before this body, so the fields it does not take keep their initial
     * values: loginPassword, shutup, allowTalk, realName, bindBank, fundPassword, userType,
     * createTime, stateCode and userInfoOk. Passing null for a String argument replaces the
     * empty-string default with null.
     */
    public User(Integer userId, String userName, String nickName, String phoneNo, String password, String avatar,
                String sex, String signature, String loginType, String accessToken, Date expireTime, String imToken,
                Integer level, String levelName, String levelLogo) {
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

    /**
     * Declaring the other constructors removes Java's implicit no-argument one, so this keeps new
     * User() available. All fields then hold their initial values.
     */
    public User() {
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getShutup() {
        return shutup;
    }

    public void setShutup(String shutup) {
        this.shutup = shutup;
    }

    public String getAllowTalk() {
        return allowTalk;
    }

    public void setAllowTalk(String allowTalk) {
        this.allowTalk = allowTalk;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBindBank() {
        return bindBank;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Date getExpireTime() {
        return expireTime;
    }

    public String getFundPassword() {
        return fundPassword;
    }

    public String getImToken() {
        return imToken;
    }

    @Override
    public Integer getLevel() {
        // This overrides IUser, so the UI library sees 0 for a null level. A stored 3 is returned
        // as 3, and the -1 default is returned as -1.
        return level == null ? 0 : level;
    }

    public String getLevelLogo() {
        return levelLogo;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getLoginPassword() {
        return loginPassword;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPassword() {
        return password;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getRealName() {
        return realName;
    }

    public String getSex() {
        return sex;
    }

    public String getSignature() {
        return signature;
    }

    public String getStateCode() {
        return stateCode;
    }

    public Integer getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserType() {
        return userType;
    }

    public boolean isUserInfoOk() {
        return userInfoOk;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBindBank(String bindBank) {
        this.bindBank = bindBank;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setExpireTime(Date expireTime) {
        this.expireTime = expireTime;
    }

    public void setFundPassword(String fundPassword) {
        this.fundPassword = fundPassword;
    }

    public void setImToken(String imToken) {
        this.imToken = imToken;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setLevelLogo(String levelLogo) {
        this.levelLogo = levelLogo;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setLoginPassword(String loginPassword) {
        this.loginPassword = loginPassword;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setUserInfoOk(boolean userInfoOk) {
        this.userInfoOk = userInfoOk;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    @Override
    public String getAvatarFilePath() {
        return avatar;
    }

    @Override
    public String getId() {
        return userName;
    }

    @Override
    public String getDisplayName() {
        return nickName;
    }

    /**
     * Reads the level field directly rather than through getLevel, so level + "" yields "3" for
     * level 3, "-1" for the default, and "null" when level was set to null. A literal 0 is passed
     * right after the avatar.
     */
    public ContactBean toContactBean() {
        return new ContactBean(userId, userName, signature, nickName, sex,
                phoneNo, getAvatar(), 0, level + "",
                levelName, userType);
    }

    @Override
    public String toString() {
        // Leaves out loginPassword, shutup, allowTalk, bindBank, userType, createTime, stateCode
        // and userInfoOk.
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
     * Unlike the fifteen-argument constructor, this one sets shutup and userType. It leaves
     * phoneNo, password, sex, signature, the tokens, expireTime and level at their defaults, so
     * getLevel on such a user returns -1.
     */
    public User(Integer userId, String userName, String nickName, String avatar,
                String levelName, String levelLogo, String userType, String shutup) {
        this.userId = userId;
        this.userName = userName;
        this.nickName = nickName;
        this.avatar = avatar;
        this.levelName = levelName;
        this.levelLogo = levelLogo;
        this.userType = userType;
        this.shutup = shutup;
    }
}
