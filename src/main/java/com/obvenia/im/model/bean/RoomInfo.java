/*
 * Holds one room's settings in plain fields with getters and setters: identifiers and name, talk
 * flag and game type, bet limits and quick-bet chips, red-packet parameters, banker amounts and
 * three display switches. No method computes or checks anything, so each value is exactly what was
 * last set, and the class has only the default constructor. Primitive number fields start at 0 and
 * reference fields at null, so an unset amount cannot be told apart from a real zero.
 */
package com.obvenia.im.model.bean;

public class RoomInfo {

    /**
     * id : 25
     * roomName : 玩家房
     * allowTalk : 1
     * gameType : PCDD
     * minBetMoney : 0
     * maxBetMoney : 3000000
     * quickIcon : ["1k","5k","10k","50k","100k","1000k","5000k"]
     * <p>
     * maximumBetAmount : 5000000.0
     * minimalBetAmount : 1000.0
     */
    //显示房间id
    private String imId;
    /**
     * roomId is a primitive int and imId is a String, so a room carries two separate identifiers,
     * and nothing here links or converts one to the other.
     */
    private int roomId;
    private String roomName;
    /**
     * allowTalk is text rather than a boolean, so any check on it has to compare strings, such as
     * the sample value 1.
     */
    private String allowTalk;
    private String gameType;
    /**
     * There are two pairs of bet limits, minBetMoney/maxBetMoney and
     * minimalBetAmount/maximumBetAmount, held independently. In the sample they differ (0 and
     * 3000000 against 1000.0 and 5000000.0), and no code here keeps either pair in order or in
     * step with the other.
     */
    private double minBetMoney;
    private double maxBetMoney;
    /**
     * quickIcon is one String even though the sample value is a list of chip labels, so whoever
     * needs single chips must parse it; the class stores the text unchanged.
     */
    private String quickIcon;
    private double maximumBetAmount;
    private double minimalBetAmount;

    //红包属性
    /**
     * minimalHongbaoMoney : 11000.0  最小红包金额
     * maximumHongbaoMoney : 99000.0  最大红包金额
     * minimalPacketCount : 3         最小红包个数
     * maximumPacketCount : 6         最大红包个数
     * hongbaoDeduct : 0.9
     * hongbaoBonusDeduct : 0.1
     * hongbaoExpiresIn : 1800000  红包周期
     * minimalPlayerCount : 3      最小点连珠玩家数量
     * hongbaoMoney : 55664            第一个红包的金额
     * robotSwitch : 1
     * hongbaoPacketCount : 1           第一个红包几个
     */

    //**点连珠字段**
    private double minimalHongbaoMoney;
    /**
     * Minimum and maximum packet money and counts are stored side by side with no check that the
     * minimum is not above the maximum; the sample gives 11000.0 to 99000.0 and 3 to 6.
     */
    private double maximumHongbaoMoney;
    private int minimalPacketCount;
    private int maximumPacketCount;
    private double hongbaoDeduct;
    private double hongbaoBonusDeduct;
    /**
     * hongbaoExpiresIn is a long while the counts are ints, so it can hold values above
     * Integer.MAX_VALUE without overflow.
     */
    private long hongbaoExpiresIn;
    private int minimalPlayerCount;
    /**
     * hongbaoMoney is an int while the neighbouring money limits are doubles, so a fractional
     * amount cannot be stored here; the sample value 55664 is whole.
     */
    private int hongbaoMoney;
    /**
     * robotSwitch is a String switch like allowTalk, not a boolean.
     */
    private String robotSwitch;
    private int hongbaoPacketCount; //点连珠的第一个红包里面有多少个

    /**
     * The four amounts below are doubles and read 0.0 when never set.
     */
    private double minimalContendAmount; //最少加入抢庄的金额
    private double packetAmount; //牛牛当前的红包金额
    private double minimalBankerAmount; //最少可以上庄的金额
    private double holdAmount; //保留金额

    //牛牛战报
    private String showPackRecord;  //是否显示战报
    /**
     * The three display switches are Strings, so a check must compare text, and none of them
     * appears in toString.
     */
    private String showPackNum; //是否显示开注玩家数量统计
    private String showPackAmount; //是否显示开注金额统计

    public String getShowPackAmount() {
        return showPackAmount;
    }

    public void setShowPackAmount(String showPackAmount) {
        this.showPackAmount = showPackAmount;
    }

    public String getShowPackNum() {
        return showPackNum;
    }

    public void setShowPackNum(String showPackNum) {
        this.showPackNum = showPackNum;
    }

    public String getShowPackRecord() {
        return showPackRecord;
    }

    public void setShowPackRecord(String showPackRecord) {
        this.showPackRecord = showPackRecord;
    }

    public double getPacketAmount() {
        return packetAmount;
    }

    public void setPacketAmount(double packetAmount) {
        this.packetAmount = packetAmount;
    }

    public double getMinimalBankerAmount() {
        return minimalBankerAmount;
    }

    public void setMinimalBankerAmount(double minimalBankerAmount) {
        this.minimalBankerAmount = minimalBankerAmount;
    }

    public double getHoldAmount() {
        return holdAmount;
    }

    public void setHoldAmount(double holdAmount) {
        this.holdAmount = holdAmount;
    }

    public double getMinimalContendAmount() {
        return minimalContendAmount;
    }

