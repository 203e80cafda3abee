/*
 * Shows the details of one recharge order that arrives as JSON in the "info" intent extra and is
 * decoded into a PayContinueData. showRecordDetail fills the views from that object and reveals
 * only the rows whose values are present. It also wires tap handlers that show a QR code overlay,
 * copy values to the clipboard and open a payment app. A pending order with an expiration date
 * runs a countdown; when it ends, the order's status is set to "9" and showRecordDetail runs
 * again. The submit button and the contact button go through the presenter, which answers through
 * the RechargeView callbacks, of which only onOrderSubmitted and startWaiterChat do anything.
 */
package com.obvenia.im.ui.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvenia.im.R;
import com.obvenia.im.app.App;
import com.obvenia.im.base.BaseActivity;
import com.obvenia.im.model.bean.PayActivityBean;
import com.obvenia.im.model.bean.PayApplyBean;
import com.obvenia.im.model.bean.PayContinueData;
import com.obvenia.im.model.bean.User;
import com.obvenia.im.model.bean.WaiterGroupsDataBean;
import com.obvenia.im.ui.friends.activity.WaiterChatActivity;
import com.obvenia.im.ui.main.activity.WebviewActivity;
import com.google.zxing.WriterException;

import app.presenter.PayPresenter;
import app.helper.AppUtils;
import app.helper.DateUtils2;
import app.helper.JsonUtils;
import app.helper.QrCodeUtils;
import app.helper.StringUtils;
import app.misc.AppLauncher;
import app.misc.LoadingDialog;
import app.misc.ToastUtil;
import com.bumptech.glide.request.animation.GlideAnimation;
import app.view.contract.RechargeView;
import app.storage.UserManager;
import app.helper.ImageLoader2;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.List;

public class RechargeRecordDetailActivity extends BaseActivity<PayPresenter> implements RechargeView {


    @BindView(R.id.tv_status)
    TextView tvStatus;

