/*
 * Holds what one row of a history list needs in order to be drawn: text fields, a colour, month
 * and day header flags, visibility and expansion switches, two click listeners and the bet data
 * behind the row. Callers fill it through setters and read it back through getters. The class does
 * no computing of its own; toString is the only method that reads several fields together, and it
 * does so to describe the whole row.
 */
package com.obvenia.im.model.bean;

import android.view.View;

import java.util.List;

public class HistoryItemBean   {
    /**
     * A boxed Boolean, so unlike the primitive flags it starts as null. Both getShowSortIcon and
     * isShowSortIcon return that null, and unboxing it into a boolean then throws
     * NullPointerException.
     */
    private Boolean showSortIcon;
    private int userId;
    private String userName;
    /**
     * The month and day header flags start false, so a row shows no header until a caller switches
     * one on. The month and day fields hold the numbers for those headers and start at 0.
     */
    private boolean showMonth=false;
    private int month;
    private boolean arrowDown;
    private boolean showDay=false;
    private int day;
    /**
     * Detail and footer sections are hidden by default. The detail_1 and detail_2 strings are only
     * the content they would show.
     */
    private boolean showDetail=false;
    private String detail_1;
    private String detail_2;
    private String title;
    private String subTitle;
    private String statusText;
    private int statusTextColor;
    private String createTime;
    private boolean showFooter=false;
    /**
     * A primitive flag, so a row is not clickable unless setClickable(true) is called.
     */
    private boolean clickable;
    private boolean showSaoleicaiDetail;
    private String extraData;
    /**
     * Expansion state for the row. It is set only through setExtended and is not derived from any
     * other flag.
     */
    private boolean isExtended;
    private int recordId;
    private boolean showH5GameMore;
    private boolean showRechargeDetailImage;
    /**
     * Cancel handler, kept separate from listener. The bean only stores both handlers and never
     * calls either.
     */
    private View.OnClickListener onCancelClicked;

    public boolean isShowSaoleicaiDetail() {
        return showSaoleicaiDetail;
    }

    public void setShowSaoleicaiDetail(boolean showSaoleicaiDetail) {
        this.showSaoleicaiDetail = showSaoleicaiDetail;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public int getStatusTextColor() {
        return statusTextColor;
    }

    public void setStatusTextColor(int statusTextColor) {
        this.statusTextColor = statusTextColor;
    }

    public Boolean getShowSortIcon() {
        return showSortIcon;
    }

    /**
     * Second accessor for the same boxed field. It returns Boolean rather than boolean, so it
     * carries the same null risk as getShowSortIcon.
     */
    public Boolean isShowSortIcon() {
        return showSortIcon;
    }

    public void setShowSortIcon(Boolean showSortIcon) {
        this.showSortIcon = showSortIcon;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getDetail_1() {
        return detail_1;
    }

    public void setDetail_1(String detail_1) {
        this.detail_1 = detail_1;
    }

    public String getDetail_2() {
        return detail_2;
    }

    public void setDetail_2(String detail_2) {
        this.detail_2 = detail_2;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isShowMonth() {
        return showMonth;
    }

    public void setShowMonth(boolean showMonth) {
        this.showMonth = showMonth;
    }

    /**
     * Returns listener, which is declared further down the class. Java resolves fields by name
     * regardless of where they are declared, so the order has no effect.
     */
    public View.OnClickListener getListener() {
        return listener;
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public boolean isArrowDown() {
        return arrowDown;
    }

    public void setArrowDown(boolean arrowDown) {
        this.arrowDown = arrowDown;
    }

    public boolean isShowDay() {
        return showDay;
    }

    public void setShowDay(boolean showDay) {
        this.showDay = showDay;
    }

    public boolean isShowDetail() {
        return showDetail;
    }

    public void setShowDetail(boolean showDetail) {
        this.showDetail = showDetail;
    }

    public boolean isShowFooter() {
        return showFooter;
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    /**
     * Returns the bet list as stored, with no copy, so changes a caller makes to the list show up
     * in this bean. The value is null until setBetList is called.
     */
    public List<GameHistoryBean.Data.BetListBean> getBetList() {
        return betList;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setBetList(List<GameHistoryBean.Data.BetListBean> betList) {
        this.betList = betList;
    }

    public GameHistoryBean.Data getBind() {
        return bind;
    }

    public void setBind(GameHistoryBean.Data bind) {
        this.bind = bind;
    }

    /**
     * These three fields are declared after the methods that use them. All three start as null.
     */
    private  View.OnClickListener listener;
    private List<GameHistoryBean.Data.BetListBean> betList;
    private GameHistoryBean.Data bind;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isExtended() {
        return isExtended;
    }

    /**
     * The parameter has the same name as the field, so this.isExtended is needed to write the
     * field rather than reassign the parameter.
     */
    public void setExtended(boolean isExtended) {
        this.isExtended = isExtended;
    }

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public void setShowH5GameMore(boolean showH5GameMore) {
        this.showH5GameMore = showH5GameMore;
    }

    public boolean isShowH5GameMore() {
        return showH5GameMore;
    }

    public void setShowRechargeDetailImage(boolean showRechargeDetailImage) {
        this.showRechargeDetailImage = showRechargeDetailImage;
    }

    public boolean isShowRechargeDetailImage() {
        return showRechargeDetailImage;
    }

    public View.OnClickListener getOnCancelClicked() {
        return onCancelClicked;
    }

    public void setOnCancelClicked(View.OnClickListener onCancelClicked) {
        this.onCancelClicked = onCancelClicked;
    }

    /**
     * Prints every field, including the two listeners, bind and betList, each through its own
     * toString. Null values, such as an unset showSortIcon, appear as the word null. Adding a
     * field means adding it here too, or it will not appear in the output.
     */
    @Override
    public String toString() {
        return "HistoryItemBean{" +
                "showSortIcon=" + showSortIcon +
                ", userId=" + userId +
                ", userName='" + userName + '\'' +
                ", showMonth=" + showMonth +
                ", month=" + month +
                ", arrowDown=" + arrowDown +
                ", showDay=" + showDay +
                ", day=" + day +
                ", showDetail=" + showDetail +
                ", detail_1='" + detail_1 + '\'' +
                ", detail_2='" + detail_2 + '\'' +
                ", title='" + title + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", statusText='" + statusText + '\'' +
                ", statusTextColor=" + statusTextColor +
                ", createTime='" + createTime + '\'' +
                ", showFooter=" + showFooter +
                ", clickable=" + clickable +
                ", showSaoleicaiDetail=" + showSaoleicaiDetail +
                ", extraData='" + extraData + '\'' +
                ", isExtended=" + isExtended +
                ", recordId=" + recordId +
                ", showH5GameMore=" + showH5GameMore +
                ", showRechargeDetailImage=" + showRechargeDetailImage +
                ", listener=" + listener +
                ", onCancelClicked=" + onCancelClicked +
                ", bind=" + bind +
                ", betList=" + betList +
                '}';
    }
}
