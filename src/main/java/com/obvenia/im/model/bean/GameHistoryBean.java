/*
 * Holds one page of game or account history: summary totals at the top level, a list of Data
 * records, and for each record an optional list of BetListBean entries plus a HistoryItemBean
 * reference. Every member is a plain field behind a getter and setter, with no validation,
 * conversion or cross-checks, so whatever is set is returned unchanged. Data and BetListBean are
 * inner (non-static) classes, so each Data object is tied to a GameHistoryBean instance and each
 * BetListBean to a Data instance. No call order is required: unset numbers read as zero and unset
 * references as null.
 */
package com.obvenia.im.model.bean;

import java.util.List;

/**
 * The top-level numbers are independent fields. Nothing computes balance from income and expend,
 * or any total from the records in data, so keeping them consistent is up to whoever fills the
 * object.
 */
public class GameHistoryBean {

    /**
     * Amounts are doubles. A new bean reports 0.0 for each one until its setter runs, and that
     * cannot be told apart from a real zero sent as a value.
     */
    private double acceptedMoney;
    private double balance;
    private double canceledFee;
    private double checkMoney;
    /**
     * The record list starts as null, not as an empty list, so code that loops over getData() must
     * check for null first.
     */
    private List<Data> data;
    private double expend;
    private double income;
    /**
     * Both journal and revenue also appear, with the same names, inside Data. The two levels are
     * separate fields and nothing copies one into the other.
     */
    private double journal;
    private double payedFee;
    private double rejectedMoney;
    private double revenue;
    private double toBePayedFee;
    /**
     * total is an int count kept apart from data and never compared with data.size(). For example,
     * a page holding 20 records may carry a total of 135 or any other number.
     */
    private int total;

    public double getAcceptedMoney() {
        return acceptedMoney;
    }

    public double getBalance() {
        return balance;
    }

    public double getCanceledFee() {
        return canceledFee;
    }

    public double getCheckMoney() {
        return checkMoney;
    }

    /**
     * Returns the stored list reference itself, so adding or removing through the result changes
     * this bean's contents directly.
     */
    public List<Data> getData() {
        return data;
    }

    public double getExpend() {
        return expend;
    }

    public double getIncome() {
        return income;
    }

    public double getJournal() {
        return journal;
    }

    public double getPayedFee() {
        return payedFee;
    }

    public double getRejectedMoney() {
        return rejectedMoney;
    }

    public double getRevenue() {
        return revenue;
    }

    public double getToBePayedFee() {
        return toBePayedFee;
    }

    /**
     * Being an int, the count is limited to 2,147,483,647; the setter does not check the sign or
     * the range.
     */
    public int getTotal() {
        return total;
    }

