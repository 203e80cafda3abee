/*
 * Holds a parsed invitation payload in three parts: a list of config entries, one revenue summary
 * object and a list of per-user revenue rows, each modelled by a nested static class. Gson,
 * imported for the key annotations, fills the fields by name, so a key absent from the JSON leaves
 * its list or object null and a numeric field 0. The getters and setters only pass references
 * through; nothing here copies, sorts or validates.
 */
package com.obvenia.im.model.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InvitationInfoBean {

    /**
     * Null when the JSON has no configList key, so iterate it only after a null check.
     */
    private List<ConfigListBean> configList;
    private RevenueDataBean revenueData;
    private List<RevenueListBean> revenueList;

    public List<ConfigListBean> getConfigList() {
        return configList;
    }

    public RevenueDataBean getRevenueData() {
        return revenueData;
    }

    public List<RevenueListBean> getRevenueList() {
        return revenueList;
    }

    public void setConfigList(List<ConfigListBean> configList) {
        this.configList = configList;
    }

    public void setRevenueData(RevenueDataBean revenueData) {
        this.revenueData = revenueData;
    }

    public void setRevenueList(List<RevenueListBean> revenueList) {
        this.revenueList = revenueList;
    }

    public static class ConfigListBean {
        /**
         * info : 日进钻石: 1000
         * name : 平民
         * sort : 1
         */

        private String info;
        private String name;
        /**
         * Kept as text, as with the sample value 1, so ordering on this field compares strings
         * unless it is parsed first: "10" sorts before "2".
         */
        private String sort;

        public String getInfo() {
            return info;
        }

        public String getName() {
            return name;
        }

        public String getSort() {
            return sort;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }
    }

    public static class RevenueDataBean {
        /**
         * 01 : 1
         * 02 : 0
         * 03 : 0
         */

        @SerializedName("01")
        private String revenue01;
        @SerializedName("02")
        private String revenue02;
        @SerializedName("03")
        private String revenue03;

        /**
         * The accessor names differ from the field names and stay as they are; Gson reads the
         * fields directly and does not use them.
         */
        public String get_$01() {
            return revenue01;
        }

        public String get_$02() {
            return revenue02;
        }

        public String get_$03() {
            return revenue03;
        }

        public void set_$01(String revenue01) {
            this.revenue01 = revenue01;
        }

        public void set_$02(String revenue02) {
            this.revenue02 = revenue02;
        }

        public void set_$03(String revenue03) {
            this.revenue03 = revenue03;
        }
    }

    public static class RevenueListBean {
        /**
         * level : 1
         * revenue : 0.00
         */

        private String nickName;
        /**
         * A primitive int, so a missing or null level reads as 0, the same as a level of 0 that
         * was really sent.
         */
        private int level;
        private String avatar;
        /**
         * Text such as 0.00, which keeps the two decimal places as sent; it must be parsed before
         * any arithmetic.
         */
        private String revenue;
        private String userName;

        public String getAvatar() {
            return avatar;
        }

        public int getLevel() {
            return level;
        }

        public String getNickName() {
            return nickName;
        }

        public String getRevenue() {
            return revenue;
        }

        public String getUserName() {
            return userName;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setRevenue(String revenue) {
            this.revenue = revenue;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
