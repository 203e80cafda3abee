/*
 * Implements BetApi as a thin facade. Nearly every method passes its arguments unchanged to one
 * method of an injected app.api2 API and returns that API's ApiCall<String> without reading it.
 * Many calls are renamed on the way, so the BetApi name often differs from the method actually
 * reached; for example, getAvatar reaches getAvatarList and getNotifications reaches
 * getNewContacts. getHomeData and getVipPromoData instead send requests straight through
 * WebSocketManager. The API references are set only in the constructor and nothing else is stored,
 * so this class itself imposes no order on method calls.
 */
package app.api;

import com.obvenia.im.model.bean.BetItemBean;
import com.obvenia.im.model.bean.HongBaoCaiBetBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.api2.AgentApi;
import app.api2.AssetApi;
import app.api2.BaobaoniuApi;
import app.api2.CircleApi;
import app.api2.FriendshipApi;
import app.api2.FundRecordApi;
import app.api2.GroupApi;
import app.api2.HongbaoApi;
import app.api2.HongbaocaiApi;
import app.api2.InviteApi;
import app.api2.LotteryApi;
import app.api2.LotteryApi2;
import app.api2.MessageApi;
import app.api2.NotificationApi;
import app.api2.PaymentApi;
import app.api2.Pk10Api;
import app.api2.RedPacketApi;
import app.api2.RoomApi;
import app.api2.SaoleiApi;
import app.api2.TcgApi;
import app.api2.UserApi;
import app.api2.UserExtraApi;
import app.api2.WaiterApi;
import app.helper.MapBuilder;
import app.socket.WebSocketManager;
import app.call.ApiCall;

/**
 * The fields are not final, but only the constructor assigns them and no method here reassigns
 * them.
 */
public class BetApiImpl implements BetApi {
    private UserApi userApi;
    private FriendshipApi friendshipApi;
    private NotificationApi notificationApi;
    private RoomApi roomApi;
    private LotteryApi2 lotteryApi2;
    private UserExtraApi userExtraApi;
    private HongbaoApi hongbaoApi;
    private AssetApi assetApi;
    private CircleApi circleApi;
    private SaoleiApi saoleiApi;
    private WaiterApi waiterApi;
    private PaymentApi paymentApi;
    private HongbaocaiApi hongbaocaiApi;
    private RedPacketApi redPacketApi;
    private MessageApi messageApi;
    private FundRecordApi fundRecordApi;
    private BaobaoniuApi baobaoniuApi;
    private Pk10Api pk10Api;
    private AgentApi agentApi;
    private GroupApi groupApi;
    private LotteryApi lotteryApi;
    private InviteApi inviteApi;
    private TcgApi tcgApi;

    /**
     * Takes the APIs in the same order that BetApiFactory.newInstance passes them. Nulls are
     * stored as given; a method that reaches a null API throws NullPointerException only when that
     * method is called.
     */
    public BetApiImpl(UserApi userApi, FriendshipApi friendshipApi, NotificationApi notificationApi, RoomApi roomApi, LotteryApi2 lotteryApi2, UserExtraApi userExtraApi, HongbaoApi hongbaoApi, AssetApi assetApi, CircleApi circleApi, SaoleiApi saoleiApi, WaiterApi waiterApi, PaymentApi paymentApi, HongbaocaiApi hongbaocaiApi, RedPacketApi redPacketApi, MessageApi messageApi, FundRecordApi fundRecordApi, BaobaoniuApi baobaoniuApi, Pk10Api pk10Api, AgentApi agentApi, GroupApi groupApi, LotteryApi lotteryApi, InviteApi inviteApi, TcgApi tcgApi) {
        this.userApi = userApi;
        this.friendshipApi = friendshipApi;
        this.notificationApi = notificationApi;
        this.roomApi = roomApi;
        this.lotteryApi2 = lotteryApi2;
        this.userExtraApi = userExtraApi;
        this.hongbaoApi = hongbaoApi;
        this.assetApi = assetApi;
        this.circleApi = circleApi;
        this.saoleiApi = saoleiApi;
        this.waiterApi = waiterApi;
        this.paymentApi = paymentApi;
        this.hongbaocaiApi = hongbaocaiApi;
        this.redPacketApi = redPacketApi;
        this.messageApi = messageApi;
        this.fundRecordApi = fundRecordApi;
        this.baobaoniuApi = baobaoniuApi;
        this.pk10Api = pk10Api;
        this.agentApi = agentApi;
        this.groupApi = groupApi;
        this.lotteryApi = lotteryApi;
        this.inviteApi = inviteApi;
        this.tcgApi = tcgApi;
    }

