package app.api;

import com.obvenia.im.model.bean.BetItemBean;
import com.obvenia.im.model.bean.HongBaoCaiBetBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import network.ApiCall;

/**
 * Server API; every call yields the raw response text.
 */
public interface BetApi {

    ApiCall<String> queryBalance();

    ApiCall<String> queryBetDetail(String orderId);

    ApiCall<String> queryBetSummary(String gameId, String stamp1, String stamp2);

    ApiCall<String> queryCategories();

    ApiCall<String> saveConfig(Map<String, Object> params);

    ApiCall<String> queryGameRules(int gameType);

    /**
     * Paging calls take a page index and a page size; no call here checks either, so range rules
     * are left to the server.
     */
    ApiCall<String> queryOrderPage(String userId, String stamp1, String stamp2, String status, int page, int pageSize);

    ApiCall<String> queryRecordsByIds(int gameType, List<Integer> recordIds);

    ApiCall<String> queryHistoryByDate(String date);

    ApiCall<String> queryPeriod(int gameType);

    ApiCall<String> submitBetList(String orderId, ArrayList<BetItemBean> betList);

    /**
     * Takes a raw ArrayList, so the element type is not checked at compile time and any slip
     * objects can be passed.
     */
    ApiCall<String> submitSlip(ArrayList betSlips);

    ApiCall<String> queryNotice();

    /**
     * The betting regions go in as a String and an ArrayList of BetItemBean. Callers must keep the
     * order, since the two are told apart only by position.
     */
    ApiCall<String> submitBetListTotal(String orderId, String region1, ArrayList<BetItemBean> region2);

    ApiCall<String> queryLottery(String gameType);

    ApiCall<String> queryOddsById(int gameId);

    ApiCall<String> queryHome();

    ApiCall<String> queryRankings(String gameId, String stamp);

    ApiCall<String> queryStatistics(String id, String stamp, String orderType, String status);

    ApiCall<String> queryTrend(int gameType);

    ApiCall<String> queryChart(String id, String stamp, String orderType, int page, int pageSize);

    /**
     * The authorization value is passed as a plain argument here rather than taken from elsewhere,
     * so the caller must supply it.
     */
    ApiCall<String> queryUserInfo(String phone, String authorization);

    ApiCall<String> queryFiltered(Map<String, Object> params);

    ApiCall<String> queryMenu();

    /**
     * Here the time stamp is an int. In most other calls, stamps are Strings, so values cannot be
     * passed between them unchanged.
     */
    ApiCall<String> queryCalendar(int gameType, int stamp, int orderType);

    ApiCall<String> queryMatches(int gameType, String phone, String stamp, int status, String name);

    ApiCall<String> queryTeams(String stamp, String gameType, String phone, String status);

    ApiCall<String> queryMatchById(int id);

    ApiCall<String> queryServerTime();

    ApiCall<String> queryLeague(int id, String stamp, String status, String lang);

    ApiCall<String> submitForm(Map<String, String> params);

    ApiCall<String> queryPrizeLevel(int gameType);

    ApiCall<String> queryPrizeDetail(int id);

    ApiCall<String> queryPlayTypes();

    ApiCall<String> searchUser(String keyword);

    ApiCall<String> queryGroupInfo(String groupId);

    ApiCall<String> queryGroupMembers(int groupId);

    ApiCall<String> queryGroupMemberPage(int groupId, int page);

    ApiCall<String> queryFriendList();

    ApiCall<String> queryGroupList();

    ApiCall<String> queryUserByPhone(String phone);

    ApiCall<String> queryConversationList();

    ApiCall<String> queryBetRecordPage(String userId, String stamp1, String stamp2, String status, int page, int pageSize);

    ApiCall<String> queryTransactionPage(String stamp1, String stamp2, int page, int pageSize);

    ApiCall<String> quitGroup(int groupId);

    ApiCall<String> dissolveGroup(int groupId);

    ApiCall<String> queryWalletInfo();

    /**
     * Same shape as submitPrivateBets and submitBetList, which also take an order id and
     * BetItemBean lists. Each is its own call, so pick the one matching the chat context.
     */
    ApiCall<String> submitGroupBets(String orderId, String region, ArrayList<BetItemBean> betList);

    ApiCall<String> queryRechargeChannels();

    ApiCall<String> setGroupMemberRole(int groupId, int userId, int role);

    ApiCall<String> updateNickname(String nickname);

    /**
     * Each bet is sent as a loose key–value map rather than a BetItemBean, so key names and value
     * types are not checked at compile time.
     */
    ApiCall<String> submitBetMaps(String orderId, String region, List<Map<String, Object>> bets);

    ApiCall<String> updatePassword(String oldPassword, String newPassword);

    ApiCall<String> queryGroupNotice(int groupId);

    ApiCall<String> register(String phone, String password, String code);

    ApiCall<String> joinGroup(int groupId);

    ApiCall<String> login(String phone, String password);

    ApiCall<String> queryMessagePage(int page, int pageSize);

    ApiCall<String> queryUnreadCount();

    ApiCall<String> queryWinRecordPage(String userId, String stamp1, String stamp2, String status, int page, int pageSize);

    ApiCall<String> queryGroupSettings(int groupId);

    ApiCall<String> queryBanners();

    ApiCall<String> queryRedPacketPage(int page, int pageSize);

    ApiCall<String> openRedPacket(int redPacketId);

    ApiCall<String> queryRedPacketDetail(int redPacketId);

    ApiCall<String> queryVersion();

    ApiCall<String> queryCustomerService();

    ApiCall<String> logout();

    ApiCall<String> querySystemConfig();

    ApiCall<String> queryUserProfile();

    ApiCall<String> submitPrivateBets(String orderId, String region, ArrayList<BetItemBean> betList);

