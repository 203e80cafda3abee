/*
 * Shows a game description screen built from a RoomBean passed as JSON in the "roomInfo" extra. A
 * room with an icon URL shows that image, otherwise the HTML game description is shown in a
 * WebView.
 */
package com.obvenia.im.ui.rooms.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obvenia.im.R;
import com.obvenia.im.base.SimpleActivity;
import com.obvenia.im.model.bean.RoomBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import app.helper.ImageLoader2;
import app.helper.JsonUtils;
import app.misc.ToastUtil;

public class GameIntroActivity extends SimpleActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_intro)
    ImageView ivIntro;
    @BindView(R.id.content)
    WebView content;
    @BindView(R.id.ll_text_intro)
    LinearLayout llTextIntro;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick({ R.id.iv_back})
    public void onViewClicked() {

        // The back arrow closes the screen.
        finishActivity();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_intro;
    }



    @Override
    protected void initView() {
        statusBarHelper.setTranslucent(false);
        tvTitle.setText("游戏说明");
        String roomJsonInfo = getIntent().getStringExtra("roomInfo");
        // Without the extra nothing is loaded and the screen stays blank apart from the title.
        if (roomJsonInfo != null) {

            Type type3 = new TypeToken<RoomBean>() {
            }.getType();
            RoomBean  roomBean = JsonUtils.getGson().fromJson( roomJsonInfo, type3);
            // If the JSON parses to null, a toast asks the user to retry and the activity closes
            // before any view is filled.
            if (roomBean==null) {
                ToastUtil.show("数据加载中，请稍后重试");
                finishActivity();
                return;
            }

            // A null or empty icon selects the text path, and only that path makes the text intro
            // layout visible.
            if (roomBean.getRoomIcon()==null||roomBean.getRoomIcon().isEmpty()){
                llTextIntro.setVisibility(View.VISIBLE);
                // The description is loaded as HTML with UTF-8 encoding and a null base URL.
                content.loadDataWithBaseURL(null,roomBean.getGameDesc(), "text/html", "UTF-8",null);
            }else {
                ImageLoader2.with(this).loadImage(ivIntro,roomBean.getRoomIcon());
            }
        }
    }
}
