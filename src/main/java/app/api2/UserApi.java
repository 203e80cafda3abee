/*
 * Wraps account, profile, phone, bank card and fund-password requests as calls on the shared
 * WebSocketManager connection. Each method turns its arguments into a parameter map, either with
 * MapBuilder or by taking a map the caller built. It returns the ApiCall from
 * requestWithAccessToken with a RETRIEVE, CREATE, UPDATE or DELETE action. HashUtil.hash is called
 * only in the withdraw and fund-password methods; every other method passes its strings through as
 * given.
 */
package app.api2;

import app.helper.HashUtil;
import app.helper.MapBuilder;
import app.socket.WebSocketManager;
import app.call.ApiCall;

import java.util.ArrayList;
import java.util.Map;

public class UserApi {
    /**
     * Sends oldValidationCode and validationCode side by side, plus the new phoneNo together with
     * its stateCode.
     */
    public ApiCall<String> changePhoneNo(String oldValidationCode, String validationCode, String phoneNo, String stateCode) {
        return WebSocketManager.getInstance().requestWithAccessToken("/user/phoneNo/change", "UPDATE", MapBuilder.of4("oldValidationCode", oldValidationCode, "validationCode", validationCode, "phoneNo", phoneNo, "stateCode", stateCode));
    }

    /**
     * Sends only device and client fields, with no account or password, and still goes through
     * requestWithAccessToken like every other call here.
     */
    public ApiCall<String> registerQuick(String deviceId, String clientId, String clientType, String clientVersion) {
        return WebSocketManager.getInstance().requestWithAccessToken("/user/register/quick", "CREATE", MapBuilder.of4("deviceId", deviceId, "clientId", clientId, "clientType", clientType, "clientVersion", clientVersion));
    }

    /**
     * The caller builds the whole map, and nothing is added, checked or hashed here, so its keys
     * must already match what /user/register/account expects.
     */
    public ApiCall<String> registerByAccount(Map<String, Object> params) {
        return WebSocketManager.getInstance().requestWithAccessToken("/user/register/account", "CREATE", params);
    }

    /**
     * Same pass-through as registerByAccount, sent to the phone-number path instead.
     */
    public ApiCall<String> registerByPhoneNo(Map<String, Object> params) {
        return WebSocketManager.getInstance().requestWithAccessToken("/user/register/phoneNo", "CREATE", params);
    }

    /**
     * The new password is sent as passed in, alongside the phone number and its validation code.
     */
    public ApiCall<String> resetPassword(String phoneNo, String validationCode, String password) {
        return WebSocketManager.getInstance().requestWithAccessToken("/user/password/reset", "UPDATE", MapBuilder.of3("phoneNo", phoneNo, "validationCode", validationCode, "password", password));
    }

    public ApiCall<String> searchUser(String keyword) {
        return WebSocketManager.getInstance().requestWithAccessToken("/user/search", "RETRIEVE", MapBuilder.of("keyword", keyword));
    }

    public ApiCall<String> updateRealName(String realName) {
        return WebSocketManager.getInstance().requestWithAccessToken("/user/realName", "UPDATE", MapBuilder.of("realName", realName));
    }

    public ApiCall<String> changeAvatar(String avatarId, String url) {
        return WebSocketManager.getInstance().requestWithAccessToken("/user/avatar/change", "UPDATE", MapBuilder.of2("avatarId", avatarId, "url", url));
    }

    /**
     * Uses the same /user/baseInfo path as getBaseInfo; only the UPDATE action and the
     * String-valued map tell the two calls apart.
     */
    public ApiCall<String> updateBaseInfo(Map<String, String> params) {
        return WebSocketManager.getInstance().requestWithAccessToken("/user/baseInfo", "UPDATE", params);
    }

    /**
     * Goes out with the RETRIEVE action and carries imageCode together with phoneNo.
     */
    public ApiCall<String> sendValidationCode(String phoneNo, String imageCode) {
        return WebSocketManager.getInstance().requestWithAccessToken("/user/validationCode", "RETRIEVE", MapBuilder.of2("phoneNo", phoneNo, "imageCode", imageCode));
    }

