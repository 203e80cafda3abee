package com.obvenia.im.model;

import com.obvenia.im.model.bean.BalanceHelperBean;
import com.obvenia.im.model.bean.BetItemBean;
import com.obvenia.im.model.bean.ContactBean;
import com.obvenia.im.model.bean.GameMessage;
import com.obvenia.im.model.bean.GroupMessage;
import com.obvenia.im.model.bean.HelperMessage;
import com.obvenia.im.model.bean.HongBaoCaiBetBean;
import com.obvenia.im.model.bean.Message;
import com.obvenia.im.model.bean.NewFriendApply;
import com.obvenia.im.model.bean.RecentMessages;
import com.obvenia.im.model.bean.UserCache;
import com.obvenia.im.model.bean.WaiterMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.api.BetApi;
import local.LocalStore;
import app.call.ApiCall;

/**
 * Exposes the remote API and the local store through one object; every call is forwarded unchanged.
 */
public class MessageRepository implements BetApi, LocalStore {
    /**
     * Every remote-API method below forwards to this field. Nothing here retries, caches or
     * changes the returned call.
     */
    BetApi remoteSource;
    /**
     * Every local-store method forwards to this field. Writes and reads go straight through, so
     * results reflect only what the store itself holds.
     */
    LocalStore localSource;

    /**
     * Neither argument is checked for null. A null source only fails when a method routed to it is
     * first called, with a NullPointerException from that forwarding line.
     */
    public MessageRepository(BetApi api, LocalStore store) {
        this.remoteSource = api;
        this.localSource = store;
    }
    @Override
    public  ApiCall<String> getGameRecords(java.lang.String arg1,java.lang.String arg2,java.lang.String arg3,java.lang.String arg4,int arg5,int arg6) {
        return remoteSource. getGameRecords(arg1,arg2,arg3,arg4,arg5,arg6);
    }

    @Override
    public  ApiCall<String> getRebate(java.lang.String arg1,java.lang.String arg2,java.lang.String arg3,java.lang.String arg4,int arg5,int arg6) {
        return remoteSource. getRebate(arg1,arg2,arg3,arg4,arg5,arg6);
    }

    @Override
    public  ApiCall<String> getMembers(java.lang.String arg1,java.lang.String arg2,java.lang.String arg3,java.lang.String arg4,int arg5,int arg6) {
        return remoteSource. getMembers(arg1,arg2,arg3,arg4,arg5,arg6);
    }

    @Override
    public  ApiCall<String> getMemberBalance(java.lang.String arg1,java.lang.String arg2,java.lang.String arg3,java.lang.String arg4,int arg5,int arg6) {
        return remoteSource. getMemberBalance(arg1,arg2,arg3,arg4,arg5,arg6);
    }

    @Override
    public  ApiCall<String> bindBankCard(java.lang.String arg1,java.lang.String arg2,java.lang.String arg3,java.lang.String arg4,java.lang.String arg5) {
        return remoteSource. bindBankCard(arg1,arg2,arg3,arg4,arg5);
    }

    @Override
    public  ApiCall<String> cancelBetRecord(java.lang.String arg1) {
        return remoteSource. cancelBetRecord(arg1);
    }

    @Override
    public  ApiCall<String> resetPassword(java.lang.String arg1,java.lang.String arg2,java.lang.String arg3) {
        return remoteSource. resetPassword(arg1,arg2,arg3);
    }

    @Override
    public  ApiCall<String> getPayList() {
        return remoteSource. getPayList();
    }

    @Override
    public  ApiCall<String> getAvatar() {
        return remoteSource. getAvatar();
    }

    @Override
    public  ApiCall<String> sendCode(java.lang.String arg1,java.lang.String arg2) {
        return remoteSource. sendCode(arg1,arg2);
    }

    @Override
    public  ApiCall<String> getCircleCount() {
        return remoteSource. getCircleCount();
    }

    @Override
    public  ApiCall<String> getPromo(java.lang.String arg1,java.lang.String arg2,java.lang.String arg3,java.lang.String arg4,int arg5,int arg6) {
        return remoteSource. getPromo(arg1,arg2,arg3,arg4,arg5,arg6);
    }

