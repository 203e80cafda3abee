/*
 * Gives the room screen a BombGameFragment that receives the Intent extras as arguments. Its robot
 * is shown only when gameType is "22", and gameType must be non-null.
 */
package com.obvenia.im.ui.rooms.activity;

import com.obvenia.im.ui.rooms.fragment.BombGameFragment;

public class SaoLeiRoomActivity extends DragonRoomActivity {
    @Override
    public void initGameFragment() {
        gameFragment = new BombGameFragment();
        if (gameType.equals("22"))
            ((BombGameFragment) gameFragment).showRobot();
        gameFragment.setArguments(getIntent().getExtras());
        setIssueVisibility(false, false);
    }
}
