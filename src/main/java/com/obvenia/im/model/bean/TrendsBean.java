/*
 * Holds one game's trend data: its name and type labels, a quick icon, and a list of history
 * entries whose element type is HistoryData.HistoryBean. There are only getters and setters.
 * history is null until it is set, and setHistory stores the given list reference as it is.
 */
package com.obvenia.im.model.bean;

import java.util.List;

public class TrendsBean {

    private String gameName;
    private String gameType;
    private String lotteryType;
    private String quickIcon;
    private List<HistoryData.HistoryBean> history;

    public String getGameName() {
        return gameName;
    }

    public String getGameType() {
        return gameType;
    }

    public List<HistoryData.HistoryBean> getHistory() {
        return history;
    }

    public String getLotteryType() {
        return lotteryType;
    }

    public String getQuickIcon() {
        return quickIcon;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public void setHistory(List<HistoryData.HistoryBean> history) {
        this.history = history;
    }

    public void setLotteryType(String lotteryType) {
        this.lotteryType = lotteryType;
    }

    public void setQuickIcon(String quickIcon) {
        this.quickIcon = quickIcon;
    }
}
