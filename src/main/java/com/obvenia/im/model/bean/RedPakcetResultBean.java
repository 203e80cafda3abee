/*
 * Holds one row of the grab-result list as strings and small ints: avatar, nickname, time, money
 * and text, plus a flag, a level and a bomb marker.
 */
package com.obvenia.im.model.bean;

/**
 * 抢红包结果列表中用户信息
 */

public class RedPakcetResultBean {
    //avatar,"nickName","time","money"
    private String avatar;
    private String nickName;
    private String time;
    /**
     * money is a String, so values stay as given; no rounding or formatting happens here.
     */
    private String money;
    private String text;
    private int flag;
    private int level;

    public boolean isBomb() {
        return bomb;
    }

    public void setBomb(boolean bomb) {
        this.bomb = bomb;
    }

    /**
     * Declared after its accessors but has no initializer, so it starts false wherever it sits.
     */
    private boolean bomb;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

   public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }


    /**
     * Prints only avatar, nickName, time, money and flag; text, level and bomb are left out.
     */
    @Override
    public String toString() {
        return "RedPakcetResultBean{" +
                "avatar='" + avatar + '\'' +
                ", nickName='" + nickName + '\'' +
                ", time='" + time + '\'' +
                ", money=" + money +
                ", flag=" + flag +
                '}';
    }

}
