/*
 * Connects each supported Activity to its own new presenter. Each public inject overload forwards
 * to a private injectX helper. That helper calls a provideX method, which builds a presenter
 * around the model from appComponent.getModel(), and then passes it to
 * ActivityPresenterInjector.injectPresenter. Builder requires an ActivityModule and an
 * AppComponent; build() hands both to the private constructor, which stores the AppComponent and
 * runs initialize. Every provider constructs a new presenter on each call, so injecting the same
 * activity type twice yields two separate presenters; the model object they receive depends on
 * what appComponent.getModel() returns.
 */
package app.component;

import android.app.Activity;

import com.obvenia.im.base.ActivityPresenterInjector;
import com.obvenia.im.ui.account.activity.AvatarActivity;
import com.obvenia.im.ui.account.activity.BindPhoneActivity;
import com.obvenia.im.ui.account.activity.ChangeFundActivity;
import com.obvenia.im.ui.account.activity.ChangePasswordActivity;
import com.obvenia.im.ui.account.activity.DrawMoneyActivity;
import com.obvenia.im.ui.account.activity.EditNickActivity;
import com.obvenia.im.ui.account.activity.ForgetFundPwdActivity;
import com.obvenia.im.ui.account.activity.GameRecordActivity;
import com.obvenia.im.ui.account.activity.LoginActivity;
import com.obvenia.im.ui.account.activity.MyCommissionActivity;
import com.obvenia.im.ui.account.activity.RechargeDetailActivity;
import com.obvenia.im.ui.account.activity.RechargeRecordDetailActivity;
import com.obvenia.im.ui.account.activity.SetRealNameActivity;
import com.obvenia.im.ui.account.activity.SettingsActivity;
import com.obvenia.im.ui.account.activity.UpgradeActivity;
import com.obvenia.im.ui.account.activity.WalletTransferActivity;
import com.obvenia.im.ui.friends.activity.SearchActivity;
import com.obvenia.im.ui.friends.activity.SendRedPacketActivity;
import com.obvenia.im.ui.friends.activity.SingleChatActivity;
import com.obvenia.im.ui.friends.activity.UserDetailsActivity;
import com.obvenia.im.ui.friends.activity.WaiterChatActivity;
import com.obvenia.im.ui.main.activity.BalanceHelperActivity;
import com.obvenia.im.ui.main.activity.BankInfoActivity;
import com.obvenia.im.ui.main.activity.GroupInfoActivity;
import com.obvenia.im.ui.main.activity.GroupInfoAvatarsActivity;
import com.obvenia.im.ui.main.activity.IncomeDetailActivity;
import com.obvenia.im.ui.main.activity.IncomeRankActivity;
import com.obvenia.im.ui.main.activity.InviteActivity;
import com.obvenia.im.ui.main.activity.MainActivity;
import com.obvenia.im.ui.main.activity.MaintenanceActivity;
import com.obvenia.im.ui.main.activity.SelectContactActivity;
import com.obvenia.im.ui.main.activity.TransferInfoActivity;
import com.obvenia.im.ui.main.activity.VipLevelIntroActivity;
import com.obvenia.im.ui.main.activity.WebviewActivity;
import com.obvenia.im.ui.main.activity.WelcomeActivity;
import com.obvenia.im.ui.rooms.activity.AllTrendsActivity;
import com.obvenia.im.ui.rooms.activity.BTC28GfhyActivity;
import com.obvenia.im.ui.rooms.activity.BaobaocaiTrendActivity;
import com.obvenia.im.ui.rooms.activity.DragonRoomActivity;
import com.obvenia.im.ui.rooms.activity.GameIntroductionActivity;
import com.obvenia.im.ui.rooms.activity.RoomDetailActivity;
import com.obvenia.im.ui.rooms.activity.RoomsActivity;
import com.obvenia.im.ui.rooms.activity.SaoleicaiTrendActivity;
import com.obvenia.im.ui.rooms.activity.TrendActivity;
import com.obvenia.im.ui.rooms.activity.TrendDetailActivity;

import app.presenter.AccountCheckPresenter;
import app.presenter.BalancePresenter;
import app.presenter.EmptyPresenter;
import app.presenter.GameSignalPresenter;
import app.presenter.GroupInvitePresenter;
import app.presenter.GroupMemberPresenter;
import app.presenter.GroupPresenter;
import app.presenter.IncomePresenter;
import app.presenter.InvitationPresenter;
import app.presenter.MainPresenter;
import app.presenter.OrderPresenter;
import app.presenter.PayPresenter;
import app.presenter.VipPresenter;
import app.presenter.WelcomePresenter;

