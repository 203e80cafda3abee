/*
 * Covers the top-up flow and its lookups: listing pay methods and promos, creating an order,
 * submitting proof for it, and fetching its details by trade number. Every call goes through the
 * WebSocketManager singleton's requestWithAccessToken.
 */
package app.api2;

import app.call.ApiCall;
import app.helper.MapBuilder;
import app.socket.WebSocketManager;

public class PaymentApi {

    /**
     * 获取订单详情
     */
    public ApiCall<String> getPayDetail(String tradeNo) {
        // tradeNo is the order identifier that submitPay also takes.
        return WebSocketManager.getInstance().requestWithAccessToken(
                "/pay/detail", "RETRIEVE", MapBuilder.of("tradeNo", tradeNo));
    }

    /**
     * 获取优惠活动列表
     */
    public ApiCall<String> getPromoList() {
        return WebSocketManager.getInstance().requestWithAccessToken(
                "/promo/list", "RETRIEVE", null);
    }

    /**
     * 创建充值订单
     */
    public ApiCall<String> applyPay(String payType, String payWayId, String amount, String payerName, String returnUrl, int promoId) {
        // payerName is sent under the key "extend".
        return WebSocketManager.getInstance().requestWithAccessToken(
                "/pay/apply", "CREATE", MapBuilder.of6("payType", payType, "payWayId", payWayId, "amount", amount, "extend", payerName, "returnUrl", returnUrl, "promoId", promoId));
    }

    /**
     * 获取支付方式列表
     */
    public ApiCall<String> getPayList() {
        return WebSocketManager.getInstance().requestWithAccessToken(
                "/pay/list", "RETRIEVE", null);
    }

    /**
     * 提交支付
     */
    public ApiCall<String> submitPay(String tradeNo, String utrNumber) {
        // utrNumber goes under the same extend key that applyPay uses for payerName, so that key
        // holds different data per endpoint.
        return WebSocketManager.getInstance().requestWithAccessToken(
                "/pay/submit", "UPDATE", MapBuilder.of2("tradeNo", tradeNo, "extend", utrNumber));
    }
}
