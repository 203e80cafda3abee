/*
 * Room activity that picks its game fragment by game type and shows a phase label with a countdown
 * for the current game status. It reuses DragonRoomActivity's views and timer, and cancels the
 * previous timer before starting a new one. The trend button opens TrendActivity with the room
 * details.
 */
package com.obvenia.im.ui.rooms.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;

import com.obvenia.im.R;
import com.obvenia.im.ui.rooms.fragment.NiuniuGameFragment;
import com.obvenia.im.ui.rooms.fragment.NoWaterNiuniuGameFragment;

public class NiuNiuRoomActivity extends DragonRoomActivity {

    @Override
    public void initGameFragment() {
        if (gameType != null && gameType.equals("29")) {
            gameFragment = new NoWaterNiuniuGameFragment();
        } else {
            gameFragment = new NiuniuGameFragment();
        }
        gameFragment.setArguments(getIntent().getExtras());
        setIssueVisibility(true, gameType != null && gameType.equals("29"));
    }


    /**
     * Statuses 1 to 4 add a phase name after the prefix and keep the given time. Statuses 5 and 6
     * replace the label and force the time to zero. Any other status keeps just the prefix.
     */
    public void showStatusCountdown(int gameStatus, long time) {
        String strStatus = "距离";
        switch (gameStatus) {
            case 1:
                strStatus += "下庄结束";
                break;
            case 2:
                strStatus += getString(R.string.term_started) + "结束";
                break;
            case 3:
                strStatus += "竞庄结束";
                break;
            case 4:
                strStatus += "下次竞庄开始";
                break;
            case 5:
                strStatus = "游戏结算中";
                time = 0;
                break;
            case 6:
                strStatus = "等待" + getString(R.string.term_started) + "开始";
                time = 0;
                break;
        }

        tv_placeholder.setVisibility(View.GONE);
        tv_countdown.setVisibility(View.VISIBLE);
        tv_now_issue.setVisibility(View.VISIBLE);
        tv_now_issue.setText(strStatus);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // With a time of zero, CountDownTimer calls onFinish straight away, so the label set above
        // is replaced by the waiting text. For example, 65,000 ms displays "01:05".
        countDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                long minute = seconds / 60;
                long second = seconds - 60 * minute;

                String strTime = second < 10 ? "0" + second : second + "";
                String strMinute = minute < 10 ? "0" + minute : minute + "";
                if (tv_countdown != null) {
                    tv_countdown.setText(strMinute + ":" + strTime);
                }
            }

            @Override
            public void onFinish() {
                if (tv_countdown != null) {
                    tv_countdown.setText("00:00" + "");
                }
                if (tv_now_issue != null) {
                    tv_now_issue.setText("等待" + getString(R.string.term_started) + "开始");
                }
            }
        }.start();
    }

    @Override
    public void onViewClicked() {
        startActivity(new Intent(NiuNiuRoomActivity.this, TrendActivity.class).putExtra("gameType", getGameType()).putExtra("roomId", gameFragment.getRoomId()).putExtra("issue", tv_now_issue.getText()).putExtra("timeLeft", timeLeft));
    }
}
