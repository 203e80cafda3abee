/*
 * Holds one row of an income ranking: avatar, level number and name, nickname, revenue and user
 * name, with plain accessors and no ordering logic.
 */
package com.obvenia.im.model.bean;

public class IncomeRankDataBean {
    private String avatar;
    /**
     * level and levelName are set separately, and nothing here keeps them consistent.
     */
    private int level;
    private String levelName;
    private String nickName;
    /**
     * revenue is text, so sorting rows by it as strings puts "90" after "500"; parse it for a
     * numeric ranking.
     */
    private String revenue;
    private String userName;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRevenue() {
        return revenue;
    }

    public void setRevenue(String revenue) {
        this.revenue = revenue;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
