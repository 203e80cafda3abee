/*
 * Has the same shape as LotteryJoinMessageBean, with draw history, current draw, rates and two bet
 * limits, but its rates list uses the package-level Rates.Rate type instead of an inner class. The
 * sample in the class comment shows the JSON it binds; each field name matches a top-level key
 * there, apart from the two bet limits. A key with no matching field is dropped, and a field with
 * no key keeps its default.
 */
package com.obvenia.im.model.bean;

import java.util.List;

public class LotteryJoinMessageBeanEgg {

    /**
     * history : [{"betCount":0,"betTotalAmount":0,"bonus":0,"color":1,"numberAndColor":"3绿","numbers":[1,5,8,6,3],"openNum":3,"situation":"battle","specialList":[{"display":"单","match":"01","openNum":3},{"display":"双","match":"02","openNum":3},{"display":"大","match":"24","openNum":3},{"display":"小","match":"25","openNum":3},{"display":"前","match":"26","openNum":3},{"display":"中","match":"27","openNum":3},{"display":"后","match":"28","openNum":3},{"display":"豹子","match":"29","openNum":3},{"display":"顺子","match":"30","openNum":3},{"display":"对子","match":"31","openNum":3},{"display":"半顺","match":"32","openNum":3},{"display":"杂六","match":"33","openNum":3},{"display":"红","match":"34","openNum":3},{"display":"蓝","match":"35","openNum":3},{"display":"绿","match":"36","openNum":3}],"status":"OPENED","termId":201711270039}]
     * current : {"betInfo":[],"endTime":"2017-11-27 24:50:00","hasFinished":0,"hasSettled":0,"maximumBetAmount":100000,"minimalBetAmount":1,"period":"59","periodId":2017112700,"reopen":0,"startTime":"2017-11-27 00:00:00","status":"BETTING","termId":"201711270040"}
     * rates : [{"alias":"DX01","betPhrase":"DX01","betType":"01","info":"单一 1.97 倍","rate":1.97},{"alias":"LH01","betPhrase":"LH01","betType":"01","info":"单一 3.96 倍","rate":3.96},{"alias":"SZ01","betPhrase":"SZ01","betType":"01","info":"单一 15.84 倍","rate":15.84},{"alias":"BZ01","betPhrase":"BZ01","betType":"01","info":"单一 792 倍","rate":792},{"alias":"ZL01","betPhrase":"ZL01","betType":"01","info":"单一 3.96 倍","rate":3.96},{"alias":"IN01","betPhrase":"IN01","betType":"01","info":"单一 31.67 倍","rate":31.67},{"alias":"OUT01","betPhrase":"OUT01","betType":"01","info":"单一 52.8 倍","rate":52.8},{"alias":"BD01","betPhrase":"BD01","betType":"01","info":"单颗 1.31 倍","rate":1.31}]
     */

    private HistoryData.CurrentBean current;
    /**
     * The sample history entry carries keys such as numbers, openNum, specialList, status and
     * termId; they are read only where HistoryData.HistoryBean declares matching fields.
     */
    private List<HistoryData.HistoryBean> history;
    /**
     * In the sample, each rate object has alias, betPhrase, betType, info and a numeric rate,
     * ranging from 1.31 to 792.
     */
    private List<Rates.Rate> rates;

    /**
     * In the sample payload, maximumBetAmount and minimalBetAmount sit inside current, not at the
     * top level, so binding that payload leaves both fields at 0.0; there the values are reachable
     * only through current, and only if CurrentBean declares them.
     */
    private float maximumBetAmount;
    private float minimalBetAmount;

    public HistoryData.CurrentBean getCurrent() {
        return current;
    }

    public List<HistoryData.HistoryBean> getHistory() {
        return history;
    }

    public float getMaximumBetAmount() {
        return maximumBetAmount;
    }

    public float getMinimalBetAmount() {
        return minimalBetAmount;
    }


    public List<Rates.Rate> getRates() {
        return rates;
    }

    public void setCurrent(HistoryData.CurrentBean current) {
        this.current = current;
    }

    public void setHistory(List<HistoryData.HistoryBean> history) {
        this.history = history;
    }

    public void setMaximumBetAmount(float maximumBetAmount) {
        this.maximumBetAmount = maximumBetAmount;
    }

    public void setMinimalBetAmount(float minimalBetAmount) {
        this.minimalBetAmount = minimalBetAmount;
    }


    public void setRates(List<Rates.Rate> rates) {
        this.rates = rates;
    }

}
