/*
 * Combines the details of a grabbed red packet with information about its sender and about each
 * grabber's share. The outer bean holds counts, start and expiry times, totals and sender fields,
 * and expired() compares expireTime with the current clock through DateUtils2. The inner Packets
 * class describes one grab: the user, the amount, the contend time and several flags.
 * SenderUserInfoOk on the outer bean and UserInfoOk on each Packets entry both start true and
 * change only through their setters.
 */
package com.obvenia.im.model.bean;

import java.util.Date;
import java.util.List;

import app.helper.DateUtils2;

public class RedPacketResultAndUserInfoBean {
    private int packetCount;
    private String startTime;

    private String expireTime;
    private String myPacket;
    private Double totalMoney;
    private String message;
    private int completeTime;
    private double balance;
    private boolean SenderUserInfoOk = true;//发包人userInfo是否获取成功的标志,初始化为true
    private String senderAvatar;
    private String redPacketInfo;

    /**
     * Stored as a separate count rather than derived from packets; setTotalGotRedPacket is its
     * only writer.
     */
    private int totalGotRedPacket;

    /**
     * Parses expireTime with DateUtils2.parse and returns true only when that instant is strictly
     * before now, so an expiry equal to the current millisecond does not count as expired yet. The
     * result depends on the device clock at the moment of the call, so two calls can return
     * different answers.
     */
    public boolean expired() {
        return DateUtils2.parse(expireTime).before(new Date());
    }

    public String getSenderUserName() {
        return senderUserName;
    }

    public void setSenderUserName(String senderUserName) {
        this.senderUserName = senderUserName;
    }

    /**
     * Like packets and senderUserId, this field is declared among the methods. None of them has an
     * initializer, so where they sit has no effect on their starting values.
     */
    private String senderUserName;


    private List<Packets> packets;


    /**
     * Includes the sender fields and the packets list but not balance or totalGotRedPacket. Each
     * list element is rendered through Packets.toString.
     */
    @Override
    public String toString() {
        return "RedPacketResultAndUserInfoBean{" +
                "packetCount=" + packetCount +
                ", startTime='" + startTime + '\'' +
                ", expireTime='" + expireTime + '\'' +
                ", myPacket=" + myPacket +
                ", totalMoney=" + totalMoney +
                ", message='" + message + '\'' +
                ", completeTime=" + completeTime +
                ", SenderUserInfoOk=" + SenderUserInfoOk +
                ", senderAvatar='" + senderAvatar + '\'' +
                ", redPacketInfo='" + redPacketInfo + '\'' +
                ", senderUserName='" + senderUserName + '\'' +
                ", senderUserId=" + senderUserId +
                ", packets=" + packets +
                '}';
    }

    public int getPacketCount() {
        return packetCount;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getMyPacket() {
        return myPacket;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public int getSenderUserId() {
        return senderUserId;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setSenderUserId(int senderUserId) {
        this.senderUserId = senderUserId;
    }


    public Double getTotalMoney() {
        return totalMoney;
    }

    public String getMessage() {
        return message;
    }

    public int getCompleteTime() {
        return completeTime;
    }

    public List<Packets> getPackets() {
        return packets;
    }

    public boolean isSenderUserInfoOk() {
        return SenderUserInfoOk;
    }

    public void setSenderUserInfoOk(boolean senderUserInfoOk) {
        SenderUserInfoOk = senderUserInfoOk;
    }

    public String getSenderAvatar() {
        return senderAvatar;
    }


    public int getTotalGotRedPacket() {
        return totalGotRedPacket;
    }

    public String getRedPacketInfo() {
        return redPacketInfo;
    }

    /**
     * An int that starts at 0 until setSenderUserId runs.
     */
    private int senderUserId;

    public RedPacketResultAndUserInfoBean() {
    }

    public void setTotalGotRedPacket(int totalGotRedPacket) {
        this.totalGotRedPacket = totalGotRedPacket;
    }

    public void setRedPacketInfo(String redPacketInfo) {
        this.redPacketInfo = redPacketInfo;
    }

    public void setSenderAvatar(String senderAvatar) {
        this.senderAvatar = senderAvatar;
    }


    public void setCompleteTime(int completeTime) {
        this.completeTime = completeTime;
    }

    public void setPackets(List<Packets> packets) {
        this.packets = packets;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setMyPacket(String myPacket) {
        this.myPacket = myPacket;
    }


    public void setTotalMoney(Double totalMoney) {
        this.totalMoney = totalMoney;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPacketCount(int packetCount) {
        this.packetCount = packetCount;
    }


    /**
     * An inner, non-static class, so each instance is tied to an enclosing
     * RedPacketResultAndUserInfoBean. Creating one outside the outer class needs the outer.new
     * Packets() form.
     */
    public class Packets {
        private int userId;
        private String username;
        private boolean bomb;
        private String contendTime;
        /**
         * A boxed Double that stays null until setPacket runs, so unboxing it before then throws
         * NullPointerException.
         */
        private Double packet;
        private String avatar;
        private boolean UserInfoOk = true;//来获取用户信息的标志
        private int level;

        /**
         * setWorst sits above the field it writes. best and worst are both Strings, and no check
         * links them.
         */
        public void setWorst(String worst) {
            this.worst = worst;
        }

        private String best;
        private String worst;

        public Packets() {


        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getUserId() {
            return userId;
        }

        public boolean isBomb() {
            return bomb;
        }

        public String getContendTime() {
            return contendTime;
        }

        public Double getPacket() {
            return packet;
        }

        public boolean isUserInfoOk() {
            return UserInfoOk;
        }

        public void setUserInfoOk(boolean UserInfoOk) {
            this.UserInfoOk = UserInfoOk;
        }

        public String getWorst() {
            return worst;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getBest() {
            return best;
        }

        public String getUsername() {
            return username;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setBomb(boolean bomb) {
            this.bomb = bomb;
        }

        public void setContendTime(String contendTime) {
            this.contendTime = contendTime;
        }

        public void setPacket(Double packet) {
            this.packet = packet;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setBest(String best) {
            this.best = best;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        /**
         * Leaves out level and worst.
         */
        @Override
        public String toString() {
            return "Packets{" +
                    "userId=" + userId +
                    ", contendTime='" + contendTime + '\'' +
                    ", packet=" + packet +
                    ", best='" + best + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", username='" + username + '\'' +
                    ", bomb=" + bomb +
                    ", UserInfoOk=" + UserInfoOk +
                    '}';
        }
    }


}
