/*
 * Response to a payment request: an int status with a message, a trade number, an amount as text,
 * a pay URL, a QR image string, a data type label, an isShowQrCode flag as text, and a nested
 * DataBean with account details. Gson maps JSON keys to these field names, with one rename inside
 * DataBean. Nothing here interprets dataType or isShowQrCode, so callers decide how to show the
 * result from those strings.
 */
package com.obvenia.im.model.bean;

import com.google.gson.annotations.SerializedName;

public class PayApplyBean {

    private int status;
    private String message;
    private String tradeNo;
    /**
     * amount here is a String while DataBean.amountX is a double. The outer value is never parsed,
     * so a form like "10.00" is kept exactly as sent, and the two amounts are not checked against
     * each other.
     */
    private String amount;
    private String payUrl;
    private String qrImage;
    private String dataType;
    private DataBean data;
    /**
     * isShowQrCode is text, not a boolean, so callers must compare it with the producer's literal
     * values. It is null when the key was missing.
     */
    private String isShowQrCode;

    public String getAmount() {
        return amount;
    }

    public DataBean getData() {
        return data;
    }

    public String getDataType() {
        return dataType;
    }

    public String getIsShowQrCode() {
        return isShowQrCode;
    }

    public String getMessage() {
        return message;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public String getQrImage() {
        return qrImage;
    }

    public int getStatus() {
        return status;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setIsShowQrCode(String isShowQrCode) {
        this.isShowQrCode = isShowQrCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public void setQrImage(String qrImage) {
        this.qrImage = qrImage;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    /**
     * Being static, DataBean needs no enclosing PayApplyBean to be created. It holds the payee
     * account, name, bank, a jump value, a nickname, rate text, a remark, QR code text, and the
     * ints wait and timeout.
     */
    public static class DataBean {
        /**
         * The JSON key amount fills amountX. Removing this annotation would leave amountX at 0.0,
         * because the field name would no longer match the key.
         */
        @SerializedName("amount")
        private double amountX;
        private String account;
        private String name;
        private String bank;
        private String jump;
        private String nickName;
        private String rate;
        /**
         * wait and timeout stay 0 when the JSON omits them, and a caller cannot tell that apart
         * from an explicit 0.
         */
        private int wait;
        private String remark;
        private String qrCode;
        private int timeout;

        public String getAccount() {
            return account;
        }

        public double getAmountX() {
            return amountX;
        }

        public String getBank() {
            return bank;
        }

        public String getJump() {
            return jump;
        }

        public String getName() {
            return name;
        }

        public String getNickName() {
            return nickName;
        }

        public String getQrCode() {
            return qrCode;
        }

        public String getRate() {
            return rate;
        }

        public String getRemark() {
            return remark;
        }

        public int getTimeout() {
            return timeout;
        }

        public int getWait() {
            return wait;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public void setAmountX(double amountX) {
            this.amountX = amountX;
        }

        public void setBank(String bank) {
            this.bank = bank;
        }

        public void setJump(String jump) {
            this.jump = jump;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setQrCode(String qrCode) {
            this.qrCode = qrCode;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setTimeout(int timeout) {
            this.timeout = timeout;
        }

        public void setWait(int wait) {
            this.wait = wait;
        }
    }
}