    @Override
    public ApiCall<String> getPayList() {
        // One of the PaymentApi calls, along with getPayContinue, getPayActivities, submitPayApply
        // and submitOrder.
        return this.paymentApi.getPayList();
    }

    /**
     * Cancellation comes in three granularities, all on LotteryApi2: this one by bet record id,
     * cancelBetByTerm by term plus game type, and cancelBet by a single order id.
     */
    @Override
    public ApiCall<String> cancelBetRecord(String recordId) {
        return this.lotteryApi2.cancelBetRecord(recordId);
    }

    @Override
    public ApiCall<String> resetPassword(String phoneNo, String validationCode, String password) {
        // Forwards phoneNo, validationCode and password in that order. All three are Strings, so a
        // swapped pair still compiles and reaches UserApi in the wrong slot.
        return this.userApi.resetPassword(phoneNo,validationCode,password);
    }

    @Override
    public ApiCall<String> getAvatar() {
        // The BetApi name getAvatar maps to UserApi.getAvatarList.
        return this.userApi.getAvatarList();
    }

    @Override
    public ApiCall<String> registerByPhoneNo(Map<String, Object> params) {
        // The params map is passed through by reference; this method neither copies nor inspects
        // it.
        return this.userApi.registerByPhoneNo(params);
    }

    @Override
    public ApiCall<String> requestJoinGroup(int groupId) {
        // requestJoinGroup maps to GroupApi.joinGroup, and quitGroup is the matching leaveGroup
        // call.
        return this.groupApi.joinGroup(groupId);
    }

    @Override
    public ApiCall<String> getGameRecords(String gameType, String startTime, String endTime, String gameAction, int page, int limit) {
        // Forwards six arguments in order. gameType, the two time bounds and gameAction are all
        // Strings, so their order is checked only by position, not by type.
        return this.fundRecordApi.getGameHistory( gameType,  startTime,  endTime,  gameAction,  page,  limit);
    }

    @Override
    public ApiCall<String> inviteMembers(int groupId, List<Integer> memberIds) {
        // The memberIds list goes to GroupApi as given, alongside the int groupId.
        return this.groupApi.inviteMembers(groupId, memberIds);
    }

    @Override
    public ApiCall<String> getPayContinue(String tradeNo) {
        // getPayContinue maps to getPayDetail. submitOrder takes the same tradeNo together with a
        // utrNumber.
        return this.paymentApi.getPayDetail(tradeNo);
    }

    @Override
    public ApiCall<String> removeContact(int userId) {
        // removeContact and blockContact take a user id, while acceptFriendApply and
        // refuseFriendApply take a notification id.
        return this.friendshipApi.removeContact(userId);
    }

    @Override
    public ApiCall<String> placeBets(String termId, ArrayList<BetItemBean> betData) {
        // placeBets maps to batchBet. Unlike placeBaguaBet, placeBrnnBet and placeSscBet, it sends
        // no betMessage.
        return this.lotteryApi2.batchBet(termId,betData);
    }

    @Override
    public ApiCall<String> getCommonInfos(ArrayList userIds) {
        // userIds is a raw ArrayList, so its element type is not checked at compile time on this
        // path.
        return this.userApi.getCommonInfos(userIds);
    }

    @Override
    public ApiCall<String> getCircleCount() {
        // getCircleCount maps to CircleApi.getUnreadCount.
        return this.circleApi.getUnreadCount();
    }

    @Override
    public ApiCall<String> placeBaguaBet(String termId, String betMessage, ArrayList<BetItemBean> betData) {
        return this.lotteryApi2.placeBaguaBet(termId,betMessage,betData);
    }

    /**
     * deleteRoom takes the room id as a String, while leaveRoom, enterRoom, applyRoom, getRoom and
     * getRoomMembers take an int. Callers holding one form must convert before calling.
     */
    @Override
    public ApiCall<String> deleteRoom(String roomId) {
        return this.roomApi.deleteRoom(roomId);
    }

    @Override
    public ApiCall<String> leaveRoom(int roomId) {
        return this.roomApi.leaveRoom(roomId);
    }

    @Override
    public ApiCall<String> signIn() {
        return this.userApi.signIn();
    }

    @Override
    public ApiCall<String> sendCode(String phoneNo, String imageCode) {
        // sendCode maps to sendValidationCode, with imageCode as the second argument.
        return this.userApi.sendValidationCode(phoneNo,imageCode);
    }

