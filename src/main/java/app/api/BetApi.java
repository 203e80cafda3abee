package app.api;

import com.obvenia.im.model.bean.BetItemBean;
import com.obvenia.im.model.bean.HongBaoCaiBetBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.call.ApiCall;

/**
 * Server API; every call yields the raw response text.
 */
public interface BetApi {

    ApiCall<String> getPayList();

    ApiCall<String> cancelBetRecord(String recordId);

    ApiCall<String> resetPassword(String phoneNo, String validationCode, String password);

    ApiCall<String> getAvatar();

    ApiCall<String> registerByPhoneNo(Map<String, Object> params);

    ApiCall<String> requestJoinGroup(int groupId);

    /**
     * Paging calls take a page index and a page size; no call here checks either, so range rules
     * are left to the server.
     */
    ApiCall<String> getGameRecords(String gameType, String startTime, String endTime, String gameAction, int page, int limit);

    ApiCall<String> inviteMembers(int groupId, List<Integer> memberIds);

    ApiCall<String> getPayContinue(String tradeNo);

    ApiCall<String> removeContact(int userId);

    ApiCall<String> placeBets(String termId, ArrayList<BetItemBean> betData);

    /**
     * Takes a raw ArrayList, so the element type of userIds is not checked at compile time and
     * any objects can be passed.
     */
    ApiCall<String> getCommonInfos(ArrayList userIds);

    ApiCall<String> getCircleCount();

    /**
     * The bet message goes in as a String and the bet items as an ArrayList of BetItemBean. The
     * term id and the bet message are both Strings, so callers must keep their order.
     */
    ApiCall<String> placeBaguaBet(String termId, String betMessage, ArrayList<BetItemBean> betData);

    ApiCall<String> deleteRoom(String roomId);

    ApiCall<String> leaveRoom(int roomId);

    ApiCall<String> signIn();

    ApiCall<String> sendCode(String phoneNo, String imageCode);

    ApiCall<String> changePhone(String oldValidationCode, String validationCode, String phoneNo, String stateCode);

    ApiCall<String> blockContact(int userId);

    ApiCall<String> getHistoryRecords(String startTime, String endTime, String status, int page, int limit);

    /**
     * The term id and the game type are both Strings, so callers must keep their order.
     */
    ApiCall<String> cancelBetByTerm(String termId, String gameType);

    ApiCall<String> registerByAccount(Map<String, Object> params);

    ApiCall<String> getGroups();

    /**
     * The circle id and the paging values are all ints, so callers must keep their order.
     */
    ApiCall<String> getCircleComments(int circleId, int page, int limit);

    ApiCall<String> postMessageRecord(int receiver, String sendTime, String msgType, int recordId, String chatType);

    ApiCall<String> registerQuick(String deviceId, String clientId, String clientType, String clientVersion);

    ApiCall<String> deleteBankCard(int recordId);

    ApiCall<String> getUserData();

    ApiCall<String> modifyGroup(int groupId, String groupName, String avatar, String noticeContent);

    ApiCall<String> updateNickname(Map<String, String> params);

    ApiCall<String> quitGroup(int groupId);

    ApiCall<String> applyRoom(int roomId);

    ApiCall<String> getNotifications();

    ApiCall<String> verifyPhoneCode(String validationCode);

    ApiCall<String> joinRoomByCode(String roomNum);

    ApiCall<String> enterRoom(int roomId);

    ApiCall<String> shutUpMember(int groupId, int memberId);

    ApiCall<String> getUserInfo();

    ApiCall<String> getPayActivities();

    ApiCall<String> getHomeData(String isApp);

    ApiCall<String> getTopRevenue();

    ApiCall<String> getRebate(String startTime, String endTime, String userType, String userName, int page, int limit);

    ApiCall<String> getBonus(String startTime, String endTime, int page, int limit);

    ApiCall<String> fetchUserInfo(int userId);

    ApiCall<String> getRoomMembers(int roomId);

    ApiCall<String> placeTraditionalNiuniuBet();

    /**
     * Same shape as placeSscBet and placeBets, which also take a term id and
     * BetItemBean lists. Each is its own call, so pick the one matching the chat context.
     */
    ApiCall<String> placeBrnnBet(String termId, String betMessage, ArrayList<BetItemBean> betData);

    ApiCall<String> getVipLevel();

    ApiCall<String> getCircles(int lastId, int limit, int commentNum);

    ApiCall<String> getDictList(String dicId);

    /**
     * Each bet is sent as a loose key–value map rather than a BetItemBean, so key names and value
     * types are not checked at compile time.
     */
    ApiCall<String> placePk10Bet(String termId, String betMessage, List<Map<String, Object>> betData);

    ApiCall<String> updateAvatar(String avatarId, String url);

    ApiCall<String> getHongbaoResult(int hongbaoId);

    ApiCall<String> bindPhone(String validationCode, String stateCode, String phoneNo);

    ApiCall<String> sendFriendRequest(int userId);

    ApiCall<String> openGame(String gameType, String gameCode);

    ApiCall<String> getResultList(int page, int limit);

    ApiCall<String> getIncomeDetail();

    ApiCall<String> getMembers(String startTime, String endTime, String userType, String userName, int page, int limit);

    ApiCall<String> contendHongbao(int hongbaoId);

    ApiCall<String> getGameNotices();

    ApiCall<String> removeMember(int groupId, int memberId);

    ApiCall<String> getWaiter(int groupId);

    ApiCall<String> openHongbao(int hongbaoId);

    ApiCall<String> getTcgConfig();

    ApiCall<String> getBankList();

    ApiCall<String> getWaiterGroups();

