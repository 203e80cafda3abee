/*
 * Holds the home-screen payload as a plain data holder: top-level setting strings, a balance,
 * several banner lists, game catalogs and groups, and three nested types for link settings, a
 * seasonal activity and game groups. Each accessor only reads or writes one field, with no checks,
 * copying or conversion. Lists handed out are therefore the bean's own lists, and a caller's edit
 * changes what later readers see. Rates and on/off flags are kept as strings, so callers parse or
 * compare the text themselves. Two fields start as "n"; all other reference fields start null and
 * the balance starts at 0.0.
 */
package com.obvenia.im.model.bean;

import java.util.List;

/**
 * Has only the implicit no-argument constructor, so it is created empty and filled through
 * setters; the initialisers for open_csm and validation_close run at that point.
 */
public class HomeBean {

    /**
     * floatBanner and bodyBanner are single banners rather than lists, and read null until
     * something sets them.
     */
    private BannerBean floatBanner;//悬浮
    private BannerBean bodyBanner;//主页底部


    /**
     * UrlSettings is a non-static inner class, so building one by hand needs an existing HomeBean,
     * as in home.new UrlSettings().
     */
    private UrlSettings urlSetting;
    /**
     * The download links are stored as given; nothing here checks that they are well-formed URLs.
     */
    private String url_download_android;
    private String url_download_ios;
    private String url_kf;//客服url
    /**
     * Independent of UrlSettings.url_myHongbao: they are two separate fields, and setting one
     * leaves the other unchanged.
     */
    private String url_myHongbao;//代理分享的链接
    private String site_name;
    /**
     * The three rates are text, so parse them before arithmetic; Double.parseDouble throws on null
     * or non-numeric text.
     */
    private String usdt_rate;//虚拟币汇率
    private String wang_pay_rate;//微信汇率
    private String ok_pay_rate;//支付宝汇率
    /**
     * The three enable flags have no default, so an unset flag reads null rather than any on or
     * off value.
     */
    private String usdt_enable;//虚拟币启用
    private String wang_pay_enable;//微信启用
    private String ok_pay_enable;//支付宝启用
    /**
     * Primitive double, so an unset balance reads 0.0 and cannot be told apart from a real zero;
     * binary floating point may also not hold a decimal amount exactly.
     */
    private double balance;//余额
    /**
     * Null until set, like every list here, so code iterating it should check first.
     */
    private List<User> topUsers;//中奖榜
    private List<BannerBean> headBanners;//头部banner
    private List<BannerBean> popupBanners;
    private List<BannerBean> promoBanners;//tab下面的广告
    private List<BannerBean> noticeBanners;//公告
    private List<BannerBean> loginBanners;//登录页banner
    private List<GameCatalogBean> gameCatalogs;//存棋牌的
    private List<GameGroupsBean> gameGroups;//存彩票的
    /**
     * Unlike open_csm this flag has no default and reads null until set; writing "y".equals(value)
     * avoids a NullPointerException on null.
     */
    private String enable_tcg_game; // 电竞大厅开关，值为y或者n
    /**
     * Both base URLs are kept as raw text; nothing here adds or strips a trailing slash, so code
     * joining paths must handle that itself.
     */
    private String server_base_url;//服务器url
    private String file_server_base_url;//上传图片url
    private String money_name;//货币符号
    /**
     * Starts as "n", so this value stays whenever the setter is never called.
     */
    private String open_csm = "n"; //	y/n 在线客服弹窗
    /**
     * Also starts as "n"; passing null to the setter replaces that default with null.
     */
    private String validation_close = "n"; //		n 登录时不验证手机
    private SpringActivity springActivity;//春节活动



    /**
     * Keeps the given list reference itself, so later changes made through that reference show up
     * in getGameCatalogs.
     */
    public void setGameCatalogs(List<GameCatalogBean> gameCatalogs) {
        this.gameCatalogs = gameCatalogs;
    }


    public List<GameGroupsBean> getGameGroups() {
        return gameGroups;
    }

    public void setGameGroups(List<GameGroupsBean> gameGroups) {
        this.gameGroups = gameGroups;
    }



    public String getServer_base_url() {
        return server_base_url;
    }

    public void setServer_base_url(String server_base_url) {
        this.server_base_url = server_base_url;
    }

    public String getMoney_name() {
        return money_name;
    }

    public void setMoney_name(String money_name) {
        this.money_name = money_name;
    }

    public List<GameCatalogBean> getGameCatalogs() {
        return gameCatalogs;
    }

    public List<BannerBean> getLoginBanners() {
        return loginBanners;
    }

    public void setLoginBanners(List<BannerBean> loginBanners) {
        this.loginBanners = loginBanners;
    }

    public String getUrl_myHongbao() {
        return url_myHongbao;
    }

    public void setUrl_myHongbao(String url_myHongbao) {
        this.url_myHongbao = url_myHongbao;
    }

    public String getWang_pay_enable() {
        return wang_pay_enable;
    }

    public void setWang_pay_enable(String wang_pay_enable) {
        this.wang_pay_enable = wang_pay_enable;
    }

