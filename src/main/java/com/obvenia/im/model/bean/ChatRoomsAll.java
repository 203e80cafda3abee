/*
 * Groups rooms for one gameType: a totalOnline count and a list of roomLevels, each holding a
 * level, a levelName and its own list of ChatRooms. totalOnline is stored as given and is not
 * summed from the rooms' online counts here.
 */
package com.obvenia.im.model.bean;

import java.util.List;

//用来封装 房间列表信息
public class ChatRoomsAll {


    /**
     * gameType : 聊天
     * totalOnline : 2
     */

     private String gameType;
     private int totalOnline;
     /**
      * The field and its element type share the name roomLevels. The list stays null until
      * setRoomLevels runs.
      */
     private List<roomLevels> roomLevels;

    public String getGameType() {
        return gameType;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public int getTotalOnline() {
        return totalOnline;
    }

    public void setTotalOnline(int totalOnline) {
        this.totalOnline = totalOnline;
    }

    public List<roomLevels> getRoomLevels() {
        return roomLevels;
    }

    public void setRoomLevels(List<roomLevels> roomLevels) {
        this.roomLevels = roomLevels;
    }

    /**
     * A non-static inner class, so each instance needs an enclosing ChatRoomsAll and is created as
     * outer.new roomLevels().
     */
    public class roomLevels{


        /**
         * level : 0
         * levelName : 普通会员
         */

        private String level;
        private String levelName;
        /**
         * Reuses ChatRooms for each room, so every room carries its own capacity and online count.
         */
        private List<ChatRooms> rooms;

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getLevelName() {
            return levelName;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public List<ChatRooms> getRooms() {
            return rooms;
        }

        public void setRooms(List<ChatRooms> rooms) {
            this.rooms = rooms;
        }
    }
}
