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
 * Thin facade over the per-domain API interfaces. Every method forwards its arguments unchanged to
 * one collaborator and returns that collaborator's result as is. There is no validation, caching
 * or transformation here, so any rule about null, empty or out-of-range arguments belongs to the
 * delegate. The two exceptions are getHomeData and getVipPromoData, which go straight to the
 * WebSocketManager singleton instead of an injected API.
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
     * Parameter order must match BetApiFactory.newInstance and BetApiFactory.get, which pass
     * arguments by position. Every parameter has a distinct type, so a reordering that puts the
     * wrong type in a slot fails to compile rather than silently miswiring a collaborator. Nothing
     * is null-checked, so a null collaborator only surfaces when a method that uses it is called.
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
        return this.paymentApi.getPayList();
    }

    /**
     * Cancellation comes in three granularities, all on LotteryApi2: this one by game,
     * cancelBetByTerm by game plus term, and cancelBet by a single bet id.
     */
    @Override
    public ApiCall<String> cancelBetRecord(String gameId) {
        return this.lotteryApi2.cancelBetRecord(gameId);
    }

    @Override
    public ApiCall<String> resetPassword(String phoneNo, String password, String validationCode) {
        return this.userApi.resetPassword(phoneNo,password,validationCode);
    }

    @Override
    public ApiCall<String> getAvatar() {
        return this.userApi.getAvatarList();
    }

    @Override
    public ApiCall<String> registerByPhoneNo(Map<String, Object> body) {
        return this.userApi.registerByPhoneNo(body);
    }

    @Override
    public ApiCall<String> requestJoinGroup(int groupId) {
        return this.groupApi.joinGroup(groupId);
    }

    @Override
    public ApiCall<String> getGameRecords(String startTime, String endTime, String gameId, String keyword, int currentPage, int pageCount) {
        return this.fundRecordApi.getGameHistory( startTime,  endTime,  gameId,  keyword,  currentPage,  pageCount);
    }

    @Override
    public ApiCall<String> inviteMembers(int groupId, List<Integer> members) {
        return this.groupApi.inviteMembers(groupId, members);
    }

    @Override
    public ApiCall<String> getPayContinue(String mchNo) {
        return this.paymentApi.getPayDetail(mchNo);
    }

    @Override
    public ApiCall<String> removeContact(int contactId) {
        return this.friendshipApi.removeContact(contactId);
    }

    /**
     * Sends several bet items for one game in a single call to LotteryApi2.
     */
    @Override
    public ApiCall<String> placeBets(String gameId, ArrayList<BetItemBean> betItemBeans) {
        return this.lotteryApi2.batchBet(gameId,betItemBeans);
    }

    /**
     * Raw ArrayList parameter; element types are not checked at compile time, so any object type
     * reaches UserApi.
     */
    @Override
    public ApiCall<String> getCommonInfos(ArrayList keys) {
        return this.userApi.getCommonInfos(keys);
    }

    @Override
    public ApiCall<String> getCircleCount() {
        return this.circleApi.getUnreadCount();
    }

    @Override
    public ApiCall<String> placeBaguaBet(String gameId, String gameNo, ArrayList<BetItemBean> betItemBeans) {
        return this.lotteryApi2.placeBaguaBet(gameId,gameNo,betItemBeans);
    }

    /**
     * deleteRoom and getRoomDescription take the room id as a String, while leaveRoom, enterRoom,
     * applyRoom, getRoom and getRoomMembers take an int. Callers holding one form must convert
     * before calling.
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
    public ApiCall<String> sendCode(String phoneNo, String bizType) {
        return this.userApi.sendValidationCode(phoneNo,bizType);
    }

    @Override
    public ApiCall<String> changePhone(String phoneNo, String newPhoneNo, String validationCode, String loginPassword) {
        return this.userApi.changePhoneNo(phoneNo,newPhoneNo,validationCode,loginPassword);
    }

    @Override
    public ApiCall<String> blockContact(int contactId) {
        return this.friendshipApi.blockContact(contactId);
    }

    @Override
    public ApiCall<String> getHistoryRecords(String startTime, String endTime, String state, int currentPage, int pageCount) {
        return this.fundRecordApi.getRechargeList( startTime,  endTime,  state,  currentPage,  pageCount);
    }

    @Override
    public ApiCall<String> cancelBetByTerm(String gameId, String gameNo) {
        return this.lotteryApi2.cancelBetByTerm(gameId,gameNo);
    }

    @Override
    public ApiCall<String> registerByAccount(Map<String, Object> body) {
        return this.userApi.registerByAccount(body);
    }

    @Override
    public ApiCall<String> getGroups() {
        return this.groupApi.getGroupList();
    }

    @Override
    public ApiCall<String> getCircleComments(int moodId, int page, int size) {
        return this.circleApi.getCircleComments( moodId,  page,  size);
    }

    @Override
    public ApiCall<String> postMessageRecord(int guildId, String foreignId, String foreignIdExt, int foreignCont, String groupName) {
        return this.messageApi.acceptMessage(guildId,foreignId,foreignIdExt,foreignCont,groupName);
    }

    @Override
    public ApiCall<String> registerQuick(String phoneNo, String password, String typeKey, String recommendCode) {
        return this.userApi.registerQuick(phoneNo,password,typeKey,recommendCode);
    }

    @Override
    public ApiCall<String> deleteBankCard(int id) {
        return this.userApi.deleteBankInfo(id);
    }

    @Override
    public ApiCall<String> getUserData() {
        return this.inviteApi.getUserData();
    }

    @Override
    public ApiCall<String> modifyGroup(int groupId, String txt, String groupName, String avatar) {
        return this.groupApi.updateGroup(groupId,txt,groupName,avatar);
    }

    @Override
    public ApiCall<String> updateNickname(Map<String, String> body) {
        return this.userApi.updateBaseInfo(body);
    }

    @Override
    public ApiCall<String> quitGroup(int groupId) {
        return this.groupApi.leaveGroup(groupId);
    }

    @Override
    public ApiCall<String> applyRoom(int roomId) {
        return this.roomApi.applyRoom(roomId);
    }

    @Override
    public ApiCall<String> getNotifications() {
        return this.notificationApi.getNewContacts();
    }

    @Override
    public ApiCall<String> verifyPhoneCode(String phoneNo) {
        return this.userApi.requestPhoneNoValidationCode(phoneNo);
    }

    @Override
    public ApiCall<String> joinRoomByCode(String number) {
        return this.roomApi.getRoomIdByNumber(number);
    }

    @Override
    public ApiCall<String> enterRoom(int roomId) {
        return this.roomApi.joinRoom(roomId);
    }

    @Override
    public ApiCall<String> shutUpMember(int groupId, int memberId) {
        return this.groupApi.shutUpMember(groupId ,memberId);
    }

    @Override
    public ApiCall<String> getUserInfo() {
        return this.userApi.getBaseInfo();
    }

    @Override
    public ApiCall<String> getPayActivities() {
        return this.paymentApi.getPromoList();
    }

    /**
     * Unlike most methods, this one does not go through an injected API. It sends a RETRIEVE
     * request for "/home" through the process-wide WebSocketManager instance. The lang argument is
     * sent under the map key "isApp", so renaming that key changes what the server receives even
     * though the Java parameter name stays the same.
     */
    @Override
    public ApiCall<String> getHomeData(String lang) {
        // The request is made with the access token, so it depends on whatever session state the
        // WebSocketManager singleton holds at call time, not on anything held by this instance.
        return WebSocketManager.getInstance().requestWithAccessToken("/home", "RETRIEVE", MapBuilder.of("isApp",lang));
    }

    @Override
    public ApiCall<String> getTopRevenue() {
        return this.inviteApi.getTopRevenue();
    }

    /**
     * The agent report methods (getRebate, getMembers, getMemberBalance, getPromo,
     * getCommissions) share one parameter shape: a time range, a field/typeKey filter and paging.
     * They differ only in the AgentApi method they hit.
     */
    @Override
    public ApiCall<String> getRebate(String startTime, String endTime, String field, String typeKey, int currentPage, int pageCount) {
        return this.agentApi.getRebates( startTime,  endTime,  field, typeKey,  currentPage,  pageCount);
    }

    @Override
    public ApiCall<String> getBonus(String startTime, String endTime, int currentPage, int pageCount) {
        return this.agentApi.getBonus(startTime,endTime,currentPage,pageCount);
    }

    @Override
    public ApiCall<String> fetchUserInfo(int keyType) {
        return this.userApi.getCommonInfo(keyType);
    }

    @Override
    public ApiCall<String> getRoomMembers(int roomId) {
        return this.roomApi.getRoomMembers(roomId);
    }

    /**
     * Takes no game or term identifiers. Whatever room or round it applies to is decided inside
     * RoomApi or on the server.
     */
    @Override
    public ApiCall<String> placeTraditionalNiuniuBet() {
        return this.roomApi.placeTraditionalNiuniuBet();
    }

    /**
     * The BRNN bet goes to LotteryApi2, not RoomApi, even though the other niuniu bets below are
     * served by RoomApi.
     */
    @Override
    public ApiCall<String> placeBrnnBet(String gameId, String gameNo, ArrayList<BetItemBean> betData) {
        return this.lotteryApi2.placeBrnnBet(gameId,gameNo,betData);
    }

    @Override
    public ApiCall<String> getVipLevel() {
        return this.userApi.getLevelPower();
    }

    @Override
    public ApiCall<String> getCircles(int state, int currentPage, int pageCount) {
        return this.circleApi.getCircleList( state,  currentPage,  pageCount);
    }

    @Override
    public ApiCall<String> getDictList(String typeKey) {
        return this.assetApi.getDictionary(typeKey);
    }

    /**
     * Pk10 bets are passed as raw maps rather than BetItemBean, so field names inside each map
     * must match what Pk10Api sends.
     */
    @Override
    public ApiCall<String> placePk10Bet(String gameId, String gameNo, List<Map<String, Object>> betData) {
        return this.pk10Api.placePk10Bet(gameId,gameNo,betData);
    }

    @Override
    public ApiCall<String> updateAvatar(String url, String id) {
        return this.userApi.changeAvatar(url,id);
    }

    @Override
    public ApiCall<String> getHongbaoResult(int gameId) {
        return this.hongbaoApi.getHongbaoResult(gameId);
    }

    @Override
    public ApiCall<String> bindPhone(String phoneNo, String validationCode, String loginPassword) {
        return this.userApi.bindPhoneNo(phoneNo,validationCode,loginPassword);
    }

    @Override
    public ApiCall<String> sendFriendRequest(int userId) {
        return this.friendshipApi.sendContactApply(userId);
    }

    @Override
    public ApiCall<String> openGame(String gameId, String platform) {
        return this.tcgApi.launchGame(gameId,platform);
    }

    @Override
    public ApiCall<String> getResultList(int gameId, int currentPage) {
        return this.hongbaocaiApi.getResultList(gameId,currentPage);
    }

    @Override
    public ApiCall<String> getIncomeDetail() {
        return this.inviteApi.getRevenueSummary();
    }

    @Override
    public ApiCall<String> getMembers(String startTime, String endTime, String field, String typeKey, int currentPage, int pageCount) {
        return this.agentApi.getMembers( startTime,  endTime,  field,  typeKey,  currentPage,  pageCount);
    }

    @Override
    public ApiCall<String> contendHongbao(int gameId) {
        return this.hongbaoApi.contendHongbao(gameId);
    }

    @Override
    public ApiCall<String> getGameNotices() {
        return this.roomApi.getGameNotice();
    }

    @Override
    public ApiCall<String> removeMember(int groupId, int memberId) {
        return this.groupApi.removeMember(groupId ,memberId);
    }

    @Override
    public ApiCall<String> getWaiter(int id) {
        return this.waiterApi.getWaiter(id);
    }

    @Override
    public ApiCall<String> openHongbao(int gameId) {
        return this.hongbaoApi.openHongbao(gameId);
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
    public ApiCall<String> placeSscBet(String gameId, String gameNo, ArrayList<BetItemBean> sscBets) {
        return this.lotteryApi2.placeSscBet(gameId,gameNo,sscBets);
    }

    @Override
    public ApiCall<String> thumbCircle(int moodId, int type) {
        return this.circleApi.thumbCircle(moodId,type);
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
    public ApiCall<String> setFundPassword(String fundPassword, String loginPassword) {
        return this.userApi.changeFundPassword( fundPassword,  loginPassword);
    }

    @Override
    public ApiCall<String> registerAgent(String type, String userCodes, String nickname) {
        return this.agentApi.registerAgent(type,userCodes,nickname);
    }

    @Override
    public ApiCall<String> getBaobaoniuRecentResults() {
        return this.baobaoniuApi.getBaobaoniuRecentResults();
    }

    @Override
    public ApiCall<String> getRoomList(String typeKey) {
        return this.roomApi.getRoomList(typeKey);
    }

    @Override
    public ApiCall<String> getRoom(int roomId) {
        return this.roomApi.getRoom(roomId);
    }

    @Override
    public ApiCall<String> getRoomDescription(String roomId) {
        return this.roomApi.getRoomDescription(roomId);
    }

    @Override
    public ApiCall<String> getRegisterSetting() {
        return this.userApi.getRegisterSetting();
    }

    @Override
    public ApiCall<String> getFundPwdStatus() {
        return this.userApi.checkFundPassword();
    }

    @Override
    public ApiCall<String> refuseFriendApply(int userId) {
        return this.friendshipApi.rejectContactApply(userId);
    }

    /**
     * The amount is a double and is forwarded as is. Any rounding to currency units happens in
     * UserApi or on the server.
     */
    @Override
    public ApiCall<String> applyWithdraw(int bankId, double amount, String password) {
        return this.userApi.applyWithdraw( bankId,  amount,  password);
    }

    @Override
    public ApiCall<String> getBaobaoTrend(int currentPage, int pageCount) {
        return this.baobaoniuApi.getBaobaoniuResults(currentPage,pageCount);
    }

    /**
     * Argument order here is payload first, then gameId. This is the reverse of the other
     * place*Bet methods, which take the game identifiers first. The gameId is also an int here,
     * while most other bet calls take a String.
     */
    @Override
    public ApiCall<String> placeBet(List<HongBaoCaiBetBean> betData, int gameId) {
        return this.hongbaocaiApi.placeBet(betData,gameId);
    }

    @Override
    public ApiCall<String> getBankCards(String typeKey) {
        return this.userApi.getBankInfoList(typeKey);
    }

    @Override
    public ApiCall<String> applyAgent(int gameId, String mchNo) {
        return this.agentApi.applyAgent(gameId,mchNo);
    }

    @Override
    public ApiCall<String> quitBanker() {
        return this.roomApi.abandonBanker();
    }

    /**
     * Unlike applyWithdraw, the amount travels as a String, so its formatting is preserved exactly
     * as the caller supplies it.
     */
    @Override
    public ApiCall<String> submitPayApply(String mchNo, String payMode, String amount, String provisionId, String account, int taxCards) {
        return this.paymentApi.applyPay(mchNo,payMode,amount,provisionId,account, taxCards);
    }

    @Override
    public ApiCall<String> getRecentTerms() {
        return this.roomApi.getRecentTerms();
    }

    @Override
    public ApiCall<String> acceptFriendApply(int userId) {
        return this.friendshipApi.acceptContactApply(userId);
    }

    @Override
    public ApiCall<String> getMemberBalance(String startTime, String endTime, String field, String typeKey, int currentPage, int pageCount) {
        return this.agentApi.getMemberBalances( startTime,  endTime,  field,typeKey,  currentPage,  pageCount);
    }

    @Override
    public ApiCall<String> searchUser(String idx) {
        return this.userApi.searchUser(idx);
    }

    @Override
    public ApiCall<String> bindBankCard(String account, String bank, String deposit, String province, String weChat) {
        return this.userApi.createBankInfo(account,bank,deposit,province,weChat);
    }

    @Override
    public ApiCall<String> submitOrder(String id, String data) {
        return this.paymentApi.submitPay(id,data);
    }

    @Override
    public ApiCall<String> getHistoryMessages() {
        return this.messageApi.fetchNewMessages();
    }

    @Override
    public ApiCall<String> getRevenue(String startTime, String endTime, int currentPage, int pageCount) {
        return this.agentApi.getRevenue(startTime, endTime,currentPage,pageCount);
    }

    @Override
    public ApiCall<String> getGroupInfo(int groupId) {
        return this.groupApi.getGroupInfo(groupId);
    }

    /**
     * Parameters are forwarded in declaration order, with orderBy last, after the paging values.
     * Keep this order in step with FundRecordApi.getMoneyLogList.
     */
    @Override
    public ApiCall<String> getHistoryPage(String startTime, String endTime, String field, String typeKey, String value, int currentPage, int pageCount, String orderBy) {
        return this.fundRecordApi.getMoneyLogList(  startTime,  endTime,  field,  typeKey,  value,  currentPage,  pageCount,  orderBy);
    }

    /**
     * The room id is a String here as well, matching deleteRoom rather than enterRoom.
     */
    @Override
    public ApiCall<String> competeBanker(String roomId) {
        return this.roomApi.contendBanker(roomId);
    }

    @Override
    public ApiCall<String> getGuideInfo() {
        return this.userApi.getGuide();
    }

    @Override
    public ApiCall<String> getHistory(String gameId, int currentPage, int pageCount) {
        return this.lotteryApi2.getHistoryList(gameId,currentPage,pageCount);
    }

    @Override
    public ApiCall<String> submitComment(int moodId, String comment, int toUserId) {
        return this.circleApi.commentCircle(moodId,comment,toUserId);
    }

    @Override
    public ApiCall<String> getAgentConfig() {
        return this.agentApi.getAgentConfig();
    }

    @Override
    public ApiCall<String> cancelBet(String betId) {
        return this.lotteryApi2.cancelBet(betId);
    }

    @Override
    public ApiCall<String> changePassword(String loginPassword, String newPassword) {
        return this.userApi.changeLoginPassword(loginPassword,newPassword);
    }

    @Override
    public ApiCall<String> unShutUpMember(int groupId, int memberId) {
        return this.groupApi.unShutUpMember(groupId,memberId);
    }

    @Override
    public ApiCall<String> getPromo(String startTime, String endTime, String field, String typeKey, int currentPage, int pageCount) {
        return this.agentApi.getPromoRecords( startTime,  endTime,  field,  typeKey,  currentPage,  pageCount);
    }

    @Override
    public ApiCall<String> getContacts() {
        return this.friendshipApi.getContactList();
    }

    /**
     * The bet payload is an already-serialised String here, whereas the SSC, Bagua and BRNN bets
     * pass BetItemBean lists. Callers must encode it in the form BaobaoniuApi expects.
     */
    @Override
    public ApiCall<String> placeBaobaoniuBet(String gameId, String gameNo, String betData) {
        return this.baobaoniuApi.placeBaobaoniuBet(gameId,gameNo,betData);
    }

    /**
     * Credentials and locale are forwarded untouched. refreshUserInfo is the token-based
     * counterpart and does not take a password.
     */
    @Override
    public ApiCall<String> login(String phoneNo, String password, String enCode, String lang, String userName) {
        return this.userApi.login(phoneNo, password,  enCode,  lang,  userName);
    }

    @Override
    public ApiCall<String> getBalance() {
        return this.assetApi.getBalance();
    }

    /**
     * Served by HongbaoApi. The no-argument lottery variant is getJoinInfo.
     */
    @Override
    public ApiCall<String> getJoinMessage(String gameId, int id) {
        return this.hongbaoApi.getJoinMessage(gameId,id);
    }

    @Override
    public ApiCall<String> sendRedPacket(String toUserId, int curLevel, String imei) {
        return this.redPacketApi.sendRedPacket(toUserId,curLevel,imei);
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
        return this.userApi.checkPhoneNo(phoneNo);
    }

    @Override
    public ApiCall<String> getActivityCount() {
        return this.userApi.getUnreadPreferentialCount();
    }

    @Override
    public ApiCall<String> getUsdtRate() {
        return this.assetApi.getUsdtRate();
    }

    @Override
    public ApiCall<String> getRedPackets() {
        return this.hongbaoApi.loadRedPacket();
    }

    @Override
    public ApiCall<String> getUnreadNewContacts() {
        return this.notificationApi.getUnreadNewContacts();
    }

    @Override
    public ApiCall<String> refreshUserInfo(String phoneNo, String accessToken, String enCode, String lang) {
        return this.userApi.loginByAccessToken( phoneNo,  accessToken,  enCode,  lang);
    }

    @Override
    public ApiCall<String> syncAllBalances() {
        return this.tcgApi.syncAllBalances();
    }

    @Override
    public ApiCall<String> getInviteUrl() {
        return this.inviteApi.getInviteUrl();
    }

    /**
     * The gameId is a boxed Integer, so a null can reach TcgApi unchanged. The amount is a String,
     * as in submitPayApply.
     */
    @Override
    public ApiCall<String> transferFund(Integer gameId, String amount, String mode) {
        return this.tcgApi.transferFund( gameId,  amount,  mode);
    }

    @Override
    public ApiCall<String> getIncomeList(int currentPage, int pageCount) {
        return this.inviteApi.getRevenueList(currentPage,pageCount);
    }

    /**
     * Also takes a boxed Integer, so null passes through to TcgApi.
     */
    @Override
    public ApiCall<String> getBalance(Integer gameId) {
        return this.tcgApi.getTcgBalance(gameId);
    }

    @Override
    public ApiCall<String> getCommissions(String startTime, String endTime, String field, String typeKey, int currentPage, int pageCount) {
        return this.agentApi.getCommissions( startTime,  endTime,  field,  typeKey,  currentPage,  pageCount);
    }

    @Override
    public ApiCall<String> getHistoryDetails(String startTime, String endTime, String state, int currentPage, int pageCount) {
        return this.fundRecordApi.getWithdrawList( startTime,  endTime,  state,  currentPage,  pageCount);
    }

    @Override
    public ApiCall<String> sendSaoleiRedPacket(String toUserId, int curLevel, int amount, String imei) {
        return this.saoleiApi.sendSaoleiRedPacket(toUserId,curLevel,amount,imei);
    }

    @Override
    public ApiCall<String> setGuideState(String mGuideSign) {
        return this.userApi.setGuide(mGuideSign);
    }

    /**
     * Like the Baobaoniu bet, the payload is a preformatted String. It is routed to LotteryApi,
     * not LotteryApi2.
     */
    @Override
    public ApiCall<String> placeSaoleicaiBet(String gameId, String gameNo, String betData) {
        return this.lotteryApi.placeSaoleicaiBet(gameId,gameNo,betData);
    }

    @Override
    public ApiCall<String> setRealName(String realName) {
        return this.userApi.updateRealName(realName);
    }

    @Override
    public ApiCall<String> getNoWaterTrend(int currentPage, int pageCount) {
        return this.baobaoniuApi.getNiuniuResults(currentPage,pageCount);
    }

    @Override
    public ApiCall<String> getSpecialCount(int gameId) {
        return this.hongbaocaiApi.getSpecialCount(gameId);
    }

    /**
     * Unlike placeTraditionalNiuniuBet, this variant names the game and term explicitly.
     */
    @Override
    public ApiCall<String> placeNiuniuBet(String gameId, String gameNo) {
        return this.roomApi.placeNiuniuBet(gameId,gameNo);
    }

    @Override
    public ApiCall<String> getBetList(String gameId, String gameNo) {
        return this.lotteryApi2.getBetList(gameId,gameNo);
    }

    @Override
    public ApiCall<String> getBankName(String bank) {
        return this.userApi.getBankByAccount(bank);
    }

    /**
     * Also sent straight through WebSocketManager, as a RETRIEVE on "/promo/vip". It passes null
     * instead of a parameter map, so the request carries no body fields at all.
     */
    @Override
    public ApiCall<String> getVipPromoData() {
        return  WebSocketManager.getInstance().requestWithAccessToken("/promo/vip", "RETRIEVE",  null);
    }

    @Override
    public ApiCall<String> clearGroupMembers(int group) {
        return this.groupApi.clearGroupMembers(group);
    }

    /**
     * Named differently from getJoinMessage because the interface already uses that name for the
     * hongbao variant, which takes a gameId and an id. This one takes no arguments and is served
     * by LotteryApi, not HongbaoApi.
     */
    @Override
    public ApiCall<String> getJoinInfo() {
        return this.lotteryApi.getJoinMessage();
    }

    @Override
    public ApiCall<String> changeFundPasswordByPhone(String finalPassword, String password) {
        return this.userApi.changeFundPasswordByPhone(finalPassword,password);
    }
}