    public String getOk_pay_enable() {
        return ok_pay_enable;
    }

    public void setOk_pay_enable(String ok_pay_enable) {
        this.ok_pay_enable = ok_pay_enable;
    }

    public String getUsdt_enable() {
        return usdt_enable;
    }

    public void setUsdt_enable(String usdt_enable) {
        this.usdt_enable = usdt_enable;
    }

    public String getWang_pay_rate() {
        return wang_pay_rate;
    }

    public void setWang_pay_rate(String wang_pay_rate) {
        this.wang_pay_rate = wang_pay_rate;
    }

    public String getOk_pay_rate() {
        return ok_pay_rate;
    }

    public void setOk_pay_rate(String ok_pay_rate) {
        this.ok_pay_rate = ok_pay_rate;
    }

    public String getUrl_download_android() {
        return url_download_android;
    }

    public void setUrl_download_android(String url_download_android) {
        this.url_download_android = url_download_android;
    }

    public String getUrl_download_ios() {
        return url_download_ios;
    }

    public void setUrl_download_ios(String url_download_ios) {
        this.url_download_ios = url_download_ios;
    }

    public String getUsdt_rate() {
        return usdt_rate;
    }

    public void setUsdt_rate(String usdt_rate) {
        this.usdt_rate = usdt_rate;
    }

    public String getValidation_close() {
        return validation_close;
    }

