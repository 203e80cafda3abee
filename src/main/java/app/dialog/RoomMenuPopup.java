/*
 * Builds a full-width popup menu with two fixed entries and two recent-game slots, filled in once
 * by initView from the constructor arguments. Each clickable entry first dismisses the popup and
 * then passes the tapped view to the one listener given at construction, so that listener must
 * tell entries apart by the view it receives. A slot whose game name is null or empty shows a grey
 * hint text with no icon and no click handler. The popup is focusable, wraps its height and closes
 * on outside touches.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obvenia.im.R;

public class RoomMenuPopup extends PopupWindow {

    private View contentView;
    private Context context;
    private View.OnClickListener itemClickListener;
    private String recentGame2, recentGame3;

    /**
     * The fields are assigned before initView runs because initView reads them; recentGame2 and
     * recentGame3 may be null or empty.
     */
    public RoomMenuPopup(Context context, View.OnClickListener l, String recentGame2, String recentGame3) {
        super(context);
        this.context = context;
        itemClickListener = l;
        this.recentGame2 = recentGame2;
        this.recentGame3 = recentGame3;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.layout_popup_room_menu, null);
        TextView tvIntro = contentView.findViewById(R.id.tv_intro);
        TextView tvMember = contentView.findViewById(R.id.tv_member);
        TextView tvRecentGame2 = contentView.findViewById(R.id.tv_recent_game_2);
        TextView tvRecentGame3 = contentView.findViewById(R.id.tv_recent_game_3);
        tvIntro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before forwarding means the popup is already closed when the listener
                // runs, even if the listener opens another screen.
                RoomMenuPopup.this.dismiss();
                itemClickListener.onClick(v);
            }
        });
        tvMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoomMenuPopup.this.dismiss();
                itemClickListener.onClick(v);
            }
        });
        // Example: with recentGame2 set to "" this branch shows the fixed hint at 12 sp in grey,
        // up to three lines, and attaches no click listener, so tapping it does nothing; with a
        // non-empty name the slot shows that name and forwards its clicks.
        if (recentGame2 == null || recentGame2.isEmpty()) {
            tvRecentGame2.setMaxLines(3);
            // Passing all nulls removes any icons the layout placed around the text.
            tvRecentGame2.setCompoundDrawables(null, null, null, null);
            tvRecentGame2.setText("进入的游戏房间还不够多哦");
            tvRecentGame2.setTextSize(12);
            tvRecentGame2.setTextColor(Color.parseColor("#adadad"));
        } else {
            tvRecentGame2.setText(recentGame2);
            tvRecentGame2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RoomMenuPopup.this.dismiss();
                    itemClickListener.onClick(v);
                }
            });
        }
        // Slot three follows the same rule as slot two and is decided on its own.
        if (recentGame3 == null || recentGame3.isEmpty()) {
            tvRecentGame3.setMaxLines(3);
            tvRecentGame3.setCompoundDrawables(null, null, null, null);
            tvRecentGame3.setText("进入的游戏房间还不够多哦");
            tvRecentGame3.setTextSize(12);
            tvRecentGame3.setTextColor(Color.parseColor("#adadad"));
        } else {
            tvRecentGame3.setText(recentGame3);
            tvRecentGame3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RoomMenuPopup.this.dismiss();
                    itemClickListener.onClick(v);
                }
            });
        }

        setContentView(contentView);
        setAnimationStyle(R.style.AnimationBottomFade);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // A transparent background drawable, together with the focusable and outside-touchable
        // settings, lets touches outside the popup dismiss it.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }
}