    ApiCall<String> getMoneyLogCatalog();

    ApiCall<String> getRegisterUrl();

    ApiCall<String> placeSscBet(String termId, String betMessage, ArrayList<BetItemBean> betData);

    ApiCall<String> thumbCircle(int circleId, int type);

    ApiCall<String> getRule();

    ApiCall<String> getRecentResults();

    ApiCall<String> setFundPassword(String password, String newPassword);

    ApiCall<String> registerAgent(String userName, String password, String userType);

    ApiCall<String> getBaobaoniuRecentResults();

    ApiCall<String> getRoomList(String gameType);

    ApiCall<String> getRoom(int roomId);

    ApiCall<String> getRoomDescription(String gameType);

    ApiCall<String> getRegisterSetting();

    ApiCall<String> getFundPwdStatus();

    ApiCall<String> refuseFriendApply(int notificationId);

    /**
     * The money amount is a double, so it carries binary rounding. Other money calls such as
     * submitPayApply, transferFund and sendRedPacket take amounts as Strings.
     */
    ApiCall<String> applyWithdraw(int bankInfoId, double money, String password);

    ApiCall<String> getBaobaoTrend(int page, int limit);

    /**
     * The room id goes after the bet list, the reverse of the term-id-first order used by the
     * other bet calls.
     */
    ApiCall<String> placeBet(List<HongBaoCaiBetBean> betInfo, int roomId);

    ApiCall<String> getBankCards(String bankName);

    ApiCall<String> applyAgent(int userId, String reason);

    ApiCall<String> quitBanker();

    ApiCall<String> submitPayApply(String payType, String payWayId, String amount, String payerName, String returnUrl, int promoId);

    ApiCall<String> getRecentTerms();

    /**
     * Takes the id of the new-contact notification, as refuseFriendApply does, not the id of the
     * user who sent the request.
     */
    ApiCall<String> acceptFriendApply(int notificationId);

    ApiCall<String> getMemberBalance(String startTime, String endTime, String userType, String userName, int page, int limit);

    ApiCall<String> searchUser(String keyword);

    ApiCall<String> bindBankCard(String name, String bankName, String branch, String account, String city);

    ApiCall<String> submitOrder(String tradeNo, String utrNumber);

    ApiCall<String> getHistoryMessages();

    ApiCall<String> getRevenue(String startTime, String endTime, int page, int limit);

    ApiCall<String> getGroupInfo(int groupId);

    ApiCall<String> getHistoryPage(String startTime, String endTime, String tradeCatalog, String gameType, String moneyType, int page, int limit, String changeType);

    ApiCall<String> competeBanker(String amount);

    ApiCall<String> getGuideInfo();

    ApiCall<String> getHistory(String lotteryType, int page, int limit);

    ApiCall<String> submitComment(int circleId, String content, int replyUserId);

    ApiCall<String> getAgentConfig();

    ApiCall<String> cancelBet(String orderId);

    ApiCall<String> changePassword(String password, String newPassword);

    ApiCall<String> unShutUpMember(int groupId, int memberId);

    ApiCall<String> getPromo(String startTime, String endTime, String userType, String userName, int page, int limit);

    ApiCall<String> getContacts();

    ApiCall<String> placeBaobaoniuBet(String amount, String betNo, String unused);

    ApiCall<String> login(String account, String password, String clientId, String clientType, String clientVersion);

    ApiCall<String> getBalance();

    ApiCall<String> getJoinMessage(String gameType, int roomId);

    ApiCall<String> sendRedPacket(String amount, int packetCount, String message);

    ApiCall<String> removeGroup(int groupId);

    ApiCall<String> getBankCard();

    ApiCall<String> checkPhone(String phoneNo);

    ApiCall<String> getActivityCount();

    ApiCall<String> getUsdtRate();

    ApiCall<String> getRedPackets();

    ApiCall<String> getUnreadNewContacts();

    /**
     * Signs in again with a stored access token, so no account or password is sent.
     */
    ApiCall<String> refreshUserInfo(String accessToken, String clientId, String clientType, String clientVersion);

    ApiCall<String> syncAllBalances();

    ApiCall<String> getInviteUrl();

    /**
     * productType is a boxed Integer, so null can reach this call. The int-typed calls cannot
     * receive null.
     */
    ApiCall<String> transferFund(Integer productType, String fundType, String amount);

    ApiCall<String> getIncomeList(int lastId, int limit);

    /**
     * productType is a boxed Integer, as in transferFund, so null can be passed.
     */
    ApiCall<String> getBalance(Integer productType);

    ApiCall<String> getCommissions(String startTime, String endTime, String userType, String userName, int page, int limit);

    ApiCall<String> getHistoryDetails(String startTime, String endTime, String status, int page, int limit);

    /**
     * The packet count and the mine number are both ints, so callers must keep their order.
     */
    ApiCall<String> sendSaoleiRedPacket(String amount, int packetCount, int mine, String message);

    ApiCall<String> setGuideState(String code);

    ApiCall<String> placeSaoleicaiBet(String termId, String betData, String betAmount);

    ApiCall<String> setRealName(String realName);

    ApiCall<String> getNoWaterTrend(int page, int limit);

    ApiCall<String> getSpecialCount(int roomId);

    ApiCall<String> placeNiuniuBet(String amount, String betType);

    ApiCall<String> getBetList(String termId, String gameType);

    ApiCall<String> getBankName(String account);

    ApiCall<String> getVipPromoData();

    ApiCall<String> clearGroupMembers(int groupId);

    ApiCall<String> getJoinInfo();

    ApiCall<String> changeFundPasswordByPhone(String vcode, String newPassword);
}