    /**
     * Setters from here on overwrite the field with no checks; negative, NaN or infinite doubles
     * are all stored as given and read back unchanged.
     */
    public void setAcceptedMoney(double acceptedMoney) {
        this.acceptedMoney = acceptedMoney;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setCanceledFee(double canceledFee) {
        this.canceledFee = canceledFee;
    }

    public void setCheckMoney(double checkMoney) {
        this.checkMoney = checkMoney;
    }

    /**
     * Stores the caller's list as given, without copying. Later changes the caller makes to that
     * list show through getData(), and passing null clears the records back to the unset state.
     */
    public void setData(List<Data> data) {
        this.data = data;
    }

    public void setExpend(double expend) {
        this.expend = expend;
    }

    public void setIncome(double income) {
        this.income = income;
    }

    public void setJournal(double journal) {
        this.journal = journal;
    }

    public void setPayedFee(double payedFee) {
        this.payedFee = payedFee;
    }

    public void setRejectedMoney(double rejectedMoney) {
        this.rejectedMoney = rejectedMoney;
    }

    public void setRevenue(double revenue) {
        this.revenue = revenue;
    }

    public void setToBePayedFee(double toBePayedFee) {
        this.toBePayedFee = toBePayedFee;
    }

    /**
     * Accepts any int, including negatives and values that disagree with the size of data.
     */
    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Inner, not static: each Data keeps a hidden reference to the GameHistoryBean it was built
     * in. From outside this class it is created as bean.new Data(), and a live Data keeps its
     * outer bean reachable.
     */
    public class Data {
        /**
         * Every field starts as null (references) or zero (numbers) and changes only through its
         * setter; no field is derived from another.
         */
        private String account;
        private double afterChange;
        private double amount;
        /**
         * Times such as applyTime, betTime, createTime and tradeTime are kept as raw strings. No
         * format is parsed or checked, so comparing or sorting records by time requires the caller
         * to parse them first.
         */
        private String applyTime;
        private String bet;
        private double betAmount;
        private String betContentId;
        /**
         * Nested per-record bet entries, null until set. The list is independent of the bet,
         * betAmount and betType fields on this record, which are neither summed from it nor kept
         * in step with it.
         */
        private List<BetListBean> betList;
        private String betOrderNo;
        private String betTime;
        private String betType;
        private String betTypeText;
        /**
         * Holds whatever HistoryItemBean reference the setter received; the same object may be
         * shared by several records.
         */
        private HistoryItemBean bind;
        private double bonus;
        private String changeDate;
        private String changeType;
        private String checkInfo;
        private String createTime;
        private String extend;
        private double fee;
        private String finish;
        private String gameAction;
        private String gameActionText;
        private String gameCatalog;
        private String gameCode;
        private String gameInfo;
        private String gameRole;
        private String gameRoleText;
        private String gameType;
        private double hongbaoAmount;
        /**
         * hongbaoId, productType, recordId, roomId, serialNo and userId are ints, so an unset one
         * reads as 0, which looks the same as a real id of 0.
         */
        private int hongbaoId;
        private String info;
        /**
         * isRobot, finish and win are strings rather than booleans. Any text is accepted, so tests
         * on them must compare string values and allow for null.
         */
        private String isRobot;
        private double journal;
        private String lastModifyTime;
        private double loseAmount;
        private double money;
        /**
         * netPnl is stored as received; it is not computed from winAmount, loseAmount or
         * betAmount, and nothing checks that it matches them.
         */
        private double netPnl;
        private String numero;
        private String openNum;
        private String openTime;
        private String orderId;
        private double packet;
        private String payType;
        private String playCode;
        private int productType;
        /**
         * realFee and fee are stored independently, and neither is derived from the other or from
         * amount.
         */
        private double realFee;
        private int recordId;
        private String result;
        private double revenue;
        private int roomId;
        private int serialNo;
        /**
         * status and statusText are set separately, and nothing keeps the text in step with the
         * code value.
         */
        private String status;
        private String statusText;
        private String systime;
        private String termId;
        private String tradeCatalog;
        private String tradeNo;
        private String tradeTime;
        private String transactionTime;
        private String usdtNumber;
        private int userId;
        private String userName;
        /**
         * validBetAmount is a separate value and is never compared with betAmount, so it may be
         * larger, smaller or equal.
         */
        private double validBetAmount;
        private String win;
        private double winAmount;

        /**
         * Getters from here on return the field as is; String getters give null for any field that
         * was never set.
         */
        public String getAccount() {
            return account;
        }

        public double getAfterChange() {
            return afterChange;
        }

        public double getAmount() {
            return amount;
        }

        public String getApplyTime() {
            return applyTime;
        }

        public String getBet() {
            return bet;
        }

        public double getBetAmount() {
            return betAmount;
        }

        public String getBetContentId() {
            return betContentId;
        }

        /**
         * Returns the live list reference, so edits made through it change this record's bet
         * entries.
         */
        public List<BetListBean> getBetList() {
            return betList;
        }

        public String getBetOrderNo() {
            return betOrderNo;
        }

        public String getBetTime() {
            return betTime;
        }

        public String getBetType() {
            return betType;
        }

        public String getBetTypeText() {
            return betTypeText;
        }

        public HistoryItemBean getBind() {
            return bind;
        }

        public double getBonus() {
            return bonus;
        }

        public String getChangeDate() {
            return changeDate;
        }

        public String getChangeType() {
            return changeType;
        }

        public String getCheckInfo() {
            return checkInfo;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getExtend() {
            return extend;
        }

        public double getFee() {
            return fee;
        }

        public String getFinish() {
            return finish;
        }

        public String getGameAction() {
            return gameAction;
        }

        public String getGameActionText() {
            return gameActionText;
        }

        public String getGameCatalog() {
            return gameCatalog;
        }

        public String getGameCode() {
            return gameCode;
        }

        public String getGameInfo() {
            return gameInfo;
        }

        public String getGameRole() {
            return gameRole;
        }

        public String getGameRoleText() {
            return gameRoleText;
        }

        public String getGameType() {
            return gameType;
        }

        public double getHongbaoAmount() {
            return hongbaoAmount;
        }

        public int getHongbaoId() {
            return hongbaoId;
        }

        public String getInfo() {
            return info;
        }

        /**
         * Returns the raw string, or null if it was never set; it is never converted to a boolean
         * here.
         */
        public String getIsRobot() {
            return isRobot;
        }

        public double getJournal() {
            return journal;
        }

        public String getLastModifyTime() {
            return lastModifyTime;
        }

        public double getLoseAmount() {
            return loseAmount;
        }

        public double getMoney() {
            return money;
        }

        public double getNetPnl() {
            // The value returned is only what was last set; a change to winAmount or loseAmount
            // does not update it.
            return netPnl;
        }

        public String getNumero() {
            return numero;
        }

        public String getOpenNum() {
            return openNum;
        }

        public String getOpenTime() {
            return openTime;
        }

        public String getOrderId() {
            return orderId;
        }

        public double getPacket() {
            return packet;
        }

        public String getPayType() {
            return payType;
        }

        public String getPlayCode() {
            return playCode;
        }

        public int getProductType() {
            return productType;
        }

        public double getRealFee() {
            return realFee;
        }

        public int getRecordId() {
            return recordId;
        }

        public String getResult() {
            return result;
        }

        public double getRevenue() {
            return revenue;
        }

        public int getRoomId() {
            return roomId;
        }

        public int getSerialNo() {
            return serialNo;
        }

        public String getStatus() {
            return status;
        }

        public String getStatusText() {
            return statusText;
        }

        public String getSystime() {
            return systime;
        }

        public String getTermId() {
            return termId;
        }

        public String getTradeCatalog() {
            return tradeCatalog;
        }

        public String getTradeNo() {
            return tradeNo;
        }

        public String getTradeTime() {
            return tradeTime;
        }

        public String getTransactionTime() {
            return transactionTime;
        }

        public String getUsdtNumber() {
            return usdtNumber;
        }

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public double getValidBetAmount() {
            return validBetAmount;
        }

        public String getWin() {
            return win;
        }

        public double getWinAmount() {
            return winAmount;
        }

        /**
         * Setters store values untouched. An empty string and null are both kept, and they stay
         * distinct when read back.
         */
        public void setAccount(String account) {
            this.account = account;
        }

        public void setAfterChange(double afterChange) {
            this.afterChange = afterChange;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public void setApplyTime(String applyTime) {
            this.applyTime = applyTime;
        }

        public void setBet(String bet) {
            this.bet = bet;
        }

        public void setBetAmount(double betAmount) {
            this.betAmount = betAmount;
        }

        public void setBetContentId(String betContentId) {
            this.betContentId = betContentId;
        }

        /**
         * Keeps the caller's list without copying. Null is accepted and makes getBetList() return
         * null again.
         */
        public void setBetList(List<BetListBean> betList) {
            this.betList = betList;
        }

        public void setBetOrderNo(String betOrderNo) {
            this.betOrderNo = betOrderNo;
        }

        public void setBetTime(String betTime) {
            this.betTime = betTime;
        }

        public void setBetType(String betType) {
            this.betType = betType;
        }

        public void setBetTypeText(String betTypeText) {
            this.betTypeText = betTypeText;
        }

        /**
         * Stores the reference given; a later change to that HistoryItemBean object is visible
         * through getBind().
         */
        public void setBind(HistoryItemBean bind) {
            this.bind = bind;
        }

        public void setBonus(double bonus) {
            this.bonus = bonus;
        }

        public void setChangeDate(String changeDate) {
            this.changeDate = changeDate;
        }

        public void setChangeType(String changeType) {
            this.changeType = changeType;
        }

        public void setCheckInfo(String checkInfo) {
            this.checkInfo = checkInfo;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setExtend(String extend) {
            this.extend = extend;
        }

        public void setFee(double fee) {
            this.fee = fee;
        }

        public void setFinish(String finish) {
            this.finish = finish;
        }

        public void setGameAction(String gameAction) {
            this.gameAction = gameAction;
        }

        public void setGameActionText(String gameActionText) {
            this.gameActionText = gameActionText;
        }

        public void setGameCatalog(String gameCatalog) {
            this.gameCatalog = gameCatalog;
        }

        public void setGameCode(String gameCode) {
            this.gameCode = gameCode;
        }

        public void setGameInfo(String gameInfo) {
            this.gameInfo = gameInfo;
        }

        public void setGameRole(String gameRole) {
            this.gameRole = gameRole;
        }

        public void setGameRoleText(String gameRoleText) {
            this.gameRoleText = gameRoleText;
        }

        public void setGameType(String gameType) {
            this.gameType = gameType;
        }

        public void setHongbaoAmount(double hongbaoAmount) {
            this.hongbaoAmount = hongbaoAmount;
        }

        public void setHongbaoId(int hongbaoId) {
            this.hongbaoId = hongbaoId;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public void setIsRobot(String isRobot) {
            this.isRobot = isRobot;
        }

        public void setJournal(double journal) {
            this.journal = journal;
        }

        public void setLastModifyTime(String lastModifyTime) {
            this.lastModifyTime = lastModifyTime;
        }

        public void setLoseAmount(double loseAmount) {
            this.loseAmount = loseAmount;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        /**
         * Overwrites only netPnl; related amounts on the record are left as they are.
         */
        public void setNetPnl(double netPnl) {
            this.netPnl = netPnl;
        }

        public void setNumero(String numero) {
            this.numero = numero;
        }

        public void setOpenNum(String openNum) {
            this.openNum = openNum;
        }

        public void setOpenTime(String openTime) {
            this.openTime = openTime;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setPacket(double packet) {
            this.packet = packet;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public void setPlayCode(String playCode) {
            this.playCode = playCode;
        }

        public void setProductType(int productType) {
            this.productType = productType;
        }

        public void setRealFee(double realFee) {
            this.realFee = realFee;
        }

        public void setRecordId(int recordId) {
            this.recordId = recordId;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public void setRevenue(double revenue) {
            this.revenue = revenue;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }

        public void setSerialNo(int serialNo) {
            this.serialNo = serialNo;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStatusText(String statusText) {
            this.statusText = statusText;
        }

        public void setSystime(String systime) {
            this.systime = systime;
        }

        public void setTermId(String termId) {
            this.termId = termId;
        }

        public void setTradeCatalog(String tradeCatalog) {
            this.tradeCatalog = tradeCatalog;
        }

        public void setTradeNo(String tradeNo) {
            this.tradeNo = tradeNo;
        }

        public void setTradeTime(String tradeTime) {
            this.tradeTime = tradeTime;
        }

        public void setTransactionTime(String transactionTime) {
            this.transactionTime = transactionTime;
        }

        public void setUsdtNumber(String usdtNumber) {
            this.usdtNumber = usdtNumber;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setValidBetAmount(double validBetAmount) {
            this.validBetAmount = validBetAmount;
        }

        public void setWin(String win) {
            this.win = win;
        }

        public void setWinAmount(double winAmount) {
            this.winAmount = winAmount;
        }

        /**
         * Inner class of Data, so each entry holds a hidden reference to its Data record and,
         * through it, to the outer GameHistoryBean. From outside it is built as record.new
         * BetListBean().
         */
        public class BetListBean {
            /**
             * Repeats a subset of Data's fields with the same names and types. Values here are
             * separate from the parent record's and are never copied in either direction.
             */
            private String bet;
            private double betAmount;
            private String betTime;
            private String betType;
            private double bonus;
            private String gameType;
            private String isRobot;
            private String lastModifyTime;
            private String openNum;
            private String openTime;
            /**
             * recordId, roomId and userId default to 0 until set, which matches no particular
             * record.
             */
            private int recordId;
            private double revenue;
            private int roomId;
            private String status;
            private String statusText;
            private String termId;
            private int userId;

            /**
             * Getters here return fields unchanged, with null for any unset string.
             */
            public String getBet() {
                return bet;
            }

            public double getBetAmount() {
                return betAmount;
            }

            public String getBetTime() {
                return betTime;
            }

            public String getBetType() {
                return betType;
            }

            public double getBonus() {
                return bonus;
            }

            public String getGameType() {
                return gameType;
            }

            public String getIsRobot() {
                return isRobot;
            }

            public String getLastModifyTime() {
                return lastModifyTime;
            }

            public String getOpenNum() {
                return openNum;
            }

            public String getOpenTime() {
                return openTime;
            }

            public int getRecordId() {
                return recordId;
            }

            public double getRevenue() {
                return revenue;
            }

            public int getRoomId() {
                return roomId;
            }

            public String getStatus() {
                return status;
            }

            public String getStatusText() {
                return statusText;
            }

            public String getTermId() {
                return termId;
            }

            public int getUserId() {
                return userId;
            }

            /**
             * As in Data, setters store the value as given with no range, format or null check.
             */
            public void setBet(String bet) {
                this.bet = bet;
            }

            public void setBetAmount(double betAmount) {
                this.betAmount = betAmount;
            }

            public void setBetTime(String betTime) {
                this.betTime = betTime;
            }

            public void setBetType(String betType) {
                this.betType = betType;
            }

            public void setBonus(double bonus) {
                this.bonus = bonus;
            }

            public void setGameType(String gameType) {
                this.gameType = gameType;
            }

            public void setIsRobot(String isRobot) {
                this.isRobot = isRobot;
            }

            public void setLastModifyTime(String lastModifyTime) {
                this.lastModifyTime = lastModifyTime;
            }

            public void setOpenNum(String openNum) {
                this.openNum = openNum;
            }

            public void setOpenTime(String openTime) {
                this.openTime = openTime;
            }

            public void setRecordId(int recordId) {
                this.recordId = recordId;
            }

            public void setRevenue(double revenue) {
                this.revenue = revenue;
            }

            public void setRoomId(int roomId) {
                this.roomId = roomId;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setStatusText(String statusText) {
                this.statusText = statusText;
            }

            public void setTermId(String termId) {
                this.termId = termId;
            }

            /**
             * A userId here is not checked against the parent record's userId; the two may differ.
             */
            public void setUserId(int userId) {
                this.userId = userId;
            }
        }
    }
}
