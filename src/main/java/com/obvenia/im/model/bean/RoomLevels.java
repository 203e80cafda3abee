/*
 * Groups rooms under one level: a level code and name plus a list of RoomBean entries, and Rooms
 * holds a list of these groups.
 */
package com.obvenia.im.model.bean;

import java.util.List;

public class RoomLevels {
    private String level;
    private String levelName;
    /**
     * rooms stays null until setRooms is called, because no empty list is created.
     */
    private List<RoomBean> rooms;
    public RoomLevels(){}

    public String getLevel() {
        return level;
    }

    public String getLevelName() {
        return levelName;
    }

    public List<RoomBean> getRooms() {
        return rooms;
    }


    public void setLevel(String level) {
        this.level = level;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setRooms(List<RoomBean> rooms) {
        this.rooms = rooms;
    }
}
