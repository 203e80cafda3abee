/*
 * Builds BetApiImpl objects for javax.inject.Provider based wiring, using twenty-three per-API
 * providers. The constructor and the static create method only store the providers, and no API
 * object is fetched at that point. Each get() call asks every provider for an instance, in the
 * order of BetApiImpl's constructor parameters. It then hands the results to newInstance, which
 * calls that constructor. newInstance can also be called directly with ready-made API objects,
 * bypassing the providers.
 */
package app.api;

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
import javax.inject.Provider;

/**
 * Final, with final fields, so the provider set is fixed at construction. Adding or removing an
 * API means changing the fields, both parameter lists, create, the get() call and BetApiImpl's
 * constructor together.
 */
public final class BetApiFactory implements Provider<BetApiImpl> {
    /**
     * The providers are kept rather than their products, so they are asked again on each get().
     * Whether that yields fresh or shared API objects depends on each provider, not on this class.
     */
    private final Provider<UserApi> userApiProvider;
    private final Provider<FriendshipApi> friendshipApiProvider;
    private final Provider<NotificationApi> notificationApiProvider;
    private final Provider<RoomApi> roomApiProvider;
    private final Provider<LotteryApi2> lotteryApi2Provider;
    private final Provider<UserExtraApi> userExtraApiProvider;
    private final Provider<HongbaoApi> hongbaoApiProvider;
    private final Provider<AssetApi> assetApiProvider;
    private final Provider<CircleApi> circleApiProvider;
    private final Provider<SaoleiApi> saoleiApiProvider;
    private final Provider<WaiterApi> waiterApiProvider;
    private final Provider<PaymentApi> paymentApiProvider;
    private final Provider<HongbaocaiApi> hongbaocaiApiProvider;
    private final Provider<RedPacketApi> redPacketApiProvider;
    private final Provider<MessageApi> messageApiProvider;
    private final Provider<FundRecordApi> fundRecordApiProvider;
    private final Provider<BaobaoniuApi> baobaoniuApiProvider;
    private final Provider<Pk10Api> pk10ApiProvider;
    private final Provider<AgentApi> agentApiProvider;
    private final Provider<GroupApi> groupApiProvider;
    private final Provider<LotteryApi> lotteryApiProvider;
    private final Provider<InviteApi> inviteApiProvider;
    private final Provider<TcgApi> tcgApiProvider;

    /**
     * Stores the providers without checking them. A null provider is only noticed when get()
     * dereferences it and throws NullPointerException.
     */
    public BetApiFactory(Provider<UserApi> userApiProvider, Provider<FriendshipApi> friendshipApiProvider, Provider<NotificationApi> notificationApiProvider, Provider<RoomApi> roomApiProvider, Provider<LotteryApi2> lotteryApi2Provider, Provider<UserExtraApi> userExtraApiProvider, Provider<HongbaoApi> hongbaoApiProvider, Provider<AssetApi> assetApiProvider, Provider<CircleApi> circleApiProvider, Provider<SaoleiApi> saoleiApiProvider, Provider<WaiterApi> waiterApiProvider, Provider<PaymentApi> paymentApiProvider, Provider<HongbaocaiApi> hongbaocaiApiProvider, Provider<RedPacketApi> redPacketApiProvider, Provider<MessageApi> messageApiProvider, Provider<FundRecordApi> fundRecordApiProvider, Provider<BaobaoniuApi> baobaoniuApiProvider, Provider<Pk10Api> pk10ApiProvider, Provider<AgentApi> agentApiProvider, Provider<GroupApi> groupApiProvider, Provider<LotteryApi> lotteryApiProvider, Provider<InviteApi> inviteApiProvider, Provider<TcgApi> tcgApiProvider) {
        this.userApiProvider = userApiProvider;
        this.friendshipApiProvider = friendshipApiProvider;
        this.notificationApiProvider = notificationApiProvider;
        this.roomApiProvider = roomApiProvider;
        this.lotteryApi2Provider = lotteryApi2Provider;
        this.userExtraApiProvider = userExtraApiProvider;
        this.hongbaoApiProvider = hongbaoApiProvider;
        this.assetApiProvider = assetApiProvider;
        this.circleApiProvider = circleApiProvider;
        this.saoleiApiProvider = saoleiApiProvider;
        this.waiterApiProvider = waiterApiProvider;
        this.paymentApiProvider = paymentApiProvider;
        this.hongbaocaiApiProvider = hongbaocaiApiProvider;
        this.redPacketApiProvider = redPacketApiProvider;
        this.messageApiProvider = messageApiProvider;
        this.fundRecordApiProvider = fundRecordApiProvider;
        this.baobaoniuApiProvider = baobaoniuApiProvider;
        this.pk10ApiProvider = pk10ApiProvider;
        this.agentApiProvider = agentApiProvider;
        this.groupApiProvider = groupApiProvider;
        this.lotteryApiProvider = lotteryApiProvider;
        this.inviteApiProvider = inviteApiProvider;
        this.tcgApiProvider = tcgApiProvider;
    }

