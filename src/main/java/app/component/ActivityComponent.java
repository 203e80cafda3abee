/*
 * Declares one inject overload for each activity class that receives a presenter. The overload is
 * chosen at compile time from the argument's declared type, so an activity must pass itself typed
 * as its own class, not as a supertype. The classes span the account, friends, main and rooms
 * screen packages. Adding a screen means adding its overload here, and declaring the same
 * parameter type twice does not compile.
 */
package app.component;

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

/**
 * Gives an activity its presenter, built over the app component's one MessageRepository.
 */
public interface ActivityComponent {

    /**
     * The overloads follow no package order; the imports show which screen package each activity
     * comes from.
     */
    void inject(ChangeFundActivity activity);

    void inject(UserDetailsActivity activity);

    void inject(SearchActivity activity);

    void inject(WelcomeActivity activity);

    void inject(IncomeRankActivity activity);

    void inject(BindPhoneActivity activity);

    void inject(IncomeDetailActivity activity);

    void inject(SaoleicaiTrendActivity activity);

    void inject(RoomDetailActivity activity);

    void inject(UpgradeActivity activity);

    void inject(SendRedPacketActivity activity);

    void inject(AllTrendsActivity activity);

    /**
     * MainActivity is in the main package together with WelcomeActivity and MaintenanceActivity,
     * each with its own overload.
     */
    void inject(MainActivity activity);

    void inject(GroupInfoActivity activity);

    void inject(VipLevelIntroActivity activity);

    void inject(BalanceHelperActivity activity);

    void inject(RechargeRecordDetailActivity activity);

    void inject(SetRealNameActivity activity);

    void inject(MyCommissionActivity activity);

    void inject(WalletTransferActivity activity);

    void inject(DrawMoneyActivity activity);

    void inject(SingleChatActivity activity);

    void inject(BaobaocaiTrendActivity activity);

    void inject(ChangePasswordActivity activity);

    void inject(GameIntroductionActivity activity);

    void inject(SelectContactActivity activity);

    void inject(WaiterChatActivity activity);

    void inject(BankInfoActivity activity);

    void inject(TrendDetailActivity activity);

    void inject(SettingsActivity activity);

    /**
     * The rooms package screens, such as RoomsActivity and RoomDetailActivity, are spread through
     * the list like the others.
     */
    void inject(RoomsActivity activity);

    void inject(WebviewActivity activity);

    void inject(InviteActivity activity);

    void inject(RechargeDetailActivity activity);

    void inject(TransferInfoActivity activity);

    void inject(GroupInfoAvatarsActivity activity);

    void inject(TrendActivity activity);

    void inject(LoginActivity activity);

    void inject(ForgetFundPwdActivity activity);

    void inject(GameRecordActivity activity);

    void inject(MaintenanceActivity activity);

    void inject(AvatarActivity activity);

    void inject(DragonRoomActivity activity);

    void inject(EditNickActivity activity);

    void inject(BTC28GfhyActivity activity);
}
