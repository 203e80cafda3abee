/*
 * Carries one decoded signal message as a flat set of optional fields, with nested ResultBean and
 * BankerResultBean records for per-user and banker entries. Every member is a plain getter or
 * setter, and nothing is checked or derived, so a reader must know which fields a given message
 * fills. The @SerializedName annotations on ResultBean show that the shape is meant to be filled
 * by Gson from JSON keys matching the field names. Fields a message leaves out keep Java defaults:
 * 0 or 0.0 for primitives, and null for strings, lists, beans and the boxed bankerAmount.
 */
package com.obvenia.im.model.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The fields run loosely from the sender and room, through amounts and limits, to several lists
 * that all share ResultBean as their element type even though they sit under different keys.
 */
public class SignalData {

    private String message;
    private int roomId;
    private String nickName;
    private String avatar;
    private int userId;
    private String allowTalk;
    private int banker;
    private String userType;
    private int totalCount;
    private double totalAmount;
    private String desc;
    private double amount;
    private double maxBetAmount;
    private double maxSohaAmount;
    private String luckyNo;
    /**
     * result, detail, packets and playerResults all hold ResultBean entries, so any entry may
     * carry any ResultBean field. Which fields are filled depends on the message that produced the
     * list.
     */
    private List<ResultBean> result;
    private List<ResultBean> detail;
    private String termId;
    private String endTime;
    private int hongbaoId;
    /**
     * A single ResultBean reused to describe the sending user, not a list entry.
     */
    private ResultBean sender;
    private String url;
    private double minSohaAmount;
    private double minBetAmount;
    private int period;
    /**
     * This is a boxed Double, unlike every other amount here, so an absent value stays null
     * instead of becoming 0.0. Unboxing it into a double without a null check throws
     * NullPointerException.
     */
    private Double bankerAmount;
    private BankerResultBean bankerResult;
    private List<ResultBean> packets;

    private String direct;
    private List<ResultBean> playerResults;
    private int times;
    private int bombTimes;
    private double bankAmount;
    private int betCount;
    private double betAmount; // 下注金额
    private List<HongBaoCaiBetBean> betInfo;
    private String betMessage;
    private String mine;
    private int level;

    public String getAllowTalk() {
        return allowTalk;
    }

    public double getAmount() {
        return amount;
    }

    public String getAvatar() {
        return avatar;
    }

    public double getBankAmount() {
        return bankAmount;
    }

    public int getBanker() {
        return banker;
    }

    public Double getBankerAmount() {
        return bankerAmount;
    }

    public BankerResultBean getBankerResult() {
        return bankerResult;
    }

    public double getBetAmount() {
        return betAmount;
    }

    public int getBetCount() {
        return betCount;
    }

    public List<HongBaoCaiBetBean> getBetInfo() {
        return betInfo;
    }

    public String getBetMessage() {
        return betMessage;
    }

    public int getBombTimes() {
        return bombTimes;
    }

    public String getDesc() {
        return desc;
    }

    public List<ResultBean> getDetail() {
        return detail;
    }