    @Override
    public ApiCall<String> changePhone(String oldValidationCode, String validationCode, String phoneNo, String stateCode) {
        // Forwards four Strings in order: old code, new code, new number, state code. bindPhone
        // orders a similar set differently (validationCode, stateCode, phoneNo), so check
        // positions when switching between the two.
        return this.userApi.changePhoneNo(oldValidationCode,validationCode,phoneNo,stateCode);
    }

    @Override
    public ApiCall<String> blockContact(int userId) {
        return this.friendshipApi.blockContact(userId);
    }

    @Override
    public ApiCall<String> getHistoryRecords(String startTime, String endTime, String status, int page, int limit) {
        // getHistoryRecords reaches the recharge list and getHistoryDetails reaches the withdraw
        // list. Both take the same startTime, endTime, status, page, limit shape.
        return this.fundRecordApi.getRechargeList( startTime,  endTime,  status,  page,  limit);
    }

    @Override
    public ApiCall<String> cancelBetByTerm(String termId, String gameType) {
        return this.lotteryApi2.cancelBetByTerm(termId,gameType);
    }

    @Override
    public ApiCall<String> registerByAccount(Map<String, Object> params) {
        // registerByAccount and registerByPhoneNo both pass a params map, while registerQuick
        // takes explicit device and client fields.
        return this.userApi.registerByAccount(params);
    }

    @Override
    public ApiCall<String> getGroups() {
        // getGroups maps to GroupApi.getGroupList.
        return this.groupApi.getGroupList();
    }

    @Override
    public ApiCall<String> getCircleComments(int circleId, int page, int limit) {
        // Comments are paged by page and limit, unlike getCircles and getIncomeList, which page
        // from a lastId.
        return this.circleApi.getCircleComments( circleId,  page,  limit);
    }

    @Override
    public ApiCall<String> postMessageRecord(int receiver, String sendTime, String msgType, int recordId, String chatType) {
        // postMessageRecord maps to MessageApi.acceptMessage. receiver and recordId are ints and
        // the rest are Strings, all forwarded in declaration order.
        return this.messageApi.acceptMessage(receiver,sendTime,msgType,recordId,chatType);
    }

    @Override
    public ApiCall<String> registerQuick(String deviceId, String clientId, String clientType, String clientVersion) {
        // clientId, clientType and clientVersion appear in the same order here as in login and
        // refreshUserInfo.
        return this.userApi.registerQuick(deviceId,clientId,clientType,clientVersion);
    }

    @Override
    public ApiCall<String> deleteBankCard(int recordId) {
        // deleteBankCard maps to deleteBankInfo and takes the bank record id.
        return this.userApi.deleteBankInfo(recordId);
    }

    @Override
    public ApiCall<String> getUserData() {
        // One of six InviteApi calls, with getTopRevenue, getIncomeDetail, getIncomeList, getRule
        // and getInviteUrl.
        return this.inviteApi.getUserData();
    }

    @Override
    public ApiCall<String> modifyGroup(int groupId, String groupName, String avatar, String noticeContent) {
        // modifyGroup maps to updateGroup, and all four values are forwarded on every call.
        return this.groupApi.updateGroup(groupId,groupName,avatar,noticeContent);
    }

    @Override
    public ApiCall<String> updateNickname(Map<String, String> params) {
        // The whole map goes to updateBaseInfo, so any key in it reaches UserApi, not only a
        // nickname.
        return this.userApi.updateBaseInfo(params);
    }

    @Override
    public ApiCall<String> quitGroup(int groupId) {
        return this.groupApi.leaveGroup(groupId);
    }

    @Override
    public ApiCall<String> applyRoom(int roomId) {
        // applyRoom and enterRoom both take an int room id and call different RoomApi methods:
        // applyRoom and joinRoom.
        return this.roomApi.applyRoom(roomId);
    }

    @Override
    public ApiCall<String> getNotifications() {
        // getNotifications maps to getNewContacts. getUnreadNewContacts is the other
        // NotificationApi call.
        return this.notificationApi.getNewContacts();
    }

    @Override
    public ApiCall<String> verifyPhoneCode(String validationCode) {
        // verifyPhoneCode maps to requestPhoneNoValidationCode and passes only the code.
        return this.userApi.requestPhoneNoValidationCode(validationCode);
    }

    @Override
    public ApiCall<String> joinRoomByCode(String roomNum) {
        // Only calls getRoomIdByNumber. Entering a room goes through enterRoom, which takes the
        // int id.
        return this.roomApi.getRoomIdByNumber(roomNum);
    }

