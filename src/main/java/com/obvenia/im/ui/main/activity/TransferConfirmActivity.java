/*
 * Shows a recharge confirmation page with the user's balance, the amount the system expects to be
 * paid, and a hint in which one phrase is clickable. The order arrives as a PayApplyBean JSON
 * string in the "info" extra. When the user continues, that string is passed on unchanged to
 * TransferInfoActivity, together with how long this page was open. The clickable phrase leads to
 * in-app chat, a web page or a toast, depending on the app's home settings.
 */
package com.obvenia.im.ui.main.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvenia.im.R;
import com.obvenia.im.app.App;
import com.obvenia.im.base.SimpleActivity;
import com.obvenia.im.model.bean.PayApplyBean;
import com.obvenia.im.model.bean.User;
import com.obvenia.im.model.bean.WaiterGroupsDataBean;
import com.obvenia.im.ui.friends.activity.WaiterChatActivity;
import app.storage.UserManager;
import app.helper.JsonUtils;
import app.misc.LoadingDialog;
import app.misc.ToastUtil;

import org.json.JSONObject;

public class TransferConfirmActivity extends SimpleActivity {
    @BindView(R.id.textView4)
    TextView textView4;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_my_money)
    TextView tvMyMoney;
    @BindView(R.id.tv_pay_amount)
    TextView tvPayAmount;

    /**
     * Opens the in-app customer service chat. The title defaults to the generic label and is
     * replaced by the group name of the first stored waiter group whose record id is 2. If no
     * waiter groups are stored, a toast is shown and no chat opens. The chat is started for user
     * id 2 and record id 2 with the first flag set, and any loading dialog is dismissed just
     * before.
     */
    public void openCustomerService(User user) {
        String kf = "客服";

        if (UserManager.getInstance().getWaiterGroups(this) == null) {
            ToastUtil.show("没有客服记录");
            return;
        }

        for (WaiterGroupsDataBean bean : UserManager.getInstance().getWaiterGroups(this)) {
            if (bean.getRecordId() == 2) {
                kf = bean.getGroupName();
                break;
            }
        }

        LoadingDialog.dismiss();

        startActivity(new Intent(this, WaiterChatActivity.class)
                .putExtra("userId", 2)
                .putExtra("recordId", 2)
                .putExtra("first", true)
                .putExtra("nickName", kf));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transfer_confirm;
    }


    /**
     * Wall-clock time at creation, in milliseconds. Its distance from the moment the user
     * continues becomes the timeMillionPassed extra.
     */
    private long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This is recorded before super.onCreate, so the elapsed time counts from the very start
        // of this screen's creation.
        startTime = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    protected void initView() {
        statusBarHelper.setTranslucent(false);
        tvTitle.setText("充值");


        tvMyMoney.setText("余额：" + UserManager.getInstance().getBalance());

        try {
            // The pay URL field of the parsed bean is itself a JSON object that carries the
            // amount. A missing extra or malformed JSON ends in the catch, and the amount view
            // then keeps its existing text.
            PayApplyBean data = JsonUtils.getGson().fromJson(getIntent().getStringExtra("info"), PayApplyBean.class);
            JSONObject urlObj = new JSONObject(data.getPayUrl());
            // Concatenating getDouble's result always shows a decimal point, so an amount of 100
            // is displayed as "100.0".
            tvPayAmount.setText(urlObj.getDouble("amount") + "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The span below uses the fixed character offsets 49 to 53 into this text. Any edit before
        // or inside that range moves the clickable region unless those numbers are updated too.
        SpannableString spannableString = new SpannableString("提示：\n1、系统确认金额将是您充值到账的实际金额。\n2、如未按系统确认金额充值，将无法自动到账，请联系客服处理。\n3、如多次发起申请，都未按系统确认金额充值，将被列入恶意申请名单；为了避免影响游戏体验，请务必按系统确认金额充值。");
        // "联系客服" in the hint opens customer service
        spannableString.setSpan(
                new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        //设置文字颜色
                        ds.setColor(getResources().getColor(R.color.tabIn));
                        //取消下划线
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {

                        if (UserManager.getInstance().getUser() != null) {
                            if (UserManager.getInstance().getUser().getUserType().equals("06")) {
                                return;
                            }
                        }

                        if (App.getHomeBean().getOpen_csm().equals("y")) {
                            openCustomerService(null);
                            return;
                        }
                        // 如果有web版，则加载web版
                        // 否则显示没有客服
                        if (App.getHomeBean().getUrl_kf() != null) {

                            // A boolean resource chooses between handing the URL to any app that
                            // can view it and loading it in WebviewActivity. In the first case, a
                            // launch failure is caught and only logged.
                            if (getResources().getBoolean(
                                    R.bool.waiterLinkOuterWebView)) {
                                try {
                                    startActivity(new Intent(
                                            "android.intent.action.VIEW").setData(Uri
                                            .parse(App.getHomeBean().getUrl_kf())));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                startActivity(new Intent(TransferConfirmActivity.this,
                                        WebviewActivity.class)
                                        .putExtra("url", App.getHomeBean().getUrl_kf()));
                            }

                            return;
                        }

                        ToastUtil.show("暂无客服");

                    }
                }, 49, 53,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView4.setText(spannableString);
        // LinkMovementMethod is what delivers taps to the ClickableSpan. Without it the phrase is
        // coloured but does not respond.
        textView4.setMovementMethod(LinkMovementMethod.getInstance());

    }


    /**
     * Continuing forwards "info" and payWayName unchanged and sets notShowName to 1. It also
     * passes the elapsed milliseconds: for example, 90,000 ms spent here makes the next countdown
     * start at 08:30. finish() removes this page, so going back from the details does not return
     * to it.
     */
    @OnClick({R.id.iv_back, R.id.btn_get_qr})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishActivity();
                break;
            case R.id.btn_get_qr:
                startActivity(new Intent(this, TransferInfoActivity.class).putExtra("info", getIntent().getStringExtra("info"))
                        .putExtra("notShowName", 1).putExtra("timeMillionPassed", Math.abs(startTime - System.currentTimeMillis())).putExtra("payWayName", getIntent().getStringExtra("payWayName")));
                finish();
                break;
        }
    }
}