    /**
     * Static entry point that only delegates to the constructor with the same parameter order, so
     * callers can use either one interchangeably.
     */
    public static BetApiFactory create(Provider<UserApi> userApiProvider, Provider<FriendshipApi> friendshipApiProvider, Provider<NotificationApi> notificationApiProvider, Provider<RoomApi> roomApiProvider, Provider<LotteryApi2> lotteryApi2Provider, Provider<UserExtraApi> userExtraApiProvider, Provider<HongbaoApi> hongbaoApiProvider, Provider<AssetApi> assetApiProvider, Provider<CircleApi> circleApiProvider, Provider<SaoleiApi> saoleiApiProvider, Provider<WaiterApi> waiterApiProvider, Provider<PaymentApi> paymentApiProvider, Provider<HongbaocaiApi> hongbaocaiApiProvider, Provider<RedPacketApi> redPacketApiProvider, Provider<MessageApi> messageApiProvider, Provider<FundRecordApi> fundRecordApiProvider, Provider<BaobaoniuApi> baobaoniuApiProvider, Provider<Pk10Api> pk10ApiProvider, Provider<AgentApi> agentApiProvider, Provider<GroupApi> groupApiProvider, Provider<LotteryApi> lotteryApiProvider, Provider<InviteApi> inviteApiProvider, Provider<TcgApi> tcgApiProvider) {
        return new BetApiFactory(userApiProvider, friendshipApiProvider, notificationApiProvider, roomApiProvider, lotteryApi2Provider, userExtraApiProvider, hongbaoApiProvider, assetApiProvider, circleApiProvider, saoleiApiProvider, waiterApiProvider, paymentApiProvider, hongbaocaiApiProvider, redPacketApiProvider, messageApiProvider, fundRecordApiProvider, baobaoniuApiProvider, pk10ApiProvider, agentApiProvider, groupApiProvider, lotteryApiProvider, inviteApiProvider, tcgApiProvider);
    }

    /**
     * A positional hand-off: argument k goes to BetApiImpl's constructor parameter k, so the two
     * parameter lists must stay in the same order. The ninth parameter is named CircleApi and is
     * declared with the fully qualified type. It is forwarded under that name.
     */
    public static BetApiImpl newInstance(UserApi userApi, FriendshipApi friendshipApi, NotificationApi notificationApi, RoomApi roomApi, LotteryApi2 lotteryApi2, UserExtraApi userExtraApi, HongbaoApi hongbaoApi, AssetApi assetApi, app.api2.CircleApi CircleApi, SaoleiApi saoleiApi, WaiterApi waiterApi, PaymentApi paymentApi, HongbaocaiApi hongbaocaiApi, RedPacketApi redPacketApi, MessageApi messageApi, FundRecordApi fundRecordApi, BaobaoniuApi baobaoniuApi, Pk10Api pk10Api, AgentApi agentApi, GroupApi groupApi, LotteryApi lotteryApi, InviteApi inviteApi, TcgApi tcgApi) {
        return new BetApiImpl(userApi, friendshipApi, notificationApi, roomApi, lotteryApi2, userExtraApi, hongbaoApi, assetApi, CircleApi, saoleiApi, waiterApi, paymentApi, hongbaocaiApi, redPacketApi, messageApi, fundRecordApi, baobaoniuApi, pk10Api, agentApi, groupApi, lotteryApi, inviteApi, tcgApi);
    }

    /**
     * Each call returns a new BetApiImpl, since newInstance uses new. A caller that wants one
     * shared instance has to keep and reuse the result itself.
     */
    @Override
    public BetApiImpl get() {
        // Java evaluates arguments left to right, so userApiProvider is asked first and
        // tcgApiProvider last. If any provider throws, the later providers are not called and no
        // BetApiImpl is built.
        return newInstance(userApiProvider.get(), friendshipApiProvider.get(), notificationApiProvider.get(), roomApiProvider.get(), lotteryApi2Provider.get(), userExtraApiProvider.get(), hongbaoApiProvider.get(), assetApiProvider.get(), circleApiProvider.get(), saoleiApiProvider.get(), waiterApiProvider.get(), paymentApiProvider.get(), hongbaocaiApiProvider.get(), redPacketApiProvider.get(), messageApiProvider.get(), fundRecordApiProvider.get(), baobaoniuApiProvider.get(), pk10ApiProvider.get(), agentApiProvider.get(), groupApiProvider.get(), lotteryApiProvider.get(), inviteApiProvider.get(), tcgApiProvider.get());
    }
}
