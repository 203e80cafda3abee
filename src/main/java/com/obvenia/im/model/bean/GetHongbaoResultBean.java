/*
 * Plain data holder for a result that carries timing fields, a message, a myPacket value, a packet
 * count and a nested DetailBean that lists packets with a total. Every getter and setter reads or
 * writes one field with no checks, so nulls and any numbers pass through unchanged. completeTime
 * is an int, while startTime and expireTime are kept as Strings.
 */
package com.obvenia.im.model.bean;

import java.util.List;

public class GetHongbaoResultBean {

    private int completeTime;
    private DetailBean detail;
    private String expireTime;
    private String message;
    private String myPacket;
    private int packetCount;
    private String startTime;

    public int getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(int completeTime) {
        this.completeTime = completeTime;
    }

    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMyPacket() {
        return myPacket;
    }

    public void setMyPacket(String myPacket) {
        this.myPacket = myPacket;
    }

    public int getPacketCount() {
        return packetCount;
    }

    public void setPacketCount(int packetCount) {
        this.packetCount = packetCount;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Nested holder for the packet list and its total. totalPackets is set on its own and nothing
     * ties it to packets.size(). setPackets keeps the caller's list reference rather than a copy,
     * so later changes to that list show through getPackets.
     */
    public static class DetailBean {

        private List<PacketsBean> packets;
        private int totalPackets;

        public List<PacketsBean> getPackets() {
            return packets;
        }

        public void setPackets(List<PacketsBean> packets) {
            this.packets = packets;
        }

        public int getTotalPackets() {
            return totalPackets;
        }

        public void setTotalPackets(int totalPackets) {
            this.totalPackets = totalPackets;
        }
    }

}
