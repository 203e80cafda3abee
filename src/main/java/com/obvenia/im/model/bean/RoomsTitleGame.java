/*
 * Holds one game entry: an image id, a display name, an image path and a game type, all as
 * Strings, set through the four-argument constructor or the setters.
 */
package com.obvenia.im.model.bean;

public class RoomsTitleGame {
    //"imageId":1,"imageName":"LOGO_XXX","gameName":"自由场","imageUrl":"/assets/img/hall/xxxx","imageCategory":"L"},"gameName":"AGINNE","gameType":""
    private String imageId;
    private String gameName;
    private String img;
    private String gameType;

    /**
     * Arguments go in the order imageId, gameName, img, gameType; all four are Strings, so swapped
     * arguments still compile, and the order matters.
     */
    public RoomsTitleGame(String imageId, String gameName, String img, String gameType) {
        this.imageId = imageId;
        this.gameName = gameName;
        this.img = img;
        this.gameType = gameType;
    }

    public String getGameName() {
        return gameName;
    }

    public String getGameType() {
        return gameType;
    }

    public String getImageId() {
        return imageId;
    }

    public String getImg() {
        return img;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void setImg(String img) {
        this.img = img;
    }

    @Override
    public String toString() {
        return "RoomsTitleGame{" +
                "imageId='" + imageId + '\'' +
                ", gameName='" + gameName + '\'' +
                ", img='" + img + '\'' +
                ", gameType='" + gameType + '\'' +
                '}';
    }

    /**
     * The no-argument constructor leaves all four fields null until the setters are called.
     */
    public RoomsTitleGame() {
    }
}
