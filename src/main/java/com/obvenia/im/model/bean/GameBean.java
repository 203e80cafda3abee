/*
 * Realm-stored, Serializable record of one game entry. It holds display strings such as name,
 * banner, image and icon, catalog and group codes, a URL, several string flags, a room id and an
 * int sort key. The accessors hold no logic. On a managed Realm object they read and write through
 * Realm, so setters there need an open write transaction.
 */
package com.obvenia.im.model.bean;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * Extending RealmObject lets Realm persist each non-static, non-transient field. Realm builds
 * instances through the implicit public no-argument constructor.
 */
public class GameBean extends RealmObject implements Serializable {
    private int recordId;
    private String banner;
    private String description;
    private String displayType;
    /**
     * enable, hot, isThird, jump and single are Strings, not booleans, so any test on them is a
     * text comparison, and null means the value was never set.
     */
    private String enable;
    private String gameCatalog;
    private String gameGroup;
    private String gameName;
    private String gameType;
    private String gameUrl;
    private String groupCode;
    private String hot;
    private String img;
    private String isThird;
    private String jump;
    private String quickIcon;
    /**
     * roomId is a String here, whereas ExtendBean and EventBean1.SignalData hold roomId as an int.
     * Matching them needs a conversion such as Integer.parseInt, which throws
     * NumberFormatException on non-numeric text.
     */
    private String roomId;
    private String single;
    /**
     * sort is an int that defaults to 0, so entries never given a value all tie at 0 when ordered
     * by it.
     */
    private int sort;
    private String subGameCode;

    public String getBanner() {
        return banner;
    }

    public String getDescription() {
        return description;
    }

    public String getDisplayType() {
        return displayType;
    }

    public String getEnable() {
        return enable;
    }

    public String getGameCatalog() {
        return gameCatalog;
    }

    public String getGameGroup() {
        return gameGroup;
    }

    public String getGameName() {
        return gameName;
    }

    public String getGameType() {
        return gameType;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public String getHot() {
        return hot;
    }

    public String getImg() {
        return img;
    }

    public String getIsThird() {
        return isThird;
    }

    public String getJump() {
        return jump;
    }

    public String getQuickIcon() {
        return quickIcon;
    }

    public int getRecordId() {
        return recordId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getSingle() {
        return single;
    }

    public int getSort() {
        return sort;
    }

    public String getSubGameCode() {
        return subGameCode;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public void setGameCatalog(String gameCatalog) {
        this.gameCatalog = gameCatalog;
    }

    public void setGameGroup(String gameGroup) {
        this.gameGroup = gameGroup;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIsThird(String isThird) {
        this.isThird = isThird;
    }

    public void setJump(String jump) {
        this.jump = jump;
    }

    public void setQuickIcon(String quickIcon) {
        this.quickIcon = quickIcon;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSingle(String single) {
        this.single = single;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setSubGameCode(String subGameCode) {
        this.subGameCode = subGameCode;
    }
}
