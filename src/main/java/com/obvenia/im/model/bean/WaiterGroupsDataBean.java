/*
 * Describes one group entry: an online flag, several text fields, record and group ids, and an
 * attached User. It uses plain getters and setters with no validation, and unset object fields
 * stay null.
 */
package com.obvenia.im.model.bean;

public class WaiterGroupsDataBean {
    /**
     * online : 0
     * detail :
     * avatar :
     * recordId : 10240
     * groupName : name
     * groupId : 1981680770
     * welcomes :
     * outMsg :
     */

    private int online;
    /**
     * Text fields may be empty, as in the sample, or null if never set.
     */
    private String detail;
    private String avatar;
    private int recordId;
    private String groupName;
    /**
     * groupId is an int, so it holds values only up to 2147483647. The sample 1981680770 fits
     * within that range.
     */
    private int groupId;
    /**
     * user is not among the sample keys above and stays null unless it is set.
     */
    private User user;
    private String welcomes;
    private String outMsg;

    public int getOnline() {
        return online;
    }

    public String getDetail() {
        return detail;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getRecordId() {
        return recordId;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getGroupId() {
        return groupId;
    }

    public User getUser() {
        return user;
    }

    public String getWelcomes() {
        return welcomes;
    }

    public String getOutMsg() {
        return outMsg;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setWelcomes(String welcomes) {
        this.welcomes = welcomes;
    }

    public void setOutMsg(String outMsg) {
        this.outMsg = outMsg;
    }

}
