/*
 * Shows where to send an applied recharge. initView parses the PayApplyBean from the "info" JSON
 * extra, then showPayee fills copyable rows, showQrCode loads an image or draws one, and
 * startCountDown limits the time to pay. Other extras (payWayName, balance, rate, isUsdt,
 * showCountDown, countDown, online) set labels and decide which rows show. The commit button calls
 * OrderPresenter.submitOrder with the trade number, and showSuccess closes the screen. The
 * countdown timer is the only state that outlives initView; it is cancelled on back and in
 * onDestroy.
 */
package com.obvenia.im.ui.account.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.zxing.WriterException;
import com.obvenia.im.R;
import com.obvenia.im.app.App;
import com.obvenia.im.base.BaseActivity;
import com.obvenia.im.model.bean.PayApplyBean;
import com.obvenia.im.model.bean.WaiterGroupsDataBean;
import com.obvenia.im.ui.friends.activity.WaiterChatActivity;
import com.obvenia.im.ui.main.activity.WebviewActivity;

import app.helper.AppUtils;
import app.helper.ImageLoader2;
import app.helper.JsonUtils;
import app.helper.QrCodeUtils;
import app.helper.StringUtils;
import app.misc.LoadingDialog;
import app.misc.ToastUtil;
import app.presenter2.OrderPresenter;
import app.storage.UserManager;
import app.view.SuccessView;

/**
 * The payee of an applied recharge (bank, Alipay, WeChat, QQ or USDT): account, name, amount, QR
 * code and a countdown; "commit" tells the server the money was paid.
 */
