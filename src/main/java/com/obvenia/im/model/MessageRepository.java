/*
 * Combines a remote betting and messaging API with a local message store behind one object that
 * implements both interfaces, so callers need only a single reference. Every method returning
 * ApiCall<String> goes to the BetApi given at construction. The void, list, count and bean methods
 * go to the LocalStore. Beyond those two references no state is kept, so no method depends on
 * another having run first. Results, nulls and exceptions come straight from whichever source
 * handled the call, because nothing here wraps, retries or catches.
 */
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
     * Target of every method that returns ApiCall<String>. It is package-private and not final, so
     * code in the same package can replace it after construction, and later remote calls then go
     * to the new object.
     */
    BetApi remoteSource;
    /**
     * Target of the void, list, count, index and bean methods. It is independent of remoteSource:
     * replacing one reference leaves the other in place, and nothing keeps the two sides
     * consistent with each other.
     */
    LocalStore localSource;

    /**
     * Stores both references without checking them. A null here does not fail at construction. It
     * surfaces as a NullPointerException at the first forwarded call on that side, so a repository
     * built with a null store still serves every remote method.
     */
    public MessageRepository(BetApi api, LocalStore store) {
        this.remoteSource = api;
        this.localSource = store;
    }
    @Override
    public  ApiCall<String> getGameRecords(java.lang.String gameType,java.lang.String startTime,java.lang.String endTime,java.lang.String gameAction,int page,int limit) {
        // The four leading parameters are all Strings, so a call site that swaps startTime and
        // endTime still compiles. The order here must stay aligned with the BetApi declaration,
        // because arguments are passed strictly by position.
        return remoteSource. getGameRecords(gameType,startTime,endTime,gameAction,page,limit);
    }

    @Override
    public  ApiCall<String> getRebate(java.lang.String startTime,java.lang.String endTime,java.lang.String userType,java.lang.String userName,int page,int limit) {
        // getRebate, getMembers, getMemberBalance, getPromo and getCommissions all take the same
        // six parameters in the same order. Only the method name decides which remote call runs,
        // so moving a call site between them needs just a rename.
        return remoteSource. getRebate(startTime,endTime,userType,userName,page,limit);
    }

    @Override
    public  ApiCall<String> getMembers(java.lang.String startTime,java.lang.String endTime,java.lang.String userType,java.lang.String userName,int page,int limit) {
        return remoteSource. getMembers(startTime,endTime,userType,userName,page,limit);
    }

    @Override
    public  ApiCall<String> getMemberBalance(java.lang.String startTime,java.lang.String endTime,java.lang.String userType,java.lang.String userName,int page,int limit) {
        return remoteSource. getMemberBalance(startTime,endTime,userType,userName,page,limit);
    }

    @Override
    public  ApiCall<String> bindBankCard(java.lang.String name,java.lang.String bankName,java.lang.String branch,java.lang.String account,java.lang.String city) {
        // Takes five Strings that have no type distinction. A caller that passes account before
        // branch still compiles, and nothing here reorders or validates them.
        return remoteSource. bindBankCard(name,bankName,branch,account,city);
    }

    @Override
    public  ApiCall<String> cancelBetRecord(java.lang.String recordId) {
        // This is one of three cancel calls. It takes a record id, cancelBet takes an order id,
        // and cancelBetByTerm takes a term id plus a game type. Each one reaches its own remote
        // method, and none falls back to another.
        return remoteSource. cancelBetRecord(recordId);
    }

    @Override
    public  ApiCall<String> resetPassword(java.lang.String phoneNo,java.lang.String validationCode,java.lang.String password) {
        return remoteSource. resetPassword(phoneNo,validationCode,password);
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
    public  ApiCall<String> sendCode(java.lang.String phoneNo,java.lang.String imageCode) {
        // The repository holds nothing between this call and verifyPhoneCode, bindPhone or
        // changePhone. Any validation code passed to those later calls must come from the caller
        // itself.
        return remoteSource. sendCode(phoneNo,imageCode);
    }

    @Override
    public  ApiCall<String> getCircleCount() {
        return remoteSource. getCircleCount();
    }

    @Override
    public  ApiCall<String> getPromo(java.lang.String startTime,java.lang.String endTime,java.lang.String userType,java.lang.String userName,int page,int limit) {
        return remoteSource. getPromo(startTime,endTime,userType,userName,page,limit);
    }

    @Override
    public  ApiCall<String> requestJoinGroup(int groupId) {
        return remoteSource. requestJoinGroup(groupId);
    }

    @Override
    public  ApiCall<String> getPayContinue(java.lang.String tradeNo) {
        return remoteSource. getPayContinue(tradeNo);
    }

    @Override
    public  ApiCall<String> cancelBetByTerm(java.lang.String termId,java.lang.String gameType) {
        // Needs both termId and gameType. Both are Strings, so reversing them at a call site
        // compiles without warning.
        return remoteSource. cancelBetByTerm(termId,gameType);
    }

    @Override
    public  ApiCall<String> removeContact(int userId) {
        return remoteSource. removeContact(userId);
    }

    @Override
    public  ApiCall<String> transferFund(java.lang.Integer productType,java.lang.String fundType,java.lang.String amount) {
        // productType is a boxed Integer, so null can reach the remote source unchanged. amount
        // stays a String here and is not parsed or range-checked.
        return remoteSource. transferFund(productType,fundType,amount);
    }

    @Override
    public  ApiCall<String> postMessageRecord(int receiver,java.lang.String sendTime,java.lang.String msgType,int recordId,java.lang.String chatType) {
        // receiver and recordId are ints and sendTime is a String, so the time format is whatever
        // the caller builds.
        return remoteSource. postMessageRecord(receiver,sendTime,msgType,recordId,chatType);
    }

    @Override
    public  ApiCall<String> placeBet(List<HongBaoCaiBetBean> betInfo,int roomId) {
        // The list is handed over by reference. The repository makes no copy of its own, so
        // changes a caller makes to the list after this call are not isolated by this layer.
        return remoteSource. placeBet(betInfo,roomId);
    }

    @Override
    public  ApiCall<String> signIn(){
        return remoteSource. signIn();
    }

    @Override
    public  ApiCall<String> deleteRoom(java.lang.String roomId) {
        // roomId is a String here, while leaveRoom, enterRoom, applyRoom, getRoom and
        // getRoomMembers take it as an int. Callers holding an int must convert it for this one
        // method.
        return remoteSource. deleteRoom(roomId);
    }

    @Override
    public  ApiCall<String> getGroups() {
        return remoteSource. getGroups();
    }

    /**
     * Uses a raw ArrayList, so the compiler does not check the element type. Whatever elements the
     * caller adds reach the remote source as they are.
     */
    @Override
    public  ApiCall<String> getCommonInfos(java.util.ArrayList userIds) {
        return remoteSource. getCommonInfos(userIds);
    }

    @Override
    public  ApiCall<String> getUserData() {
        return remoteSource. getUserData();
    }

    @Override
    public  ApiCall<String> leaveRoom(int roomId) {
        return remoteSource. leaveRoom(roomId);
    }

    @Override
    public  ApiCall<String> bindPhone(java.lang.String validationCode,java.lang.String stateCode,java.lang.String phoneNo) {
        // The argument order is validationCode, stateCode, phoneNo. changePhone instead ends with
        // phoneNo, stateCode, so the two calls cannot share an argument list positionally.
        return remoteSource. bindPhone(validationCode,stateCode,phoneNo);
    }

    @Override
    public  ApiCall<String> blockContact(int userId) {
        return remoteSource. blockContact(userId);
    }

    @Override
    public  ApiCall<String> getNotifications() {
        return remoteSource. getNotifications();
    }

    @Override
    public  ApiCall<String> registerAgent(java.lang.String userName,java.lang.String password,java.lang.String userType) {
        return remoteSource. registerAgent(userName,password,userType);
    }

    @Override
    public  ApiCall<String> sendSaoleiRedPacket(java.lang.String amount,int packetCount,int mine,java.lang.String message) {
        // Matches sendRedPacket but adds the int mine between packetCount and message. Dropping it
        // at a call site would shift message into the wrong slot only if the types matched, which
        // they do not, so the compiler catches that mistake.
        return remoteSource. sendSaoleiRedPacket(amount,packetCount,mine,message);
    }

    @Override
    public  ApiCall<String> deleteBankCard(int recordId) {
        return remoteSource. deleteBankCard(recordId);
    }

    @Override
    public  ApiCall<String> quitGroup(int groupId) {
        return remoteSource. quitGroup(groupId);
    }

    @Override
    public  ApiCall<String> submitPayApply(java.lang.String payType,java.lang.String payWayId,java.lang.String amount,java.lang.String payerName,java.lang.String returnUrl,int promoId) {
        // Every parameter is a String except the trailing int promoId. amount and payWayId are
        // passed as text, with no numeric check here.
        return remoteSource. submitPayApply(payType,payWayId,amount,payerName,returnUrl,promoId);
    }

    @Override
    public  ApiCall<String> getHistoryRecords(java.lang.String startTime,java.lang.String endTime,java.lang.String status,int page,int limit) {
        // Has the same five-parameter shape as getHistoryDetails. Which remote call runs depends
        // only on the method chosen.
        return remoteSource. getHistoryRecords(startTime,endTime,status,page,limit);
    }

    @Override
    public  ApiCall<String> getCircleComments(int circleId,int page,int limit) {
        return remoteSource. getCircleComments(circleId,page,limit);
    }

    @Override
    public  ApiCall<String> getUserInfo() {
        return remoteSource. getUserInfo();
    }

    @Override
    public  ApiCall<String> submitComment(int circleId,java.lang.String content,int replyUserId) {
        return remoteSource. submitComment(circleId,content,replyUserId);
    }

    @Override
    public  ApiCall<String> verifyPhoneCode(java.lang.String validationCode) {
        return remoteSource. verifyPhoneCode(validationCode);
    }

    @Override
    public  ApiCall<String> updateAvatar(java.lang.String avatarId,java.lang.String url) {
        return remoteSource. updateAvatar(avatarId,url);
    }

    @Override
    public  ApiCall<String> placeBets(java.lang.String termId,ArrayList<BetItemBean> betData) {
        // Requires an ArrayList rather than any List. Callers holding another List implementation
        // must copy it into an ArrayList before calling.
        return remoteSource. placeBets(termId,betData);
    }

    @Override
    public  ApiCall<String> getBonus(java.lang.String startTime,java.lang.String endTime,int page,int limit) {
        return remoteSource. getBonus(startTime,endTime,page,limit);
    }

    @Override
    public  ApiCall<String> changePhone(java.lang.String oldValidationCode,java.lang.String validationCode,java.lang.String phoneNo,java.lang.String stateCode) {
        // Takes two codes, oldValidationCode first and validationCode second. Both are Strings, so
        // their order is enforced only by position.
        return remoteSource. changePhone(oldValidationCode,validationCode,phoneNo,stateCode);
    }

    @Override
    public  ApiCall<String> applyRoom(int roomId) {
        return remoteSource. applyRoom(roomId);
    }

    @Override
    public  ApiCall<String> getPayActivities() {
        return remoteSource. getPayActivities();
    }

    @Override
    public  ApiCall<String> openGame(java.lang.String gameType,java.lang.String gameCode) {
        return remoteSource. openGame(gameType,gameCode);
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
    public  ApiCall<String> enterRoom(int roomId) {
        return remoteSource. enterRoom(roomId);
    }

    @Override
    public  ApiCall<String> shutUpMember(int groupId,int memberId) {
        return remoteSource. shutUpMember(groupId,memberId);
    }

    @Override
    public  ApiCall<String> getResultList(int page,int limit) {
        return remoteSource. getResultList(page,limit);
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
    public  ApiCall<String> registerQuick(java.lang.String deviceId,java.lang.String clientId,java.lang.String clientType,java.lang.String clientVersion) {
        return remoteSource. registerQuick(deviceId,clientId,clientType,clientVersion);
    }

    @Override
    public  ApiCall<String> placeBaobaoniuBet(java.lang.String amount,java.lang.String betNo,java.lang.String unused) {
        // The third argument is forwarded like the others, whatever its name suggests.
        return remoteSource. placeBaobaoniuBet(amount,betNo,unused);
    }

    /**
     * This and the other void methods mixed in among the remote calls (markHelperMessagesRead, updateMessageStatus, clearContacts) go to the local
     * store, not the remote API. Keep that routing when reordering or regrouping methods.
     */
    @Override
    public  void deleteRecentMessage(java.lang.String conversationId) {
        localSource.deleteRecentMessage(conversationId);
    }

    @Override
    public  ApiCall<String> joinRoomByCode(java.lang.String roomNum) {
        return remoteSource. joinRoomByCode(roomNum);
    }

    @Override
    public  ApiCall<String> getBankList() {
        return remoteSource. getBankList();
    }

    @Override
    public  ApiCall<String> setFundPassword(java.lang.String password,java.lang.String newPassword) {
        // setFundPassword and changePassword share the shape (password, newPassword) but reach
        // different remote methods. changeFundPasswordByPhone takes a vcode in place of the old
        // password.
        return remoteSource. setFundPassword(password,newPassword);
    }

    @Override
    public  ApiCall<String> getHomeData(java.lang.String isApp) {
        // isApp is a String rather than a boolean, so its accepted values are decided by the
        // remote source.
        return remoteSource. getHomeData(isApp);
    }

    /**
     * Forwarded to the local store, not the remote API, like deleteRecentMessage.
     */
    @Override
    public  void markHelperMessagesRead(java.lang.String currentUserId) {
        localSource.markHelperMessagesRead(currentUserId);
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
     * Forwarded to the local store, not the remote API, like deleteRecentMessage.
     */
    @Override
    public  void updateMessageStatus(java.lang.String currentUserId,int recordId) {
        localSource.updateMessageStatus(currentUserId,recordId);
    }

    @Override
    public  ApiCall<String> getRegisterUrl() {
        return remoteSource. getRegisterUrl();
    }

    @Override
    public  ApiCall<String> getRule() {
        return remoteSource. getRule();
    }

    @Override
    public  ApiCall<String> updateNickname(java.util.Map<java.lang.String, java.lang.String> params) {
        // The map goes through as it is. Its keys and values are neither checked nor copied here.
        return remoteSource. updateNickname(params);
    }

    @Override
    public  ApiCall<String> submitOrder(java.lang.String tradeNo,java.lang.String utrNumber) {
        return remoteSource. submitOrder(tradeNo,utrNumber);
    }

    @Override
    public  ApiCall<String> fetchUserInfo(int userId) {
        return remoteSource. fetchUserInfo(userId);
    }

    @Override
    public  ApiCall<String> getRecentResults() {
        return remoteSource. getRecentResults();
    }

    @Override
    public  ApiCall<String> getHistoryPage(java.lang.String startTime,java.lang.String endTime,java.lang.String tradeCatalog,java.lang.String gameType,java.lang.String moneyType,int page,int limit,java.lang.String changeType) {
        // Takes eight parameters, with page and limit sitting between moneyType and changeType. A
        // call site must keep that exact positional order, because the last String comes after the
        // two ints.
        return remoteSource. getHistoryPage(startTime,endTime,tradeCatalog,gameType,moneyType,page,limit,changeType);
    }

    /**
     * Forwarded to the local store, not the remote API, like deleteRecentMessage.
     */
    @Override
    public  void clearContacts() {
        localSource.clearContacts();
    }

    @Override
    public  ApiCall<String> getDictList(java.lang.String dicId) {
        return remoteSource. getDictList(dicId);
    }

    @Override
    public  ApiCall<String> removeMember(int groupId,int memberId) {
        return remoteSource. removeMember(groupId,memberId);
    }

    @Override
    public  ApiCall<String> changePassword(java.lang.String password,java.lang.String newPassword) {
        return remoteSource. changePassword(password,newPassword);
    }

    @Override
    public  ApiCall<String> getRoomMembers(int roomId) {
        return remoteSource. getRoomMembers(roomId);
    }

    @Override
    public  ApiCall<String> getHongbaoResult(int hongbaoId) {
        return remoteSource. getHongbaoResult(hongbaoId);
    }

    @Override
    public  ApiCall<String> placeBaguaBet(java.lang.String termId,java.lang.String betMessage,ArrayList<BetItemBean> betData) {
        // placeBaguaBet, placeBrnnBet and placeSscBet share the shape (termId, betMessage,
        // ArrayList<BetItemBean>). Only the method name selects the game.
        return remoteSource. placeBaguaBet(termId,betMessage,betData);
    }

    @Override
    public  ApiCall<String> placeSaoleicaiBet(java.lang.String termId,java.lang.String betData,java.lang.String betAmount) {
        // Unlike the other term-based bet methods, betData here is a single String and betAmount
        // is passed separately as text.
        return remoteSource. placeSaoleicaiBet(termId,betData,betAmount);
    }

    @Override
    public  ApiCall<String> getCommissions(java.lang.String startTime,java.lang.String endTime,java.lang.String userType,java.lang.String userName,int page,int limit) {
        return remoteSource. getCommissions(startTime,endTime,userType,userName,page,limit);
    }

    @Override
    public  ApiCall<String> getBaobaoniuRecentResults() {
        return remoteSource. getBaobaoniuRecentResults();
    }

    @Override
    public  ApiCall<String> sendFriendRequest(int userId) {
        return remoteSource. sendFriendRequest(userId);
    }

    @Override
    public  ApiCall<String> getRoomList(java.lang.String gameType) {
        return remoteSource. getRoomList(gameType);
    }

    @Override
    public  ApiCall<String> getRoomDescription(java.lang.String gameType) {
        return remoteSource. getRoomDescription(gameType);
    }

    @Override
    public  ApiCall<String> placeBrnnBet(java.lang.String termId,java.lang.String betMessage,ArrayList<BetItemBean> betData) {
        return remoteSource. placeBrnnBet(termId,betMessage,betData);
    }

    @Override
    public  ApiCall<String> getHistoryDetails(java.lang.String startTime,java.lang.String endTime,java.lang.String status,int page,int limit) {
        return remoteSource. getHistoryDetails(startTime,endTime,status,page,limit);
    }

    @Override
    public  ApiCall<String> thumbCircle(int circleId,int type) {
        return remoteSource. thumbCircle(circleId,type);
    }

    @Override
    public  ApiCall<String> getRegisterSetting() {
        return remoteSource. getRegisterSetting();
    }

    @Override
    public  ApiCall<String> applyAgent(int userId,java.lang.String reason) {
        return remoteSource. applyAgent(userId,reason);
    }

    @Override
    public  ApiCall<String> getFundPwdStatus() {
        return remoteSource. getFundPwdStatus();
    }

    @Override
    public  ApiCall<String> getRevenue(java.lang.String startTime,java.lang.String endTime,int page,int limit) {
        return remoteSource. getRevenue(startTime,endTime,page,limit);
    }

    @Override
    public  ApiCall<String> getBankCards(java.lang.String bankName) {
        return remoteSource. getBankCards(bankName);
    }

    @Override
    public  ApiCall<String> getCircles(int lastId,int limit,int commentNum) {
        // Pages by lastId and limit rather than by page number, as getIncomeList does. commentNum
        // is passed through unchanged.
        return remoteSource. getCircles(lastId,limit,commentNum);
    }

    @Override
    public  ApiCall<String> searchUser(java.lang.String keyword) {
        return remoteSource. searchUser(keyword);
    }

    @Override
    public  ApiCall<String> quitBanker() {
        return remoteSource. quitBanker();
    }

    @Override
    public  ApiCall<String> contendHongbao(int hongbaoId) {
        return remoteSource. contendHongbao(hongbaoId);
    }

    @Override
    public  ApiCall<String> placePk10Bet(java.lang.String termId,java.lang.String betMessage,java.util.List<java.util.Map<java.lang.String, java.lang.Object> > betData) {
        // This is the only bet method whose bet data is a list of String-to-Object maps. Nothing
        // here checks the map contents.
        return remoteSource. placePk10Bet(termId,betMessage,betData);
    }

    @Override
    public  ApiCall<String> placeNiuniuBet(java.lang.String amount,java.lang.String betType) {
        return remoteSource. placeNiuniuBet(amount,betType);
    }

    @Override
    public  ApiCall<String> getWaiter(int groupId) {
        return remoteSource. getWaiter(groupId);
    }

    @Override
    public  ApiCall<String> openHongbao(int hongbaoId) {
        return remoteSource. openHongbao(hongbaoId);
    }

    @Override
    public  ApiCall<String> getBaobaoTrend(int page,int limit) {
        return remoteSource. getBaobaoTrend(page,limit);
    }

    @Override
    public  ApiCall<String> getBalance(Integer productType) {
        // Overloads the no-argument getBalance. Passing null resolves to this overload, because it
        // is the only single-argument form, and the null is forwarded to the remote source.
        return remoteSource. getBalance(productType);
    }

    @Override
    public  ApiCall<String> applyWithdraw(int bankInfoId,double money,java.lang.String password) {
        // money is a double and is forwarded with no rounding or formatting. password travels
        // alongside it as a String.
        return remoteSource. applyWithdraw(bankInfoId,money,password);
    }

    @Override
    public  ApiCall<String> login(java.lang.String account,java.lang.String password,java.lang.String clientId,java.lang.String clientType,java.lang.String clientVersion) {
        // login, registerQuick and refreshUserInfo all end with clientId, clientType and
        // clientVersion in that order. Only their leading parameters differ.
        return remoteSource. login(account,password,clientId,clientType,clientVersion);
    }

    @Override
    public  ApiCall<String> getRecentTerms() {
        return remoteSource. getRecentTerms();
    }

    @Override
    public  ApiCall<String> competeBanker(java.lang.String amount) {
        return remoteSource. competeBanker(amount);
    }

    @Override
    public  ApiCall<String> getBetList(java.lang.String termId,java.lang.String gameType) {
        return remoteSource. getBetList(termId,gameType);
    }

    @Override
    public  ApiCall<String> getRoom(int roomId) {
        return remoteSource. getRoom(roomId);
    }

    @Override
    public  ApiCall<String> modifyGroup(int groupId,java.lang.String groupName,java.lang.String avatar,java.lang.String noticeContent) {
        return remoteSource. modifyGroup(groupId,groupName,avatar,noticeContent);
    }

    @Override
    public  ApiCall<String> registerByPhoneNo(java.util.Map<java.lang.String, java.lang.Object> params) {
        // registerByPhoneNo and registerByAccount both take a String-to-Object map. The accepted
        // keys are not checked here, so a wrong key fails only at the remote side.
        return remoteSource. registerByPhoneNo(params);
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
    public  ApiCall<String> unShutUpMember(int groupId,int memberId) {
        return remoteSource. unShutUpMember(groupId,memberId);
    }

    @Override
    public  ApiCall<String> getAgentConfig() {
        return remoteSource. getAgentConfig();
    }

    @Override
    public  ApiCall<String> registerByAccount(java.util.Map<java.lang.String, java.lang.Object> params) {
        return remoteSource. registerByAccount(params);
    }

    @Override
    public  ApiCall<String> getContacts() {
        // This no-argument overload goes to the remote API. getContacts(String) has the same name
        // but reads from the local store and returns a plain list.
        return remoteSource. getContacts();
    }

    @Override
    public  ApiCall<String> getHistory(java.lang.String lotteryType,int page,int limit) {
        return remoteSource. getHistory(lotteryType,page,limit);
    }

    @Override
    public  ApiCall<String> refuseFriendApply(int notificationId) {
        return remoteSource. refuseFriendApply(notificationId);
    }

    @Override
    public  ApiCall<String> cancelBet(java.lang.String orderId) {
        return remoteSource. cancelBet(orderId);
    }

    @Override
    public  ApiCall<String> getBalance() {
        return remoteSource. getBalance();
    }

    @Override
    public  ApiCall<String> checkPhone(java.lang.String phoneNo) {
        return remoteSource. checkPhone(phoneNo);
    }

    @Override
    public  ApiCall<String> inviteMembers(int groupId,List<Integer> memberIds) {
        // memberIds is passed by reference. An empty list is forwarded as it is, without any
        // short-circuit.
        return remoteSource. inviteMembers(groupId,memberIds);
    }

    @Override
    public  ApiCall<String> getBankCard() {
        return remoteSource. getBankCard();
    }

    @Override
    public  ApiCall<String> placeSscBet(java.lang.String termId,java.lang.String betMessage,ArrayList<BetItemBean> betData) {
        return remoteSource. placeSscBet(termId,betMessage,betData);
    }

    @Override
    public  ApiCall<String> acceptFriendApply(int notificationId) {
        return remoteSource. acceptFriendApply(notificationId);
    }

    @Override
    public  ApiCall<String> refreshUserInfo(java.lang.String accessToken,java.lang.String clientId,java.lang.String clientType,java.lang.String clientVersion) {
        return remoteSource. refreshUserInfo(accessToken,clientId,clientType,clientVersion);
    }

    @Override
    public  ApiCall<String> getActivityCount() {
        return remoteSource. getActivityCount();
    }

    @Override
    public  ApiCall<String> setGuideState(java.lang.String code) {
        return remoteSource. setGuideState(code);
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
    public  ApiCall<String> getGroupInfo(int groupId) {
        return remoteSource. getGroupInfo(groupId);
    }

    @Override
    public  ApiCall<String> changeFundPasswordByPhone(java.lang.String vcode,java.lang.String newPassword) {
        return remoteSource. changeFundPasswordByPhone(vcode,newPassword);
    }

    @Override
    public  ApiCall<String> getIncomeList(int lastId,int limit) {
        return remoteSource. getIncomeList(lastId,limit);
    }

    @Override
    public  ApiCall<String> getNoWaterTrend(int page,int limit) {
        return remoteSource. getNoWaterTrend(page,limit);
    }

    @Override
    public  ApiCall<String> getSpecialCount(int roomId) {
        return remoteSource. getSpecialCount(roomId);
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
    public  ApiCall<String> setRealName(java.lang.String realName) {
        return remoteSource. setRealName(realName);
    }

    @Override
    public  ApiCall<String> getBankName(java.lang.String account) {
        return remoteSource. getBankName(account);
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
    public  ApiCall<String> getJoinMessage(java.lang.String gameType,int roomId) {
        return remoteSource. getJoinMessage(gameType,roomId);
    }

    @Override
    public  ApiCall<String> sendRedPacket(java.lang.String amount,int packetCount,java.lang.String message) {
        return remoteSource. sendRedPacket(amount,packetCount,message);
    }

    @Override
    public  ApiCall<String> removeGroup(int groupId) {
        return remoteSource. removeGroup(groupId);
    }

    @Override
    public  ApiCall<String> clearGroupMembers(int groupId) {
        return remoteSource. clearGroupMembers(groupId);
    }

    public List<ContactBean> getContacts(String userName){
        // Overloads the remote getContacts(). The String argument selects this local version,
        // which returns the store's list directly instead of an ApiCall.
        return localSource.getContacts(userName);
    }

    @Override
    public void saveContact(ContactBean contactBean) {
        localSource.saveContact(contactBean);
    }

    public ContactBean getContact(int userId){
        // Looks a contact up by int id in the local store. Whatever the store returns, including
        // null, reaches the caller.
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

    @Override
    public void saveContacts(List<ContactBean> contactBeans) {
        // Forwards the whole list in a single store call, rather than calling saveContact once per
        // element.
        localSource.saveContacts(contactBeans);
    }

    @Override
    public List<WaiterMessage> loadWaiterMessages(String userName, int state, int type, int sort){
        // state, type and sort are all ints, so their order is checked only by position.
        // loadHelperMessages omits state, so arguments cannot be copied between the two.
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

    @Override
    public int indexOfWaiterMessage(WaiterMessage waiterMessage) {
        // The int comes straight from the store. Any sentinel value for a message that is not
        // found is defined there, not here.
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
     * Same argument order as the local store's getGameMessagePage. State and type are both ints, so swapping them at a call site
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

    @Override
    public List<RecentMessages> queryRecentMessagesByConversation(String userName, int page) {
        // Takes a page number, unlike getRecentMessages, which takes only the user name.
        return localSource.queryRecentMessagesByConversation(userName, page);
    }

    @Override
    public void clearGroupMessages(int groupId,java.lang.String currentUserId) {
        // groupId is an int here, while markGroupMessagesRead takes it as a String. Callers must
        // convert it between those two calls.
        localSource.clearGroupMessages(groupId,currentUserId);
    }

    @Override
    public void saveFriendApply(NewFriendApply msg) {
        localSource.saveFriendApply(msg);
    }

    @Override
    public long countGameMessages(String userName,int orderNumber){
        // Returns a long taken unchanged from the store. orderNumber is passed through without any
        // check.
        return localSource.countGameMessages(userName, orderNumber);
    }
    @Override
    public long getUnreadMessageCount(String userName){
        return localSource.getUnreadMessageCount(userName);
    }
    @Override
    public long getGroupUnreadCount(String userName,String version){
        // Needs a version String in addition to the user name, which none of the other
        // unread-count methods take.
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

    /**
     * Goes to the store keyed by user name. It does not touch the remote API, so the server is not
     * told of the change.
     */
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

    @Override
    public UserCache findUserCache(int userId){
        return localSource.findUserCache(userId);
    }

    @Override
    public void deleteContact(int userId){
        localSource.deleteContact(userId);
    }

    /**
     * Keyed by a user name rather than a message id. deleteGameMessage, by contrast, takes a
     * message id String.
     */
    @Override
    public void deleteWaiterMessage(String user_name) {
        localSource.deleteWaiterMessage(user_name);
    }

    @Override
    public void markGroupMessagesRead(String currentUserId, String groupId) {
        localSource.markGroupMessagesRead(currentUserId, groupId);
    }

    @Override
    public NewFriendApply getFriendApply(String user_name, int Uid) {
        // Looks up a friend application by user name and int id. A null from the store is returned
        // as it is.
        return localSource.getFriendApply(user_name,Uid);
    }

    @Override
    public void saveBalanceHelpers(List<BalanceHelperBean> balanceHelperBeans) {
        localSource.saveBalanceHelpers(balanceHelperBeans);
    }

    @Override
    public void deleteGameMessage(String msgId) {
        localSource.deleteGameMessage(msgId);
    }

    @Override
    public void saveGameMessage(GameMessage message) {
        // Saving goes through the same store that countGameMessages, getGameMessagePage and
        // indexOfGameMessage read from. Those calls see this message only if the store persists it
        // synchronously, which this class does not enforce.
        localSource.saveGameMessage(message);
    }
}