    @Override
    public ApiCall<String> enterRoom(int roomId) {
        return this.roomApi.joinRoom(roomId);
    }

    @Override
    public ApiCall<String> shutUpMember(int groupId, int memberId) {
        // shutUpMember, unShutUpMember and removeMember all take groupId first, then memberId.
        // Both are ints, so swapped ids still compile.
        return this.groupApi.shutUpMember(groupId ,memberId);
    }

    @Override
    public ApiCall<String> getUserInfo() {
        // getUserInfo takes no id and reaches getBaseInfo. fetchUserInfo takes a userId and
        // reaches getCommonInfo, and getCommonInfos takes a list.
        return this.userApi.getBaseInfo();
    }

    @Override
    public ApiCall<String> getPayActivities() {
        // getPayActivities maps to PaymentApi.getPromoList. submitPayApply is the method here that
        // takes a promoId.
        return this.paymentApi.getPromoList();
    }

    /**
     * Unlike most methods, this one does not go through an injected API. It sends a RETRIEVE
     * request for "/home" through the process-wide WebSocketManager instance. The isApp argument is
     * sent under the map key "isApp"; renaming that key changes what the server receives, whatever
     * the Java parameter is called.
     */
    @Override
    public ApiCall<String> getHomeData(String isApp) {
        return WebSocketManager.getInstance().requestWithAccessToken("/home", "RETRIEVE", MapBuilder.of("isApp",isApp));
    }

    @Override
    public ApiCall<String> getTopRevenue() {
        return this.inviteApi.getTopRevenue();
    }

    /**
     * The agent report methods (getRebate, getMembers, getMemberBalance, getPromo,
     * getCommissions) share one parameter shape: a time range, a userType/userName filter and
     * paging.
     * They differ only in the AgentApi method they hit.
     */
    @Override
    public ApiCall<String> getRebate(String startTime, String endTime, String userType, String userName, int page, int limit) {
        return this.agentApi.getRebates( startTime,  endTime,  userType, userName,  page,  limit);
    }

    @Override
    public ApiCall<String> getBonus(String startTime, String endTime, int page, int limit) {
        // getBonus and getRevenue take only a time range and paging, without the userType and
        // userName filters of the other agent reports.
        return this.agentApi.getBonus(startTime,endTime,page,limit);
    }

    @Override
    public ApiCall<String> fetchUserInfo(int userId) {
        return this.userApi.getCommonInfo(userId);
    }

    @Override
    public ApiCall<String> getRoomMembers(int roomId) {
        return this.roomApi.getRoomMembers(roomId);
    }

    @Override
    public ApiCall<String> placeTraditionalNiuniuBet() {
        return this.roomApi.placeTraditionalNiuniuBet();
    }

    @Override
    public ApiCall<String> placeBrnnBet(String termId, String betMessage, ArrayList<BetItemBean> betData) {
        // Has the same termId, betMessage, betData shape as placeBaguaBet and placeSscBet. The
        // three differ only in the LotteryApi2 method called.
        return this.lotteryApi2.placeBrnnBet(termId,betMessage,betData);
    }

    @Override
    public ApiCall<String> getVipLevel() {
        // getVipLevel maps to UserApi.getLevelPower.
        return this.userApi.getLevelPower();
    }

    @Override
    public ApiCall<String> getCircles(int lastId, int limit, int commentNum) {
        // Pages from lastId with limit. commentNum is forwarded unchanged as the third argument.
        return this.circleApi.getCircleList( lastId,  limit,  commentNum);
    }

    @Override
    public ApiCall<String> getDictList(String dicId) {
        // getDictList maps to AssetApi.getDictionary with the dicId string.
        return this.assetApi.getDictionary(dicId);
    }

    @Override
    public ApiCall<String> placePk10Bet(String termId, String betMessage, List<Map<String, Object>> betData) {
        // betData here is a list of maps rather than BetItemBean objects, and it goes to Pk10Api
        // rather than LotteryApi2.
        return this.pk10Api.placePk10Bet(termId,betMessage,betData);
    }

    @Override
    public ApiCall<String> updateAvatar(String avatarId, String url) {
        return this.userApi.changeAvatar(avatarId,url);
    }

    @Override
    public ApiCall<String> getHongbaoResult(int hongbaoId) {
        // getHongbaoResult, contendHongbao and openHongbao each take only the int hongbao id and
        // reach same-named HongbaoApi methods.
        return this.hongbaoApi.getHongbaoResult(hongbaoId);
    }