public class RechargeDetailActivity extends BaseActivity<OrderPresenter> implements SuccessView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.iv_detail)
    ImageView ivDetail;
    @BindView(R.id.ll_right_container)
    LinearLayout llRightContainer;
    @BindView(R.id.rl_title_all)
    RelativeLayout rlTitleAll;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.select_link)
    TextView selectLink;
    @BindView(R.id.tv_nick_hint_wechat)
    TextView tvNickHintWechat;
    @BindView(R.id.tv_nick_wechat)
    TextView tvNickWechat;
    @BindView(R.id.ll_nick_wechat)
    LinearLayout llNickWechat;
    @BindView(R.id.tv_nick_qq_hint)
    TextView tvNickQqHint;
    @BindView(R.id.tv_nick_qq)
    TextView tvNickQq;
    @BindView(R.id.ll_qq_acc)
    LinearLayout llQqAcc;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.ll_amount)
    LinearLayout llAmount;
    @BindView(R.id.tv_remark_hint)
    TextView tvRemarkHint;
    @BindView(R.id.tv_note)
    TextView tvNote;
    @BindView(R.id.ll_remark)
    LinearLayout llRemark;
    @BindView(R.id.tv_pay_way)
    TextView tvPayWay;
    @BindView(R.id.ll_pay_way)
    LinearLayout llPayWay;
    @BindView(R.id.tv_get_acc_hint)
    TextView tvGetAccHint;
    @BindView(R.id.tv_get_acc_hint_acc)
    TextView tvGetAccHintAcc;
    @BindView(R.id.ll_pay_get_acc)
    LinearLayout llPayGetAcc;
    @BindView(R.id.tv_acc_name_hint)
    TextView tvAccNameHint;
    @BindView(R.id.tv_acc_name_hint_name)
    TextView tvAccNameHintName;
    @BindView(R.id.ll_acc_name)
    LinearLayout llAccName;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_pay_name)
    LinearLayout llPayName;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.ll_bank_name)
    LinearLayout llBankName;
    @BindView(R.id.tv_collection_name)
    TextView tvCollectionName;
    @BindView(R.id.ll_collection_name)
    LinearLayout llCollectionName;
    @BindView(R.id.tv_collection_id)
    TextView tvCollectionId;
    @BindView(R.id.ll_collection_id)
    LinearLayout llCollectionId;
    @BindView(R.id.tv_extra_hint)
    TextView tvExtraHint;
    @BindView(R.id.tv_extra_hint_extra)
    TextView tvExtraHintExtra;
    @BindView(R.id.ll_pay_extra)
    LinearLayout llPayExtra;
    @BindView(R.id.tv_hint_countdown)
    TextView tvHintCountdown;
    @BindView(R.id.tv_time_left)
    TextView tvTimeLeft;
    @BindView(R.id.ll_hint_count_down)
    LinearLayout llHintCountDown;
    @BindView(R.id.tv_tradeNo)
    TextView tvTradeNo;
    @BindView(R.id.tv_amount_hint)
    TextView tvAmountHint;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.pb_image)
    ProgressBar pbImage;
    @BindView(R.id.tv_waiter)
    TextView tvWaiter;
    @BindView(R.id.ll_code_hint)
    LinearLayout llCodeHint;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.tv_hint_down)
    TextView tvHintDown;
    @BindView(R.id.tv_nick_alipay)
    TextView tvNickAlipay;
    @BindView(R.id.ll_alipay_name)
    LinearLayout llAlipayName;
    @BindView(R.id.tv_qrImage)
    TextView tvQrImage;
    @BindView(R.id.tv_rate)
    TextView tvRate;

    /**
     * Set once in initView; when parsing gives null the screen closes before any show method runs.
     */
    private PayApplyBean applyBean;
    /**
     * Non-null once started; back and onDestroy both cancel and clear it, so whichever runs second
     * finds null and skips.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge_detail;
    }

    @Override
    protected void injectComponent() {
        this.createComponent().inject(this);
    }

    @Override
    protected void initView() {
        // A missing or empty "info" extra makes Gson return null, which ends the screen at once.
        applyBean = JsonUtils.getGson().fromJson(getIntent().getStringExtra("info"), PayApplyBean.class);
        if (applyBean == null) {
            finishActivity();
            return;
        }
        String payWayName = getIntent().getStringExtra("payWayName");
        // The same name labels the title, falling back to 充值, and the pay-way row, which stays
        // empty when none was passed.
        tvTitle.setText(StringUtils.isEmpty(payWayName) ? "充值" : payWayName);
        llRightContainer.setVisibility(View.GONE);
        // A balance string passed by the caller wins; otherwise the stored balance from
        // UserManager is shown.
        tvBalance.setText("余额：" + (getIntent().getStringExtra("balance") == null
                ? UserManager.getInstance().getBalance() : getIntent().getStringExtra("balance")));
        tvPayWay.setText(payWayName);
        tvTradeNo.setText(applyBean.getTradeNo());
        // showPayee may replace this with the data's numeric amount when this string is empty.
        tvAmount.setText(applyBean.getAmount());

        String rate = getIntent().getStringExtra("rate");
        // The rate row only appears when the caller passed a rate.
        if (rate == null) {
            tvRate.setVisibility(View.GONE);
        } else {
            tvRate.setVisibility(View.VISIBLE);
            tvRate.setText("汇率：" + rate);
        }

        showPayee();
        showQrCode();
        startCountDown();
    }

    /** Fills the payee rows from the applied order; rows with nothing to show are hidden. */
    private void showPayee() {
        // Every optional row is hidden first so only those filled below appear; with no data the
        // four copy rows are hidden as well and nothing else is filled.
        PayApplyBean.DataBean data = applyBean.getData();
        llNickWechat.setVisibility(View.GONE);
        llQqAcc.setVisibility(View.GONE);
        llAlipayName.setVisibility(View.GONE);
        llCollectionName.setVisibility(View.GONE);
        llCollectionId.setVisibility(View.GONE);
        llPayName.setVisibility(View.GONE);
        llPayExtra.setVisibility(View.GONE);
        if (data == null) {
            llPayGetAcc.setVisibility(View.GONE);
            llAccName.setVisibility(View.GONE);
            llBankName.setVisibility(View.GONE);
            llRemark.setVisibility(View.GONE);
            return;
        }
        // Falls back to the numeric amount: an empty amount with amountX 100 shows that number,
        // while an amountX of 0 leaves the row as it was.
        if (StringUtils.isEmpty(applyBean.getAmount()) && data.getAmountX() != 0) {
            tvAmount.setText(String.valueOf(data.getAmountX()));
        }
        // Any other data type, or none at all, shows no nickname row.
        if (StringUtils.isNotEmpty(data.getNickName()) && applyBean.getDataType() != null) {
            // The nickname row depends on the kind of payee: 2 WeChat, 3 QQ, 5 Alipay.
            switch (applyBean.getDataType()) {
                case "2":
                    llNickWechat.setVisibility(View.VISIBLE);
                    tvNickWechat.setText(data.getNickName());
                    break;
                case "3":
                    llQqAcc.setVisibility(View.VISIBLE);
                    tvNickQq.setText(data.getNickName());
                    break;
                case "5":
                    llAlipayName.setVisibility(View.VISIBLE);
                    tvNickAlipay.setText(data.getNickName());
                    break;
            }
        }
        // Account, holder name, bank and remark, each shown only when non-empty; the remark goes
        // into tvNote.
        showCopyRow(llPayGetAcc, tvGetAccHintAcc, data.getAccount());
        showCopyRow(llAccName, tvAccNameHintName, data.getName());
        showCopyRow(llBankName, tvBankName, data.getBank());
        showCopyRow(llRemark, tvNote, data.getRemark());
        if (getIntent().getBooleanExtra("isUsdt", false)) {
            // For USDT the account is the receiving address.
            tvGetAccHint.setText("收款地址");
        }
    }

    /** Shows a row with a value that is copied to the clipboard when tapped. */
    private void showCopyRow(View row, final TextView value, final String text) {
        // Hides the row for null or empty text, so a value from a previous fill never lingers.
        if (StringUtils.isEmpty(text)) {
            row.setVisibility(View.GONE);
            return;
        }
        row.setVisibility(View.VISIBLE);
        value.setText(text);
        value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The captured text is trimmed only when copied; the shown value keeps its spaces.
                AppUtils.copyToClipboard(RechargeDetailActivity.this, text.trim());
            }
        });
    }

    /**
     * A QR code is shown for data type "1" (the pay URL is the image), for a payee QR image, and
     * for USDT (the address is drawn as a QR code here).
     */
    private void showQrCode() {
        PayApplyBean.DataBean data = applyBean.getData();
        String url = null;
        // Priority: the pay URL for data type "1", then data.qrCode, then the bean's qrImage. Type
        // "1" takes the pay URL without checking it for emptiness.
        if ("1".equals(applyBean.getDataType())) {
            url = applyBean.getPayUrl();
        } else if (data != null && StringUtils.isNotEmpty(data.getQrCode())) {
            url = data.getQrCode();
        } else if (StringUtils.isNotEmpty(applyBean.getQrImage())) {
            url = applyBean.getQrImage();
        }
        // The isUsdt branch overrides the chosen url: the pay URL is encoded here as a QR bitmap
        // of size 400 and no loading spinner is shown.
        if (getIntent().getBooleanExtra("isUsdt", false) && StringUtils.isNotEmpty(applyBean.getPayUrl())) {
            llCodeHint.setVisibility(View.VISIBLE);
            pbImage.setVisibility(View.GONE);
            try {
                imageView.setImageBitmap(QrCodeUtils.createQrCode(applyBean.getPayUrl(), 400));
            } catch (WriterException e) {
                e.printStackTrace();
            }
            return;
        }
        // With no source at all, the whole QR area is hidden.
        if (url == null) {
            llCodeHint.setVisibility(View.GONE);
            return;
        }
        llCodeHint.setVisibility(View.VISIBLE);
        pbImage.setVisibility(View.VISIBLE);
        // Loads asynchronously with R.drawable.shixiao as the error image, and the spinner stays
        // until the bitmap arrives.
        ImageLoader2.with(this).load(url).asBitmap().error(R.drawable.shixiao).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // The callback can arrive after the screen has closed; it returns early when the
                // bound fields have been cleared.
                if (pbImage == null) return;
                pbImage.setVisibility(View.GONE);
                imageView.setImageBitmap(resource);
            }
        });
    }

    /** With "showCountDown", the order must be paid within "countDown" seconds. */
    private void startCountDown() {
        // Zero, a negative value or a missing showCountDown hides the countdown row.
        int seconds = getIntent().getIntExtra("countDown", 0);
        if (!getIntent().getBooleanExtra("showCountDown", false) || seconds <= 0) {
            llHintCountDown.setVisibility(View.GONE);
            return;
        }
        llHintCountDown.setVisibility(View.VISIBLE);
        // The multiplication is done in long to avoid int overflow for large second counts; it
        // ticks once a second.
        countDownTimer = new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Formats mm:ss: 125000 ms left gives min 2 and sec 5, shown as 02:05. Minutes are
                // not capped, so 6000 seconds reads 100:00.
                long min = millisUntilFinished / 60 / 1000;
                long sec = (millisUntilFinished / 1000) % 60;
                tvTimeLeft.setText((min < 10 ? ("0" + min) : (min + "")) + ":" + (sec < 10 ? ("0" + sec) : (sec + "")));
            }

            @Override
            public void onFinish() {
                // After the timeout the commit button is disabled, so the order can no longer be
                // confirmed here; back and customer service still work.
                tvHintCountdown.setText("已超时，请重新申请");
                tvTimeLeft.setText("00:00");
                btnCommit.setEnabled(false);
            }
        }.start();
    }

    /** Commit: the user says the money was paid. */
    @OnClick(R.id.btn_commit)
    public void onViewClicked() {
        // The dialog stays until showSuccess dismisses it; the second argument to submitOrder is
        // always null here.
        LoadingDialog.show(this, "正在提交...");
        presenter.submitOrder(applyBean.getTradeNo(), null);
    }

    /** Customer service, in the app when it is switched on, else the service web page. */
    @OnClick(R.id.tv_waiter)
    public void onViewClicked1() {
        // Users of type "06" get no response to this tap.
        if (UserManager.getInstance().getCurrentUser() != null
                && "06".equals(UserManager.getInstance().getCurrentUser().getUserType())) {
            return;
        }
        // Open_csm "y" chooses the in-app chat; otherwise the service URL opens in
        // WebviewActivity, and with neither a toast says there is no service.
        if ("y".equals(App.getHomeBean().getOpen_csm())) {
            if (UserManager.getInstance().getWaiterGroups(this) == null) {
                ToastUtil.show("没有客服记录");
                return;
            }
            String nick = "客服";
            // The chat title is the name of the group whose recordId is 2, or 客服 when none
            // matches; the chat itself always opens with userId and recordId 2.
            for (WaiterGroupsDataBean group : UserManager.getInstance().getWaiterGroups(this)) {
                if (group.getRecordId() == 2) {
                    nick = group.getGroupName();
                    break;
                }
            }
            // The "online" extra is passed through unchanged from this screen's intent.
            startActivity(new Intent(this, WaiterChatActivity.class).putExtra("userId", 2)
                    .putExtra("recordId", 2)
                    .putExtra("first", true)
                    .putExtra("online", getIntent().getStringExtra("online"))
                    .putExtra("nickName", nick));
        } else if (App.getHomeBean().getUrl_kf() != null) {
            startActivity(new Intent(this, WebviewActivity.class).putExtra("url", App.getHomeBean().getUrl_kf()));
        } else {
            showToast("暂无客服");
        }
    }

    /** Back first stops the countdown, then closes the screen. */
    @OnClick(R.id.iv_back)
    public void iv_back() {
        // Cancelling before finishing stops onTick and onFinish from touching the views while the
        // screen closes.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        back();
    }

    public void back() {
        finishActivity();
    }

    /** The order was sent (the presenter already showed its message). */
    @Override
    public void showSuccess() {
        // Closing here leaves the timer to onDestroy, which cancels it.
        LoadingDialog.dismiss();
        finishActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Covers closing through the system back key or showSuccess, where the back handler did
        // not cancel the timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
