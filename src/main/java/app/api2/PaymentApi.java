package app.api2;

import app.call.ApiCall;
import app.helper.MapBuilder;
import app.socket.WebSocketManager;

public class PaymentApi {

    /**
     * 获取订单详情
     */
    public ApiCall<String> getPayDetail(String orderId) {
        // orderId is sent under the key "tradeNo".
        return WebSocketManager.getInstance().requestWithAccessToken(
                "/pay/detail", "RETRIEVE", MapBuilder.of("tradeNo", orderId));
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
    public ApiCall<String> applyPay(String browserType, String channelId, String amount, String outTradeNo, String notifyUrl, int promoId) {
        // Keys are renamed: browserType becomes payType, channelId becomes payWayId, outTradeNo
        // becomes extend and notifyUrl becomes returnUrl.
        return WebSocketManager.getInstance().requestWithAccessToken(
                "/pay/apply", "CREATE", MapBuilder.of6("payType", browserType, "payWayId", channelId, "amount", amount, "extend", outTradeNo, "returnUrl", notifyUrl, "promoId", promoId));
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
    public ApiCall<String> submitPay(String orderId, String utrNumber) {
        // The same tradeNo and extend keys as above; here extend carries utrNumber.
        return WebSocketManager.getInstance().requestWithAccessToken(
                "/pay/submit", "UPDATE", MapBuilder.of2("tradeNo", orderId, "extend", utrNumber));
    }
}
