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

    ApiCall<String> cancelBetRecord(String orderId);

    ApiCall<String> resetPassword(String gameId, String stamp1, String stamp2);

    ApiCall<String> getAvatar();

    ApiCall<String> registerByPhoneNo(Map<String, Object> params);

    ApiCall<String> requestJoinGroup(int gameType);

    /**
     * Paging calls take a page index and a page size; no call here checks either, so range rules
     * are left to the server.
     */
    ApiCall<String> getGameRecords(String userId, String stamp1, String stamp2, String status, int page, int pageSize);

    ApiCall<String> inviteMembers(int gameType, List<Integer> recordIds);

    ApiCall<String> getPayContinue(String date);

    ApiCall<String> removeContact(int gameType);

    ApiCall<String> placeBets(String orderId, ArrayList<BetItemBean> betList);

    /**
     * Takes a raw ArrayList, so the element type is not checked at compile time and any slip
     * objects can be passed.
     */
    ApiCall<String> getCommonInfos(ArrayList betSlips);

    ApiCall<String> getCircleCount();

    /**
     * The betting regions go in as a String and an ArrayList of BetItemBean. Callers must keep the
     * order, since the two are told apart only by position.
     */
    ApiCall<String> placeBaguaBet(String orderId, String region1, ArrayList<BetItemBean> region2);

    ApiCall<String> deleteRoom(String gameType);

    ApiCall<String> leaveRoom(int gameId);

    ApiCall<String> signIn();

    ApiCall<String> sendCode(String gameId, String stamp);

    ApiCall<String> changePhone(String id, String stamp, String orderType, String status);

    ApiCall<String> blockContact(int gameType);

    ApiCall<String> getHistoryRecords(String id, String stamp, String orderType, int page, int pageSize);

    /**
     * The authorization value is passed as a plain argument here rather than taken from elsewhere,
     * so the caller must supply it.
     */
    ApiCall<String> cancelBetByTerm(String phone, String authorization);

    ApiCall<String> registerByAccount(Map<String, Object> params);

    ApiCall<String> getGroups();

    /**
     * Here the time stamp is an int. In most other calls, stamps are Strings, so values cannot be
     * passed between them unchanged.
     */
    ApiCall<String> getCircleComments(int gameType, int stamp, int orderType);

    ApiCall<String> postMessageRecord(int gameType, String phone, String stamp, int status, String name);

    ApiCall<String> registerQuick(String stamp, String gameType, String phone, String status);

    ApiCall<String> deleteBankCard(int id);

    ApiCall<String> getUserData();

    ApiCall<String> modifyGroup(int id, String stamp, String status, String lang);

    ApiCall<String> updateNickname(Map<String, String> params);

    ApiCall<String> quitGroup(int gameType);

    ApiCall<String> applyRoom(int id);

    ApiCall<String> getNotifications();

    ApiCall<String> verifyPhoneCode(String keyword);

    ApiCall<String> joinRoomByCode(String groupId);

    ApiCall<String> enterRoom(int groupId);

    ApiCall<String> shutUpMember(int groupId, int page);

    ApiCall<String> getUserInfo();

    ApiCall<String> getPayActivities();

    ApiCall<String> getHomeData(String phone);

    ApiCall<String> getTopRevenue();

    ApiCall<String> getRebate(String userId, String stamp1, String stamp2, String status, int page, int pageSize);

    ApiCall<String> getBonus(String stamp1, String stamp2, int page, int pageSize);

    ApiCall<String> fetchUserInfo(int groupId);

    ApiCall<String> getRoomMembers(int groupId);

    ApiCall<String> placeTraditionalNiuniuBet();

    /**
     * Same shape as placeSscBet and placeBets, which also take an order id and
     * BetItemBean lists. Each is its own call, so pick the one matching the chat context.
     */
    ApiCall<String> placeBrnnBet(String orderId, String region, ArrayList<BetItemBean> betList);

    ApiCall<String> getVipLevel();

    ApiCall<String> getCircles(int groupId, int userId, int role);

    ApiCall<String> getDictList(String nickname);

    /**
     * Each bet is sent as a loose key–value map rather than a BetItemBean, so key names and value
     * types are not checked at compile time.
     */
    ApiCall<String> placePk10Bet(String orderId, String region, List<Map<String, Object>> bets);

    ApiCall<String> updateAvatar(String oldPassword, String newPassword);

    ApiCall<String> getHongbaoResult(int groupId);

    ApiCall<String> bindPhone(String phone, String password, String code);

    ApiCall<String> sendFriendRequest(int groupId);

    ApiCall<String> openGame(String phone, String password);

    ApiCall<String> getResultList(int page, int pageSize);

    ApiCall<String> getIncomeDetail();

    ApiCall<String> getMembers(String userId, String stamp1, String stamp2, String status, int page, int pageSize);

    ApiCall<String> contendHongbao(int groupId);

    ApiCall<String> getGameNotices();

    ApiCall<String> removeMember(int page, int pageSize);

    ApiCall<String> getWaiter(int redPacketId);

    ApiCall<String> openHongbao(int redPacketId);

    ApiCall<String> getTcgConfig();

    ApiCall<String> getBankList();

    ApiCall<String> getWaiterGroups();

    ApiCall<String> getMoneyLogCatalog();

    ApiCall<String> getRegisterUrl();

    ApiCall<String> placeSscBet(String orderId, String region, ArrayList<BetItemBean> betList);

    ApiCall<String> thumbCircle(int groupId, int userId);

    ApiCall<String> getRule();

    ApiCall<String> getRecentResults();

    ApiCall<String> setFundPassword(String phone, String type);

    ApiCall<String> registerAgent(String phone, String code, String password);

    ApiCall<String> getBaobaoniuRecentResults();

    ApiCall<String> getRoomList(String cardId);

    ApiCall<String> getRoom(int gameType);

    ApiCall<String> getRoomDescription(String avatarUrl);

    ApiCall<String> getRegisterSetting();

    ApiCall<String> getFundPwdStatus();

    ApiCall<String> refuseFriendApply(int gameType);

    /**
     * The amount is a double, so it carries binary rounding. Other money calls such as
     * bindBankCard, getHistoryPage and getBetList take amounts as Strings.
     */
    ApiCall<String> applyWithdraw(int count, double amount, String greeting);

    ApiCall<String> getBaobaoTrend(int groupId, int userId);

    /**
     * The red-packet id goes after the bet list, the reverse of the order-id-first order used by
     * the other submit calls.
     */
    ApiCall<String> placeBet(List<HongBaoCaiBetBean> bets, int redPacketId);

    ApiCall<String> getBankCards(String orderId);

    ApiCall<String> applyAgent(int groupId, String name);

    ApiCall<String> quitBanker();

    ApiCall<String> submitPayApply(String bankName, String cardNumber, String holderName, String branch, String password, int cardType);

    ApiCall<String> getRecentTerms();

    /**
     * The order id is an int here, while cancelBetRecord, getBankCards and the submit calls
     * take it as a String. Convert it when passing an id between them.
     */
    ApiCall<String> acceptFriendApply(int orderId);

    ApiCall<String> getMemberBalance(String userId, String stamp1, String stamp2, String status, int page, int pageSize);

    ApiCall<String> searchUser(String userId);

    ApiCall<String> bindBankCard(String amount, String cardId, String password, String bankName, String holderName);

    ApiCall<String> submitOrder(String userId, String remark);

    ApiCall<String> getHistoryMessages();

    ApiCall<String> getRevenue(String stamp1, String stamp2, int page, int pageSize);

    ApiCall<String> getGroupInfo(int gameType);

    ApiCall<String> getHistoryPage(String amount, String channel, String account, String name, String remark, int payType, int channelId, String voucher);

    ApiCall<String> competeBanker(String userId);

    ApiCall<String> getGuideInfo();

    ApiCall<String> getHistory(String keyword, int page, int pageSize);

    ApiCall<String> submitComment(int groupId, String content, int messageType);

    ApiCall<String> getAgentConfig();

    ApiCall<String> cancelBet(String requestId);

    ApiCall<String> changePassword(String userId, String password);

    ApiCall<String> unShutUpMember(int page, int pageSize);

    ApiCall<String> getPromo(String userId, String stamp1, String stamp2, String type, int page, int pageSize);

    ApiCall<String> getContacts();

    ApiCall<String> placeBaobaoniuBet(String phone, String code, String password);

    ApiCall<String> login(String nickname, String avatar, String gender, String birthday, String signature);

    ApiCall<String> getBalance();

    ApiCall<String> getJoinMessage(String userId, int page);

    ApiCall<String> sendRedPacket(String userId, int reason, String content);

    ApiCall<String> removeGroup(int groupId);

    ApiCall<String> getBankCard();

    ApiCall<String> checkPhone(String userId);

    ApiCall<String> getActivityCount();

    ApiCall<String> getUsdtRate();

    ApiCall<String> getRedPackets();

    ApiCall<String> getUnreadNewContacts();

    /**
     * The member ids go in as a single String rather than a list. Callers build that String
     * themselves.
     */
    ApiCall<String> refreshUserInfo(String name, String avatar, String notice, String memberIds);

    ApiCall<String> syncAllBalances();

    ApiCall<String> getInviteUrl();

    /**
     * groupId is a boxed Integer, so null can reach this call. The int-typed group calls cannot
     * receive null.
     */
    ApiCall<String> transferFund(Integer groupId, String title, String content);

    ApiCall<String> getIncomeList(int groupId, int page);

    /**
     * groupId is a boxed Integer, as in transferFund, so null can be passed.
     */
    ApiCall<String> getBalance(Integer groupId);

    ApiCall<String> getCommissions(String userId, String stamp1, String stamp2, String level, int page, int pageSize);

    ApiCall<String> getHistoryDetails(String userId, String stamp1, String stamp2, int page, int pageSize);

    /**
     * lastMessageId is passed along with page and pageSize, so a caller may page by position, by
     * the last message seen, or both.
     */
    ApiCall<String> sendSaoleiRedPacket(String targetId, int page, int pageSize, String lastMessageId);

    ApiCall<String> setGuideState(String requestId);

    ApiCall<String> placeSaoleicaiBet(String phone, String code, String password);

    ApiCall<String> setRealName(String inviteCode);

    ApiCall<String> getNoWaterTrend(int groupId, int userId);

    ApiCall<String> getSpecialCount(int groupId);

    ApiCall<String> placeNiuniuBet(String account, String name);

    ApiCall<String> getBetList(String userId, String amount);

    ApiCall<String> getBankName(String code);

    ApiCall<String> getVipPromoData();

    ApiCall<String> clearGroupMembers(int groupId);

    ApiCall<String> getJoinInfo();

    ApiCall<String> changeFundPasswordByPhone(String content, String contact);
}
