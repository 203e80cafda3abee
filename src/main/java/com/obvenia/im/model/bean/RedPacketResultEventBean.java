/*
 * Describes a red-packet result event for one room and one packet id. It holds an overall message,
 * the winner as an int, a single loser entry and the list of per-user results. ResultBean is the
 * entry type for both loser and result, and each entry holds a nickname, an amount and a user id.
 */
package com.obvenia.im.model.bean;

import java.util.List;

public class RedPacketResultEventBean {

    private ResultBean loser;
    private int roomId;
    private int winner;
    private String message;
    private int hongbaoId;
    private List<ResultBean> result;

    public int getHongbaoId() {
        return hongbaoId;
    }

    public ResultBean getLoser() {
        return loser;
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

    public void setLoser(ResultBean loser) {
        this.loser = loser;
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

    /**
     * Static nested, so entries can be built without an outer event.
     */
    public static class ResultBean {

        private String nickName;
        /**
         * amount is kept as a String exactly as it was set, so any arithmetic on it needs parsing
         * first.
         */
        private String amount;
        private int userId;

        public String getAmount() {
            return amount;
        }

        public String getNickName() {
            return nickName;
        }

        public int getUserId() {
            return userId;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }
}