    @Override
    public ApiCall<String> bindPhone(String validationCode, String stateCode, String phoneNo) {
        return this.userApi.bindPhoneNo(validationCode,stateCode,phoneNo);
    }

    @Override
    public ApiCall<String> sendFriendRequest(int userId) {
        return this.friendshipApi.sendContactApply(userId);
    }

    @Override
    public ApiCall<String> openGame(String gameType, String gameCode) {
        // openGame maps to TcgApi.launchGame with gameType, then gameCode.
        return this.tcgApi.launchGame(gameType,gameCode);
    }

    @Override
    public ApiCall<String> getResultList(int page, int limit) {
        // HongbaocaiApi results are paged by page and limit; getRecentResults is the call without
        // paging.
        return this.hongbaocaiApi.getResultList(page,limit);
    }

    @Override
    public ApiCall<String> getIncomeDetail() {
        // getIncomeDetail maps to InviteApi.getRevenueSummary.
        return this.inviteApi.getRevenueSummary();
    }

    @Override
    public ApiCall<String> getMembers(String startTime, String endTime, String userType, String userName, int page, int limit) {
        return this.agentApi.getMembers( startTime,  endTime,  userType,  userName,  page,  limit);
    }

    @Override
    public ApiCall<String> contendHongbao(int hongbaoId) {
        return this.hongbaoApi.contendHongbao(hongbaoId);
    }

    @Override
    public ApiCall<String> getGameNotices() {
        // getGameNotices maps to RoomApi.getGameNotice.
        return this.roomApi.getGameNotice();
    }

    @Override
    public ApiCall<String> removeMember(int groupId, int memberId) {
        return this.groupApi.removeMember(groupId ,memberId);
    }

    @Override
    public ApiCall<String> getWaiter(int groupId) {
        // getWaiter needs a group id, while getWaiterGroups takes none.
        return this.waiterApi.getWaiter(groupId);
    }

    @Override
    public ApiCall<String> openHongbao(int hongbaoId) {
        return this.hongbaoApi.openHongbao(hongbaoId);
    }

    @Override
    public ApiCall<String> getTcgConfig() {
        return this.tcgApi.getTcgConfig();
    }

    @Override
    public ApiCall<String> getBankList() {
        return this.userApi.getBankList();
    }

    @Override
    public ApiCall<String> getWaiterGroups() {
        return this.waiterApi.getWaiterGroups();
    }

    @Override
    public ApiCall<String> getMoneyLogCatalog() {
        return this.userApi.getMoneyLogCatalog();
    }

    @Override
    public ApiCall<String> getRegisterUrl() {
        return this.agentApi.getRegisterUrl();
    }

    @Override
    public ApiCall<String> placeSscBet(String termId, String betMessage, ArrayList<BetItemBean> betData) {
        return this.lotteryApi2.placeSscBet(termId,betMessage,betData);
    }

    @Override
    public ApiCall<String> thumbCircle(int circleId, int type) {
        // type is forwarded as an int next to the circle id, and its value is not checked here.
        return this.circleApi.thumbCircle(circleId,type);
    }

    @Override
    public ApiCall<String> getRule() {
        return this.inviteApi.getRule();
    }

    @Override
    public ApiCall<String> getRecentResults() {
        return this.hongbaocaiApi.getRecentResults();
    }

    @Override
    public ApiCall<String> setFundPassword(String password, String newPassword) {
        // setFundPassword maps to changeFundPassword with the old password, then the new one.
        // changeFundPasswordByPhone takes vcode in place of the old password.
        return this.userApi.changeFundPassword( password,  newPassword);
    }

    @Override
    public ApiCall<String> registerAgent(String userName, String password, String userType) {
        return this.agentApi.registerAgent(userName,password,userType);
    }

    @Override
    public ApiCall<String> getBaobaoniuRecentResults() {
        // BaobaoniuApi also serves getBaobaoTrend, via getBaobaoniuResults, and getNoWaterTrend,
        // via getNiuniuResults.
        return this.baobaoniuApi.getBaobaoniuRecentResults();
    }

    @Override
    public ApiCall<String> getRoomList(String gameType) {
        // getRoomList and getRoomDescription are both keyed by a gameType String.
        return this.roomApi.getRoomList(gameType);
    }

    @Override
    public ApiCall<String> getRoom(int roomId) {
        return this.roomApi.getRoom(roomId);
    }

    @Override
    public ApiCall<String> getRoomDescription(String gameType) {
        return this.roomApi.getRoomDescription(gameType);
    }

    @Override
    public ApiCall<String> getRegisterSetting() {
        return this.userApi.getRegisterSetting();
    }

