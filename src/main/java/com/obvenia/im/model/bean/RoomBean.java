/*
 * Describes a room with its ids, names and images, its capacity and online count, its balance and
 * bet limits, and two member lists. All fields are plain values reached through getters and
 * setters, and nothing is derived or validated.
 */
package com.obvenia.im.model.bean;

import java.util.List;

public class RoomBean {

    private String roomIcon;
    private String img;
    /**
     * Three identifiers sit side by side: roomId as an int, and imRoomId and roomImId as Strings.
     * Each is set on its own, so nothing here keeps them consistent.
     */
    private String imRoomId;
    private String detail;
    private int roomId;
    private int capacity;
    private int manager;
    private String roomName;
    private String roomImId;
    private String gameDesc;
    private double balance;
    /**
     * The bet limits are stored without any check, so minBetMoney can exceed maxBetMoney; setting
     * 100 and 10 keeps both exactly as given.
     */
    private double minBetMoney;
    private double maxBetMoney;
    /**
     * online and capacity are independent ints, and online is not capped at capacity.
     */
    private int online;
    /**
     * members and virtualMembers are separate lists held by reference and both start null. Each
     * getter returns the very list object that was passed to its setter.
     */
    private List<User> members;
    private List<User> virtualMembers;

    public double getBalance() {
        return balance;
    }

    public int getCapacity() {
        return capacity;
    }

    public String getDetail() {
        return detail;
    }

    public String getGameDesc() {
        return gameDesc;
    }

    public String getImRoomId() {
        return imRoomId;
    }

    public String getImg() {
        return img;
    }

    public int getManager() {
        return manager;
    }

    public double getMaxBetMoney() {
        return maxBetMoney;
    }

    public List<User> getMembers() {
        return members;
    }

    public double getMinBetMoney() {
        return minBetMoney;
    }

    public int getOnline() {
        return online;
    }

    public String getRoomIcon() {
        return roomIcon;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getRoomImId() {
        return roomImId;
    }

    public String getRoomName() {
        return roomName;
    }

    public List<User> getVirtualMembers() {
        return virtualMembers;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setGameDesc(String gameDesc) {
        this.gameDesc = gameDesc;
    }

    public void setImRoomId(String imRoomId) {
        this.imRoomId = imRoomId;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setManager(int manager) {
        this.manager = manager;
    }

    public void setMaxBetMoney(double maxBetMoney) {
        this.maxBetMoney = maxBetMoney;
    }

    public void setMembers(List<User> members) {
        this.members = members;
    }

    public void setMinBetMoney(double minBetMoney) {
        this.minBetMoney = minBetMoney;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public void setRoomIcon(String roomIcon) {
        this.roomIcon = roomIcon;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setRoomImId(String roomImId) {
        this.roomImId = roomImId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setVirtualMembers(List<User> virtualMembers) {
        this.virtualMembers = virtualMembers;
    }
}