    @Override
    public  ApiCall<String> requestJoinGroup(int arg1) {
        return remoteSource. requestJoinGroup(arg1);
    }

    @Override
    public  ApiCall<String> getPayContinue(java.lang.String arg1) {
        return remoteSource. getPayContinue(arg1);
    }

    @Override
    public  ApiCall<String> cancelBetByTerm(java.lang.String arg1,java.lang.String arg2) {
        return remoteSource. cancelBetByTerm(arg1,arg2);
    }

    @Override
    public  ApiCall<String> removeContact(int arg1) {
        return remoteSource. removeContact(arg1);
    }

    /**
     * The first parameter is a boxed Integer, so null can be passed. It is handed on as is and any
     * unboxing happens in the remote source.
     */
    @Override
    public  ApiCall<String> transferFund(java.lang.Integer arg1,java.lang.String arg2,java.lang.String arg3) {
        return remoteSource. transferFund(arg1,arg2,arg3);
    }

    @Override
    public  ApiCall<String> postMessageRecord(int arg1,java.lang.String arg2,java.lang.String arg3,int arg4,java.lang.String arg5) {
        return remoteSource. postMessageRecord(arg1,arg2,arg3,arg4,arg5);
    }

    /**
     * The list is passed by reference. Changes the caller makes before the call executes may be
     * seen by the remote source.
     */
    @Override
    public  ApiCall<String> placeBet(List<HongBaoCaiBetBean> arg1,int arg2) {
        return remoteSource. placeBet(arg1,arg2);
    }

    @Override
    public  ApiCall<String> signIn(){
        return remoteSource. signIn();
    }

    @Override
    public  ApiCall<String> deleteRoom(java.lang.String arg1) {
        return remoteSource. deleteRoom(arg1);
    }

    @Override
    public  ApiCall<String> getGroups() {
        return remoteSource. getGroups();
    }

    /**
     * A raw ArrayList is accepted and forwarded without any element type check. A list of the
     * wrong element type only fails where the remote source reads it.
     */
    @Override
    public  ApiCall<String> getCommonInfos(java.util.ArrayList arg1) {
        return remoteSource. getCommonInfos(arg1);
    }

    @Override
    public  ApiCall<String> getUserData() {
        return remoteSource. getUserData();
    }

    @Override
    public  ApiCall<String> leaveRoom(int arg1) {
        return remoteSource. leaveRoom(arg1);
    }

    @Override
    public  ApiCall<String> bindPhone(java.lang.String arg1,java.lang.String arg2,java.lang.String arg3) {
        return remoteSource. bindPhone(arg1,arg2,arg3);
    }

    @Override
    public  ApiCall<String> blockContact(int arg1) {
        return remoteSource. blockContact(arg1);
    }

    @Override
    public  ApiCall<String> getNotifications() {
        return remoteSource. getNotifications();
    }

    @Override
    public  ApiCall<String> registerAgent(java.lang.String arg1,java.lang.String arg2,java.lang.String arg3) {
        return remoteSource. registerAgent(arg1,arg2,arg3);
    }

    @Override
    public  ApiCall<String> sendSaoleiRedPacket(java.lang.String arg1,int arg2,int arg3,java.lang.String arg4) {
        return remoteSource. sendSaoleiRedPacket(arg1,arg2,arg3,arg4);
    }

    @Override
    public  ApiCall<String> deleteBankCard(int arg1) {
        return remoteSource. deleteBankCard(arg1);
    }

    @Override
    public  ApiCall<String> quitGroup(int arg1) {
        return remoteSource. quitGroup(arg1);
    }

    @Override
    public  ApiCall<String> submitPayApply(java.lang.String arg1,java.lang.String arg2,java.lang.String arg3,java.lang.String arg4,java.lang.String arg5,int arg6) {
        return remoteSource. submitPayApply(arg1,arg2,arg3,arg4,arg5,arg6);
    }

    @Override
    public  ApiCall<String> getHistoryRecords(java.lang.String arg1,java.lang.String arg2,java.lang.String arg3,int arg4,int arg5) {
        return remoteSource. getHistoryRecords(arg1,arg2,arg3,arg4,arg5);
    }