import roomspresenter.BaobaocaiPresenter;
import roomspresenter.Btc28Presenter;
import roomspresenter.DragonRoomPresenter;
import im.presenter.trend.HistoryPresenter;
import im.presenter.trend.IncomeRankPresenter;
import im.presenter.trend.IntroPresenter;
import app.presenter.RoomDetailPresenter;
import app.presenter.RoomsPresenter;
import im.presenter.trend.TrendHistoryPresenter;
import im.presenter.trend.TrendPresenter;
import im.presenter.trend.TrendsPresenter;

import app.presenter2.AccountPresenter;
import app.presenter2.AvatarPresenter;
import app.presenter2.CommissionPresenter;
import app.presenter2.DefaultPresenter;
import app.presenter2.FundPasswordPresenter;
import app.presenter2.FundPasswordPresenter2;
import app.presenter2.LoginPasswordPresenter;
import app.presenter2.NicknamePresenter;
import app.presenter2.PhonePresenter;
import app.presenter2.RealNamePresenter;
import app.presenter2.SubmitPresenter;
import app.presenter2.VerifyCodePresenter;
import app.presenter2.WalletPresenter;

import app.presenter3.ContactPresenter;
import app.presenter3.FriendRequestPresenter;
import app.presenter3.RedPacketPresenter;
import app.presenter3.SearchPresenter;
import app.presenter3.WaiterChatPresenter;

import modules.ActivityModule;
import modules.ActivityModuleProvider;
import javax.inject.Provider;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

/**
 * Serves exactly the activity types that have an inject overload below; injecting another Activity
 * type through this component needs a new overload, helper and provider following the same
 * three-step pattern.
 */
public final class ActivityComponentImpl implements ActivityComponent {
    /**
     * Read on every provider call, so getModel() is invoked once per injection rather than once
     * per component; the component relies on its lifetime for the model.
     */
    private final AppComponent appComponent;

    /**
     * Assigned once in initialize; the DoubleCheck wrapper makes the first get() obtain the
     * Activity from the module and every later get() on this component return that same object.
     */
    private Provider<Activity> activityProvider;

    /**
     * Only Builder.build() calls this, after both arguments have been checked non-null. The
     * appComponent field must be set before any inject call, because every provider method
     * dereferences it.
     */
    private ActivityComponentImpl(ActivityModule activityModuleParam, AppComponent appComponentParam) {
        this.appComponent = appComponentParam;
        initialize(activityModuleParam, appComponentParam);
    }

    /**
     * Callers must set both activityModule and appComponent on the returned Builder before
     * build(), or build() fails.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * The overload is chosen at compile time from the argument's declared type, so the caller must
     * hold a reference typed as the concrete activity class; a reference typed as plain Activity
     * will not match any overload here.
     */
    @Override
    public void inject(ChangeFundActivity activityParam) {
        injectChangeFundActivity(activityParam);
    }

    @Override
    public void inject(UserDetailsActivity activityParam) {
        injectUserDetailsActivity(activityParam);
    }

    @Override
    public void inject(SearchActivity activityParam) {
        injectSearchActivity(activityParam);
    }

    @Override
    public void inject(WelcomeActivity activityParam) {
        injectWelcomeActivity(activityParam);
    }

    @Override
    public void inject(IncomeRankActivity activityParam) {
        injectIncomeRankActivity(activityParam);
    }

    @Override
    public void inject(BindPhoneActivity activityParam) {
        injectBindPhoneActivity(activityParam);
    }

    @Override
    public void inject(IncomeDetailActivity activityParam) {
        injectIncomeDetailActivity(activityParam);
    }

    @Override
    public void inject(SaoleicaiTrendActivity activityParam) {
        injectSaoleicaiTrendActivity(activityParam);
    }

    @Override
    public void inject(RoomDetailActivity activityParam) {
        injectRoomDetailActivity(activityParam);
    }

    @Override
    public void inject(UpgradeActivity activityParam) {
        injectUpgradeActivity(activityParam);
    }

    @Override
    public void inject(SendRedPacketActivity activityParam) {
        injectSendRedPacketActivity(activityParam);
    }

    @Override
    public void inject(AllTrendsActivity activityParam) {
        injectAllTrendsActivity(activityParam);
    }

    @Override
    public void inject(MainActivity activityParam) {
        injectMainActivity(activityParam);
    }

    @Override
    public void inject(GroupInfoActivity activityParam) {
        injectGroupInfoActivity(activityParam);
    }

    @Override
    public void inject(VipLevelIntroActivity activityParam) {
        injectVipLevelIntroActivity(activityParam);
    }

    @Override
    public void inject(BalanceHelperActivity activityParam) {
        injectBalanceHelperActivity(activityParam);
    }

    @Override
    public void inject(RechargeRecordDetailActivity activityParam) {
        injectRechargeRecordDetailActivity(activityParam);
    }

    @Override
    public void inject(SetRealNameActivity activityParam) {
        injectSetRealNameActivity(activityParam);
    }

