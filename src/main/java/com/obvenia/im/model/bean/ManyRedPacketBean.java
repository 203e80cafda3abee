/*
 * Wraps a signal that carries several red packets at once: signalType names the signal, as
 * SEND_MANY_HONGBAO does in the sample, and signalData holds the list of HongBaoBean entries.
 */
package com.obvenia.im.model.bean;

import java.util.List;

//红包
public class ManyRedPacketBean {
    /**
     * signalData : {"hongbao":[{"isRedEnvelope":0,"signalType":"SEND_HONGBAO","id":1030,"message":"啦啦啦啦啊哄绿双方空军拉斯","money":"1000000","total":5}]}
     * signalType : SEND_MANY_HONGBAO
     */

    private SignalData signalData;
    private String signalType;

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

    /**
     * A non-static inner class, so it holds a reference to its enclosing bean; hongbao stays null
     * when the JSON has no such key.
     */
    public class SignalData {
        private List<HongBaoBean> hongbao;

        public List<HongBaoBean> getHongbao() {
            return hongbao;
        }

        public void setHongbao(List<HongBaoBean> hongbao) {
            this.hongbao = hongbao;
        }
    }
}
