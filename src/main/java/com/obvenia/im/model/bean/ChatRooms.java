/*
 * Describes one room: its capacity, current online count, an int roomId, a String imRoomId and a
 * display name. Each field has a plain getter and setter.
 */
package com.obvenia.im.model.bean;

//用来封装 房间列表信息
public class ChatRooms {


    /**
     * capacity : 80
     * imRoomId : 1008
     * online : 0
     * roomId : 1008
     * roomName : VIP贵宾席8
     */



    private int capacity;
    /**
     * The sample carries 1008 both here and in roomId, but the types differ, so matching them
     * needs a conversion such as String.valueOf(1008).equals(imRoomId).
     */
    private String imRoomId;
    /**
     * Set independently of capacity (sample 0 online out of 80), and nothing here compares the
     * two.
     */
    private int online;
    private int roomId;
    private String roomName;

    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public String getImRoomId() {
        return imRoomId;
    }

    public void setImRoomId(String imRoomId) {
        this.imRoomId = imRoomId;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

}