    @BindView(R.id.iv_qr_code)
    ImageView ivQrCode;


    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_amount)
    TextView tvAmount;

    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;

    @BindView(R.id.tv_oder_id)
    TextView tvOderId;

    @BindView(R.id.tv_recharge_method)
    TextView tvRechargeMethod;

    @BindView(R.id.tv_account)
    TextView tvAccount;

    @BindView(R.id.tv_bank_name)
    TextView tvBankName;

    @BindView(R.id.tv_nick_wechat)
    TextView tvNickWechat;

    @BindView(R.id.tv_nick_qq)
    TextView tvNickQq;

    @BindView(R.id.tv_nick_alipay)
    TextView tvNickAlipay;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_remark)
    TextView tvRemark;

    @BindView(R.id.tv_time_left)
    TextView tvTimeLeft;

    @BindView(R.id.tv_complete)
    TextView tvComplete;

    @BindView(R.id.btn_commit)
    Button btnCommit;

    @BindView(R.id.tv_hint_down)
    TextView tvHintDown;


    /**
     * Bitmap built locally by showUsdtQrCode; a failed encode leaves the earlier value, which is
     * null the first time.
     */
    private Bitmap qrBitmap;



    /**
     * Created only for a pending order that has an expiration date; onDestroy cancels and clears
     * it, and so does its own onFinish.
     */
    private CountDownTimer countDownTimer;

    /**
     * Order shown on this screen, decoded in initView; onFinish changes its status, and
     * showRecordDetail closes the screen when it is null.
     */
    private PayContinueData payContinueData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge_record_detail;
    }

    @Override
    protected void injectComponent() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks and the re-render in onFinish from touching views after the
        // activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_contact_waiter, R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishActivity();
                break;
            case R.id.tv_contact_waiter:
                // A current user whose type is "06" gets no response from this button; a missing
                // user is treated like any other type.
                if (!(UserManager.getInstance().getCurrentUser() != null &&
                        UserManager.getInstance().getCurrentUser().getUserType().equals("06"))) {

                    // With open_csm "y", a loading dialog is shown and the presenter is asked;
                    // startWaiterChat dismisses that dialog. Otherwise the url_kf page opens in
                    // WebviewActivity, or a toast says there is none.
                    if (App.getHomeBean().getOpen_csm().equals("y")) {
                        LoadingDialog.show(this, "正在申请客服...");
                        presenter.resetPayState(2);
                    } else {
                        if (App.getHomeBean().getUrl_kf() != null) {
                            startActivity(new Intent(this, WebviewActivity.class)
                                    .putExtra("url", App.getHomeBean().getUrl_kf()));
                        }else {
                            showToast("暂无客服");
                        }
                    }
                }
                break;
            case R.id.btn_commit:
                // For pay catalog "04", the entered text must have at least five characters, so
                // "1234" is rejected with a toast and nothing is sent.
                if ("04".equals(payContinueData.getPayWay().getPayCatalog())) {
                    if (((EditText)findViewById(R.id.et_qkljyidh5w)).getText().toString().length()<5) {
                        ToastUtil.show("请输入区块链交易ID后五位");
                        return;
                    }
                }
                LoadingDialog.show(this, "正在提交...");
                // The trade number and the text field's current value are sent for every catalog,
                // even when that field is hidden and empty.
                presenter.submitOrder(
                        payContinueData.getData().getTradeNo(),
                        ((EditText) findViewById(R.id.et_qkljyidh5w)).getText().toString()
                );
                break;
        }
    }

    @Override
    protected void initView() {
        // Panning instead of resizing keeps the focused text field visible above the soft keyboard
        // without squeezing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Any touch on the scroll container hides the keyboard, and the scroll still happens
        // because the handler returns false.
        findViewById(R.id.sv_container).setOnTouchListener((v, event) -> hideKeyboardOnTouch(v, event));
        statusBarHelper.setTranslucent(false);
        tvTitle.setText("订单详情");
        // The result is not checked here; showRecordDetail handles a null order.
        payContinueData = JsonUtils.fromJson(getIntent().getStringExtra("info"), PayContinueData.class);

        showRecordDetail();
    }

    private void showRecordDetail() {
        if (payContinueData == null) {
            finishActivity();
            return;
        }
        // The text views are filled for every status; the rows below are revealed only when their
        // data is present.
        tvStatus.setText("当前状态：" + payContinueData.getStatusText());
        tvAmount.setText(payContinueData.getData().getAmount());
        tvCreateTime.setText(payContinueData.getTradeTime());
        tvOderId.setText(payContinueData.getData().getTradeNo());
        tvRechargeMethod.setText(payContinueData.getPayWay().getPayTypeText());
        // The QR row appears when the data type is "1" (a pay URL to load) or when nested data
        // carries a QR code.
        if (payContinueData.getData().getDataType().equals("1") ||
                (payContinueData.getData().getData() != null && payContinueData.getData().getData().getQrCode() != null)) {
            findViewById(R.id.ll_qr_code).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_qr_code).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Data type "1" loads the image from the pay URL, and any other type loads it
                    // from the nested QR code value.
                    ImageLoader2.with(RechargeRecordDetailActivity.this)
                            .load(payContinueData.getData().getDataType().equals("1") ?
                                    payContinueData.getData().getPayUrl() : payContinueData.getData().getData().getQrCode())
                            .asBitmap().error(R.drawable.shixiao).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            // The progress bar is hidden only on success; on a failed load Glide
                            // shows the error drawable, and the bar stays.
                            findViewById(R.id.pb_image).setVisibility(View.GONE);
                            ivQrCode.setImageBitmap(resource);
                        }
                    });
                    // The image appears in an overlay, and tapping the overlay hides it again.
                    findViewById(R.id.ll_qrcode).setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_qrcode).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            findViewById(R.id.ll_qrcode).setVisibility(View.GONE);
                        }
                    });
                }
            });
        }


        // The nested fields below are read only when the data object carries nested data.
        if (payContinueData.getData() != null && payContinueData.getData().getData() != null) {
            // Tapping the account copies it and then tries to open the payment app that matches
            // the data type.
            if (!StringUtils.isEmpty(payContinueData.getData().getData().getAccount())) {
                tvAccount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppUtils.copyToClipboard(RechargeRecordDetailActivity.this,
                                payContinueData.getData().getData().getAccount());//支持开启第三方app
                        routeByDataType(payContinueData.getData().getDataType());
                    }
                });
                findViewById(R.id.ll_account).setVisibility(View.VISIBLE);
                tvAccount.setText(payContinueData.getData().getData().getAccount());
            }
            if (!StringUtils.isEmpty(payContinueData.getData().getData().getBank())) {
                findViewById(R.id.ll_bank_name).setVisibility(View.VISIBLE);
                tvBankName.setText(payContinueData.getData().getData().getBank());
            }
            if (!StringUtils.isEmpty(payContinueData.getData().getData().getNickName())) {
                // The nickname goes into the row for data type "2", "3" or "5"; any other type
                // shows no nickname.
                switch (payContinueData.getData().getDataType()) {
                    case "2":
                        findViewById(R.id.ll_nick_wechat).setVisibility(View.VISIBLE);
                        tvNickWechat.setText(payContinueData.getData().getData().getNickName());
                        break;
                    case "3":
                        findViewById(R.id.ll_qq_acc).setVisibility(View.VISIBLE);
                        tvNickQq.setText(payContinueData.getData().getData().getNickName());
                        break;
                    case "5":
                        findViewById(R.id.ll_alipay_name).setVisibility(View.VISIBLE);
                        tvNickAlipay.setText(payContinueData.getData().getData().getNickName());
                        break;
                }
            }
            // The name and the remark below follow the same pattern as the account: shown when not
            // empty, copied on tap, then routed by data type.
            if (!StringUtils.isEmpty(payContinueData.getData().getData().getName())) {
                tvName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppUtils.copyToClipboard(RechargeRecordDetailActivity.this,
                                payContinueData.getData().getData().getName());
                        routeByDataType(payContinueData.getData().getDataType());
                    }
                });// 支持开启第三方app
                findViewById(R.id.ll_name).setVisibility(View.VISIBLE);
                tvName.setText(payContinueData.getData().getData().getName());
            }

            if (!StringUtils.isEmpty(payContinueData.getData().getData().getRemark())) {
                tvRemark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppUtils.copyToClipboard(RechargeRecordDetailActivity.this,
                                payContinueData.getData().getData().getRemark());
                        routeByDataType(payContinueData.getData().getDataType());
                    }
                });// 支持开启第三方app
                findViewById(R.id.ll_remark).setVisibility(View.VISIBLE);
                tvRemark.setText(payContinueData.getData().getData().getRemark());
            }

        }

        // Only statuses "1", "2" and "9" change the layout; any other status leaves it as the XML
        // defines it.
        switch (payContinueData.getStatus()) {
            case "1":
                // A pending order without an expiration date returns from the whole method, so the
                // catalog-specific layout below is also skipped.
                if (payContinueData.getExpirationDate() == null) {
                    return;
                }
                btnCommit.setVisibility(View.VISIBLE);
                tvHintDown.setVisibility(View.VISIBLE);
                ((EditText) findViewById(R.id.et_qkljyidh5w)).setEnabled(true);
                findViewById(R.id.ll_count_down).setVisibility(View.VISIBLE);
                // The duration is the expiration time minus the current time, ticking once per
                // second.
                countDownTimer = new CountDownTimer(DateUtils2.parse(payContinueData.
                        getExpirationDate()).getTime() - System.currentTimeMillis(), 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Minutes and seconds are not zero-padded: 125000 ms gives 125 s, which
                        // shows as "2:5".
                        tvTimeLeft.setText(millisUntilFinished / 1000 / 60 + ":" + millisUntilFinished / 1000 % 60);
                    }

                    @Override
                    public void onFinish() {
                        countDownTimer.cancel();
                        countDownTimer = null;
                        // Marking the order as "9" and rendering it again hides the countdown and
                        // the hint through the "9" branch.
                        payContinueData.setStatus("9");
                        showRecordDetail();
                    }
                }.start();
                break;
            // A finished order hides the hint and shows its completion time.
            case "2":
                findViewById(R.id.tv_hint).setVisibility(View.GONE);
                findViewById(R.id.ll_complete_time).setVisibility(View.VISIBLE);

                tvComplete.setText(payContinueData.getFinishTime());
                break;
            case "9":
                findViewById(R.id.ll_count_down).setVisibility(View.GONE);
                findViewById(R.id.tv_hint).setVisibility(View.GONE);

                break;
        }
        // Catalog "04" reuses the account and name rows under new labels and shows the pay URL as
        // an address that is copied when tapped.
        if ("04".equals(payContinueData.getPayWay().getPayCatalog())) {
            findViewById(R.id.ll_usdt_address).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_qr_code).setVisibility(View.VISIBLE);
            // This replaces any QR click listener set above, so the code is encoded locally from
            // the pay URL instead of being loaded.
            findViewById(R.id.ll_qr_code).setOnClickListener(view -> showUsdtQrCode(view));

            ((TextView) findViewById(R.id.tv_skzh)).setText("链名称");
            // This reads nested data without a null check, unlike the guarded block above.
            tvAccount.setText(payContinueData.getData().getData().getName());
            tvName.setText(payContinueData.getPayWay().getUsdtNumber());
            ((TextView) findViewById(R.id.tv_skxm)).setText("USDT数量");

            ((TextView) findViewById(R.id.tv_usdt_address)).setText(payContinueData.getData().getPayUrl());
            ((TextView) findViewById(R.id.tv_usdt_address)).setOnClickListener(view -> copyPayUrl(view));

            // The text field is prefilled from the pay way's extend value, which is the text
            // submitted with the order.
            findViewById(R.id.ll_pay_qkljyidh5w).setVisibility(View.VISIBLE);
            ((EditText) findViewById(R.id.et_qkljyidh5w)).setText(payContinueData.getPayWay().getExtend());

        }else if ("06".equals(payContinueData.getPayWay().getPayCatalog())) {
            // Catalog "06" always shows the QR row and loads its image from the nested QR code,
            // with the same overlay and error handling as above.
            findViewById(R.id.ll_qr_code).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_qr_code).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImageLoader2.with(RechargeRecordDetailActivity.this)
                            .load(payContinueData.getData().getData().getQrCode())
                            .asBitmap().error(R.drawable.shixiao).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            findViewById(R.id.pb_image).setVisibility(View.GONE);
                            ivQrCode.setImageBitmap(resource);
                        }
                    });
                    findViewById(R.id.ll_qrcode).setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_qrcode).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            findViewById(R.id.ll_qrcode).setVisibility(View.GONE);
                        }
                    });
                }
            });
        }

    }

    /**
     * Any exception from the input method service is printed and ignored, so a touch never crashes
     * the screen.
     */
    private boolean hideKeyboardOnTouch(View v, MotionEvent event) {
        // Hide the soft keyboard when the container is touched; the touch itself is not consumed.
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    // Opens the payment app that matches the data type (or the jump target for type "4").
    private void routeByDataType(String dataType) {
        // Types "2", "3" and "5" map straight to an app launch; other types open nothing, apart
        // from "4".
        switch (dataType) {
            case "2":
                AppLauncher.launchWeChat(this);
                break;
            case "3":
                AppLauncher.openQqQr("", this);
                break;
            case "5":
                AppLauncher.openAlipayQr("", this);
                break;
            // For type "4", the nested jump value picks the app: "0" runs launchWeChat, "1" runs
            // openQqQr and "2" runs openAlipayQr; a null or other jump opens nothing.
            case "4":
                if (payContinueData.getData() != null && payContinueData.getData().getData().getJump() != null) {
                    switch (payContinueData.getData().getData().getJump()) {
                        case "0":
                            AppLauncher.launchWeChat(this);
                            break;
                        case "1":
                            AppLauncher.openQqQr("", this);
                            break;
                        case "2":
                            AppLauncher.openAlipayQr("", this);
                            break;
                    }
                }


                break;
        }
    }

    /**
     * This screen does not react to these RechargeView callbacks, and each body is empty.
     */
    @Override
    public void onPayApplySuccess(PayApplyBean bean) {

    }

    @Override
    public void onPayApplyReceived(PayApplyBean bean) {

    }



    @Override
    public void showLimitCount(int status) {

    }

    @Override
    public void clearInput() {

    }

    @Override
    public void showBalance(String error) {

    }

    @Override
    public void showPayActivities(List<PayActivityBean> list) {

    }

    @Override
    public void hideLoading() {

    }


    @Override
    public void onOrderSubmitted() {
        // Once the submit button is hidden, this screen offers no way to send the order again.
        btnCommit.setVisibility(View.GONE);
    }

    @Override
    public void startWaiterChat(User user) {
        // With no support groups cached, the loading dialog from the contact request is dismissed
        // and only a toast is shown.
        if (UserManager.getInstance().getWaiterGroups(this) == null) {
            LoadingDialog.dismiss();
            ToastUtil.show("没有客服记录");
            return;
        }
        // The chat title falls back to this default unless a cached group has record id 2, in
        // which case the first such group's name is used.
        String nick = "客服";
        for (WaiterGroupsDataBean waiterGroupsDataBean : UserManager.getInstance().getWaiterGroups(this)) {
            if (waiterGroupsDataBean.getRecordId() == 2) {
                nick = waiterGroupsDataBean.getGroupName();
                break;
            }
        }
        LoadingDialog.dismiss();
        // The user id and record id are both fixed at 2, matching the group looked up above, and
        // the online flag comes from the order's pay way.
        startActivity(new Intent(this, WaiterChatActivity.class).putExtra("userId", 2)
                .putExtra("recordId", 2)
                .putExtra("first", true)
                .putExtra("online", payContinueData.getPayWay().getOnline())
                .putExtra("nickName", nick));
    }


    /**
     * Dismisses the overlay opened by showUsdtQrCode.
     */
    private void hideQrCode(View view) {
        findViewById(R.id.ll_qrcode).setVisibility(View.GONE);
    }

    /**
     * Copies the pay URL, which the "04" layout shows as the address.
     */
    private void copyPayUrl(View view) {
        AppUtils.copyToClipboard(this, payContinueData.getData().getPayUrl());
    }

    private void showUsdtQrCode(View view) {
        // The progress bar is hidden at once because the QR code is built synchronously, not
        // loaded.
        findViewById(R.id.pb_image).setVisibility(View.GONE);
        try {
            // The pay URL is encoded into a 400-pixel QR bitmap; on a WriterException the error is
            // printed and the previous bitmap is shown.
            qrBitmap = QrCodeUtils.createQrCode(payContinueData.getData().getPayUrl(), 400);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        ivQrCode.setImageBitmap(qrBitmap);
        findViewById(R.id.ll_qrcode).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_qrcode).setOnClickListener(v -> hideQrCode(v));
    }

}