    @Override
    public ApiCall<String> getFundPwdStatus() {
        // getFundPwdStatus maps to UserApi.checkFundPassword.
        return this.userApi.checkFundPassword();
    }

    @Override
    public ApiCall<String> refuseFriendApply(int notificationId) {
        return this.friendshipApi.rejectContactApply(notificationId);
    }

    @Override
    public ApiCall<String> applyWithdraw(int bankInfoId, double money, String password) {
        // money is a double here, while payment, bet and transfer amounts elsewhere in this class
        // are Strings. It reaches UserApi unchanged.
        return this.userApi.applyWithdraw( bankInfoId,  money,  password);
    }

    @Override
    public ApiCall<String> getBaobaoTrend(int page, int limit) {
        return this.baobaoniuApi.getBaobaoniuResults(page,limit);
    }

    /**
     * Argument order here is payload first, then roomId. This is the reverse of the other
     * place*Bet methods, which take the term id first. The roomId is also an int here, while the
     * other bet calls take their ids as Strings.
     */
    @Override
    public ApiCall<String> placeBet(List<HongBaoCaiBetBean> betInfo, int roomId) {
        return this.hongbaocaiApi.placeBet(betInfo,roomId);
    }

    @Override
    public ApiCall<String> getBankCards(String bankName) {
        // getBankCards maps to getBankInfoList, filtered by bankName. getBankCard takes no
        // argument and reaches getDefaultBankInfo.
        return this.userApi.getBankInfoList(bankName);
    }

    @Override
    public ApiCall<String> applyAgent(int userId, String reason) {
        return this.agentApi.applyAgent(userId,reason);
    }

    @Override
    public ApiCall<String> quitBanker() {
        // quitBanker maps to abandonBanker; competeBanker is the matching contendBanker call.
        return this.roomApi.abandonBanker();
    }

    @Override
    public ApiCall<String> submitPayApply(String payType, String payWayId, String amount, String payerName, String returnUrl, int promoId) {
        // Forwards six arguments in order. amount is a String and promoId is the only int.
        return this.paymentApi.applyPay(payType,payWayId,amount,payerName,returnUrl, promoId);
    }

    @Override
    public ApiCall<String> getRecentTerms() {
        return this.roomApi.getRecentTerms();
    }

    @Override
    public ApiCall<String> acceptFriendApply(int notificationId) {
        return this.friendshipApi.acceptContactApply(notificationId);
    }

    @Override
    public ApiCall<String> getMemberBalance(String startTime, String endTime, String userType, String userName, int page, int limit) {
        return this.agentApi.getMemberBalances( startTime,  endTime,  userType,userName,  page,  limit);
    }

    @Override
    public ApiCall<String> searchUser(String keyword) {
        return this.userApi.searchUser(keyword);
    }

    @Override
    public ApiCall<String> bindBankCard(String name, String bankName, String branch, String account, String city) {
        // Forwards five Strings in order to createBankInfo: name, bankName, branch, account, city.
        // A swapped pair compiles, so keep this order in step with UserApi.
        return this.userApi.createBankInfo(name,bankName,branch,account,city);
    }

    @Override
    public ApiCall<String> submitOrder(String tradeNo, String utrNumber) {
        return this.paymentApi.submitPay(tradeNo,utrNumber);
    }

    @Override
    public ApiCall<String> getHistoryMessages() {
        // getHistoryMessages maps to MessageApi.fetchNewMessages.
        return this.messageApi.fetchNewMessages();
    }

    @Override
    public ApiCall<String> getRevenue(String startTime, String endTime, int page, int limit) {
        return this.agentApi.getRevenue(startTime, endTime,page,limit);
    }

    @Override
    public ApiCall<String> getGroupInfo(int groupId) {
        return this.groupApi.getGroupInfo(groupId);
    }

    /**
     * Parameters are forwarded in declaration order, with changeType last, after the paging values.
     * Keep this order in step with FundRecordApi.getMoneyLogList.
     */
    @Override
    public ApiCall<String> getHistoryPage(String startTime, String endTime, String tradeCatalog, String gameType, String moneyType, int page, int limit, String changeType) {
        return this.fundRecordApi.getMoneyLogList(  startTime,  endTime,  tradeCatalog,  gameType,  moneyType,  page,  limit,  changeType);
    }

    /**
     * The amount is a String here, as in placeNiuniuBet.
     */
    @Override
    public ApiCall<String> competeBanker(String amount) {
        return this.roomApi.contendBanker(amount);
    }