    /**
     * Only the password is hashed. bankInfoId and money go out unchanged, so a money value of
     * 100.5 is sent as that double with no rounding here.
     */
    public ApiCall<String> applyWithdraw(int bankInfoId, double money, String password) {
        return WebSocketManager.getInstance().requestWithAccessToken("/fund/withdraw/apply", "CREATE", MapBuilder.of3("bankInfoId", bankInfoId, "money", money, "password", HashUtil.hash(password)));
    }

    public ApiCall<String> setGuide(String code) {
        return WebSocketManager.getInstance().requestWithAccessToken("/user/guide/set", "UPDATE", MapBuilder.of("code", code));
    }

    /**
     * This is the one DELETE call in the file, and recordId names the bank info entry to remove.
     */
    public ApiCall<String> deleteBankInfo(int recordId) {
        return WebSocketManager.getInstance().requestWithAccessToken("/fund/bankInfo/delete", "DELETE", MapBuilder.of("recordId", recordId));
    }

    public ApiCall<String> getBankInfoList(String bankName) {
        return WebSocketManager.getInstance().requestWithAccessToken("/fund/bankInfo/list", "RETRIEVE", MapBuilder.of("bankName", bankName));
    }

    /**
     * Both the current and the new fund password pass through HashUtil.hash before they go into
     * the map.
     */
    public ApiCall<String> changeFundPassword(String password, String newPassword) {
        return WebSocketManager.getInstance().requestWithAccessToken("/fund/password/change", "UPDATE", MapBuilder.of2("password", HashUtil.hash(password), "newPassword", HashUtil.hash(newPassword)));
    }

    /**
     * Only newPassword is hashed here; vcode is sent as given.
     */
    public ApiCall<String> changeFundPasswordByPhone(String vcode, String newPassword) {
        return WebSocketManager.getInstance().requestWithAccessToken("/fund/password/changeByPhone", "UPDATE", MapBuilder.of2("vcode", vcode, "newPassword", HashUtil.hash(newPassword)));
    }

    /**
     * Unlike changeFundPassword, neither password is hashed here.
     */
    public ApiCall<String> changeLoginPassword(String password, String newPassword) {
        return WebSocketManager.getInstance().requestWithAccessToken("/user/password/change", "UPDATE", MapBuilder.of2("password", password, "newPassword", newPassword));
    }

    public ApiCall<String> checkFundPassword() {
        return WebSocketManager.getInstance().requestWithAccessToken("/fund/password/check", "RETRIEVE", null);
    }

    public ApiCall<String> checkPhoneNo(String phoneNo) {
        return WebSocketManager.getInstance().requestWithAccessToken("/user/checkPhoneNo", "RETRIEVE", MapBuilder.of("phoneNo", phoneNo));
    }

    /**
     * get sign in info
     */
    public ApiCall<String> signIn() {
        return WebSocketManager.getInstance().requestWithAccessToken("/activity/signIn", "RETRIEVE", null);
    }

    /**
     * Sends all five card fields as plain strings, and nothing here validates account or looks it
     * up with getBankByAccount first.
     */
    public ApiCall<String> createBankInfo(String name, String bankName, String branch, String account, String city) {
        return WebSocketManager.getInstance().requestWithAccessToken("/fund/bankInfo/create", "CREATE", MapBuilder.of5("name", name, "bankName", bankName, "branch", branch, "account", account, "city", city));
    }

    /**
     * get the default bank card info
     */
    public ApiCall<String> getDefaultBankInfo() {
        return WebSocketManager.getInstance().requestWithAccessToken("/fund/bankInfo/default", "RETRIEVE", null);
    }

    public ApiCall<String> getUnreadPreferentialCount() {
        return WebSocketManager.getInstance().requestWithAccessToken("/activity/preferential/unReadCount", "RETRIEVE", null);
    }

