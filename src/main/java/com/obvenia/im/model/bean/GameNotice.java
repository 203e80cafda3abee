/*
 * Holds three strings for one marquee line, each with a getter and setter. amount is kept as text
 * exactly as received, so no number formatting or rounding happens here.
 */
package com.obvenia.im.model.bean;

/**
 * One line of the hall marquee of wins.
 */
public class GameNotice {
    private String nickName;
    private String roomName;
    private String amount;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