    public void setValidation_close(String validation_close) {
        this.validation_close = validation_close;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public String getUrl_kf() {
        return url_kf;
    }

    public void setUrl_kf(String url_kf) {
        this.url_kf = url_kf;
    }

    public UrlSettings getUrlSetting() {
        return urlSetting;
    }

    public void setUrlSetting(UrlSettings urlSetting) {
        this.urlSetting = urlSetting;
    }

    public List<User> getTopUsers() {
        return topUsers;
    }

    public void setTopUsers(List<User> topUsers) {
        this.topUsers = topUsers;
    }

    public List<BannerBean> getHeadBanners() {
        return headBanners;
    }

    public void setHeadBanners(List<BannerBean> headBanners) {
        this.headBanners = headBanners;
    }

    public List<BannerBean> getPopupBanners() {
        return popupBanners;
    }

    public void setPopupBanners(List<BannerBean> popupBanners) {
        this.popupBanners = popupBanners;
    }

    public List<BannerBean> getPromoBanners() {
        return promoBanners;
    }

    public void setPromoBanners(List<BannerBean> promoBanners) {
        this.promoBanners = promoBanners;
    }

    public BannerBean getBodyBanner() {
        return bodyBanner;
    }

    public void setBodyBanner(BannerBean bodyBanner) {
        this.bodyBanner = bodyBanner;
    }

    public BannerBean getFloatBanner() {
        return floatBanner;
    }

    public void setFloatBanner(BannerBean floatBanner) {
        this.floatBanner = floatBanner;
    }

    public List<BannerBean> getNoticeBanners() {
        return noticeBanners;
    }

    public void setNoticeBanners(List<BannerBean> noticeBanners) {
        this.noticeBanners = noticeBanners;
    }

    public String getSite_name() {
        return site_name;
    }

    public void setSite_name(String site_name) {
        this.site_name = site_name;
    }

    /**
     * Groups fourteen link strings. As a non-static inner class, each instance keeps a reference
     * to its enclosing HomeBean. None of its accessors checks or builds a URL.
     */
    public class UrlSettings {

        private String url_sign;
        private String url_action;
        private String url_top; //排行榜
        private String url_job;
        private String url_strategy; //规则
        private String url_help; //帮助
        private String url_withdraw; //提现
        private String url_recharge; //充值列表
        private String url_gameLog; //游戏记录
        private String url_moneyLog; //资金明细
        private String url_teamIncome; //团队收益
        private String url_teamGameLog; //团队游戏记录
        private String url_dailyActivities;
        private String url_myHongbao;

        public String getUrl_sign() {
            return url_sign;
        }

        public void setUrl_sign(String url_sign) {
            this.url_sign = url_sign;
        }

        public String getUrl_action() {
            return url_action;
        }

        public void setUrl_action(String url_action) {
            this.url_action = url_action;
        }

        public String getUrl_top() {
            return url_top;
        }

        public void setUrl_top(String url_top) {
            this.url_top = url_top;
        }

        public String getUrl_job() {
            return url_job;
        }

        public void setUrl_job(String url_job) {
            this.url_job = url_job;
        }

        public String getUrl_strategy() {
            return url_strategy;
        }

        public void setUrl_strategy(String url_strategy) {
            this.url_strategy = url_strategy;
        }

        public String getUrl_help() {
            return url_help;
        }

        public void setUrl_help(String url_help) {
            this.url_help = url_help;
        }

        public String getUrl_withdraw() {
            return url_withdraw;
        }

        public void setUrl_withdraw(String url_withdraw) {
            this.url_withdraw = url_withdraw;
        }

        public String getUrl_recharge() {
            return url_recharge;
        }

        public void setUrl_recharge(String url_recharge) {
            this.url_recharge = url_recharge;
        }

        public String getUrl_gameLog() {
            return url_gameLog;
        }

        public void setUrl_gameLog(String url_gameLog) {
            this.url_gameLog = url_gameLog;
        }

        public String getUrl_moneyLog() {
            return url_moneyLog;
        }

        public void setUrl_moneyLog(String url_moneyLog) {
            this.url_moneyLog = url_moneyLog;
        }

        public String getUrl_teamIncome() {
            return url_teamIncome;
        }

        public void setUrl_teamIncome(String url_teamIncome) {
            this.url_teamIncome = url_teamIncome;
        }

        public String getUrl_teamGameLog() {
            return url_teamGameLog;
        }

        public void setUrl_teamGameLog(String url_teamGameLog) {
            this.url_teamGameLog = url_teamGameLog;
        }

        public String getUrl_dailyActivities() {
            return url_dailyActivities;
        }

        public void setUrl_dailyActivities(String url_dailyActivities) {
            this.url_dailyActivities = url_dailyActivities;
        }

        public String getUrl_myHongbao() {
            return url_myHongbao;
        }

        public void setUrl_myHongbao(String url_myHongbao) {
            this.url_myHongbao = url_myHongbao;
        }

        /**
         * Prints twelve of the fourteen fields; url_dailyActivities and url_myHongbao are left
         * out, so log lines built from it do not show them, and null fields print as null inside
         * the quotes.
         */
        @Override
        public String toString() {
            return "UrlSettings{" +
                    "url_sign='" + url_sign + '\'' +
                    ", url_action='" + url_action + '\'' +
                    ", url_top='" + url_top + '\'' +
                    ", url_job='" + url_job + '\'' +
                    ", url_strategy='" + url_strategy + '\'' +
                    ", url_help='" + url_help + '\'' +
                    ", url_withdraw='" + url_withdraw + '\'' +
                    ", url_recharge='" + url_recharge + '\'' +
                    ", url_gameLog='" + url_gameLog + '\'' +
                    ", url_moneyLog='" + url_moneyLog + '\'' +
                    ", url_teamIncome='" + url_teamIncome + '\'' +
                    ", url_teamGameLog='" + url_teamGameLog + '\'' +
                    '}';
        }
    }

    /**
     * Returns null when no activity was set, so check before reading its fields.
     */
    public SpringActivity getSpringActivity() {
        return springActivity;
    }

    public void setSpringActivity(SpringActivity springActivity) {
        this.springActivity = springActivity;
    }

    /**
     * Another non-static inner class; bean and ticket are ints that read 0 when unset, while the
     * three string fields read null.
     */
    public class SpringActivity { //春节活动
        private int bean;
        private int ticket;
        private String ruleImage;
        private String url;
        private String activity;

        public String getActivity() {
            return activity;
        }

        public void setActivity(String activity) {
            this.activity = activity;
        }

        public int getBean() {
            return bean;
        }

        public void setBean(int bean) {
            this.bean = bean;
        }

        public int getTicket() {
            return ticket;
        }

        public void setTicket(int ticket) {
            this.ticket = ticket;
        }

        public String getRuleImage() {
            return ruleImage;
        }

        public void setRuleImage(String ruleImage) {
            this.ruleImage = ruleImage;
        }

        public String getUrl(){
            return url;
        }

        public void setUrl(String url){
            this.url = url;
        }
    }


    public String getOpen_csm() {
        return open_csm;
    }

    public void setOpen_csm(String open_csm) {
        this.open_csm = open_csm;
    }

    public String getFile_server_base_url() {
        return file_server_base_url;
    }

    public void setFile_server_base_url(String file_server_base_url) {
        this.file_server_base_url = file_server_base_url;
    }

    public String getEnable_tcg_game() {
        return enable_tcg_game;
    }

    public void setEnable_tcg_game(String enable_tcg_game) {
        this.enable_tcg_game = enable_tcg_game;
    }

    /**
     * A static nested class, so unlike UrlSettings and SpringActivity it can be created without a
     * HomeBean.
     */
    public static class GameGroupsBean {

        /**
         * columns is text, not a number; parse it before using it as a count.
         */
        private String columns;
        private String name;
        private String code;
       private String groupName;
        private String showName;
        /**
         * sort reads 0 when unset, and nothing here orders groups by it, so any ordering is left
         * to the caller.
         */
        private int sort;
        private String groupCode;
        /**
         * games may be null when unset, and the getter returns this same list, so edits through it
         * change the group.
         */
        private List<GameBean> games;

        public String getColumns() {
            return columns;
        }

        public void setColumns(String columns) {
            this.columns = columns;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getShowName() {
            return showName;
        }

        public void setShowName(String showName) {
            this.showName = showName;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public String getGroupCode() {
            return groupCode;
        }

        public void setGroupCode(String groupCode) {
            this.groupCode = groupCode;
        }

        public List<GameBean> getGames() {
            return games;
        }

        public void setGames(List<GameBean> games) {
            this.games = games;
        }

    }
}
