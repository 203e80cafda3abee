/*
 * Fills fragments with presenters and with the shared model, using Dagger's DoubleCheck and
 * Preconditions helpers. A caller gets a Builder from builder(), supplies a FragmentModule and an
 * AppComponent, and calls build(). After that, each inject override passes the fragment to a
 * private injectX method, which asks a factory method for a new object built from
 * appComponent.getModel() and hands it to a setter helper such as FragmentPresenterInjector.
 * Nothing is cached between calls: every inject call, and every factory call inside one, builds a
 * new object. The only state kept is the AppComponent and a memoized Activity provider set up once
 * in the constructor.
 */
package app.component;

import android.app.Activity;

import com.obvenia.im.base.FragmentPresenterInjector;
import com.obvenia.im.ui.account.fragment.HistoryFragment;
import com.obvenia.im.ui.account.fragment.TeamStatementFragment;
import com.obvenia.im.ui.friends.fragment.ChatFragment;
import com.obvenia.im.ui.friends.fragment.ContactFragment;
import com.obvenia.im.ui.friends.fragment.ContactFragmentBinder;
import com.obvenia.im.ui.friends.fragment.GroupChatFragment;
import com.obvenia.im.ui.friends.fragment.WaiterChatFragment;
import com.obvenia.im.ui.main.fragment.BindBankFragment;
import com.obvenia.im.ui.main.fragment.CircleFragment;
import com.obvenia.im.ui.main.fragment.ConversationListenerSetter;
import com.obvenia.im.ui.main.fragment.HallFragment;
import com.obvenia.im.ui.main.fragment.HandmakeSubFragment;
import com.obvenia.im.ui.main.fragment.MineFragment;
import com.obvenia.im.ui.main.fragment.MsgFragment;
import com.obvenia.im.ui.main.fragment.MsgFragmentDataSetter;
import com.obvenia.im.ui.main.fragment.MyBankCardFragment;
import com.obvenia.im.ui.main.fragment.RechargeDetailFragment;
import com.obvenia.im.ui.main.fragment.RechargeFragment;
import com.obvenia.im.ui.main.fragment.RechargePagerFragment;
import com.obvenia.im.ui.main.fragment.SubordinateFragment;
import com.obvenia.im.ui.rooms.fragment.BaseGameFragment;
import com.obvenia.im.ui.rooms.fragment.GameListFragment;
import com.obvenia.im.ui.rooms.fragment.GameStateUtils;
import com.obvenia.im.ui.rooms.fragment.SaoleiCaiGameFragment;

import app.presenter.BankPresenter;
import app.presenter.BankPresenter2;
import app.presenter.CirclePresenter;
import app.presenter.FriendPresenter;
import app.presenter.HomePresenter;
import app.presenter.PayListPresenter;
import app.presenter.PayPresenter;
import app.presenter.QrPresenter;
import app.presenter.TransferPresenter;
import app.presenter.UserPresenter;
import app.presenter2.GameHistoryPresenter;
import app.presenter2.StatementPresenter;
import app.presenter3.ChatModule;
import app.presenter3.ContactModule;
import app.presenter3.GroupChatFragmentModule;
import app.presenter3.WaiterChatPresenter;
import im.presenter.trend.GameListModule;
import im.presenter.trend.RoomPresenter;

import modules.FragmentModule;
import module.ActivityModuleFactory;

import javax.inject.Provider;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

/**
 * Keeps no reference to the fragments it fills; each inject call works only on the fragment passed
 * in.
 */
public final class FragmentComponentImpl implements FragmentComponent {

    /**
     * Every factory method below, and injectBaseGameFragment, calls getModel() on this at
     * injection time, so the model is fetched again for each inject rather than captured at
     * construction.
     */
    private final AppComponent appComponent;

    /**
     * Assigned once in initialize; because DoubleCheck wraps it, the value from the first get() is
     * kept and returned by every later get() on this component.
     */
    private Provider<Activity> activityProvider;

