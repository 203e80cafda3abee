/*
 * Holds a circle type string, a content text and an int unreadCount, each with a plain getter and
 * setter.
 */
package com.obvenia.im.model.bean;

public class CircleCount {
    /**
     * circleType : 1
     * content : 平台晒单上线了
     * unreadCount : 6
     */

    private String circleType;
    private String content;
    /**
     * An int that reads 0 when never set; the sample shows 6.
     */
    private int unreadCount;

    public String getCircleType() {
        return circleType;
    }

    public void setCircleType(String circleType) {
        this.circleType = circleType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