    @Override
    public  ApiCall<String> getCircleComments(int arg1,int arg2,int arg3) {
        return remoteSource. getCircleComments(arg1,arg2,arg3);
    }

    @Override
    public  ApiCall<String> getUserInfo() {
        return remoteSource. getUserInfo();
    }

    @Override
    public  ApiCall<String> submitComment(int arg1,java.lang.String arg2,int arg3) {
        return remoteSource. submitComment(arg1,arg2,arg3);
    }

    @Override
    public  ApiCall<String> verifyPhoneCode(java.lang.String arg1) {
        return remoteSource. verifyPhoneCode(arg1);
    }

    @Override
    public  ApiCall<String> updateAvatar(java.lang.String arg1,java.lang.String arg2) {
        return remoteSource. updateAvatar(arg1,arg2);
    }

    /**
     * The bet list is passed by reference, not copied. Changing it after this call may affect the
     * request.
     */
    @Override
    public  ApiCall<String> placeBets(java.lang.String arg1,ArrayList<BetItemBean> arg2) {
        return remoteSource. placeBets(arg1,arg2);
    }

    @Override
    public  ApiCall<String> getBonus(java.lang.String arg1,java.lang.String arg2,int arg3,int arg4) {
        return remoteSource. getBonus(arg1,arg2,arg3,arg4);
    }

    @Override
    public  ApiCall<String> changePhone(java.lang.String arg1,java.lang.String arg2,java.lang.String arg3,java.lang.String arg4) {
        return remoteSource. changePhone(arg1,arg2,arg3,arg4);
    }

    @Override
    public  ApiCall<String> applyRoom(int arg1) {
        return remoteSource. applyRoom(arg1);
    }

    @Override
    public  ApiCall<String> getPayActivities() {
        return remoteSource. getPayActivities();
    }

    @Override
    public  ApiCall<String> openGame(java.lang.String arg1,java.lang.String arg2) {
        return remoteSource. openGame(arg1,arg2);
    }

    @Override
    public  ApiCall<String> getTopRevenue() {
        return remoteSource. getTopRevenue();
    }

    @Override
    public  ApiCall<String> placeTraditionalNiuniuBet() {
        return remoteSource. placeTraditionalNiuniuBet();
    }

    @Override
    public  ApiCall<String> getVipLevel() {
        return remoteSource. getVipLevel();
    }

    @Override
    public  ApiCall<String> enterRoom(int arg1) {
        return remoteSource. enterRoom(arg1);
    }

    @Override
    public  ApiCall<String> shutUpMember(int arg1,int arg2) {
        return remoteSource. shutUpMember(arg1,arg2);
    }

    @Override
    public  ApiCall<String> getResultList(int arg1,int arg2) {
        return remoteSource. getResultList(arg1,arg2);
    }

    @Override
    public  ApiCall<String> getIncomeDetail() {
        return remoteSource. getIncomeDetail();
    }

    @Override
    public  ApiCall<String> getGameNotices() {
        return remoteSource. getGameNotices();
    }

    @Override
    public  ApiCall<String> getTcgConfig() {
        return remoteSource. getTcgConfig();
    }

    @Override
    public  ApiCall<String> registerQuick(java.lang.String arg1,java.lang.String arg2,java.lang.String arg3,java.lang.String arg4) {
        return remoteSource. registerQuick(arg1,arg2,arg3,arg4);
    }

    @Override
    public  ApiCall<String> placeBaobaoniuBet(java.lang.String arg1,java.lang.String arg2,java.lang.String arg3) {
        return remoteSource. placeBaobaoniuBet(arg1,arg2,arg3);
    }

    /**
     * This and the other void methods mixed in among the remote calls (B1, C, G1) go to the local
     * store, not the remote API. Keep that routing when reordering or regrouping methods.
     */
    @Override
    public  void deleteRecentMessage(java.lang.String arg1) {
        localSource.deleteRecentMessage(arg1);
    }

    @Override
    public  ApiCall<String> joinRoomByCode(java.lang.String arg1) {
        return remoteSource. joinRoomByCode(arg1);
    }

