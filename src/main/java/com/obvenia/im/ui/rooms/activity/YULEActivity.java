/*
 * Room screen that reuses DragonRoomActivity but installs a YULERoomFragment given the intent
 * extras, with the issue display cleared and hidden.
 */
package com.obvenia.im.ui.rooms.activity;

import com.obvenia.im.ui.rooms.fragment.YULERoomFragment;

/*
 * 娱乐场房间
 * */
public class YULEActivity extends DragonRoomActivity {

    @Override
    public void initGameFragment() {
        onIssueCleared();
        gameFragment = new YULERoomFragment();
        gameFragment.setExtras(getIntent().getExtras());
        setIssueVisibility(false, false);
    }

}
