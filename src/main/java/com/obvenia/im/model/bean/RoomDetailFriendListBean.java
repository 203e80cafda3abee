/*
 * Holds a member's image, level and user name. level is a boxed Integer, so it is null when not
 * filled, and callers must check it before unboxing.
 */
package com.obvenia.im.model.bean;

/**
 * A member row of the room details.
 */
public class RoomDetailFriendListBean {
    private String img;
    private Integer level;
    private String username;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
