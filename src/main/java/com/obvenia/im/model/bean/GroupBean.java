/*
 * Holds a group's id, name, image, info, owner id and member list. Only the first four fields have
 * setters; owner and members have getters only. In a new GroupBean, owner is 0 and members is null
 * until they are filled when the object is built, so readers of members must allow for null.
 */
package com.obvenia.im.model.bean;

import java.util.List;

/**
 * A group as the server sends it.
 */
public class GroupBean {
    private int groupId;
    private String groupName;
    private String img;
    private String info;
    /** The owner's user id. */
    private int owner;
    /** The members (in /group/info). */
    private List<ContactBean> members;

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getOwner() {
        return owner;
    }

    public List<ContactBean> getMembers() {
        return members;
    }
}
