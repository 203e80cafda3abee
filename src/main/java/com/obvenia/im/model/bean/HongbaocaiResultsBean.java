/*
 * Describes one result for a room. It has string fields for room, term, lucky number, signal type,
 * message, end time and description, plus a TYPE tag. Its accessors are plain field reads and
 * writes, and toString prints six of the eight fields for logging.
 */
package com.obvenia.im.model.bean;

public class HongbaocaiResultsBean {

    /**
     * TYPE has two constants, BBN and HBC; an unset type field reads null rather than either of
     * them.
     */
    public enum TYPE{
        BBN,
        HBC
    }
    /**
     * roomId is a String here but an int in HongBaoBean, so matching the two needs a conversion.
     */
    private String roomId;
    private String termId;
    private String luckyNo;
    private String signalType;
    private String message;
    /**
     * endTime is kept as raw text; nothing here parses it as a time.
     */
    private String endTime;
    private String desc;
    private TYPE type;

    public TYPE getType() {
        return type;
    }

    public void setType(TYPE type) {
        this.type = type;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getTermId() {
        return termId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public String getLuckyNo() {
        return luckyNo;
    }

    public void setLuckyNo(String luckyNo) {
        this.luckyNo = luckyNo;
    }

    public String getSignalType() {
        return signalType;
    }

    public void setSignalType(String signalType) {
        this.signalType = signalType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * signalType and type are not printed, so two results that differ only in those look the same
     * in logs.
     */
    @Override
    public String toString() {
        return "HongbaocaiResultsBean{" +
                "roomId='" + roomId + '\'' +
                ", termId='" + termId + '\'' +
                ", luckyNo='" + luckyNo + '\'' +
                ", message='" + message + '\'' +
                ", endTime='" + endTime + '\'' +
                ", desc='" + desc + '\'' +
                '}';
    }
}