    public void setMinimalContendAmount(double minimalContendAmount) {
        this.minimalContendAmount = minimalContendAmount;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getImId() {
        return imId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    //点连珠
    public double getMinimalHongbaoMoney() {
        return minimalHongbaoMoney;
    }

    public void setMinimalHongbaoMoney(double minimalHongbaoMoney) {
        this.minimalHongbaoMoney = minimalHongbaoMoney;
    }

    public double getMaximumHongbaoMoney() {
        return maximumHongbaoMoney;
    }

    public void setMaximumHongbaoMoney(double maximumHongbaoMoney) {
        this.maximumHongbaoMoney = maximumHongbaoMoney;
    }

    public int getMinimalPacketCount() {
        return minimalPacketCount;
    }

    public void setMinimalPacketCount(int minimalPacketCount) {
        this.minimalPacketCount = minimalPacketCount;
    }

    public int getMaximumPacketCount() {
        return maximumPacketCount;
    }

    public void setMaximumPacketCount(int maximumPacketCount) {
        this.maximumPacketCount = maximumPacketCount;
    }

    public double getHongbaoDeduct() {
        return hongbaoDeduct;
    }

    public void setHongbaoDeduct(double hongbaoDeduct) {
        this.hongbaoDeduct = hongbaoDeduct;
    }

    public double getHongbaoBonusDeduct() {
        return hongbaoBonusDeduct;
    }

    public void setHongbaoBonusDeduct(double hongbaoBonusDeduct) {
        this.hongbaoBonusDeduct = hongbaoBonusDeduct;
    }

    public long getHongbaoExpiresIn() {
        return hongbaoExpiresIn;
    }

    public void setHongbaoExpiresIn(long hongbaoExpiresIn) {
        this.hongbaoExpiresIn = hongbaoExpiresIn;
    }

    public int getMinimalPlayerCount() {
        return minimalPlayerCount;
    }

    public void setMinimalPlayerCount(int minimalPlayerCount) {
        this.minimalPlayerCount = minimalPlayerCount;
    }

    public int getHongbaoMoney() {
        return hongbaoMoney;
    }

    public void setHongbaoMoney(int hongbaoMoney) {
        this.hongbaoMoney = hongbaoMoney;
    }

    public String getRobotSwitch() {
        return robotSwitch;
    }

    public void setRobotSwitch(String robotSwitch) {
        this.robotSwitch = robotSwitch;
    }

    public int getHongbaoPacketCount() {
        return hongbaoPacketCount;
    }

    public void setHongbaoPacketCount(int hongbaoPacketCount) {
        this.hongbaoPacketCount = hongbaoPacketCount;
    }


    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getAllowTalk() {
        return allowTalk;
    }

    public void setAllowTalk(String allowTalk) {
        this.allowTalk = allowTalk;
    }

    public String getGameType() {
        return gameType;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public double getMinBetMoney() {
        return minBetMoney;
    }

    public void setMinBetMoney(double minBetMoney) {
        this.minBetMoney = minBetMoney;
    }

    public double getMaxBetMoney() {
        return maxBetMoney;
    }

    public void setMaxBetMoney(double maxBetMoney) {
        this.maxBetMoney = maxBetMoney;
    }

    public String getQuickIcon() {
        return quickIcon;
    }

    public void setQuickIcon(String quickIcon) {
        this.quickIcon = quickIcon;
    }

    public double getMaximumBetAmount() {
        return maximumBetAmount;
    }

    public void setMaximumBetAmount(double maximumBetAmount) {
        this.maximumBetAmount = maximumBetAmount;
    }

    public double getMinimalBetAmount() {
        return minimalBetAmount;
    }

    public void setMinimalBetAmount(double minimalBetAmount) {
        this.minimalBetAmount = minimalBetAmount;
    }

    /**
     * Lists every field except showPackRecord, showPackNum and showPackAmount; quickIcon is
     * printed as its raw text in quotes.
     */
    @Override
    public String toString() {
        return "RoomInfo{" +
                "imId='" + imId + '\'' +
                ", roomId=" + roomId +
                ", roomName='" + roomName + '\'' +
                ", allowTalk='" + allowTalk + '\'' +
                ", gameType='" + gameType + '\'' +
                ", minBetMoney=" + minBetMoney +
                ", maxBetMoney=" + maxBetMoney +
                ", quickIcon='" + quickIcon + '\'' +
                ", maximumBetAmount=" + maximumBetAmount +
                ", minimalBetAmount=" + minimalBetAmount +
                ", minimalHongbaoMoney=" + minimalHongbaoMoney +
                ", maximumHongbaoMoney=" + maximumHongbaoMoney +
                ", minimalPacketCount=" + minimalPacketCount +
                ", maximumPacketCount=" + maximumPacketCount +
                ", hongbaoDeduct=" + hongbaoDeduct +
                ", hongbaoBonusDeduct=" + hongbaoBonusDeduct +
                ", hongbaoExpiresIn=" + hongbaoExpiresIn +
                ", minimalPlayerCount=" + minimalPlayerCount +
                ", hongbaoMoney=" + hongbaoMoney +
                ", robotSwitch='" + robotSwitch + '\'' +
                ", hongbaoPacketCount=" + hongbaoPacketCount +
                ", minimalContendAmount=" + minimalContendAmount +
                ", packetAmount=" + packetAmount +
                ", minimalBankerAmount=" + minimalBankerAmount +
                ", holdAmount=" + holdAmount +
                '}';
    }
}
