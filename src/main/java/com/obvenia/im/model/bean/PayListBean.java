/*
 * Describes one payment category: a display name, a catalog code, info text and the list of pay
 * ways it offers. The nested PayWaysBean holds one pay way's settings, including amount limits, a
 * service charge, rate text, account and QR code details, two int timings and a quick-money
 * string. PayContinueData uses this nested type for its chosen pay way, so the same class serves
 * both the category list and the pending payment. Several flags, such as online, isShowName and
 * isShowCutdown, are strings rather than booleans.
 */
package com.obvenia.im.model.bean;

import java.util.List;

public class PayListBean {

    private String payName;
    private String payCatalog;
    private String info;
    /**
     * payWays stays null if the payload lacks it, so callers should check for null before
     * iterating.
     */
    private List<PayWaysBean> payWays;

    public String getInfo() {
        return info;
    }

    public String getPayCatalog() {
        return payCatalog;
    }

    public String getPayName() {
        return payName;
    }

    public List<PayWaysBean> getPayWays() {
        return payWays;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setPayCatalog(String payCatalog) {
        this.payCatalog = payCatalog;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public void setPayWays(List<PayWaysBean> payWays) {
        this.payWays = payWays;
    }

    /**
     * Within PayListBean, the name PayWaysBean means this nested class. Elsewhere in the package
     * the bare name means the top-level PayWaysBean, which has only an id, a name and boxed
     * limits, so code that needs this fuller type must write PayListBean.PayWaysBean.
     */
    public static class PayWaysBean {

        /**
         * payCatalog repeats a catalog code on each pay way, and this code does not keep it in
         * step with the outer payCatalog.
         */
        private String payCatalog;
        private String payWayId;
        private String payWayName;
        private String isShowName;
        private String contactType;
        /**
         * rate is text, unlike serviceCharge, so any arithmetic on it first needs parsing.
         */
        private String rate;
        /**
         * minAmount, maxAmount and serviceCharge are primitive doubles, so a missing value reads
         * as 0.0. A maxAmount of 0.0 therefore cannot be told apart from an explicit zero limit.
         */
        private double serviceCharge;
        private String online;
        private double minAmount;
        private String info;
        private String avatar;
        private String remark;
        private double maxAmount;
        private String account;
        private String payTypeText;
        private String payType;
        private String name;
        /**
         * duration and cutdown are ints that default to 0 when absent. No getter here combines
         * them with any other field.
         */
        private int duration;
        private String usdtNumber;
        private String qrCode;
        private int cutdown;

        /**
         * quickMoney is kept as a single string that nothing here splits or parses.
         */
        private String quickMoney;
        public int getDuration() {
            return duration;
        }

        public String getUsdtNumber() {
            return usdtNumber;
        }

        public void setUsdtNumber(String usdtNumber) {
            this.usdtNumber = usdtNumber;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }
        /**
         * Although it is declared among the methods, isShowCutdown is an ordinary field like the
         * others and is returned as is.
         */
        private String isShowCutdown;
        public String getIsShowCutdown() {
            return isShowCutdown;
        }

        public void setIsShowCutdown(String isShowCutdown) {
            this.isShowCutdown = isShowCutdown;
        }

        public String getQuickMoney() {
            return quickMoney;
        }

        public void setQuickMoney(String quickMoney) {
            this.quickMoney = quickMoney;
        }

        public int getCutdown() {
            return cutdown;
        }

        public void setCutdown(int cutdown) {
            this.cutdown = cutdown;
        }

        public String getQrCode() {
            return qrCode;
        }

        public void setQrCode(String qrCode) {
            this.qrCode = qrCode;
        }

        public String getAccount() {
            return account;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getContactType() {
            return contactType;
        }

        /**
         * getExtend reads extend, which is declared at the end of the class. Java lets methods use
         * a field before its textual declaration.
         */
        public String getExtend() {
            return extend;
        }

        public String getInfo() {
            return info;
        }

        public String getIsShowName() {
            return isShowName;
        }

        public double getMaxAmount() {
            return maxAmount;
        }

        public double getMinAmount() {
            return minAmount;
        }

        public String getName() {
            return name;
        }

        public String getOnline() {
            return online;
        }

        public String getPayCatalog() {
            return payCatalog;
        }

        public String getPayType() {
            return payType;
        }

        public String getPayTypeText() {
            return payTypeText;
        }

        public String getPayWayId() {
            return payWayId;
        }

        public String getPayWayName() {
            return payWayName;
        }

        public String getRate() {
            return rate;
        }

        public String getRemark() {
            return remark;
        }

        public double getServiceCharge() {
            return serviceCharge;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setContactType(String contactType) {
            this.contactType = contactType;
        }

        public void setExtend(String extend) {
            this.extend = extend;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public void setIsShowName(String isShowName) {
            this.isShowName = isShowName;
        }

        public void setMaxAmount(double maxAmount) {
            this.maxAmount = maxAmount;
        }

        public void setMinAmount(double minAmount) {
            this.minAmount = minAmount;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOnline(String online) {
            this.online = online;
        }

        public void setPayCatalog(String payCatalog) {
            this.payCatalog = payCatalog;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public void setPayTypeText(String payTypeText) {
            this.payTypeText = payTypeText;
        }

        public void setPayWayId(String payWayId) {
            this.payWayId = payWayId;
        }

        public void setPayWayName(String payWayName) {
            this.payWayName = payWayName;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setServiceCharge(double serviceCharge) {
            this.serviceCharge = serviceCharge;
        }

        /**
         * extend is read by getExtend and written by setExtend above.
         */
        private String extend;

    }
}
