/*
 * Reuses the DragonRoomActivity screen with a different game panel. initGameFragment calls
 * onIssueCleared, installs a BoonRoomFragment given the launch extras and passes false to
 * setIssueVisibility. initView then hides rlMoney and zeroes rlContainer's margins.
 */
package com.obvenia.im.ui.rooms.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.obvenia.im.ui.rooms.fragment.BoonRoomFragment;

public class BoonRoomActivity extends DragonRoomActivity {
    @Override
    public void initGameFragment() {
        onIssueCleared();
        gameFragment = new BoonRoomFragment();
        gameFragment.setExtras(getIntent().getExtras());
        setIssueVisibility(false, false);
    }

    @Override
    protected void initView() {
        super.initView();
        rlMoney.setVisibility(View.GONE);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlContainer.getLayoutParams();
        params.setMargins(0,0,0,0);
    }
}
