/*
 * Holds an agent's team size, id, type, one bonus config and a list of commission configs, and
 * turns them into display groups through toCommissionData. That method builds MyCommissionData
 * groups of label/value rows in a fixed order. An unnamed header group comes first, then the
 * commission group, then, only for a super agent, the bonus group. Numbers become text by string
 * concatenation, and percent values get a "%" suffix.
 */
package com.obvenia.im.model.bean;

import java.util.ArrayList;
import java.util.List;

public class CommissionDataBean {
    private int teamCount;
    private int userId;
    private String userType;
    private BonusConfigBean bonusConfig;
    private List<CommissionConfigBean> commissionConfig;

    public BonusConfigBean getBonusConfig() {
        return bonusConfig;
    }

    public List<CommissionConfigBean> getCommissionConfig() {
        return commissionConfig;
    }

    public int getTeamCount() {
        return teamCount;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserType() {
        return userType;
    }

    public void setBonusConfig(BonusConfigBean bonusConfig) {
        this.bonusConfig = bonusConfig;
    }

    public void setCommissionConfig(List<CommissionConfigBean> commissionConfig) {
        this.commissionConfig = commissionConfig;
    }

    public void setTeamCount(int teamCount) {
        this.teamCount = teamCount;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }


    /**
     * Trace with userType "A", userId 7, teamCount 3 and two configs (plan X 1.5, plan Y 2.0),
     * isSuperAgent false: the result has two groups, header rows "A", "7" and "3", then commission
     * rows X→"1.5%" and Y→"2.0%". commissionConfig must be non-null, or the loop throws
     * NullPointerException. An empty list yields a commission group with no rows.
     */
    public List<MyCommissionData> toCommissionData(boolean isSuperAgent){
        List<MyCommissionData> dataList = new ArrayList<>();
        MyCommissionData data = new MyCommissionData();
        data.setName("");
        List<MyCommissionData.CommissionData> dataList1 = new ArrayList<>();
        // The data.new syntax shows CommissionData is an inner class of MyCommissionData. Each row
        // is therefore created through the group it will belong to.
        dataList1.add(data.new CommissionData("类型",userType));
        dataList1.add(data.new CommissionData("代理ID",userId + ""));
        dataList1.add(data.new CommissionData("团队人数",teamCount + ""));
        data.setData(dataList1);
        dataList.add(data);
        MyCommissionData commissionData = new MyCommissionData();
        commissionData.setName("返佣比例");
        List<MyCommissionData.CommissionData> configBeanList = new ArrayList<>();
        for (CommissionConfigBean bean:getCommissionConfig()){
            // percent is a double, so a whole value such as 2 prints as "2.0%".
            configBeanList.add(commissionData.new CommissionData(bean.getPlanName(),bean.getPercent() + "%"));
        }
        commissionData.setData(configBeanList);
        dataList.add(commissionData);
        // When isSuperAgent is true, bonusConfig must be non-null, or
        // getBonusConfig().getPlanName() throws NullPointerException. Its percent is an int, so 5
        // prints as "5%".
        if (isSuperAgent){
            MyCommissionData commissionData1 = new MyCommissionData();
            commissionData1.setName("分红比例");
            List<MyCommissionData.CommissionData> configBeanList1 = new ArrayList<>();
            configBeanList1.add(commissionData1.new CommissionData(getBonusConfig().getPlanName(),getBonusConfig().getPercent() + "%"));
            commissionData1.setData(configBeanList1);
            dataList.add(commissionData1);
        }
        return dataList;
    }


    public static class BonusConfigBean {

        private int percent;
        private String planName;

        public int getPercent() {
            return percent;
        }

        public String getPlanName() {
            return planName;
        }

        public void setPercent(int percent) {
            this.percent = percent;
        }

        public void setPlanName(String planName) {
            this.planName = planName;
        }
    }

    public static class CommissionConfigBean {

        /**
         * Commission percent is a double, while BonusConfigBean's percent is an int. This is why
         * the two sections format differently.
         */
        private double percent;
        private String planName;

        public double getPercent() {
            return percent;
        }

        public String getPlanName() {
            return planName;
        }

        /**
         * Takes an int, which Java widens into the double field.
         */
        public void setPercent(int percent) {
            this.percent = percent;
        }

        public void setPlanName(String planName) {
            this.planName = planName;
        }
    }
}