    /**
     * Like every factory here, this builds a new object on each call. Preconditions.checkNotNull
     * turns a null model into a NullPointerException carrying the message shown, so null never
     * reaches the constructor.
     */
    private GroupChatFragmentModule groupChatModule() {
        return new GroupChatFragmentModule(Preconditions.checkNotNull(appComponent.getModel(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Supplies the HomePresenter that injectHallFragment places on HallFragment.
     */
    private HomePresenter hallModule() {
        return new HomePresenter(Preconditions.checkNotNull(appComponent.getModel(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * HandmakeSubFragment receives this TransferPresenter. The similarly named
     * handmakeSubSubModule below is used by HistoryFragment instead.
     */
    private TransferPresenter handmakeSubModule() {
        return new TransferPresenter(Preconditions.checkNotNull(appComponent.getModel(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Used only by injectHistoryFragment.
     */
    private GameHistoryPresenter handmakeSubSubModule() {
        return new GameHistoryPresenter(Preconditions.checkNotNull(appComponent.getModel(), "Cannot return null from a non-@Nullable component method"));
    }

    private UserPresenter mineModule() {
        return new UserPresenter(Preconditions.checkNotNull(appComponent.getModel(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * injectMsgFragment calls this twice, so its two helpers each receive a distinct
     * FriendPresenter instance.
     */
    private FriendPresenter msgModule() {
        return new FriendPresenter(Preconditions.checkNotNull(appComponent.getModel(), "Cannot return null from a non-@Nullable component method"));
    }

    private BankPresenter2 myBankCardModule() {
        return new BankPresenter2(Preconditions.checkNotNull(appComponent.getModel(), "Cannot return null from a non-@Nullable component method"));
    }

    private QrPresenter subordinateModule() {
        return new QrPresenter(Preconditions.checkNotNull(appComponent.getModel(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Used by both injectRechargePagerFragment and injectRechargeDetailFragment; each call gives
     * its fragment a separate PayPresenter.
     */
    private PayPresenter rechargeModule() {
        return new PayPresenter(Preconditions.checkNotNull(appComponent.getModel(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Used only by injectRechargeFragment, so RechargeFragment, not RechargeDetailFragment, is the
     * one that receives a PayListPresenter.
     */
    private PayListPresenter rechargeDetailModule() {
        return new PayListPresenter(Preconditions.checkNotNull(appComponent.getModel(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Supplies the RoomPresenter placed on SaoleiCaiGameFragment.
     */
    private RoomPresenter saoleiCaiGameModule() {
        return new RoomPresenter(Preconditions.checkNotNull(appComponent.getModel(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Supplies the StatementPresenter placed on TeamStatementFragment.
     */
    private StatementPresenter teamStatementModule() {
        return new StatementPresenter(Preconditions.checkNotNull(appComponent.getModel(), "Cannot return null from a non-@Nullable component method"));
    }

    private WaiterChatPresenter waiterChatModule() {
        return new WaiterChatPresenter(Preconditions.checkNotNull(appComponent.getModel(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Runs once, from the constructor. DoubleCheck.provider wraps the module's Activity provider
     * so that the Activity is resolved lazily, at most once, and then shared by later get() calls.
     */
    private void initialize(FragmentModule activityModuleParam, AppComponent appComponentParam) {
        this.activityProvider = DoubleCheck.provider(ActivityModuleFactory.provideActivity(activityModuleParam));
    }

    /**
     * BaseGameFragment receives the model itself, through GameStateUtils.setGameState, rather than
     * a presenter. A null model fails with NullPointerException before the setter runs.
     */
    private BaseGameFragment injectBaseGameFragment(BaseGameFragment instance) {
        GameStateUtils.setGameState(instance, Preconditions.checkNotNull(appComponent.getModel(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Typical path: inject(bindBankFragment) comes here, bindBankModule() builds a new
     * BankPresenter from the model, and FragmentPresenterInjector places it on the fragment. The
     * object returned is the same one that came in.
     */
    private BindBankFragment injectBindBankFragment(BindBankFragment instance) {
        FragmentPresenterInjector.inject_FragmentPresenterInjector_injectPresenter(instance, bindBankModule());
        return instance;
    }

    private ChatFragment injectChatFragment(ChatFragment instance) {
        FragmentPresenterInjector.inject_FragmentPresenterInjector_injectPresenter(instance, chatModule());
        return instance;
    }

    private CircleFragment injectCircleFragment(CircleFragment instance) {
        FragmentPresenterInjector.inject_FragmentPresenterInjector_injectPresenter(instance, circleModule());
        return instance;
    }

    /**
     * ContactFragment is filled through ContactFragmentBinder rather than
     * FragmentPresenterInjector, with a new ContactModule.
     */
    private ContactFragment injectContactFragment(ContactFragment instance) {
        ContactFragmentBinder.inject(instance, contactModule());
        return instance;
    }

    private GameListFragment injectGameListFragment(GameListFragment instance) {
        FragmentPresenterInjector.inject_FragmentPresenterInjector_injectPresenter(instance, gameListModule());
        return instance;
    }

    private GroupChatFragment injectGroupChatFragment(GroupChatFragment instance) {
        FragmentPresenterInjector.inject_FragmentPresenterInjector_injectPresenter(instance, groupChatModule());
        return instance;
    }

    private HallFragment injectHallFragment(HallFragment instance) {
        FragmentPresenterInjector.inject_FragmentPresenterInjector_injectPresenter(instance, hallModule());
        return instance;
    }

    private HandmakeSubFragment injectHandmakeSubFragment(HandmakeSubFragment instance) {
        FragmentPresenterInjector.inject_FragmentPresenterInjector_injectPresenter(instance, handmakeSubModule());
        return instance;
    }

    private HistoryFragment injectHistoryFragment(HistoryFragment instance) {
        // HistoryFragment is given a GameHistoryPresenter through the same injector used for
        // the presenters.
        FragmentPresenterInjector.inject_FragmentPresenterInjector_injectPresenter(instance, handmakeSubSubModule());
        return instance;
    }

    private MineFragment injectMineFragment(MineFragment instance) {
        FragmentPresenterInjector.inject_FragmentPresenterInjector_injectPresenter(instance, mineModule());
        return instance;
    }

    /**
     * Two helpers are applied in order, the conversation listener first and then the fragment
     * data. Because msgModule() is called once for each, they receive two different
     * FriendPresenter objects.
     */
    private MsgFragment injectMsgFragment(MsgFragment instance) {
        ConversationListenerSetter.setListener(instance, msgModule());
        MsgFragmentDataSetter.setFragmentData(instance, msgModule());
        return instance;
    }

    private MyBankCardFragment injectMyBankCardFragment(MyBankCardFragment instance) {
        FragmentPresenterInjector.inject_FragmentPresenterInjector_injectPresenter(instance, myBankCardModule());
        return instance;
    }

    /**
     * Gets a PayPresenter from rechargeModule(), the same presenter type that
     * RechargePagerFragment receives.
     */
    private RechargeDetailFragment injectRechargeDetailFragment(RechargeDetailFragment instance) {
        FragmentPresenterInjector.inject_FragmentPresenterInjector_injectPresenter(instance, rechargeModule());
        return instance;
    }

    /**
     * Gets a PayListPresenter from rechargeDetailModule(), despite the names of the two recharge
     * factories.
     */
    private RechargeFragment injectRechargeFragment(RechargeFragment instance) {
        FragmentPresenterInjector.inject_FragmentPresenterInjector_injectPresenter(instance, rechargeDetailModule());
        return instance;
    }

    private RechargePagerFragment injectRechargePagerFragment(RechargePagerFragment instance) {
        FragmentPresenterInjector.inject_FragmentPresenterInjector_injectPresenter(instance, rechargeModule());
        return instance;
    }

    private SaoleiCaiGameFragment injectSaoleiCaiGameFragment(SaoleiCaiGameFragment instance) {
        FragmentPresenterInjector.inject_FragmentPresenterInjector_injectPresenter(instance, saoleiCaiGameModule());
        return instance;
    }

    private SubordinateFragment injectSubordinateFragment(SubordinateFragment instance) {
        FragmentPresenterInjector.inject_FragmentPresenterInjector_injectPresenter(instance, subordinateModule());
        return instance;
    }

    private TeamStatementFragment injectTeamStatementFragment(TeamStatementFragment instance) {
        FragmentPresenterInjector.inject_FragmentPresenterInjector_injectPresenter(instance, teamStatementModule());
        return instance;
    }

    private WaiterChatFragment injectWaiterChatFragment(WaiterChatFragment instance) {
        FragmentPresenterInjector.inject_FragmentPresenterInjector_injectPresenter(instance, waiterChatModule());
        return instance;
    }

    /**
     * Each public override only forwards to its private injectX method and discards the returned
     * instance, because the fragment is changed in place.
     */
    @Override
    public void inject(WaiterChatFragment waiterChatFragment) {
        injectWaiterChatFragment(waiterChatFragment);
    }

    @Override
    public void inject(RechargePagerFragment rechargePagerFragment) {
        injectRechargePagerFragment(rechargePagerFragment);
    }

    /**
     * The argument's declared type picks this overload, so a BaseGameFragment reference always
     * takes the game-state path here, whatever its runtime class.
     */
    @Override
    public void inject(BaseGameFragment baseGameFragment) {
        injectBaseGameFragment(baseGameFragment);
    }

    @Override
    public void inject(HallFragment hallFragment) {
        injectHallFragment(hallFragment);
    }

    @Override
    public void inject(HandmakeSubFragment handmakeSubFragment) {
        injectHandmakeSubFragment(handmakeSubFragment);
    }

    @Override
    public void inject(MineFragment mineFragment) {
        injectMineFragment(mineFragment);
    }

    @Override
    public void inject(ChatFragment chatFragment) {
        injectChatFragment(chatFragment);
    }

    @Override
    public void inject(GameListFragment gameListFragment) {
        injectGameListFragment(gameListFragment);
    }

    @Override
    public void inject(ContactFragment contactFragment) {
        injectContactFragment(contactFragment);
    }

    @Override
    public void inject(BindBankFragment bindBankFragment) {
        injectBindBankFragment(bindBankFragment);
    }

    @Override
    public void inject(CircleFragment circleFragment) {
        injectCircleFragment(circleFragment);
    }

    @Override
    public void inject(GroupChatFragment groupChatFragment) {
        injectGroupChatFragment(groupChatFragment);
    }

    @Override
    public void inject(HistoryFragment historyFragment) {
        injectHistoryFragment(historyFragment);
    }

    @Override
    public void inject(SaoleiCaiGameFragment saoleiCaiGameFragment) {
        injectSaoleiCaiGameFragment(saoleiCaiGameFragment);
    }

    @Override
    public void inject(SubordinateFragment subordinateFragment) {
        injectSubordinateFragment(subordinateFragment);
    }

    @Override
    public void inject(RechargeFragment rechargeFragment) {
        injectRechargeFragment(rechargeFragment);
    }

    @Override
    public void inject(TeamStatementFragment teamStatementFragment) {
        injectTeamStatementFragment(teamStatementFragment);
    }

    @Override
    public void inject(MyBankCardFragment myBankCardFragment) {
        injectMyBankCardFragment(myBankCardFragment);
    }

    @Override
    public void inject(MsgFragment msgFragment) {
        injectMsgFragment(msgFragment);
    }

    @Override
    public void inject(RechargeDetailFragment rechargeDetailFragment) {
        injectRechargeDetailFragment(rechargeDetailFragment);
    }

    /**
     * The Builder constructor is private, so this is the only way for outside code to obtain one.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Supplies the BankPresenter for BindBankFragment; MyBankCardFragment uses BankPresenter2 from
     * myBankCardModule instead.
     */
    private BankPresenter bindBankModule() {
        return new BankPresenter(Preconditions.checkNotNull(appComponent.getModel(), "Cannot return null from a non-@Nullable component method"));
    }

    private ChatModule chatModule() {
        return new ChatModule(Preconditions.checkNotNull(appComponent.getModel(), "Cannot return null from a non-@Nullable component method"));
    }

    private CirclePresenter circleModule() {
        return new CirclePresenter(Preconditions.checkNotNull(appComponent.getModel(), "Cannot return null from a non-@Nullable component method"));
    }

    private ContactModule contactModule() {
        return new ContactModule(Preconditions.checkNotNull(appComponent.getModel(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Supplies the GameListModule that FragmentPresenterInjector places on GameListFragment.
     */
    private GameListModule gameListModule() {
        return new GameListModule(Preconditions.checkNotNull(appComponent.getModel(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Private, so instances come only from Builder.build(). The appComponent field is assigned
     * before initialize runs, and nothing reads it until an inject call, so presenters are always
     * built from the AppComponent given here.
     */
    private FragmentComponentImpl(FragmentModule activityModuleParam, AppComponent appComponentParam) {
        this.appComponent = appComponentParam;
        initialize(activityModuleParam, appComponentParam);
    }

    /**
     * Holds the two required inputs. Setters can be called in any order, and again to replace a
     * value. Each build() call creates a new component over the current inputs.
     */
    public static final class Builder {
        private FragmentModule activityModule;

        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Rejects null at once with a NullPointerException, so build() reports a missing module
         * only when this setter was never called.
         */
        public Builder activityModule(FragmentModule activityModule) {
            this.activityModule = Preconditions.checkNotNull(activityModule);
            return this;
        }

        /**
         * Null is rejected here in the same way, so a stored AppComponent is never null when
         * build() checks it.
         */
        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * Checks the module first, then the AppComponent, and throws IllegalStateException for the
         * first one unset. For example, builder().appComponent(a).build() fails on FragmentModule
         * before any component is constructed.
         */
        public FragmentComponent build() {
            Preconditions.checkBuilderRequirement(activityModule, FragmentModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new FragmentComponentImpl(activityModule, appComponent);
        }
    }
}