    ApiCall<String> muteGroupMember(int groupId, int userId);

    ApiCall<String> queryAnnouncements();

    ApiCall<String> queryInviteCode();

    ApiCall<String> sendVerifyCode(String phone, String type);

    ApiCall<String> resetPassword(String phone, String code, String password);

    ApiCall<String> queryBankCards();

    ApiCall<String> deleteBankCard(String cardId);

    ApiCall<String> queryLotteryResult(int gameType);

    ApiCall<String> updateAvatar(String avatarUrl);

    ApiCall<String> queryTeamReport();

    ApiCall<String> queryAgentInfo();

    ApiCall<String> queryGameOdds(int gameType);

    /**
     * The amount is a double, so it carries binary rounding. Other money calls such as
     * submitWithdraw, submitRecharge and transferToUser take amounts as Strings.
     */
    ApiCall<String> sendRedPacket(int count, double amount, String greeting);

    ApiCall<String> removeGroupMember(int groupId, int userId);

    /**
     * The red-packet id goes after the bet list, the reverse of the order-id-first order used by
     * the other submit calls.
     */
    ApiCall<String> submitHongBaoCaiBets(List<HongBaoCaiBetBean> bets, int redPacketId);

    ApiCall<String> queryOrderStatus(String orderId);

    ApiCall<String> updateGroupName(int groupId, String name);

    ApiCall<String> queryLotteryTypes();

    ApiCall<String> bindBankCard(String bankName, String cardNumber, String holderName, String branch, String password, int cardType);

    ApiCall<String> queryBalanceLog();

    /**
     * The order id is an int here, while queryBetDetail, queryOrderStatus and the submit calls
     * take it as a String. Convert it when passing an id between them.
     */
    ApiCall<String> cancelBet(int orderId);

    ApiCall<String> queryRechargeRecordPage(String userId, String stamp1, String stamp2, String status, int page, int pageSize);

    ApiCall<String> addFriend(String userId);

    ApiCall<String> submitWithdraw(String amount, String cardId, String password, String bankName, String holderName);

    ApiCall<String> setRemark(String userId, String remark);

    ApiCall<String> queryOnlineStatus();

    ApiCall<String> queryWithdrawRecordPage(String stamp1, String stamp2, int page, int pageSize);

    ApiCall<String> queryPlayRules(int gameType);

    ApiCall<String> submitRecharge(String amount, String channel, String account, String name, String remark, int payType, int channelId, String voucher);

    ApiCall<String> deleteFriend(String userId);

    ApiCall<String> queryRebateInfo();

    ApiCall<String> searchGroupPage(String keyword, int page, int pageSize);

    ApiCall<String> sendGroupMessage(int groupId, String content, int messageType);

    ApiCall<String> queryLotteryHistory();

    ApiCall<String> acceptFriendRequest(String requestId);

    ApiCall<String> verifyPayPassword(String userId, String password);

    ApiCall<String> queryFollowBetPage(int page, int pageSize);

    ApiCall<String> queryAccountChangePage(String userId, String stamp1, String stamp2, String type, int page, int pageSize);

    ApiCall<String> queryFriendRequests();

    ApiCall<String> setPayPassword(String phone, String code, String password);

    ApiCall<String> updateUserInfo(String nickname, String avatar, String gender, String birthday, String signature);

    ApiCall<String> querySignInInfo();

    ApiCall<String> queryUserBetPage(String userId, int page);

    ApiCall<String> reportUser(String userId, int reason, String content);

    ApiCall<String> removeGroup(int groupId);

    ApiCall<String> signIn();

    ApiCall<String> queryFriendInfo(String userId);

    ApiCall<String> queryTaskList();

    ApiCall<String> queryActivityList();

    ApiCall<String> queryVipInfo();

    ApiCall<String> queryRankingList();

    /**
     * The member ids go in as a single String rather than a list. Callers build that String
     * themselves.
     */
    ApiCall<String> createGroup(String name, String avatar, String notice, String memberIds);

    ApiCall<String> queryUnsettledBets();

    ApiCall<String> queryShareInfo();

    /**
     * groupId is a boxed Integer, so null can reach this call. The int-typed group calls cannot
     * receive null.
     */
    ApiCall<String> updateGroupNotice(Integer groupId, String title, String content);

    ApiCall<String> queryGroupBetPage(int groupId, int page);

    /**
     * groupId is a boxed Integer, as in updateGroupNotice, so null can be passed.
     */
    ApiCall<String> queryGroupQrCode(Integer groupId);

    ApiCall<String> queryTeamMemberPage(String userId, String stamp1, String stamp2, String level, int page, int pageSize);

    ApiCall<String> queryCommissionPage(String userId, String stamp1, String stamp2, int page, int pageSize);

    /**
     * lastMessageId is passed along with page and pageSize, so a caller may page by position, by
     * the last message seen, or both.
     */
    ApiCall<String> queryChatHistoryPage(String targetId, int page, int pageSize, String lastMessageId);

    ApiCall<String> rejectFriendRequest(String requestId);

    ApiCall<String> bindPhone(String phone, String code, String password);

    ApiCall<String> queryInviteInfo(String inviteCode);

    ApiCall<String> setGroupAdmin(int groupId, int userId);

    ApiCall<String> clearGroupMessages(int groupId);

    ApiCall<String> bindAlipay(String account, String name);

    ApiCall<String> transferToUser(String userId, String amount);

    ApiCall<String> redeemCoupon(String code);

    ApiCall<String> queryServiceUrl();

    ApiCall<String> queryGroupBetStatistics(int groupId);

    ApiCall<String> queryDailyReport();

    ApiCall<String> submitFeedback(String content, String contact);
}
