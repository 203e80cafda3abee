/*
 * Models a signal message made of a signalType string and a nested SignalData that carries a
 * balance and a room id. The sample shows type Balance with balance 1050.4 in room 1001.
 */
package com.obvenia.im.model.bean;

public class BalanceBean {
    /**
     * signalType : Balance
     * signalData : {"balance":1050.4,"roomId":1001}
     */

    private String signalType;
    private SignalData signalData;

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
        // SignalData does not override toString, so this prints its default Object form (class
        // name and hash), not the balance.
        return "BalanceBean{" +
                "signalType='" + signalType + '\'' +
                ", signalData=" + signalData +
                '}';
    }

    /**
     * A non-static inner class, so creating one needs an enclosing BalanceBean, as in outer.new
     * SignalData().
     */
    public class SignalData{
        /**
         * balance : 1050.4
         * roomId : 1001
         */

        private double balance;
        /**
         * An int that reads 0 when never set.
         */
        private int roomId;

        public double getBalance() {
            return balance;
        }

        public int getRoomId() {
            return roomId;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }
    }
}
