/*
 * Carries the state of one betting round in a room: the user's bet as a nested BetInfoBean, the
 * minimum and maximum bet amounts, desc, message and result texts, endTime and termId strings,
 * room and user ids, and a list of packets with nicknames. Every member is a plain field with a
 * getter and setter, and no parsing or validation happens here.
 */
package com.obvenia.im.model.bean;

import java.util.List;

public class BaobaoniuResult {

    /**
     * betInfo : {"amount":"20","betNo":"3","betType":"3"}
     * desc : 
     * endTime : 20191213221029
     * maxBetAmount : 3000
     * message : 
     * minBetAmount : 20
     * result : 
     * roomId : 10003
     * termId : 201912132209
     * userId : 1074
     */

    private BetInfoBean betInfo;
    private String desc;
    private String endTime;
    /**
     * The bounds are doubles while BetInfoBean.amount is a String. Checking a bet against them
     * needs a parse first, for example Double.parseDouble("20") gives 20.0, which equals the
     * sample minBetAmount 20 and is within the sample max of 3000.
     */
    private double maxBetAmount;
    private String message;
    private double minBetAmount;
    private String result;
    /**
     * roomId and userId are ints and read 0 when never set. The sample has roomId 10003.
     */
    private int roomId;
    private String termId;
    private int userId;
    /**
     * Absent from the sample and null until setPackets runs.
     */
    private List<PacketsBean> packets;

    public BetInfoBean getBetInfo() {
        return betInfo;
    }

    public String getDesc() {
        return desc;
    }

    public String getEndTime() {
        return endTime;
    }

    public double getMaxBetAmount() {
        return maxBetAmount;
    }

    public String getMessage() {
        return message;
    }

    public double getMinBetAmount() {
        return minBetAmount;
    }

    public String getResult() {
        return result;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getTermId() {
        return termId;
    }

    public int getUserId() {
        return userId;
    }

    public List<PacketsBean> getPackets() {
        return packets;
    }

    public void setBetInfo(BetInfoBean betInfo) {
        this.betInfo = betInfo;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setMaxBetAmount(double maxBetAmount) {
        this.maxBetAmount = maxBetAmount;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMinBetAmount(double minBetAmount) {
        this.minBetAmount = minBetAmount;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setPackets(List<PacketsBean> packets) {
        this.packets = packets;
    }

    /**
     * Static nested. amount, betNo and betType are all Strings, so the sample values 20, 3 and 3
     * stay text until the caller converts them.
     */
    public static class BetInfoBean {
        /**
         * amount : 20
         * betNo : 3
         * betType : 3
         */

        private String amount;
        private String betNo;
        private String betType;

        public String getAmount() {
            return amount;
        }

        public String getBetNo() {
            return betNo;
        }

        public String getBetType() {
            return betType;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setBetNo(String betNo) {
            this.betNo = betNo;
        }

        public void setBetType(String betType) {
            this.betType = betType;
        }
    }

    /**
     * Static nested. Each entry pairs a nickName with a packet string; the sample shows only
     * packet (20), so nickName can be null.
     */
    public static class PacketsBean {
        /**
         * packet : 20
         */

        private String nickName;
        private String packet;

        public String getNickName() {
            return nickName;
        }

        public String getPacket() {
            return packet;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setPacket(String packet) {
            this.packet = packet;
        }
    }
}
