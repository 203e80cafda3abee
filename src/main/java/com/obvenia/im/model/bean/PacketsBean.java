/*
 * Mutable record of one packet share for a user: the amount as a double, a contend time string, a
 * bomb flag, and best and worst markers kept as strings.
 */
package com.obvenia.im.model.bean;

public class PacketsBean {

    private String best;
    /**
     * bomb defaults to false and packet to 0.0, so an entry missing those values reads as a
     * non-bomb zero share.
     */
    private boolean bomb;
    private String contendTime;
    private double packet;
    private int userId;
    private String worst;

    public String getBest() {
        return best;
    }

    public String getContendTime() {
        return contendTime;
    }

    public double getPacket() {
        return packet;
    }

    public int getUserId() {
        return userId;
    }

    public String getWorst() {
        return worst;
    }

    public boolean isBomb() {
        return bomb;
    }

    public void setBest(String best) {
        this.best = best;
    }

    public void setBomb(boolean bomb) {
        this.bomb = bomb;
    }

    public void setContendTime(String contendTime) {
        this.contendTime = contendTime;
    }

    public void setPacket(double packet) {
        this.packet = packet;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setWorst(String worst) {
        this.worst = worst;
    }
}
