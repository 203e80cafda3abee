package app.component;

import com.obvenia.im.ui.account.fragment.HistoryFragment;
import com.obvenia.im.ui.account.fragment.TeamStatementFragment;
import com.obvenia.im.ui.friends.fragment.ChatFragment;
import com.obvenia.im.ui.friends.fragment.ContactFragment;
import com.obvenia.im.ui.friends.fragment.GroupChatFragment;
import com.obvenia.im.ui.friends.fragment.WaiterChatFragment;
import com.obvenia.im.ui.main.fragment.BindBankFragment;
import com.obvenia.im.ui.main.fragment.CircleFragment;
import com.obvenia.im.ui.main.fragment.HallFragment;
import com.obvenia.im.ui.main.fragment.HandmakeSubFragment;
import com.obvenia.im.ui.main.fragment.MineFragment;
import com.obvenia.im.ui.main.fragment.MsgFragment;
import com.obvenia.im.ui.main.fragment.MyBankCardFragment;
import com.obvenia.im.ui.main.fragment.RechargeDetailFragment;
import com.obvenia.im.ui.main.fragment.RechargeFragment;
import com.obvenia.im.ui.main.fragment.RechargePagerFragment;
import com.obvenia.im.ui.main.fragment.SubordinateFragment;
import com.obvenia.im.ui.rooms.fragment.BaseGameFragment;
import com.obvenia.im.ui.rooms.fragment.GameListFragment;
import com.obvenia.im.ui.rooms.fragment.SaoleiCaiGameFragment;

/**
 * 在此对fragment实现依赖注入
 */
public interface FragmentComponent {

    /**
     * Each method fills the given fragment's injected fields in place and returns nothing, so call
     * it before the fragment uses its presenter. Every call creates fresh presenters, so injecting
     * the same fragment twice replaces the earlier ones.
     */
    void injectWaiterChat(WaiterChatFragment waiterChatFragment);

    void injectRechargePager(RechargePagerFragment rechargePagerFragment);

    /**
     * Supplies the application context to the game state instead of a presenter.
     */
    void injectBaseGame(BaseGameFragment baseGameFragment);

    void injectHall(HallFragment hallFragment);

    void injectHandmakeSub(HandmakeSubFragment handmakeSubFragment);

    void injectMine(MineFragment mineFragment);

    void injectChat(ChatFragment chatFragment);

    void injectGameList(GameListFragment gameListFragment);

    void injectContact(ContactFragment contactFragment);

    void injectBindBank(BindBankFragment bindBankFragment);

    void injectCircle(CircleFragment circleFragment);

    void injectGroupChat(GroupChatFragment groupChatFragment);

    /**
     * Receives a DragonRoomActivityUnbinder rather than a statement presenter.
     */
    void injectHistory(HistoryFragment historyFragment);

    void injectSaoleiCaiGame(SaoleiCaiGameFragment saoleiCaiGameFragment);

    void injectSubordinate(SubordinateFragment subordinateFragment);

    /**
     * Receives a PayListPresenter, while the recharge detail and recharge pager fragments each
     * receive a PayPresenter.
     */
    void injectRecharge(RechargeFragment rechargeFragment);

    void injectTeamStatement(TeamStatementFragment teamStatementFragment);

    void injectMyBankCard(MyBankCardFragment myBankCardFragment);

    /**
     * The listener and the data setter each receive their own FriendPresenter.
     */
    void injectMsg(MsgFragment msgFragment);

    void injectRechargeDetail(RechargeDetailFragment rechargeDetailFragment);
}
