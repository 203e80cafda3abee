/*
 * Shows the outcome of one red packet from the JSON in the "redResult" extra: the sender's avatar,
 * name and message, the user's own share, a count line and a list of every share taken. The JSON
 * is read once in initView, and each share is turned into a RedPakcetResultBean that
 * RedPacketAdapter displays with badges picked by gameType. Every way out of the page goes through
 * finishActivity, so the caller always gets the same result. When the robot is on, a delayed task
 * closes the page, and onDestroy cancels that task.
 */
package com.obvenia.im.ui.friends.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvenia.im.R;
import com.obvenia.im.base.SimpleActivity;
import com.obvenia.im.model.bean.RedPacketResultAndUserInfoBean;
import com.obvenia.im.model.bean.RedPakcetResultBean;

import java.util.ArrayList;
import java.util.List;

import app.helper.ImageLoader2;
import app.helper.JsonUtils;
import app.misc.CircleCropTransformation;
import app.ui.RedPacketAdapter;

/**
 * Grab result of one red packet: the sender, the own share and the list of everyone who took a
 * share. Extras: "redResult" (RedPacketResultAndUserInfoBean as JSON), "gameType" (picks the
 * badges of the list), "robotEnabled" and "isBoonRoom". Closing the page always returns
 * "finished" = true, which lets the room open the next pending packet; under the robot the page
 * closes by itself.
 */
public class RedPacketResultActivity extends SimpleActivity {

    /** How long the robot leaves the result on screen. */
    private static final long ROBOT_CLOSE_DELAY = 1500;

    /**
     * Created on the thread that builds the activity, so the auto-close task runs on the UI
     * thread. onDestroy drops the task if the page goes away first.
     */
    private final Handler handler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_red_packet_result;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // A missing extra or JSON that doesn't parse leaves info null. The header and list then
        // keep their layout defaults, but the back button, the title and the robot auto-close
        // still work.
        RedPacketResultAndUserInfoBean info = JsonUtils.fromJson(intent.getStringExtra("redResult"), RedPacketResultAndUserInfoBean.class);
        String gameType = intent.getStringExtra("gameType");

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText(intent.getBooleanExtra("isBoonRoom", false) ? "福利红包" : "红包详情");

        // Everything below needs the parsed result.
        if (info != null) {
            ImageView avatar = (ImageView) findViewById(R.id.iv_avatar);
            // With no sender avatar, the default drawable is still drawn through the same circle
            // crop, so both cases look alike.
            if (!TextUtils.isEmpty(info.getSenderAvatar())) {
                ImageLoader2.with(this).load(info.getSenderAvatar()).placeholder(R.drawable.avatar).error(R.drawable.avatar)
                        .transform(new CircleCropTransformation(this)).into(avatar);
            } else {
                ImageLoader2.with(this).load(R.drawable.avatar).transform(new CircleCropTransformation(this)).into(avatar);
            }
            ((TextView) findViewById(R.id.tv_name)).setText(info.getSenderUserName() + "的红包");
            ((TextView) findViewById(R.id.tv_message)).setText(info.getMessage());
            // myPacket is built as text from the response, so a packet the user did not get reads "null".
            String myPacket = info.getMyPacket();
            TextView money = (TextView) findViewById(R.id.tv_money);
            // Hiding the view, instead of showing an empty string, also removes the space it takes
            // in the header.
            if (TextUtils.isEmpty(myPacket) || "null".equals(myPacket)) {
                money.setVisibility(View.GONE);
            } else {
                money.setText(myPacket);
            }

            List<RedPakcetResultBean> items = new ArrayList<>();
            if (info.getPackets() != null) {
                for (RedPacketResultAndUserInfoBean.Packets packet : info.getPackets()) {
                    RedPakcetResultBean item = new RedPakcetResultBean();
                    item.setAvatar(packet.getAvatar());
                    item.setNickName(packet.getUsername());
                    item.setTime(packet.getContendTime());
                    item.setMoney(String.valueOf(packet.getPacket()));
                    item.setLevel(packet.getLevel());
                    item.setBomb(packet.isBomb());
                    // best and worst come as "1" on the marked share.
                    item.setFlag("1".equals(packet.getBest()) ? 1 : "1".equals(packet.getWorst()) ? -1 : 0);
                    items.add(item);
                }
            }
            // The received count is the number of shares in the list, not a field of the response.
            // For example, 3 shares of 5 with total "10" and completeTime 0 give "已领取3/5个，共10元".
            String count = "已领取" + items.size() + "/" + info.getPacketCount() + "个";
            if (info.getTotalMoney() != null) {
                count += "，共" + info.getTotalMoney() + "元";
            }
            // The "cleared in N seconds" part is added only for a positive time, so 0 means the
            // packet is not yet cleared.
            if (info.getCompleteTime() > 0) {
                count += "，" + info.getCompleteTime() + "秒被抢光";
            }
            ((TextView) findViewById(R.id.tv_count)).setText(count);
            ((ListView) findViewById(R.id.room_user_list)).setAdapter(
                    new RedPacketAdapter(this, R.layout.item_red_packet_result, items, gameType == null ? "" : gameType));
        }

        if (intent.getBooleanExtra("robotEnabled", false)) {
            // The isFinishing check stops a second result and finish when the user has already
            // left during the 1.5 s wait.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        finishActivity();
                    }
                }
            }, ROBOT_CLOSE_DELAY);
        }
    }

    @Override
    public void finishActivity() {
        // The result is set before the parent's finish runs, so the caller sees "finished" whether
        // the page was closed by back or by the robot.
        setResult(RESULT_OK, new Intent().putExtra("finished", true));
        super.finishActivity();
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending task on this handler, so the auto-close can't run
        // after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