    @Override
    public ApiCall<String> getGuideInfo() {
        // getGuideInfo reads through getGuide, and setGuideState writes through setGuide with a
        // code.
        return this.userApi.getGuide();
    }

    @Override
    public ApiCall<String> getHistory(String lotteryType, int page, int limit) {
        // getHistory maps to LotteryApi2.getHistoryList with lotteryType, page and limit.
        return this.lotteryApi2.getHistoryList(lotteryType,page,limit);
    }

    @Override
    public ApiCall<String> submitComment(int circleId, String content, int replyUserId) {
        // submitComment maps to commentCircle. replyUserId is an int and is forwarded as given.
        return this.circleApi.commentCircle(circleId,content,replyUserId);
    }

    @Override
    public ApiCall<String> getAgentConfig() {
        return this.agentApi.getAgentConfig();
    }

    @Override
    public ApiCall<String> cancelBet(String orderId) {
        return this.lotteryApi2.cancelBet(orderId);
    }

    @Override
    public ApiCall<String> changePassword(String password, String newPassword) {
        // changePassword maps to changeLoginPassword, with the old password first.
        return this.userApi.changeLoginPassword(password,newPassword);
    }

    @Override
    public ApiCall<String> unShutUpMember(int groupId, int memberId) {
        return this.groupApi.unShutUpMember(groupId,memberId);
    }

    @Override
    public ApiCall<String> getPromo(String startTime, String endTime, String userType, String userName, int page, int limit) {
        return this.agentApi.getPromoRecords( startTime,  endTime,  userType,  userName,  page,  limit);
    }

    @Override
    public ApiCall<String> getContacts() {
        // getContacts maps to FriendshipApi.getContactList.
        return this.friendshipApi.getContactList();
    }

    /**
     * Only the amount and the bet number are sent. BaobaoniuApi ignores the third argument, so
     * callers pass null for it.
     */
    @Override
    public ApiCall<String> placeBaobaoniuBet(String amount, String betNo, String unused) {
        return this.baobaoniuApi.placeBaobaoniuBet(amount,betNo,unused);
    }

    /**
     * Credentials and client details are forwarded untouched. refreshUserInfo is the token-based
     * counterpart and does not take a password.
     */
    @Override
    public ApiCall<String> login(String account, String password, String clientId, String clientType, String clientVersion) {
        return this.userApi.login(account, password,  clientId,  clientType,  clientVersion);
    }

    @Override
    public ApiCall<String> getBalance() {
        // The no-argument getBalance reaches AssetApi, while the overload taking a productType
        // reaches TcgApi. Java overload resolution picks the API by the argument list.
        return this.assetApi.getBalance();
    }

    /**
     * Served by HongbaoApi. The no-argument lottery variant is getJoinInfo.
     */
    @Override
    public ApiCall<String> getJoinMessage(String gameType, int roomId) {
        return this.hongbaoApi.getJoinMessage(gameType,roomId);
    }

    @Override
    public ApiCall<String> sendRedPacket(String amount, int packetCount, String message) {
        // Takes amount, packetCount and message. sendSaoleiRedPacket adds an int mine between the
        // count and the message.
        return this.redPacketApi.sendRedPacket(amount,packetCount,message);
    }

    @Override
    public ApiCall<String> removeGroup(int groupId) {
        return this.groupApi.removeGroup(groupId);
    }

    @Override
    public ApiCall<String> getBankCard() {
        return this.userApi.getDefaultBankInfo();
    }

    @Override
    public ApiCall<String> checkPhone(String phoneNo) {
        // checkPhone maps to UserApi.checkPhoneNo.
        return this.userApi.checkPhoneNo(phoneNo);
    }

    @Override
    public ApiCall<String> getActivityCount() {
        // getActivityCount maps to UserApi.getUnreadPreferentialCount.
        return this.userApi.getUnreadPreferentialCount();
    }

    @Override
    public ApiCall<String> getUsdtRate() {
        return this.assetApi.getUsdtRate();
    }

    @Override
    public ApiCall<String> getRedPackets() {
        // getRedPackets maps to HongbaoApi.loadRedPacket.
        return this.hongbaoApi.loadRedPacket();
    }

    @Override
    public ApiCall<String> getUnreadNewContacts() {
        return this.notificationApi.getUnreadNewContacts();
    }

    @Override
    public ApiCall<String> refreshUserInfo(String accessToken, String clientId, String clientType, String clientVersion) {
        // refreshUserInfo maps to loginByAccessToken, with the access token taking the place of
        // account and password.
        return this.userApi.loginByAccessToken( accessToken,  clientId,  clientType,  clientVersion);
    }

