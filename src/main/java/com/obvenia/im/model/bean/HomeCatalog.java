/*
 * Describes one home-screen game entry as flat fields, with plain getters and setters and a
 * toString for logging. Every field is a string except hot, an int that reads 0 when unset.
 */
package com.obvenia.im.model.bean;

public class HomeCatalog {
    /**
     * recordId : 5DSC
     * gameType :
     * code : FG_GPC
     * gameName :
     * text : 好先机5分赛车
     * gameCatalog :
     * img :
     * hot : 1
     */

    private String recordId;
    private String gameType;
    private String code;
    private String gameName;
    private String text;
    private String gameCatalog;
    private String gameGroup;
    private String img;
    private String quickIcon;
    /**
     * hot is an int, as in the sample value 1, so it holds whole numbers only.
     */
    private int hot;
    /**
     * single is text rather than a boolean, so compare it as a string.
     */
    private String single;

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getGameType() {
        return gameType;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getGameCatalog() {
        return gameCatalog;
    }

    public void setGameCatalog(String gameCatalog) {
        this.gameCatalog = gameCatalog;
    }

    public String getGameGroup() {
        return gameGroup;
    }

    public void setGameGroup(String gameGroup) {
        this.gameGroup = gameGroup;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getQuickIcon() {
        return quickIcon;
    }

    public void setQuickIcon(String quickIcon) {
        this.quickIcon = quickIcon;
    }

    public int getHot() {
        return hot;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    public String getSingle() {
        return single;
    }

    public void setSingle(String single) {
        this.single = single;
    }

    /**
     * Prints eight fields; gameGroup, quickIcon and single are left out, so two entries that
     * differ only in those look the same in logs.
     */
    @Override
    public String toString() {
        return "HomeCatalog{" +
                "recordId='" + recordId + '\'' +
                ", gameType='" + gameType + '\'' +
                ", code='" + code + '\'' +
                ", gameName='" + gameName + '\'' +
                ", text='" + text + '\'' +
                ", gameCatalog='" + gameCatalog + '\'' +
                ", img='" + img + '\'' +
                ", hot=" + hot +
                '}';
    }
}
