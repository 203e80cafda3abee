/*
 * A named catalog (code and name) holding a list of GamesBean entries. GamesBean is a lighter game
 * summary with type, name, icon, string flags and a lottery type. Both are plain mutable holders,
 * and the catalog's toString nests each game's summary inside its own.
 */
package com.obvenia.im.model.bean;

import java.util.List;

public class GameCatalogBean {
    private String code;
    private String name;

    /**
     * Returns the stored list itself, so edits to it change this catalog. It is null until
     * setGames is called.
     */
    public List<GamesBean> getGames() {
        return games;
    }

    /**
     * Keeps the given list without copying it, so the caller and this object share one list.
     */
    public void setGames(List<GamesBean> games) {
        this.games = games;
    }

    private List<GamesBean> games;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // String concatenation prints a null games list as null. A non-null list is rendered by
        // its own toString, which for standard Java collections calls each GamesBean.toString in
        // turn.
        return "GameCatalogBean{" +
                "code='" + code + '\'' +
                ", name='" + name + '\'' +
                ", games=" + games +
                '}';
    }

    /**
     * Static nested, so it can be created without a GameCatalogBean instance, unlike
     * EventBean1.SignalData.
     */
    public static class GamesBean{
        private String gameType;
        private String isThird;
        private String gameName;
        private String quickIcon;
        private String hot;
        private String lotteryType;

        public String getGameType() {
            return gameType;
        }

        public String getIsThird() {
            return isThird;
        }

        public String getGameName() {
            return gameName;
        }

        public String getQuickIcon() {
            return quickIcon;
        }

        public String getHot() {
            return hot;
        }

        public void setGameType(String gameType) {
            this.gameType = gameType;
        }

        public void setIsThird(String isThird) {
            this.isThird = isThird;
        }

        public void setGameName(String gameName) {
            this.gameName = gameName;
        }

        public void setQuickIcon(String quickIcon) {
            this.quickIcon = quickIcon;
        }

        public void setHot(String hot) {
            this.hot = hot;
        }

        public String getLotteryType() {
            return lotteryType;
        }

        public void setLotteryType(String lotteryType) {
            this.lotteryType = lotteryType;
        }

        @Override
        public String toString() {
            // Prints all six fields, including lotteryType, which GameBean has no field for.
            return "GamesBean{" +
                    "gameType='" + gameType + '\'' +
                    ", isThird='" + isThird + '\'' +
                    ", gameName='" + gameName + '\'' +
                    ", quickIcon='" + quickIcon + '\'' +
                    ", hot='" + hot + '\'' +
                    ", lotteryType='" + lotteryType + '\'' +
                    '}';
        }
    }
}