    @Override
    public  ApiCall<String> getBankList() {
        return remoteSource. getBankList();
    }

    @Override
    public  ApiCall<String> setFundPassword(java.lang.String arg1,java.lang.String arg2) {
        return remoteSource. setFundPassword(arg1,arg2);
    }

    @Override
    public  ApiCall<String> getHomeData(java.lang.String arg1) {
        return remoteSource. getHomeData(arg1);
    }

    /**
     * Forwarded to the local store, not the remote API, like A1.
     */
    @Override
    public  void markHelperMessagesRead(java.lang.String arg1) {
        localSource.markHelperMessagesRead(arg1);
    }

    @Override
    public  ApiCall<String> getWaiterGroups(){
        return remoteSource. getWaiterGroups();
    }

    @Override
    public  ApiCall<String> getMoneyLogCatalog() {
        return remoteSource. getMoneyLogCatalog();
    }

    /**
     * Forwarded to the local store, not the remote API, like A1.
     */
    @Override
    public  void updateMessageStatus(java.lang.String arg1,int arg2) {
        localSource.updateMessageStatus(arg1,arg2);
    }

    @Override
    public  ApiCall<String> getRegisterUrl() {
        return remoteSource. getRegisterUrl();
    }

    @Override
    public  ApiCall<String> getRule() {
        return remoteSource. getRule();
    }

    /**
     * The map is forwarded by reference. Its contents are not validated here.
     */
    @Override
    public  ApiCall<String> updateNickname(java.util.Map<java.lang.String, java.lang.String> arg1) {
        return remoteSource. updateNickname(arg1);
    }

    @Override
    public  ApiCall<String> submitOrder(java.lang.String arg1,java.lang.String arg2) {
        return remoteSource. submitOrder(arg1,arg2);
    }

    @Override
    public  ApiCall<String> fetchUserInfo(int arg1) {
        return remoteSource. fetchUserInfo(arg1);
    }

    @Override
    public  ApiCall<String> getRecentResults() {
        return remoteSource. getRecentResults();
    }

    @Override
    public  ApiCall<String> getHistoryPage(java.lang.String arg1,java.lang.String arg2,java.lang.String arg3,java.lang.String arg4,java.lang.String arg5,int arg6,int arg7,java.lang.String arg8) {
        return remoteSource. getHistoryPage(arg1,arg2,arg3,arg4,arg5,arg6,arg7,arg8);
    }

    /**
     * Forwarded to the local store, not the remote API, like A1.
     */
    @Override
    public  void clearContacts() {
        localSource.clearContacts();
    }

    @Override
    public  ApiCall<String> getDictList(java.lang.String arg1) {
        return remoteSource. getDictList(arg1);
    }

    @Override
    public  ApiCall<String> removeMember(int arg1,int arg2) {
        return remoteSource. removeMember(arg1,arg2);
    }

    @Override
    public  ApiCall<String> changePassword(java.lang.String arg1,java.lang.String arg2) {
        return remoteSource. changePassword(arg1,arg2);
    }

    @Override
    public  ApiCall<String> getRoomMembers(int arg1) {
        return remoteSource. getRoomMembers(arg1);
    }

    @Override
    public  ApiCall<String> getHongbaoResult(int arg1) {
        return remoteSource. getHongbaoResult(arg1);
    }

    @Override
    public  ApiCall<String> placeBaguaBet(java.lang.String arg1,java.lang.String arg2,ArrayList<BetItemBean> arg3) {
        return remoteSource. placeBaguaBet(arg1,arg2,arg3);
    }

    @Override
    public  ApiCall<String> placeSaoleicaiBet(java.lang.String arg1,java.lang.String arg2,java.lang.String arg3) {
        return remoteSource. placeSaoleicaiBet(arg1,arg2,arg3);
    }

    @Override
    public  ApiCall<String> getCommissions(java.lang.String arg1,java.lang.String arg2,java.lang.String arg3,java.lang.String arg4,int arg5,int arg6) {
        return remoteSource. getCommissions(arg1,arg2,arg3,arg4,arg5,arg6);
    }

