/*
 * Holds a list of circle posts, each with its author, text or media URL, counters, comments and
 * the list of users who gave a thumb up. CirclesBean wraps the list. CircleBean, CommentBean and
 * ThumbUpListBean are inner (non-static) classes, so code outside them can only create one from an
 * enclosing instance, for example circles.new CircleBean(). Every value is read and written
 * through plain getters and setters, with no checks and no copying of lists.
 */
package com.obvenia.im.model.bean;

import java.util.List;

public class CirclesBean {
    /**
     * Null until setData is called. getData returns the same list reference, so changes made by a
     * caller show up here.
     */
    private List<CircleBean> data;

    public List<CircleBean> getData() {
        return data;
    }

    public void setData(List<CircleBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Relies on List.toString. CircleBean has no toString of its own, so each element prints
        // as its class name and hash code rather than its fields.
        return "CirclesBean{" +
                "data=" + data +
                '}';
    }

    /**
     * An inner class, so each instance holds a reference to the CirclesBean it was created from.
     * Its fields are spread through the body, with senderId, senderUserName, thumbStatus and
     * thumbUpList declared after the methods that use them, which Java allows for fields.
     */
    public class CircleBean {
        /**
         * The three circleType values are Strings, not ints. Nothing in this class compares
         * circleType against them, so any other string can be stored as well.
         */
        public static final String CIRCLE_TYPE_URL = "1";
        public static final String CIRCLE_TYPE_PICTURE = "2";
        public static final String CIRCLE_TYPE_VIDEO = "3";
        private String circleType;
        private String circleUrl;
        private String content;
        private String avatar;//头像
        private String nickName;//昵称
        /**
         * Stored apart from commentNum. Nothing here keeps commentNum equal to comment.size(), so
         * the two can disagree, for example a count of 12 with 3 comments in the list.
         */
        private List<CommentBean> comment;
        /**
         * thumbDown and thumbUp are plain counts. Nothing ties thumbUp to the size of thumbUpList.
         */
        private int thumbDown;
        private int commentNum;
        private int recordId;
        private int thumbUp;
        /**
         * Kept as an unparsed String, so ordering posts by time needs parsing elsewhere.
         */
        private String createTime;

        public String getAvatar() {
            return avatar;
        }

        public String getCircleType() {
            return circleType;
        }

        public String getCircleUrl() {
            return circleUrl;
        }

        public List<CommentBean> getComment() {
            return comment;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getNickName() {
            return nickName;
        }

        public int getRecordId() {
            return recordId;
        }

        /**
         * Reads the senderId field declared further down. Like every int field here, it is 0 until
         * set.
         */
        public int getSenderId() {
            return senderId;
        }

        public String getSenderUserName() {
            return senderUserName;
        }

        public int getThumbDown() {
            return thumbDown;
        }

        public int getThumbStatus() {
            return thumbStatus;
        }

        public int getThumbUp() {
            return thumbUp;
        }

        public List<ThumbUpListBean> getThumbUpList() {
            return thumbUpList;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCircleType(String circleType) {
            this.circleType = circleType;
        }

        public void setCircleUrl(String circleUrl) {
            this.circleUrl = circleUrl;
        }

        public void setComment(List<CommentBean> comment) {
            this.comment = comment;
        }

        public void setCommentNum(int commentNum) {
            this.commentNum = commentNum;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setRecordId(int recordId) {
            this.recordId = recordId;
        }

        public void setSenderId(int senderId) {
            this.senderId = senderId;
        }

        public void setSenderUserName(String senderUserName) {
            this.senderUserName = senderUserName;
        }

        public void setThumbDown(int thumbDown) {
            this.thumbDown = thumbDown;
        }

        public void setThumbStatus(int thumbStatus) {
            this.thumbStatus = thumbStatus;
        }

        public void setThumbUp(int thumbUp) {
            this.thumbUp = thumbUp;
        }

        public void setThumbUpList(List<ThumbUpListBean> thumbUpList) {
            this.thumbUpList = thumbUpList;
        }

        /**
         * An int with no named constants in this class. Its default is 0 until setThumbStatus is
         * called.
         */
        private int thumbStatus;//点赞状态

        /**
         * An inner class of an inner class, so creating one needs a CircleBean instance, which in
         * turn belongs to a CirclesBean.
         */
        public class CommentBean {

            /**
             * circleId is stored as given. Nothing checks that it matches the recordId of the
             * CircleBean holding this comment.
             */
            private int circleId;
            private String content;
            private String createTime;
            /**
             * replyUserId and replyUserNickName are kept apart from userId and nickName. They stay
             * 0 and null until set.
             */
            private int replyUserId;
            private String replyUserNickName;
            private int userId;
            private String nickName;//评论人昵称
            private String avatar;//评论人头像

            public String getAvatar() {
                return avatar;
            }

            public int getCircleId() {
                return circleId;
            }

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getNickName() {
                return nickName;
            }

            public int getReplyUserId() {
                return replyUserId;
            }

            public String getReplyUserNickName() {
                return replyUserNickName;
            }

            public int getUserId() {
                return userId;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setCircleId(int circleId) {
                this.circleId = circleId;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public void setReplyUserId(int replyUserId) {
                this.replyUserId = replyUserId;
            }

            public void setReplyUserNickName(String replyUserNickName) {
                this.replyUserNickName = replyUserNickName;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }
        }

        private int senderId;
        private String senderUserName;

        /**
         * Declares only a three-argument constructor, so Java provides no no-argument one. Every
         * instance must be built with avatar, userId and nickName, plus a CircleBean as its
         * enclosing instance.
         */
        public class ThumbUpListBean {
            private String avatar;//点赞人头像
            private int userId;//点赞人的userId
            private String nickName;//点赞人的昵称

            public ThumbUpListBean(String avatar, int userId, String nickName) {
                this.avatar = avatar;
                this.userId = userId;
                this.nickName = nickName;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getNickName() {
                return nickName;
            }

            public int getUserId() {
                return userId;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }
        }

        /**
         * Null until setThumbUpList is called. getThumbUpList returns this same reference.
         */
        private List<ThumbUpListBean> thumbUpList;//点赞列表
    }


}
