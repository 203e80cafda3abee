/*
 * Variant of HongbaocaiRoomActivity that installs a BaoBaoNiuGameFragment with the launching
 * intent's extras, calls setIssueVisibility(true, true), and on click opens TrendActivity with the
 * game type, the current issue text and timeLeft as extras.
 */
package com.obvenia.im.ui.rooms.activity;

import android.content.Intent;

import com.obvenia.im.ui.rooms.fragment.BaoBaoNiuGameFragment;

public class BaoBaoNiuRoomActivity extends HongbaocaiRoomActivity {
    @Override
    public void initGameFragment() {
        gameFragment = new BaoBaoNiuGameFragment();
        gameFragment.setArguments(getIntent().getExtras());
        setIssueVisibility(true, true);
    }

    @Override
    public void onViewClicked() {
        startActivity(new Intent(this, TrendActivity.class)
                .putExtra("gameType", getGameType())
                .putExtra("issue", tv_now_issue.getText())
                .putExtra("timeLeft", timeLeft)
        );
    }
}
