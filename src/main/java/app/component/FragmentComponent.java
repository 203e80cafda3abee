/*
 * Declares the injection entry points for the app's fragments. A fragment passes itself to the
 * matching inject overload, and the implementation in FragmentComponentImpl fills it in place,
 * mostly with a newly built presenter or module object built from the shared model. There are
 * twenty overloads, one per fragment type, and none returns a value.
 */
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
     * Java picks an overload at compile time from the argument's declared type, so a fragment held
     * through a supertype reaches the overload for that supertype, or none if no overload matches.
     */
    void inject(WaiterChatFragment waiterChatFragment);

    void inject(RechargePagerFragment rechargePagerFragment);

    /**
     * For this type the implementation sets the shared model on the fragment instead of giving it
     * a presenter.
     */
    void inject(BaseGameFragment baseGameFragment);

    void inject(HallFragment hallFragment);

    void inject(HandmakeSubFragment handmakeSubFragment);

    void inject(MineFragment mineFragment);

    void inject(ChatFragment chatFragment);

    void inject(GameListFragment gameListFragment);

    /**
     * ContactFragment and MsgFragment are filled through their own helper classes rather than the
     * common presenter injector.
     */
    void inject(ContactFragment contactFragment);

    void inject(BindBankFragment bindBankFragment);

    void inject(CircleFragment circleFragment);

    void inject(GroupChatFragment groupChatFragment);

    void inject(HistoryFragment historyFragment);

    void inject(SaoleiCaiGameFragment saoleiCaiGameFragment);

    void inject(SubordinateFragment subordinateFragment);

    void inject(RechargeFragment rechargeFragment);

    void inject(TeamStatementFragment teamStatementFragment);

    void inject(MyBankCardFragment myBankCardFragment);

    void inject(MsgFragment msgFragment);

    void inject(RechargeDetailFragment rechargeDetailFragment);
}