    @Override
    public void inject(MyCommissionActivity activityParam) {
        injectMyCommissionActivity(activityParam);
    }

    @Override
    public void inject(WalletTransferActivity activityParam) {
        injectWalletTransferActivity(activityParam);
    }

    @Override
    public void inject(DrawMoneyActivity activityParam) {
        injectDrawMoneyActivity(activityParam);
    }

    @Override
    public void inject(SingleChatActivity activityParam) {
        injectSingleChatActivity(activityParam);
    }

    @Override
    public void inject(BaobaocaiTrendActivity activityParam) {
        injectBaobaocaiTrendActivity(activityParam);
    }

    @Override
    public void inject(ChangePasswordActivity activityParam) {
        injectChangePasswordActivity(activityParam);
    }

    @Override
    public void inject(GameIntroductionActivity activityParam) {
        injectGameIntroductionActivity(activityParam);
    }

    @Override
    public void inject(SelectContactActivity activityParam) {
        injectSelectContactActivity(activityParam);
    }

    @Override
    public void inject(WaiterChatActivity activityParam) {
        injectWaiterChatActivity(activityParam);
    }

    @Override
    public void inject(BankInfoActivity activityParam) {
        injectBankInfoActivity(activityParam);
    }

    @Override
    public void inject(TrendDetailActivity activityParam) {
        injectTrendDetailActivity(activityParam);
    }

    @Override
    public void inject(SettingsActivity activityParam) {
        injectSettingsActivity(activityParam);
    }

    @Override
    public void inject(RoomsActivity activityParam) {
        injectRoomsActivity(activityParam);
    }

    @Override
    public void inject(WebviewActivity activityParam) {
        injectWebviewActivity(activityParam);
    }

    @Override
    public void inject(InviteActivity activityParam) {
        injectInviteActivity(activityParam);
    }

    @Override
    public void inject(RechargeDetailActivity activityParam) {
        injectRechargeDetailActivity(activityParam);
    }

    @Override
    public void inject(TransferInfoActivity activityParam) {
        injectTransferInfoActivity(activityParam);
    }

    @Override
    public void inject(GroupInfoAvatarsActivity activityParam) {
        injectGroupInfoAvatarsActivity(activityParam);
    }

    @Override
    public void inject(TrendActivity activityParam) {
        injectTrendActivity(activityParam);
    }

    @Override
    public void inject(LoginActivity activityParam) {
        injectLoginActivity(activityParam);
    }

    @Override
    public void inject(ForgetFundPwdActivity activityParam) {
        injectForgetFundPwdActivity(activityParam);
    }

    @Override
    public void inject(GameRecordActivity activityParam) {
        injectGameRecordActivity(activityParam);
    }

    @Override
    public void inject(MaintenanceActivity activityParam) {
        injectMaintenanceActivity(activityParam);
    }

    @Override
    public void inject(AvatarActivity activityParam) {
        injectAvatarActivity(activityParam);
    }

    @Override
    public void inject(DragonRoomActivity activityParam) {
        injectDragonRoomActivity(activityParam);
    }

    @Override
    public void inject(EditNickActivity activityParam) {
        injectEditNickActivity(activityParam);
    }

    @Override
    public void inject(BTC28GfhyActivity activityParam) {
        injectBTC28GfhyActivity(activityParam);
    }