    @Override
    public  ApiCall<String> getBaobaoniuRecentResults() {
        return remoteSource. getBaobaoniuRecentResults();
    }

    @Override
    public  ApiCall<String> sendFriendRequest(int arg1) {
        return remoteSource. sendFriendRequest(arg1);
    }

    @Override
    public  ApiCall<String> getRoomList(java.lang.String arg1) {
        return remoteSource. getRoomList(arg1);
    }

    @Override
    public  ApiCall<String> getRoomDescription(java.lang.String arg1) {
        return remoteSource. getRoomDescription(arg1);
    }

    @Override
    public  ApiCall<String> placeBrnnBet(java.lang.String arg1,java.lang.String arg2,ArrayList<BetItemBean> arg3) {
        return remoteSource. placeBrnnBet(arg1,arg2,arg3);
    }

    @Override
    public  ApiCall<String> getHistoryDetails(java.lang.String arg1,java.lang.String arg2,java.lang.String arg3,int arg4,int arg5) {
        return remoteSource. getHistoryDetails(arg1,arg2,arg3,arg4,arg5);
    }

    @Override
    public  ApiCall<String> thumbCircle(int arg1,int arg2) {
        return remoteSource. thumbCircle(arg1,arg2);
    }

    @Override
    public  ApiCall<String> getRegisterSetting() {
        return remoteSource. getRegisterSetting();
    }

    @Override
    public  ApiCall<String> applyAgent(int arg1,java.lang.String arg2) {
        return remoteSource. applyAgent(arg1,arg2);
    }

    @Override
    public  ApiCall<String> getFundPwdStatus() {
        return remoteSource. getFundPwdStatus();
    }

    @Override
    public  ApiCall<String> getRevenue(java.lang.String arg1,java.lang.String arg2,int arg3,int arg4) {
        return remoteSource. getRevenue(arg1,arg2,arg3,arg4);
    }

    @Override
    public  ApiCall<String> getBankCards(java.lang.String arg1) {
        return remoteSource. getBankCards(arg1);
    }

    @Override
    public  ApiCall<String> getCircles(int arg1,int arg2,int arg3) {
        return remoteSource. getCircles(arg1,arg2,arg3);
    }

    @Override
    public  ApiCall<String> searchUser(java.lang.String arg1) {
        return remoteSource. searchUser(arg1);
    }

    @Override
    public  ApiCall<String> quitBanker() {
        return remoteSource. quitBanker();
    }

    @Override
    public  ApiCall<String> contendHongbao(int arg1) {
        return remoteSource. contendHongbao(arg1);
    }

    /**
     * The nested list of maps is forwarded by reference. Its entries are not validated here.
     */
    @Override
    public  ApiCall<String> placePk10Bet(java.lang.String arg1,java.lang.String arg2,java.util.List<java.util.Map<java.lang.String, java.lang.Object> > arg3) {
        return remoteSource. placePk10Bet(arg1,arg2,arg3);
    }

    @Override
    public  ApiCall<String> placeNiuniuBet(java.lang.String arg1,java.lang.String arg2) {
        return remoteSource. placeNiuniuBet(arg1,arg2);
    }

    @Override
    public  ApiCall<String> getWaiter(int arg1) {
        return remoteSource. getWaiter(arg1);
    }

    @Override
    public  ApiCall<String> openHongbao(int arg1) {
        return remoteSource. openHongbao(arg1);
    }

    @Override
    public  ApiCall<String> getBaobaoTrend(int arg1,int arg2) {
        return remoteSource. getBaobaoTrend(arg1,arg2);
    }

    /**
     * The argument is a boxed Integer, so null can be passed and is forwarded unchanged.
     */
    @Override
    public  ApiCall<String> getBalance(Integer arg1) {
        return remoteSource. getBalance(arg1);
    }

    /**
     * The double is forwarded as is. Rounding or precision handling, if any, is left to the remote
     * source.
     */
    @Override
    public  ApiCall<String> applyWithdraw(int arg1,double arg2,java.lang.String arg3) {
        return remoteSource. applyWithdraw(arg1,arg2,arg3);
    }