    public String getDirect() {
        return direct;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getHongbaoId() {
        return hongbaoId;
    }

    public int getLevel() {
        return level;
    }

    public String getLuckyNo() {
        return luckyNo;
    }

    public double getMaxBetAmount() {
        return maxBetAmount;
    }

    public double getMaxSohaAmount() {
        return maxSohaAmount;
    }

    public String getMessage() {
        return message;
    }

    public double getMinBetAmount() {
        return minBetAmount;
    }

    public double getMinSohaAmount() {
        return minSohaAmount;
    }

    public String getMine() {
        return mine;
    }

    public String getNickName() {
        return nickName;
    }

    public List<ResultBean> getPackets() {
        return packets;
    }

    public int getPeriod() {
        return period;
    }

    public List<ResultBean> getPlayerResults() {
        return playerResults;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public int getRoomId() {
        return roomId;
    }

    public ResultBean getSender() {
        return sender;
    }

    public String getTermId() {
        return termId;
    }

    public int getTimes() {
        return times;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public String getUrl() {
        return url;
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

    public void setBankAmount(double bankAmount) {
        this.bankAmount = bankAmount;
    }

    public void setBanker(int banker) {
        this.banker = banker;
    }

    public void setBankerAmount(Double bankerAmount) {
        this.bankerAmount = bankerAmount;
    }

    public void setBankerResult(BankerResultBean bankerResult) {
        this.bankerResult = bankerResult;
    }

    public void setBetAmount(double betAmount) {
        this.betAmount = betAmount;
    }

    public void setBetCount(int betCount) {
        this.betCount = betCount;
    }

    public void setBetInfo(List<HongBaoCaiBetBean> betInfo) {
        this.betInfo = betInfo;
    }

    public void setBetMessage(String betMessage) {
        this.betMessage = betMessage;
    }

    public void setBombTimes(int bombTimes) {
        this.bombTimes = bombTimes;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDetail(List<ResultBean> detail) {
        this.detail = detail;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setHongbaoId(int hongbaoId) {
        this.hongbaoId = hongbaoId;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLuckyNo(String luckyNo) {
        this.luckyNo = luckyNo;
    }

    public void setMaxBetAmount(double maxBetAmount) {
        this.maxBetAmount = maxBetAmount;
    }

    public void setMaxSohaAmount(double maxSohaAmount) {
        this.maxSohaAmount = maxSohaAmount;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMinBetAmount(double minBetAmount) {
        this.minBetAmount = minBetAmount;
    }

    public void setMinSohaAmount(double minSohaAmount) {
        this.minSohaAmount = minSohaAmount;
    }

    public void setMine(String mine) {
        this.mine = mine;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPackets(List<ResultBean> packets) {
        this.packets = packets;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public void setPlayerResults(List<ResultBean> playerResults) {
        this.playerResults = playerResults;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setSender(ResultBean sender) {
        this.sender = sender;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }


    /**
     * Declaring the five-argument constructor removes Java's implicit no-argument one, so this
     * keeps new SignalData() available. It leaves every field at its default.
     */
    public SignalData() {
    }

    /**
     * Sets only these five fields. All limits, totals, lists and bet fields keep their defaults
     * (0, 0.0 or null), so a message built this way carries text and sender identity only.
     */
    public SignalData(String message, int roomId, String nickName, String avatar, int userId) {
        this.message = message;
        this.roomId = roomId;
        this.nickName = nickName;
        this.avatar = avatar;
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Covers the sender identity, allowTalk, banker, userType, amount, the two max limits,
        // luckyNo, result, detail, termId, endTime, hongbaoId and sender. It omits the totals, the
        // min limits, period, the banker fields, packets, playerResults and all bet fields.
        // ResultBean defines no toString, so list entries and sender print in Object's
        // class-name-and-hash form.
        return "SignalData{" +
                "message='" + message + '\'' +
                ", roomId=" + roomId +
                ", nickName='" + nickName + '\'' +
                ", avatar='" + avatar + '\'' +
                ", userId=" + userId +
                ", allowTalk='" + allowTalk + '\'' +
                ", banker=" + banker +
                ", userType='" + userType + '\'' +
                ", amount=" + amount +
                ", maxBetAmount=" + maxBetAmount +
                ", maxSohaAmount=" + maxSohaAmount +
                ", luckyNo='" + luckyNo + '\'' +
                ", result=" + result +
                ", detail=" + detail +
                ", termId='" + termId + '\'' +
                ", endTime='" + endTime + '\'' +
                ", hongbaoId=" + hongbaoId +
                ", sender=" + sender +
                '}';
    }

    /**
     * This is a non-static inner class, so each instance holds a reference to an enclosing
     * SignalData, and code outside must create one as signalData.new ResultBean(). amount, point,
     * packet and bomb are all kept as text here, unlike the outer class's double amount.
     */
    public class ResultBean {

        /**
         * The annotation binds the JSON key nickName to this field. Renaming the field leaves the
         * mapping intact, but changing the annotation value changes which key is read.
         */
        @SerializedName("nickName")
        private String nickNameX;
        /**
         * The JSON key amount lands here as a String. This class never parses it into a number, so
         * callers must convert it themselves.
         */
        @SerializedName("amount")
        private String amountX;
        private String role;
        /**
         * This is a primitive int, so an entry without a userId reads as 0.
         */
        private int userId;
        private String point;
        private String packet;
        private String bomb;

        public String getAmountX() {
            return amountX;
        }

        public String getBomb() {
            return bomb;
        }

        public String getNickNameX() {
            return nickNameX;
        }

        public String getPacket() {
            return packet;
        }

        public String getPoint() {
            return point;
        }

        public String getRole() {
            return role;
        }

        public int getUserId() {
            return userId;
        }

        public void setAmountX(String amountX) {
            this.amountX = amountX;
        }

        public void setBomb(String bomb) {
            this.bomb = bomb;
        }

        public void setNickNameX(String nickNameX) {
            this.nickNameX = nickNameX;
        }

        public void setPacket(String packet) {
            this.packet = packet;
        }

        public void setPoint(String point) {
            this.point = point;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }

    /**
     * This is a static nested class, so it can be created without a SignalData instance, unlike
     * ResultBean. Both of its values are kept as strings.
     */
    public static class BankerResultBean {

        private String bankerPoint;
        private String packet;

        public String getBankerPoint() {
            return bankerPoint;
        }

        public String getPacket() {
            return packet;
        }

        public void setBankerPoint(String bankerPoint) {
            this.bankerPoint = bankerPoint;
        }

        public void setPacket(String packet) {
            this.packet = packet;
        }
    }
}
