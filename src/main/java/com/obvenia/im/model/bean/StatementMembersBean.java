/*
 * Holds one row of the team statement: id, names, user type with its display text, the direct flag
 * and the register time, all kept exactly as received. registerTime stays text and is never parsed
 * here. toContactBean is the only value derived from the row.
 */
package com.obvenia.im.model.bean;

/**
 * A member row of the agent's team statement. direct is "1" for a direct subordinate.
 */
public class StatementMembersBean {
    private int userId;
    private String userName;
    private String nickName;
    private String userType;
    private String userTypeText;
    private String direct;
    private String registerTime;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserTypeText() {
        return userTypeText;
    }

    public void setUserTypeText(String userTypeText) {
        this.userTypeText = userTypeText;
    }

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    /**
     * The member as a contact, for inviting into a group chat.
     */
    public ContactBean toContactBean() {
        // Only userId, userName and nickName carry over into the ContactBean. The other arguments
        // are null apart from a final 0, and userType, userTypeText, direct and registerTime are
        // dropped.
        return new ContactBean(userId, userName, null, nickName, null, null, null, 0);
    }
}
