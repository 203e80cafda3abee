/*
 * Top of a game's room listing: game type, banner, online count and the list of RoomLevels, each
 * of which holds its RoomBean rooms.
 */
package com.obvenia.im.model.bean;

import java.util.List;

public class Rooms {
    private String gameType;
    private String banner;
    /**
     * totalOnline : 512
     */

    private int totalOnline;

    /**
     * roomLevels is null until set and totalOnline is 0 until set, so an unset count reads the
     * same as zero players online.
     */
    private List<RoomLevels> roomLevels;

    public String getBanner() {
        return banner;
    }

    public String getGameType() {
        return gameType;
    }

    public List<RoomLevels> getRoomLevels() {
        return roomLevels;
    }

    public int getTotalOnline() {
        return totalOnline;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public void setRoomLevels(List<RoomLevels> roomLevels) {
        this.roomLevels = roomLevels;
    }

    public void setTotalOnline(int totalOnline) {
        this.totalOnline = totalOnline;
    }
}