    @Override
    public ApiCall<String> syncAllBalances() {
        // syncAllBalances is passed through to TcgApi under the same name.
        return this.tcgApi.syncAllBalances();
    }

    @Override
    public ApiCall<String> getInviteUrl() {
        return this.inviteApi.getInviteUrl();
    }

    /**
     * The productType is a boxed Integer, so a null can reach TcgApi unchanged. The amount is a
     * String, as in submitPayApply.
     */
    @Override
    public ApiCall<String> transferFund(Integer productType, String fundType, String amount) {
        return this.tcgApi.transferFund( productType,  fundType,  amount);
    }

    @Override
    public ApiCall<String> getIncomeList(int lastId, int limit) {
        // getIncomeList maps to getRevenueList and pages from lastId, like getCircles, not by page
        // number.
        return this.inviteApi.getRevenueList(lastId,limit);
    }

    @Override
    public ApiCall<String> getBalance(Integer productType) {
        // A call written as getBalance(null) resolves here, since this is the only one-argument
        // overload, and the null reaches getTcgBalance.
        return this.tcgApi.getTcgBalance(productType);
    }

    @Override
    public ApiCall<String> getCommissions(String startTime, String endTime, String userType, String userName, int page, int limit) {
        return this.agentApi.getCommissions( startTime,  endTime,  userType,  userName,  page,  limit);
    }

    @Override
    public ApiCall<String> getHistoryDetails(String startTime, String endTime, String status, int page, int limit) {
        return this.fundRecordApi.getWithdrawList( startTime,  endTime,  status,  page,  limit);
    }

    @Override
    public ApiCall<String> sendSaoleiRedPacket(String amount, int packetCount, int mine, String message) {
        return this.saoleiApi.sendSaoleiRedPacket(amount,packetCount,mine,message);
    }

    @Override
    public ApiCall<String> setGuideState(String code) {
        return this.userApi.setGuide(code);
    }

    /**
     * The bet data is a preformatted String here, not a BetItemBean list. It is routed to
     * LotteryApi, not LotteryApi2.
     */
    @Override
    public ApiCall<String> placeSaoleicaiBet(String termId, String betData, String betAmount) {
        return this.lotteryApi.placeSaoleicaiBet(termId,betData,betAmount);
    }

    @Override
    public ApiCall<String> setRealName(String realName) {
        // setRealName maps to UserApi.updateRealName.
        return this.userApi.updateRealName(realName);
    }

    @Override
    public ApiCall<String> getNoWaterTrend(int page, int limit) {
        return this.baobaoniuApi.getNiuniuResults(page,limit);
    }

    @Override
    public ApiCall<String> getSpecialCount(int roomId) {
        // getSpecialCount takes an int roomId, matching placeBet on the same API.
        return this.hongbaocaiApi.getSpecialCount(roomId);
    }

    /**
     * Unlike placeTraditionalNiuniuBet, this variant sends the amount and the bet type.
     */
    @Override
    public ApiCall<String> placeNiuniuBet(String amount, String betType) {
        return this.roomApi.placeNiuniuBet(amount,betType);
    }

    @Override
    public ApiCall<String> getBetList(String termId, String gameType) {
        // Takes the same termId and gameType pair as cancelBetByTerm.
        return this.lotteryApi2.getBetList(termId,gameType);
    }

    @Override
    public ApiCall<String> getBankName(String account) {
        // getBankName maps to getBankByAccount, looked up from the account String.
        return this.userApi.getBankByAccount(account);
    }

    @Override
    public ApiCall<String> getVipPromoData() {
        // Sends null in place of a parameter map, unlike getHomeData, which sends a one-entry map.
        return  WebSocketManager.getInstance().requestWithAccessToken("/promo/vip", "RETRIEVE",  null);
    }

    @Override
    public ApiCall<String> clearGroupMembers(int groupId) {
        return this.groupApi.clearGroupMembers(groupId);
    }

    /**
     * Named differently from getJoinMessage because the interface already uses that name for the
     * hongbao variant, which takes a gameType and a roomId. This one takes no arguments and is
     * served by LotteryApi, not HongbaoApi.
     */
    @Override
    public ApiCall<String> getJoinInfo() {
        return this.lotteryApi.getJoinMessage();
    }

    @Override
    public ApiCall<String> changeFundPasswordByPhone(String vcode, String newPassword) {
        // vcode and newPassword are forwarded in that order under the same method name.
        return this.userApi.changeFundPasswordByPhone(vcode,newPassword);
    }
}
