/*
 * One round's result: hongbaoId, roomId, a message, a winner int and a list of ResultBean entries,
 * each pairing a userId with a double amount. Values are stored exactly as set. ResultBean is
 * static nested, so it can be built without a parent instance.
 */
package com.obvenia.im.model.bean;

import java.util.List;

public class DragonResultBean {
    private int hongbaoId;
    private String message;
    private List<ResultBean> result;
    private int roomId;
    /**
     * Stored as a plain int. Nothing checks that it matches a userId in result.
     */
    private int winner;

    public int getHongbaoId() {
        return hongbaoId;
    }

    public String getMessage() {
        return message;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getWinner() {
        return winner;
    }

    public void setHongbaoId(int hongbaoId) {
        this.hongbaoId = hongbaoId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setWinner(int winner) {
        this.winner = winner;
    }

    public static class ResultBean {

        /**
         * A double, so fractional amounts are kept, with binary floating-point rounding if summed.
         */
        private double amount;
        private int userId;

        public double getAmount() {
            return amount;
        }

        public int getUserId() {
            return userId;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }
}
