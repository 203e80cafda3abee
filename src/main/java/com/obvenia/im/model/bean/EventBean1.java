/*
 * Holds a signal type plus a payload, like EventBean, but the payload type is the SignalData class
 * nested here. That nested class is a flat set of fields: amounts, ids, counts, display strings
 * and a nested banker record of the same type. Values move in and out only through plain
 * accessors, and no method checks, derives or converts them.
 */
package com.obvenia.im.model.bean;

public class EventBean1 {
    private String signalType;
    /**
     * Inside this class the name SignalData resolves to the nested class below, so this field
     * holds an EventBean1.SignalData, not the SignalData type that EventBean uses.
     */
    private SignalData signalData;

    public EventBean1() {
    }

    public SignalData getSignalData() {
        return signalData;
    }

    public String getSignalType() {
        return signalType;
    }

    public void setSignalData(SignalData signalData) {
        this.signalData = signalData;
    }

    public void setSignalType(String signalType) {
        this.signalType = signalType;
    }

    @Override
    public String toString() {
        return "EventBean{" +
                "signalType='" + signalType + '\'' +
                ", signalData=" + signalData +
                '}';
    }

    public EventBean1(String signalType, SignalData signalData) {
        this.signalType = signalType;
        this.signalData = signalData;
    }

    /**
     * 抢红包时候的
     */
    public class SignalData{
        /**
         * SignalData is a non-static inner class, so each instance belongs to an enclosing
         * EventBean1 and is created as outer.new SignalData(); it cannot be built on its own.
         */
        private String allowTalk;
        /**
         * amount and bankerAmount are doubles while totalMoney is an int, so 12.5 can be stored in
         * amount but totalMoney can only hold 12 or 13. An unset double reads 0.0 and an unset int
         * reads 0.
         */
        private double amount;
        private String avatar;
        /**
         * banker has this same type, so records can nest. It stays null until setBanker is called,
         * so any call through getBanker() needs a null check first.
         */
        private SignalData banker;
        private double bankerAmount;
        private int hongbaoId;
        private int level;
        private String message;
        private String nickName;
        private int packetCount;
        private int roomId;
        private int sender;
        private int times;
        private int totalMoney;
        private int userId;
        private String userType;

        public String getAllowTalk() {
            return allowTalk;
        }

        public double getAmount() {
            return amount;
        }

        public String getAvatar() {
            return avatar;
        }

        /**
         * Returns the stored reference, so changes made through it show up inside this record.
         */
        public SignalData getBanker() {
            return banker;
        }

        public double getBankerAmount() {
            return bankerAmount;
        }

        public int getHongbaoId() {
            return hongbaoId;
        }

        public int getLevel() {
            return level;
        }

        public String getMessage() {
            return message;
        }

        public String getNickName() {
            return nickName;
        }

        public int getPacketCount() {
            return packetCount;
        }

        public int getRoomId() {
            return roomId;
        }

        public int getSender() {
            return sender;
        }

        public int getTimes() {
            return times;
        }

        public int getTotalMoney() {
            return totalMoney;
        }

        public int getUserId() {
            return userId;
        }

        public String getUserType() {
            return userType;
        }

        public void setAllowTalk(String allowTalk) {
            this.allowTalk = allowTalk;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        /**
         * Stores the reference as given, without copying it, and accepts null.
         */
        public void setBanker(SignalData banker) {
            this.banker = banker;
        }

        public void setBankerAmount(double bankerAmount) {
            this.bankerAmount = bankerAmount;
        }

        public void setHongbaoId(int hongbaoId) {
            this.hongbaoId = hongbaoId;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setPacketCount(int packetCount) {
            this.packetCount = packetCount;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }

        public void setSender(int sender) {
            this.sender = sender;
        }

        public void setTimes(int times) {
            this.times = times;
        }

        public void setTotalMoney(int totalMoney) {
            this.totalMoney = totalMoney;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

    }
}