    @Override
    public  ApiCall<String> login(java.lang.String arg1,java.lang.String arg2,java.lang.String arg3,java.lang.String arg4,java.lang.String arg5) {
        return remoteSource. login(arg1,arg2,arg3,arg4,arg5);
    }

    @Override
    public  ApiCall<String> getRecentTerms() {
        return remoteSource. getRecentTerms();
    }

    @Override
    public  ApiCall<String> competeBanker(java.lang.String arg1) {
        return remoteSource. competeBanker(arg1);
    }

    @Override
    public  ApiCall<String> getBetList(java.lang.String arg1,java.lang.String arg2) {
        return remoteSource. getBetList(arg1,arg2);
    }

    @Override
    public  ApiCall<String> getRoom(int arg1) {
        return remoteSource. getRoom(arg1);
    }

    @Override
    public  ApiCall<String> modifyGroup(int arg1,java.lang.String arg2,java.lang.String arg3,java.lang.String arg4) {
        return remoteSource. modifyGroup(arg1,arg2,arg3,arg4);
    }

    @Override
    public  ApiCall<String> registerByPhoneNo(java.util.Map<java.lang.String, java.lang.Object> arg1) {
        return remoteSource. registerByPhoneNo(arg1);
    }

    @Override
    public  ApiCall<String> getHistoryMessages() {
        return remoteSource. getHistoryMessages();
    }

    @Override
    public  ApiCall<String> getGuideInfo() {
        return remoteSource. getGuideInfo();
    }

    @Override
    public  ApiCall<String> unShutUpMember(int arg1,int arg2) {
        return remoteSource. unShutUpMember(arg1,arg2);
    }

    @Override
    public  ApiCall<String> getAgentConfig() {
        return remoteSource. getAgentConfig();
    }

    @Override
    public  ApiCall<String> registerByAccount(java.util.Map<java.lang.String, java.lang.Object> arg1) {
        return remoteSource. registerByAccount(arg1);
    }

    @Override
    public  ApiCall<String> getContacts() {
        return remoteSource. getContacts();
    }

    @Override
    public  ApiCall<String> getHistory(java.lang.String arg1,int arg2,int arg3) {
        return remoteSource. getHistory(arg1,arg2,arg3);
    }

    @Override
    public  ApiCall<String> refuseFriendApply(int arg1) {
        return remoteSource. refuseFriendApply(arg1);
    }

    @Override
    public  ApiCall<String> cancelBet(java.lang.String arg1) {
        return remoteSource. cancelBet(arg1);
    }

    @Override
    public  ApiCall<String> getBalance() {
        return remoteSource. getBalance();
    }

    @Override
    public  ApiCall<String> checkPhone(java.lang.String arg1) {
        return remoteSource. checkPhone(arg1);
    }

    /**
     * The id list is forwarded by reference. An empty or null list reaches the remote source
     * unchanged.
     */
    @Override
    public  ApiCall<String> inviteMembers(int arg1,List<Integer> arg2) {
        return remoteSource. inviteMembers(arg1,arg2);
    }

    @Override
    public  ApiCall<String> getBankCard() {
        return remoteSource. getBankCard();
    }

    @Override
    public  ApiCall<String> placeSscBet(java.lang.String arg1,java.lang.String arg2,ArrayList<BetItemBean> arg3) {
        return remoteSource. placeSscBet(arg1,arg2,arg3);
    }

    @Override
    public  ApiCall<String> acceptFriendApply(int arg1) {
        return remoteSource. acceptFriendApply(arg1);
    }

    @Override
    public  ApiCall<String> refreshUserInfo(java.lang.String arg1,java.lang.String arg2,java.lang.String arg3,java.lang.String arg4) {
        return remoteSource. refreshUserInfo(arg1,arg2,arg3,arg4);
    }

    @Override
    public  ApiCall<String> getActivityCount() {
        return remoteSource. getActivityCount();
    }

    @Override
    public  ApiCall<String> setGuideState(java.lang.String arg1) {
        return remoteSource. setGuideState(arg1);
    }

    @Override
    public  ApiCall<String> getUsdtRate() {
        return remoteSource. getUsdtRate();
    }

