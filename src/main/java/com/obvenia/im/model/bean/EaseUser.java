/*
 * A plain, non-persisted contact whose main logic is deriving an index letter. getInitialLetter
 * computes initialLetter lazily on first use through setUserInitialLetter, which tries nickName,
 * then userName, then falls back to "#". The private helper maps the first character to an
 * uppercase A–Z letter, using the first PinyinHelper result for that character when there is one,
 * and "#" otherwise. equals and hashCode both depend only on userName.
 */
package com.obvenia.im.model.bean;

import android.text.TextUtils;

import java.util.ArrayList;

import app.helper.PinyinHelper;

public class EaseUser {

    protected String userName;
    private int userId;
    private String signature;
    private String nickName;
    private String sex;
    private String phoneNo;
    private String avatar;
    private int isInBlack;
    private String currentUserId;
    private String createTime;
    private String level;//vip
    private String levelLogo;
    private String levelName;
    private String userType;
    private String initialLetter;//首字母

    /**
     * 设置用户首字母
     * @param user
     */
    public static void setUserInitialLetter(EaseUser user){
        // user must be non-null. TextUtils.isEmpty treats null and "" alike, so an empty nickName
        // falls through to userName.
        if(!TextUtils.isEmpty(user.getNickName())){
            user.setInitialLetter(getInitialLetter(user.getNickName()));
        }else{
            if(!TextUtils.isEmpty(user.getUserName()))
                user.setInitialLetter(getInitialLetter(user.getUserName()));
            else
                user.setInitialLetter("#");
        }
    }

    /**
     * Trace: "7up" gives "#", because digits are rejected before any pinyin lookup. "bob" with no
     * pinyin results gives "B". "_x" with no results keeps '_', which is outside A–Z, so it gives
     * "#".
     */
    private static String getInitialLetter(String username){
        if (TextUtils.isEmpty(username)) {
            return "#";
        }
        // The text is uppercased first, so a Latin first letter with no pinyin match is uppercase
        // and passes the range check below.
        char header = username.toUpperCase().charAt(0);
        if (Character.isDigit(header)) {
            return "#";
        }
        // Looks up only the first character. When the list has entries, the first entry's first
        // letter replaces header.
        ArrayList<PinyinHelper.Pinyin> pinyins = PinyinHelper.getInstance().get(username.substring(0, 1));
        if (null != pinyins && pinyins.size()>0) {
            // An empty pinyin string keeps the uppercased original character, which the range
            // check below then judges.
            header = pinyins.get(0).pinyin.length()>0 ? pinyins.get(0).pinyin.substring(0, 1).toUpperCase().charAt(0) : header;
        }
        if (header < 'A' || header > 'Z') {
            return "#";
        }
        // header is already within A–Z here, so toUpperCase leaves it unchanged.
        return String.valueOf(header).toUpperCase();
    }

    public EaseUser() {
    }

    public EaseUser(String username){
        this.userName = username;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so the null test repeats what the type test already does.
        if(obj == null || !(obj instanceof EaseUser))
            return false;
        // Compares userName only. This side's userName must be non-null, or this throws
        // NullPointerException, while a null userName on the other object gives false.
        return getUserName().equals(((EaseUser)obj).getUserName());
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public String getInitialLetter() {
        // Computed once and then cached. If nickName changes later, the letter does not update
        // until setInitialLetter(null) forces the next call to recompute it.
        if (initialLetter == null) {
            //计算此联系人的首字母
            setUserInitialLetter(this);
        }
        return initialLetter;
    }

    public int getIsInBlack() {
        return isInBlack;
    }

    public String getLevel() {
        return level;
    }

    public String getLevelLogo() {
        return levelLogo;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getSex() {
        return sex;
    }

    public String getSignature() {
        return signature;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserType() {
        return userType;
    }

    @Override
    public int hashCode() {
        // Depends only on userName, so equal users give equal hashes as equals requires. A null
        // userName throws NullPointerException.
        return 17 * getUserName().hashCode();
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCurrentUserId(String currentUserId) {
        this.currentUserId = currentUserId;
    }

    public void setInitialLetter(String letter) {
        initialLetter = letter;
    }

    public void setIsInBlack(int isInBlack) {
        this.isInBlack = isInBlack;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLevelLogo(String levelLogo) {
        this.levelLogo = levelLogo;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    @Override
    public String toString() {
        // EaseUser extends Object directly, so super.toString() appends the class name and a hex
        // hash code.
        return "EaseUser{" +
                "initialLetter='" + initialLetter + '\'' +
                ", avatar='" + avatar + '\'' +
                ", userId=" + userId +
                "} " + super.toString();
    }
}
