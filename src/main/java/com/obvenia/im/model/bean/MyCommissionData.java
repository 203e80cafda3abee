/*
 * Holds a named list of commission entries, each pairing a game with a rate, both as plain
 * strings.
 */
package com.obvenia.im.model.bean;

import java.util.List;

public class MyCommissionData {

    private String name;
    private List<CommissionData> data;

    public List<CommissionData> getData() {
        return data;
    }

    public String getName() {
        return name;
    }

    public void setData(List<CommissionData> data) {
        this.data = data;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * An inner, non-static class, so creating one outside MyCommissionData needs an enclosing
     * instance, written outer.new CommissionData(...).
     */
    public class CommissionData {


        private String game;
        private String rate;

        public CommissionData() {
        }

        public String getGame() {
            return game;
        }

        public String getRate() {
            return rate;
        }

        public void setGame(String game) {
            this.game = game;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }


        public CommissionData(String game, String rate) {
            this.game = game;
            this.rate = rate;
        }

    }

}