    public ApiCall<String> getAvatarList() {
        return WebSocketManager.getInstance().requestWithAccessToken("/user/avatar/list", "RETRIEVE", null);
    }

    public ApiCall<String> getBankByAccount(String account) {
        return WebSocketManager.getInstance().requestWithAccessToken("/fund/getBankByAccount", "RETRIEVE", MapBuilder.of("account", account));
    }

    public ApiCall<String> getBankList() {
        return WebSocketManager.getInstance().requestWithAccessToken("/fund/getBankList", "RETRIEVE", null);
    }

    public ApiCall<String> getBaseInfo() {
        return WebSocketManager.getInstance().requestWithAccessToken("/user/baseInfo", "RETRIEVE", null);
    }

    public ApiCall<String> getRegisterSetting() {
        return WebSocketManager.getInstance().requestWithAccessToken("/home/registerSetting", "RETRIEVE", null);
    }

    public ApiCall<String> getCommonInfo(int userId) {
        return WebSocketManager.getInstance().requestWithAccessToken("/user/commonInfo", "RETRIEVE", MapBuilder.of("userId", userId));
    }

    /**
     * The userIds list goes into the map as a single value, so one request covers all its ids,
     * whereas getCommonInfo sends one int userId.
     */
    public ApiCall<String> getCommonInfos(ArrayList userIds) {
        return WebSocketManager.getInstance().requestWithAccessToken("user/commonInfos", "RETRIEVE", MapBuilder.of("userIds", userIds));
    }

    public ApiCall<String> getGuide() {
        return WebSocketManager.getInstance().requestWithAccessToken("/user/guide/get", "RETRIEVE", null);
    }

    public ApiCall<String> getLevelPower() {
        return WebSocketManager.getInstance().requestWithAccessToken("/user/level/power", "RETRIEVE", null);
    }

    /**
     * Login goes out as an UPDATE through requestWithAccessToken, with account and password sent
     * as given along with the three client fields.
     */
    public ApiCall<String> login(String account, String password, String clientId, String clientType, String clientVersion) {
        return WebSocketManager.getInstance().requestWithAccessToken("/user/login", "UPDATE", MapBuilder.of5("account", account, "password", password, "clientId", clientId, "clientType", clientType, "clientVersion", clientVersion));
    }

    /**
     * Sends accessToken as a map entry next to clientId, clientType and clientVersion, the same
     * three client keys that login and registerQuick send.
     */
    public ApiCall<String> loginByAccessToken(String accessToken, String clientId, String clientType, String clientVersion) {
        return WebSocketManager.getInstance().requestWithAccessToken("/user/login/accessToken", "UPDATE", MapBuilder.of4("accessToken", accessToken, "clientId", clientId, "clientType", clientType, "clientVersion", clientVersion));
    }

    public ApiCall<String> getMoneyLogCatalog() {
        return WebSocketManager.getInstance().requestWithAccessToken("/fund/moneyLog/catalog", "RETRIEVE", null);
    }

    /**
     * Takes only a validationCode and uses UPDATE, unlike sendValidationCode, which sends phoneNo
     * and imageCode with RETRIEVE.
     */
    public ApiCall<String> requestPhoneNoValidationCode(String validationCode) {
        return WebSocketManager.getInstance().requestWithAccessToken("/user/phoneNo/validationCode", "UPDATE", MapBuilder.of("validationCode", validationCode));
    }

    /**
     * The argument order is validationCode, stateCode, phoneNo, which differs from changePhoneNo,
     * where phoneNo comes before stateCode; the keys are the same except that oldValidationCode is
     * absent.
     */
    public ApiCall<String> bindPhoneNo(String validationCode, String stateCode, String phoneNo) {
        return WebSocketManager.getInstance().requestWithAccessToken("/user/phoneNo/bind", "UPDATE", MapBuilder.of3("validationCode", validationCode, "stateCode", stateCode, "phoneNo", phoneNo));
    }
}