    /**
     * Despite the method name, this builds a RealNamePresenter, used only by SetRealNameActivity.
     * Preconditions.checkNotNull throws NullPointerException with the given message when
     * getModel() returns null, so a missing model fails at injection time instead of later inside
     * the presenter.
     */
    private RealNamePresenter provideUserRepo() {
        return new RealNamePresenter(Preconditions.checkNotNull(appComponent.getModel(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Builds FundPasswordPresenter2 for SettingsActivity; ChangeFundActivity instead gets the
     * separate FundPasswordPresenter from provideFundPasswordRepo.
     */
    private FundPasswordPresenter2 provideWalletRepo() {
        return new FundPasswordPresenter2(Preconditions.checkNotNull(appComponent.getModel(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Builds a ContactPresenter, injected only into SingleChatActivity.
     */
    private ContactPresenter provideRoomRepo() {
        return new ContactPresenter(Preconditions.checkNotNull(appComponent.getModel(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Builds the imported app.presenter.OrderPresenter for TransferInfoActivity;
     * RechargeDetailActivity uses the other OrderPresenter class through provideRechargeOrderRepo.
     */
    private OrderPresenter provideOrderRepo() {
        return new OrderPresenter(Preconditions.checkNotNull(appComponent.getModel(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Builds a HistoryPresenter, used by TrendDetailActivity.
     */
    private HistoryPresenter provideChatRepo() {
        return new HistoryPresenter(Preconditions.checkNotNull(appComponent.getModel(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Builds the singular TrendPresenter for TrendActivity; AllTrendsActivity gets the plural
     * TrendsPresenter from provideTrendsRepo, so the two are easy to swap by mistake.
     */
    private TrendPresenter provideTrendRepo() {
        return new TrendPresenter(Preconditions.checkNotNull(appComponent.getModel(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Builds a SubmitPresenter, injected into UpgradeActivity, not into AvatarActivity, which uses
     * provideAvatarPresenter.
     */
    private SubmitPresenter provideAvatarRepo() {
        return new SubmitPresenter(Preconditions.checkNotNull(appComponent.getModel(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Builds a FriendRequestPresenter, used by UserDetailsActivity.
     */
    private FriendRequestPresenter provideSingleChatRepo() {
        return new FriendRequestPresenter(Preconditions.checkNotNull(appComponent.getModel(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Builds a VipPresenter for VipLevelIntroActivity.
     */
    private VipPresenter provideVipRepo() {
        return new VipPresenter(Preconditions.checkNotNull(appComponent.getModel(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Builds a WaiterChatPresenter for WaiterChatActivity.
     */
    private WaiterChatPresenter provideWaiterRepo() {
        return new WaiterChatPresenter(Preconditions.checkNotNull(appComponent.getModel(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * The fully qualified name is required because the simple name BalancePresenter is imported
     * from app.presenter and used by provideBalanceRepo for BalanceHelperActivity; this
     * app.presenter2 variant goes to WalletTransferActivity.
     */
    private app.presenter2.BalancePresenter provideWalletTransferRepo() {
        return new app.presenter2.BalancePresenter(Preconditions.checkNotNull(appComponent.getModel(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Builds a GameSignalPresenter, injected into WebviewActivity.
     */
    private GameSignalPresenter provideWebviewRepo() {
        return new GameSignalPresenter(Preconditions.checkNotNull(appComponent.getModel(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Builds a WelcomePresenter for WelcomeActivity.
     */
    private WelcomePresenter provideWelcomeRepo() {
        return new WelcomePresenter(Preconditions.checkNotNull(appComponent.getModel(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Runs once from the constructor. Wrapping the module's activity provider in DoubleCheck
     * caches the Activity after the first get(), using double-checked locking, so concurrent
     * callers also see a single instance.
     */
    private void initialize(ActivityModule activityModuleParam, AppComponent appComponentParam) {
        activityProvider = DoubleCheck.provider(ActivityModuleProvider.provideActivity(activityModuleParam));
    }

    /**
     * Each injectX helper follows the same steps: build a new presenter, hand it to
     * ActivityPresenterInjector, then return the same instance. The public inject overloads ignore
     * that return value. Here AllTrendsActivity receives a TrendsPresenter.
     */
    private AllTrendsActivity injectAllTrendsActivity(AllTrendsActivity instance) {
        ActivityPresenterInjector.injectPresenter(instance, provideTrendsRepo());
        return instance;
    }

    /**
     * AvatarActivity gets an AvatarPresenter, built by provideAvatarPresenter rather than
     * provideAvatarRepo.
     */
    private AvatarActivity injectAvatarActivity(AvatarActivity instance) {
        ActivityPresenterInjector.injectPresenter(instance, provideAvatarPresenter());
        return instance;
    }

    /**
     * BTC28GfhyActivity receives a Btc28Presenter from the roomspresenter package.
     */
    private BTC28GfhyActivity injectBTC28GfhyActivity(BTC28GfhyActivity instance) {
        ActivityPresenterInjector.injectPresenter(instance, provideBtc28Repo());
        return instance;
    }

    /**
     * Uses the app.presenter.BalancePresenter imported by simple name.
     */
    private BalanceHelperActivity injectBalanceHelperActivity(BalanceHelperActivity instance) {
        ActivityPresenterInjector.injectPresenter(instance, provideBalanceRepo());
        return instance;
    }

    /**
     * BankInfoActivity receives an EmptyPresenter that is still built with the model, so a null
     * model fails here as well.
     */
    private BankInfoActivity injectBankInfoActivity(BankInfoActivity instance) {
        ActivityPresenterInjector.injectPresenter(instance, provideEmptyRepo());
        return instance;
    }

    /**
     * BaobaocaiTrendActivity receives a BaobaocaiPresenter.
     */
    private BaobaocaiTrendActivity injectBaobaocaiTrendActivity(BaobaocaiTrendActivity instance) {
        ActivityPresenterInjector.injectPresenter(instance, provideBaobaocaiRepo());
        return instance;
    }

    /**
     * BindPhoneActivity receives a PhonePresenter.
     */
    private BindPhoneActivity injectBindPhoneActivity(BindPhoneActivity instance) {
        ActivityPresenterInjector.injectPresenter(instance, providePhoneRepo());
        return instance;
    }

    /**
     * Receives FundPasswordPresenter, not FundPasswordPresenter2.
     */
    private ChangeFundActivity injectChangeFundActivity(ChangeFundActivity instance) {
        ActivityPresenterInjector.injectPresenter(instance, provideFundPasswordRepo());
        return instance;
    }

    /**
     * ChangePasswordActivity receives a LoginPasswordPresenter.
     */
    private ChangePasswordActivity injectChangePasswordActivity(ChangePasswordActivity instance) {
        ActivityPresenterInjector.injectPresenter(instance, provideLoginPasswordRepo());
        return instance;
    }

    /**
     * DragonRoomActivity receives a DragonRoomPresenter.
     */
    private DragonRoomActivity injectDragonRoomActivity(DragonRoomActivity instance) {
        ActivityPresenterInjector.injectPresenter(instance, provideDragonRoomRepo());
        return instance;
    }

    /**
     * DrawMoneyActivity receives a WalletPresenter from provideWalletPresenter; provideWalletRepo
     * builds a different class.
     */
    private DrawMoneyActivity injectDrawMoneyActivity(DrawMoneyActivity instance) {
        ActivityPresenterInjector.injectPresenter(instance, provideWalletPresenter());
        return instance;
    }

    /**
     * EditNickActivity receives a NicknamePresenter.
     */
    private EditNickActivity injectEditNickActivity(EditNickActivity instance) {
        ActivityPresenterInjector.injectPresenter(instance, provideNicknameRepo());
        return instance;
    }

    /**
     * ForgetFundPwdActivity receives a VerifyCodePresenter.
     */
    private ForgetFundPwdActivity injectForgetFundPwdActivity(ForgetFundPwdActivity instance) {
        ActivityPresenterInjector.injectPresenter(instance, provideVerifyCodeRepo());
        return instance;
    }

    /**
     * GameIntroductionActivity receives an IntroPresenter.
     */
    private GameIntroductionActivity injectGameIntroductionActivity(GameIntroductionActivity instance) {
        ActivityPresenterInjector.injectPresenter(instance, provideIntroRepo());
        return instance;
    }

    /**
     * GameRecordActivity receives a DefaultPresenter.
     */
    private GameRecordActivity injectGameRecordActivity(GameRecordActivity instance) {
        ActivityPresenterInjector.injectPresenter(instance, provideDefaultRepo());
        return instance;
    }

    /**
     * GroupInfoActivity receives a GroupPresenter, while GroupInfoAvatarsActivity below gets a
     * GroupMemberPresenter, so the two screens hold separate presenters.
     */
    private GroupInfoActivity injectGroupInfoActivity(GroupInfoActivity instance) {
        ActivityPresenterInjector.injectPresenter(instance, provideGroupRepo());
        return instance;
    }

    private GroupInfoAvatarsActivity injectGroupInfoAvatarsActivity(GroupInfoAvatarsActivity instance) {
        ActivityPresenterInjector.injectPresenter(instance, provideGroupMemberRepo());
        return instance;
    }

    /**
     * IncomeDetailActivity receives an IncomePresenter.
     */
    private IncomeDetailActivity injectIncomeDetailActivity(IncomeDetailActivity instance) {
        ActivityPresenterInjector.injectPresenter(instance, provideIncomeRepo());
        return instance;
    }

    /**
     * IncomeRankActivity receives an IncomeRankPresenter.
     */
    private IncomeRankActivity injectIncomeRankActivity(IncomeRankActivity instance) {
        ActivityPresenterInjector.injectPresenter(instance, provideIncomeRankRepo());
        return instance;
    }

    /**
     * InviteActivity receives an InvitationPresenter.
     */
    private InviteActivity injectInviteActivity(InviteActivity instance) {
        ActivityPresenterInjector.injectPresenter(instance, provideInvitationRepo());
        return instance;
    }

    /**
     * LoginActivity receives an AccountPresenter.
     */
    private LoginActivity injectLoginActivity(LoginActivity instance) {
        ActivityPresenterInjector.injectPresenter(instance, provideAccountRepo());
        return instance;
    }

    /**
     * MainActivity receives a MainPresenter; each new MainActivity injection creates a fresh one.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
        ActivityPresenterInjector.injectPresenter(instance, provideMainRepo());
        return instance;
    }

    /**
     * MaintenanceActivity receives an AccountCheckPresenter.
     */
    private MaintenanceActivity injectMaintenanceActivity(MaintenanceActivity instance) {
        ActivityPresenterInjector.injectPresenter(instance, provideAccountCheckRepo());
        return instance;
    }

    /**
     * MyCommissionActivity receives a CommissionPresenter.
     */
    private MyCommissionActivity injectMyCommissionActivity(MyCommissionActivity instance) {
        ActivityPresenterInjector.injectPresenter(instance, provideCommissionRepo());
        return instance;
    }

    private RechargeDetailActivity injectRechargeDetailActivity(RechargeDetailActivity instance) {
        // Uses app.presenter2.OrderPresenter through provideRechargeOrderRepo, not the imported
        // app.presenter.OrderPresenter used by TransferInfoActivity; the two names refer to
        // different classes.
        ActivityPresenterInjector.injectPresenter(instance, provideRechargeOrderRepo());
        return instance;
    }

    /**
     * RechargeRecordDetailActivity receives a PayPresenter.
     */
    private RechargeRecordDetailActivity injectRechargeRecordDetailActivity(RechargeRecordDetailActivity instance) {
        ActivityPresenterInjector.injectPresenter(instance, providePayRepo());
        return instance;
    }

    /**
     * RoomDetailActivity receives a RoomDetailPresenter.
     */
    private RoomDetailActivity injectRoomDetailActivity(RoomDetailActivity instance) {
        ActivityPresenterInjector.injectPresenter(instance, provideRoomDetailRepo());
        return instance;
    }

    /**
     * RoomsActivity receives a RoomsPresenter.
     */
    private RoomsActivity injectRoomsActivity(RoomsActivity instance) {
        ActivityPresenterInjector.injectPresenter(instance, provideRoomsRepo());
        return instance;
    }

    /**
     * SaoleicaiTrendActivity receives a TrendHistoryPresenter.
     */
    private SaoleicaiTrendActivity injectSaoleicaiTrendActivity(SaoleicaiTrendActivity instance) {
        ActivityPresenterInjector.injectPresenter(instance, provideTrendHistoryRepo());
        return instance;
    }

    /**
     * SearchActivity receives a SearchPresenter.
     */
    private SearchActivity injectSearchActivity(SearchActivity instance) {
        ActivityPresenterInjector.injectPresenter(instance, provideSearchRepo());
        return instance;
    }

    /**
     * SelectContactActivity receives a GroupInvitePresenter.
     */
    private SelectContactActivity injectSelectContactActivity(SelectContactActivity instance) {
        ActivityPresenterInjector.injectPresenter(instance, provideGroupInviteRepo());
        return instance;
    }

    /**
     * SendRedPacketActivity receives a RedPacketPresenter.
     */
    private SendRedPacketActivity injectSendRedPacketActivity(SendRedPacketActivity instance) {
        ActivityPresenterInjector.injectPresenter(instance, provideRedPacketRepo());
        return instance;
    }

    /**
     * Receives a RealNamePresenter through provideUserRepo.
     */
    private SetRealNameActivity injectSetRealNameActivity(SetRealNameActivity instance) {
        ActivityPresenterInjector.injectPresenter(instance, provideUserRepo());
        return instance;
    }

    /**
     * Receives FundPasswordPresenter2 through provideWalletRepo.
     */
    private SettingsActivity injectSettingsActivity(SettingsActivity instance) {
        ActivityPresenterInjector.injectPresenter(instance, provideWalletRepo());
        return instance;
    }

    /**
     * Receives a ContactPresenter through provideRoomRepo.
     */
    private SingleChatActivity injectSingleChatActivity(SingleChatActivity instance) {
        ActivityPresenterInjector.injectPresenter(instance, provideRoomRepo());
        return instance;
    }

    /**
     * Receives app.presenter.OrderPresenter through provideOrderRepo.
     */
    private TransferInfoActivity injectTransferInfoActivity(TransferInfoActivity instance) {
        ActivityPresenterInjector.injectPresenter(instance, provideOrderRepo());
        return instance;
    }

    /**
     * Two successive inject calls with TrendActivity objects a and b produce two distinct
     * TrendPresenter instances and two calls to getModel().
     */
    private TrendActivity injectTrendActivity(TrendActivity instance) {
        ActivityPresenterInjector.injectPresenter(instance, provideTrendRepo());
        return instance;
    }

    /**
     * Receives a HistoryPresenter through provideChatRepo.
     */
    private TrendDetailActivity injectTrendDetailActivity(TrendDetailActivity instance) {
        ActivityPresenterInjector.injectPresenter(instance, provideChatRepo());
        return instance;
    }

    /**
     * Receives a SubmitPresenter through provideAvatarRepo.
     */
    private UpgradeActivity injectUpgradeActivity(UpgradeActivity instance) {
        ActivityPresenterInjector.injectPresenter(instance, provideAvatarRepo());
        return instance;
    }

    /**
     * Receives a FriendRequestPresenter through provideSingleChatRepo.
     */
    private UserDetailsActivity injectUserDetailsActivity(UserDetailsActivity instance) {
        ActivityPresenterInjector.injectPresenter(instance, provideSingleChatRepo());
        return instance;
    }

    /**
     * Receives a VipPresenter.
     */
    private VipLevelIntroActivity injectVipLevelIntroActivity(VipLevelIntroActivity instance) {
        ActivityPresenterInjector.injectPresenter(instance, provideVipRepo());
        return instance;
    }

    /**
     * Receives a WaiterChatPresenter.
     */
    private WaiterChatActivity injectWaiterChatActivity(WaiterChatActivity instance) {
        ActivityPresenterInjector.injectPresenter(instance, provideWaiterRepo());
        return instance;
    }

    /**
     * Receives app.presenter2.BalancePresenter through provideWalletTransferRepo.
     */
    private WalletTransferActivity injectWalletTransferActivity(WalletTransferActivity instance) {
        ActivityPresenterInjector.injectPresenter(instance, provideWalletTransferRepo());
        return instance;
    }

    /**
     * Receives a GameSignalPresenter through provideWebviewRepo.
     */
    private WebviewActivity injectWebviewActivity(WebviewActivity instance) {
        ActivityPresenterInjector.injectPresenter(instance, provideWebviewRepo());
        return instance;
    }

    /**
     * Receives a WelcomePresenter.
     */
    private WelcomeActivity injectWelcomeActivity(WelcomeActivity instance) {
        ActivityPresenterInjector.injectPresenter(instance, provideWelcomeRepo());
        return instance;
    }

    /**
     * Like every provider here, this is unscoped: no field caches the result, so each call
     * constructs a new AccountCheckPresenter.
     */
    private AccountCheckPresenter provideAccountCheckRepo() {
        return new AccountCheckPresenter(Preconditions.checkNotNull(appComponent.getModel(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Builds the AccountPresenter injected into LoginActivity.
     */
    private AccountPresenter provideAccountRepo() {
        return new AccountPresenter(Preconditions.checkNotNull(appComponent.getModel(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Qualified name needed to avoid a clash with the imported app.presenter.OrderPresenter.
     */
    private app.presenter2.OrderPresenter provideRechargeOrderRepo() {
        // Only injectRechargeDetailActivity calls this.
        return new app.presenter2.OrderPresenter(Preconditions.checkNotNull(appComponent.getModel(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Builds the AvatarPresenter for AvatarActivity.
     */
    private AvatarPresenter provideAvatarPresenter() {
        return new AvatarPresenter(Preconditions.checkNotNull(appComponent.getModel(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Builds app.presenter.BalancePresenter for BalanceHelperActivity.
     */
    private BalancePresenter provideBalanceRepo() {
        return new BalancePresenter(Preconditions.checkNotNull(appComponent.getModel(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Builds the Btc28Presenter for BTC28GfhyActivity.
     */
    private Btc28Presenter provideBtc28Repo() {
        return new Btc28Presenter(Preconditions.checkNotNull(appComponent.getModel(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Builds the BaobaocaiPresenter for BaobaocaiTrendActivity.
     */
    private BaobaocaiPresenter provideBaobaocaiRepo() {
        return new BaobaocaiPresenter(Preconditions.checkNotNull(appComponent.getModel(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Builds the CommissionPresenter for MyCommissionActivity.
     */
    private CommissionPresenter provideCommissionRepo() {
        return new CommissionPresenter(Preconditions.checkNotNull(appComponent.getModel(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Builds the DefaultPresenter for GameRecordActivity.
     */
    private DefaultPresenter provideDefaultRepo() {
        return new DefaultPresenter(Preconditions.checkNotNull(appComponent.getModel(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Builds the DragonRoomPresenter for DragonRoomActivity.
     */
    private DragonRoomPresenter provideDragonRoomRepo() {
        return new DragonRoomPresenter(Preconditions.checkNotNull(appComponent.getModel(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Even this presenter takes the model, so it requires a non-null getModel() like the others.
     */
    private EmptyPresenter provideEmptyRepo() {
        return new EmptyPresenter(Preconditions.checkNotNull(appComponent.getModel(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Builds FundPasswordPresenter for ChangeFundActivity.
     */
    private FundPasswordPresenter provideFundPasswordRepo() {
        return new FundPasswordPresenter(Preconditions.checkNotNull(appComponent.getModel(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Builds the GroupPresenter for GroupInfoActivity.
     */
    private GroupPresenter provideGroupRepo() {
        return new GroupPresenter(Preconditions.checkNotNull(appComponent.getModel(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Builds the GroupInvitePresenter for SelectContactActivity.
     */
    private GroupInvitePresenter provideGroupInviteRepo() {
        return new GroupInvitePresenter(Preconditions.checkNotNull(appComponent.getModel(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Builds the GroupMemberPresenter for GroupInfoAvatarsActivity.
     */
    private GroupMemberPresenter provideGroupMemberRepo() {
        return new GroupMemberPresenter(Preconditions.checkNotNull(appComponent.getModel(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Builds the RoomsPresenter for RoomsActivity.
     */
    private RoomsPresenter provideRoomsRepo() {
        return new RoomsPresenter(Preconditions.checkNotNull(appComponent.getModel(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Builds the IncomePresenter for IncomeDetailActivity.
     */
    private IncomePresenter provideIncomeRepo() {
        return new IncomePresenter(Preconditions.checkNotNull(appComponent.getModel(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Builds the InvitationPresenter for InviteActivity.
     */
    private InvitationPresenter provideInvitationRepo() {
        return new InvitationPresenter(Preconditions.checkNotNull(appComponent.getModel(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Builds the IntroPresenter for GameIntroductionActivity.
     */
    private IntroPresenter provideIntroRepo() {
        return new IntroPresenter(Preconditions.checkNotNull(appComponent.getModel(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Builds the IncomeRankPresenter for IncomeRankActivity.
     */
    private IncomeRankPresenter provideIncomeRankRepo() {
        return new IncomeRankPresenter(Preconditions.checkNotNull(appComponent.getModel(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Builds the LoginPasswordPresenter for ChangePasswordActivity.
     */
    private LoginPasswordPresenter provideLoginPasswordRepo() {
        return new LoginPasswordPresenter(Preconditions.checkNotNull(appComponent.getModel(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Builds the MainPresenter for MainActivity.
     */
    private MainPresenter provideMainRepo() {
        return new MainPresenter(Preconditions.checkNotNull(appComponent.getModel(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Builds the NicknamePresenter for EditNickActivity.
     */
    private NicknamePresenter provideNicknameRepo() {
        return new NicknamePresenter(Preconditions.checkNotNull(appComponent.getModel(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Builds the PayPresenter for RechargeRecordDetailActivity.
     */
    private PayPresenter providePayRepo() {
        return new PayPresenter(Preconditions.checkNotNull(appComponent.getModel(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Builds the PhonePresenter for BindPhoneActivity.
     */
    private PhonePresenter providePhoneRepo() {
        return new PhonePresenter(Preconditions.checkNotNull(appComponent.getModel(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Builds the RedPacketPresenter for SendRedPacketActivity.
     */
    private RedPacketPresenter provideRedPacketRepo() {
        return new RedPacketPresenter(Preconditions.checkNotNull(appComponent.getModel(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Builds the RoomDetailPresenter for RoomDetailActivity.
     */
    private RoomDetailPresenter provideRoomDetailRepo() {
        return new RoomDetailPresenter(Preconditions.checkNotNull(appComponent.getModel(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Builds the SearchPresenter for SearchActivity.
     */
    private SearchPresenter provideSearchRepo() {
        return new SearchPresenter(Preconditions.checkNotNull(appComponent.getModel(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Builds the TrendHistoryPresenter for SaoleicaiTrendActivity.
     */
    private TrendHistoryPresenter provideTrendHistoryRepo() {
        return new TrendHistoryPresenter(Preconditions.checkNotNull(appComponent.getModel(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Builds the TrendsPresenter for AllTrendsActivity.
     */
    private TrendsPresenter provideTrendsRepo() {
        return new TrendsPresenter(Preconditions.checkNotNull(appComponent.getModel(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Builds the VerifyCodePresenter for ForgetFundPwdActivity.
     */
    private VerifyCodePresenter provideVerifyCodeRepo() {
        return new VerifyCodePresenter(Preconditions.checkNotNull(appComponent.getModel(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Builds the WalletPresenter for DrawMoneyActivity.
     */
    private WalletPresenter provideWalletPresenter() {
        return new WalletPresenter(Preconditions.checkNotNull(appComponent.getModel(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Collects the two required inputs. Setters may be called again, and the last value wins;
     * build() may be called more than once, giving separate components that share the same module
     * and AppComponent.
     */
    public static final class Builder {
        private ActivityModule activityModule;

        private AppComponent appComponent;

        public Builder activityModule(ActivityModule activityModuleParam) {
            // A null argument throws NullPointerException immediately, so an unset field can only
            // mean the setter was never called.
            this.activityModule = Preconditions.checkNotNull(activityModuleParam);
            return this;
        }

        public Builder appComponent(AppComponent appComponentParam) {
            this.appComponent = Preconditions.checkNotNull(appComponentParam);
            return this;
        }

        public ActivityComponent build() {
            // Throws IllegalStateException naming the missing type if activityModule was never
            // set; the next line does the same for appComponent.
            Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new ActivityComponentImpl(activityModule, appComponent);
        }

        /**
         * Private, so instances come only from ActivityComponentImpl.builder().
         */
        private Builder() {
        }
    }
}