    @Override
    public  ApiCall<String> getRedPackets() {
        return remoteSource. getRedPackets();
    }

    @Override
    public  ApiCall<String> getUnreadNewContacts() {
        return remoteSource. getUnreadNewContacts();
    }

    @Override
    public  ApiCall<String> getGroupInfo(int arg1) {
        return remoteSource. getGroupInfo(arg1);
    }

    @Override
    public  ApiCall<String> changeFundPasswordByPhone(java.lang.String arg1,java.lang.String arg2) {
        return remoteSource. changeFundPasswordByPhone(arg1,arg2);
    }

    @Override
    public  ApiCall<String> getIncomeList(int arg1,int arg2) {
        return remoteSource. getIncomeList(arg1,arg2);
    }

    @Override
    public  ApiCall<String> getNoWaterTrend(int arg1,int arg2) {
        return remoteSource. getNoWaterTrend(arg1,arg2);
    }

    @Override
    public  ApiCall<String> getSpecialCount(int arg1) {
        return remoteSource. getSpecialCount(arg1);
    }

    @Override
    public  ApiCall<String> syncAllBalances() {
        return remoteSource. syncAllBalances();
    }

    @Override
    public  ApiCall<String> getInviteUrl() {
        return remoteSource. getInviteUrl();
    }

    @Override
    public  ApiCall<String> setRealName(java.lang.String arg1) {
        return remoteSource. setRealName(arg1);
    }

    @Override
    public  ApiCall<String> getBankName(java.lang.String arg1) {
        return remoteSource. getBankName(arg1);
    }

    @Override
    public  ApiCall<String> getVipPromoData() {
        return remoteSource. getVipPromoData();
    }

    @Override
    public  ApiCall<String> getJoinInfo() {
        return remoteSource. getJoinInfo();
    }

    @Override
    public  ApiCall<String> getJoinMessage(java.lang.String arg1,int arg2) {
        return remoteSource. getJoinMessage(arg1,arg2);
    }

    @Override
    public  ApiCall<String> sendRedPacket(java.lang.String arg1,int arg2,java.lang.String arg3) {
        return remoteSource. sendRedPacket(arg1,arg2,arg3);
    }

    @Override
    public  ApiCall<String> removeGroup(int arg1) {
        return remoteSource. removeGroup(arg1);
    }

    @Override
    public  ApiCall<String> clearGroupMembers(int arg1) {
        return remoteSource. clearGroupMembers(arg1);
    }

    public List<ContactBean> getContacts(String userName){
        return localSource.getContacts(userName);
    }

    @Override
    public void saveContact(ContactBean contactBean) {
        localSource.saveContact(contactBean);
    }

    public ContactBean getContact(int userId){
        return localSource.getContact(userId);
    }

    @Override
    public void saveMessage(Message message) {
        localSource.saveMessage(message);
    }

    @Override
    public void saveWaiterMessage(WaiterMessage message) {
        localSource.saveWaiterMessage(message);
    }

    @Override
    public void saveGroupMessage(GroupMessage message) {
        localSource.saveGroupMessage(message);
    }

    @Override
    public void saveHelperMessage(HelperMessage message) {
        localSource.saveHelperMessage(message);
    }

    /**
     * The whole list is handed to the local store in one call. Empty-list and duplicate handling
     * is up to the store.
     */
    @Override
    public void saveContacts(List<ContactBean> contactBeans) {
        localSource.saveContacts(contactBeans);
    }

    /**
     * All four filter and sort values reach the store in this order. Swapping state and type at a
     * call site is not caught, since both are ints.
     */
    @Override
    public List<WaiterMessage> loadWaiterMessages(String userName, int state, int type, int sort){
        return localSource.loadWaiterMessages( userName,state,type,sort);
    }

    @Override
    public List<HelperMessage> loadHelperMessages(String userName, int type, int sort){
        return localSource.loadHelperMessages(userName, type, sort);
    }

    @Override
    public List<BalanceHelperBean> getBalanceHelpers(String userName){
        return localSource.getBalanceHelpers(userName);
    }

