/*
 * Builds a two-level team on the test server and checks the figures the agent screens of
 * DailiActivity show for it. The account state is changed directly, so each figure can be traced:
 * kid recharges 100, bets 50 and wins 20, so the team lost 50 and won 20. open taps a row and
 * builds the activity the tap started; page finds a statement fragment's view by its "type"
 * argument once it exists. Each figure is awaited, because the screens load their data
 * asynchronously.
 */
package com.obvenia.im.ui.main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.obvenia.im.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.State;
import support.ServerRule;
import support.SignedIn;

/** Agent centre: the agent's settings and team reports, computed from its team's play on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DailiActivityTest {
    @Rule
    public final ServerRule stand = new ServerRule();

    @Test
    public void commissionAndReportsShowTheTeamsFigures() throws Exception {
        SignedIn.user(stand, "boss", 0);
        State state = stand.server.state;
        State.Account boss = state.account("boss");
        // boss is given the type the sub-agent gets below.
        boss.userType = "02";
        // The player of a sub-agent (the second level of the team) bets 50 and wins 20.
        State.Account kid = state.agents.subordinate(state.agents.subordinate(boss, "sub", "Secret12", "02"), "kid", "Secret12", "01");
        // The 100 recharge makes the 50 bet possible; bet and bonus share the reference "t1".
        state.changeBalance(kid, 100, "recharge", "test");
        state.changeBalance(kid, -50, "bet", "t1");
        state.changeBalance(kid, 20, "bonus", "t1");
        DailiActivity daili = Robolectric.buildActivity(DailiActivity.class).setup().get();

        // The commission screen's list has one section per report, each with an inner list.
        ListView sections = open(daili, R.id.ll_fanyong).findViewById(R.id.lv_commissions);
        ServerRule.waitFor(() -> sections.getAdapter() != null);
        // Section 0's third row gives the team size of 2.
        assertEquals("团队人数 2", row(sections, 0, 2));
        assertEquals("团队返佣 10.0%", row(sections, 1, 0));

        // The team statement's 返佣 tab: the team's loss and win, and 10% of the net loss as commission.
        FragmentActivity team = (FragmentActivity) open(daili, R.id.ll_manage);
        View[] tab = new View[1];
        // tab[0] is set inside the poll, because the page can appear only after the screen has
        // loaded.
        ServerRule.waitFor(() -> (tab[0] = page(team, "1")) != null && text(tab[0], R.id.tv_title_1).equals("输分:50.0|赢分:20.0"));
        ListView rows = tab[0].findViewById(R.id.lv_history);
        View first = rows.getAdapter().getView(0, null, rows);
        // The commission is 10% of the net loss: (50 − 20) × 0.1 = 3.0.
        assertEquals("01|kid 3.0", text(first, R.id.tv_title) + " " + text(first, R.id.tv_status_text));

        // The 会员 tab's search (HistorySearchActivity) by user name: the result page counts only that member.
        ServerRule.waitFor(() -> page(team, "0") != null && text(page(team, "0"), R.id.tv_title_1).equals("会员:2/代理:1/玩家:1"));
        Activity search = open(team, R.id.iv_detail);
        ((EditText) search.findViewById(R.id.et_userId)).setText("kid");
        // Searching by "kid" opens a new statement whose member count has only kid.
        FragmentActivity found = (FragmentActivity) open(search, R.id.rl_search);
        ServerRule.waitFor(() -> page(found, "0") != null && text(page(found, "0"), R.id.tv_title_1).equals("会员:1/代理:0/玩家:1"));

        // Income: the commission and the 0.5% rebate on the bets.
        TextView income = open(daili, R.id.ll_income).findViewById(R.id.tv_title_1);
        // The total income is the 3.0 commission plus the 0.5% rebate on 50 bet (0.25), which is
        // 3.25.
        ServerRule.waitFor(() -> income.getText().toString().equals("总收益:3.25"));

        // 股东分红: 20% of the team's net result, 50 lost less 20 won and the 0.25 rebate.
        TextView bonus = open(daili, R.id.ll_gd).findViewById(R.id.tv_title_1);
        // The dividend is (50 − 20 − 0.25) × 0.2 = 29.75 × 0.2 = 5.95.
        ServerRule.waitFor(() -> bonus.getText().toString().equals("总分红:5.95"));
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Activity from, int row) throws ClassNotFoundException {
        from.findViewById(row).performClick();
        // Running the main looper lets the click handler start its activity before it is read.
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(from).getNextStartedActivity();
        // Builds whichever activity the tap started, with that intent.
        return Robolectric.buildActivity((Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
    }

    /** The view of the statement page whose report type is the given one, once it exists. */
    private static View page(FragmentActivity statement, String type) {
        for (Fragment f : statement.getSupportFragmentManager().getFragments()) {
            // A fragment counts only once it has arguments with a matching "type" and a view;
            // otherwise null is returned and callers keep polling.
            if (f.getArguments() != null && type.equals(f.getArguments().getString("type")) && f.getView() != null) return f.getView();
        }
        return null;
    }

    /** "name rate" of a row in a section of the commission list. */
    private static String row(ListView sections, int section, int position) {
        // Each section's row holds its own ListView of detail rows.
        ListView details = sections.getAdapter().getView(section, null, sections).findViewById(R.id.lv_details);
        View row = details.getAdapter().getView(position, null, details);
        return text(row, R.id.tv_name) + " " + text(row, R.id.tv_rate);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
