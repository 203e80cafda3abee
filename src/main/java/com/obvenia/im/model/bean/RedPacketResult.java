/*
 * Models the outcome of a red-packet request: the caller's balance, a completion time, a message
 * and the caller's own packet, plus a nested DetailBean that lists the packets and their total.
 * Only accessors are defined, and no value is derived here.
 */
package com.obvenia.im.model.bean;

import java.util.List;

public class RedPacketResult {

    /**
     * This is a boxed Double, so it is null until set, unlike completeTime, which starts at 0.
     */
    private Double balance;
    private int completeTime;
    private DetailBean detail;
    private String message;
    private String myPacket;

    public Double getBalance() {
        return balance;
    }

    public int getCompleteTime() {
        return completeTime;
    }

    public DetailBean getDetail() {
        return detail;
    }

    public String getMessage() {
        return message;
    }

    public String getMyPacket() {
        return myPacket;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public void setCompleteTime(int completeTime) {
        this.completeTime = completeTime;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMyPacket(String myPacket) {
        this.myPacket = myPacket;
    }


    /**
     * Static nested, so it can be created without an enclosing RedPacketResult. totalPackets is
     * stored on its own and is not computed from the size of the packets list.
     */
    public static class DetailBean {

        private List<PacketsBean> packets;
        private int totalPackets;

        public List<PacketsBean> getPackets() {
            return packets;
        }

        public int getTotalPackets() {
            return totalPackets;
        }

        public void setPackets(List<PacketsBean> packets) {
            this.packets = packets;
        }

        public void setTotalPackets(int totalPackets) {
            this.totalPackets = totalPackets;
        }


    }
}