    /**
     * The int result comes straight from the local store. Its meaning is defined there.
     */
    @Override
    public int indexOfWaiterMessage(WaiterMessage waiterMessage) {
        return localSource.indexOfWaiterMessage(waiterMessage);
    }

    @Override
    public int indexOfGameMessage(GameMessage waiterMessage) {
        return localSource.indexOfGameMessage(waiterMessage);
    }

    @Override
    public int indexOfHelperMessage(HelperMessage message) {
        return localSource.indexOfHelperMessage(message);
    }

    /**
     * Same argument order as f. State and type are both ints, so swapping them at a call site
     * compiles without error.
     */
    @Override
    public List<GameMessage> getGameMessagePage(String userName, int state, int type, int sort){
        return localSource.getGameMessagePage(userName, state, type, sort);
    }

    @Override
    public List<RecentMessages> getRecentMessages(String userName) {
        return localSource.getRecentMessages(userName);
    }

    /**
     * The page index is passed through unchecked. Bounds and the first page number are decided by
     * the store.
     */
    @Override
    public List<RecentMessages> queryRecentMessagesByConversation(String userName, int page) {
        return localSource.queryRecentMessagesByConversation(userName, page);
    }

    @Override
    public void clearGroupMessages(int arg1,java.lang.String arg2) {
        localSource.clearGroupMessages(arg1,arg2);
    }

    @Override
    public void saveFriendApply(NewFriendApply msg) {
        localSource.saveFriendApply(msg);
    }

    /**
     * The long results of this and the following count-style lookups come unmodified from the
     * local store.
     */
    @Override
    public long countGameMessages(String userName,int orderNumber){
        return localSource.countGameMessages(userName, orderNumber);
    }
    @Override
    public long getUnreadMessageCount(String userName){
        return localSource.getUnreadMessageCount(userName);
    }
    @Override
    public long getGroupUnreadCount(String userName,String version){
        return localSource.getGroupUnreadCount(userName, version);
    }

    @Override
    public long getHelperUnreadCount(String userName){
        return localSource.getHelperUnreadCount(userName);
    }

    @Override
    public long countUnreadWaiterMessages(String userName){
        return localSource.countUnreadWaiterMessages(userName);
    }
    @Override
    public long getBalanceUnreadCount(String userName){
        return localSource.getBalanceUnreadCount(userName);
    }

    @Override
    public List<NewFriendApply> getFriendApplies(String userName){
        return localSource.getFriendApplies(userName);
    }

    @Override
    public void markBalanceHelpersRead(String userName){
        localSource.markBalanceHelpersRead(userName);
    }

    @Override
    public void saveUserCache(UserCache userCache) {
        localSource.saveUserCache(userCache);
    }

    @Override
    public void saveRecentMessage(RecentMessages recentMessages) {
        localSource.saveRecentMessage(recentMessages);
    }

    /**
     * This may return null if the store holds no cache for the id. No fallback is applied here.
     */
    @Override
    public UserCache findUserCache(int userId){
        return localSource.findUserCache(userId);
    }

    @Override
    public void deleteContact(int userId){
        localSource.deleteContact(userId);
    }

    @Override
    public void deleteWaiterMessage(String user_name) {
        localSource.deleteWaiterMessage(user_name);
    }

    @Override
    public void markGroupMessagesRead(String currentUserId, String groupId) {
        localSource.markGroupMessagesRead(currentUserId, groupId);
    }

    /**
     * The lookup needs both the user name and the id. A null result from the store is returned as
     * is.
     */
    @Override
    public NewFriendApply getFriendApply(String user_name, int Uid) {
        return localSource.getFriendApply(user_name,Uid);
    }

    /**
     * The list is passed by reference to the store in a single call.
     */
    @Override
    public void saveBalanceHelpers(List<BalanceHelperBean> balanceHelperBeans) {
        localSource.saveBalanceHelpers(balanceHelperBeans);
    }

    @Override
    public void deleteGameMessage(String userName) {
        localSource.deleteGameMessage(userName);
    }

    @Override
    public void saveGameMessage(GameMessage message) {
        localSource.saveGameMessage(message);
    }
}
