/*
 * Displays the payee details of a recharge order so the user can make the transfer by hand. The
 * details are parsed from the PayApplyBean JSON in the "info" extra. The "payType" extra selects
 * one of three layouts: "27", one of "28", "26" or "25", and everything else. Tapping a detail
 * copies it to the clipboard and usually opens WeChat or Alipay. A ten-minute countdown, shortened
 * by the time already spent on the confirm page, is shown for online orders. Offline orders
 * instead show a commit button, which sends the order number to OrderPresenter. The timer is
 * cancelled in onDestroy.
 */
package com.obvenia.im.ui.main.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvenia.im.R;
import com.obvenia.im.base.BaseActivity;
import com.obvenia.im.model.bean.PayApplyBean;
import app.view.contract.TransferView;
import app.storage.UserManager;
import app.presenter.OrderPresenter;
import app.helper.AppUtils;
import app.helper.DensityUtil2;
import app.helper.JsonUtils;
import app.misc.ToastUtil;

import java.net.URISyntaxException;

public class TransferInfoActivity extends BaseActivity<OrderPresenter> implements TransferView{

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_right_container)
    LinearLayout llRightContainer;
    @BindView(R.id.rl_title_all)
    RelativeLayout rlTitleAll;
    @BindView(R.id.tv_my_money)
    TextView tvMyMoney;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.tv_collection_name)
    TextView tvCollectionName;
    @BindView(R.id.tv_collection_id)
    TextView tvCollectionId;
    @BindView(R.id.tv_amount_hint)
    TextView tvAmountHint;
    @BindView(R.id.tv_amount_hint_amount)
    TextView tvAmountHintAmount;
    @BindView(R.id.tv_extra_hint)
    TextView tvExtraHint;
    @BindView(R.id.tv_extra_hint_extra)
    TextView tvExtraHintExtra;
    @BindView(R.id.tv_hint_countdown)
    TextView tvHintCountdown;
    @BindView(R.id.tv_time_left)
    TextView tvTimeLeft;
    @BindView(R.id.tv_hint_down)
    TextView tvHintDown;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.ll_pay_way)
    LinearLayout llPayWay;
    @BindView(R.id.ll_pay_amount)
    LinearLayout llPayAmount;
    @BindView(R.id.ll_pay_name)
    LinearLayout llPayName;
    @BindView(R.id.ll_bank_name)
    LinearLayout llBankName;
    @BindView(R.id.ll_collection_name)
    LinearLayout llCollectionName;
    @BindView(R.id.ll_collection_id)
    LinearLayout llCollectionId;
    @BindView(R.id.ll_pay_extra)
    LinearLayout llPayExtra;
    @BindView(R.id.ll_hint_count_down)
    LinearLayout llHintCountDown;
    @BindView(R.id.tv_id_hint)
    TextView tvIdHint;
    @BindView(R.id.tv_pay_way)
    TextView tvPayWay;
    @BindView(R.id.tv_acc_name_hint)
    TextView tvAccNameHint;
    @BindView(R.id.tv_acc_name_hint_name)
    TextView tvAccNameHintName;
    @BindView(R.id.ll_acc_name)
    LinearLayout llAccName;
    @BindView(R.id.tv_get_acc_hint)
    TextView tvGetAccHint;
    @BindView(R.id.tv_get_acc_hint_acc)
    TextView tvGetAccHintAcc;
    @BindView(R.id.ll_pay_get_acc)
    LinearLayout llPayGetAcc;
    @BindView(R.id.ll_count_down)
    LinearLayout llCountDown;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.iv_detail)
    ImageView ivDetail;

    /**
     * Order number sent on commit. It stays empty if "info" cannot be parsed.
     */
    private String tradeNo = "";
    /**
     * Kept in a field so onDestroy can stop the ticks from updating views after the screen is
     * gone.
     */
    private CountDownTimer countDownTimer;

    /**
     * Launches an app from a URI. The BROWSABLE category plus a cleared component mean only
     * activities that accept browsable intents are considered, and any component named inside the
     * URI is ignored. A malformed URI is only logged. When no app can handle it, a toast asks the
     * user to install the app, but only for the two bare schemes used by openPayApp.
     */
    private void openApp(String url) {
        try {
            Intent intent = Intent.parseUri(url,
                    Intent.URI_INTENT_SCHEME);
            intent.addCategory("android.intent.category.BROWSABLE");
            intent.setComponent(null);
            startActivity(intent);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        } catch (ActivityNotFoundException e) {
            if (url.equals("weixin://")) ToastUtil.show("请先安装微信");
            else if (url.equals("alipays://"))
                ToastUtil.show("请先安装支付宝");
        }
    }

    @OnClick(R.id.btn_commit)
    public void commitBtn() {
        // tradeNo may be the empty string here if parsing failed earlier.
        presenter.submitOrder(tradeNo, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transfer_info;
    }

    @Override
    protected void injectComponent() {
        createComponent().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        statusBarHelper.setTranslucent(false);
        tvTitle.setText("充值");
        llRightContainer.setVisibility(View.GONE);
        tvMyMoney.setText("余额：" + UserManager.getInstance().getBalance());
        // Appends a red, 13sp "must fill in" suffix to the remark label. The label keeps its own
        // text and only this appended part is styled.
        SpannableStringBuilder ssB2 = new SpannableStringBuilder("（务必填写）");
        ColorStateList csl = ColorStateList.valueOf(getResources().getColor(R.color.red));
        TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(null, Typeface.NORMAL, DensityUtil2.sp2px(this, 13.0F), csl, null);
        ssB2.setSpan(textAppearanceSpan, 0, ssB2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvExtraHint.append(ssB2);
        try {

            // Callers pass 1 to hide the payer name row. TransferConfirmActivity always does, and
            // it also sets no payType, so that path ends up in the final else branch below.
            if (getIntent().getIntExtra("notShowName", 0) == 1) {
                llPayName.setVisibility(View.GONE);
            }

            // Everything from here to the remark check is inside one try. Any parse or null
            // failure skips the rest of the field setup, but the countdown below still starts.
            PayApplyBean datas = JsonUtils.getGson().fromJson(getIntent().getStringExtra("info"), PayApplyBean.class);


            tradeNo = datas.getTradeNo();

            tvPayWay.setText(getIntent().getStringExtra("payWayName"));

            // Type "27" shows account name, remark and receiving account rows and hides the payer,
            // bank and collection rows. Here the amount comes from the top-level getAmount, not
            // from the nested data.
            if (getIntent().getStringExtra("payType") != null && getIntent().getStringExtra("payType").equals("27")) {
                llPayName.setVisibility(View.GONE);
                llAccName.setVisibility(View.VISIBLE);

                llBankName.setVisibility(View.GONE);
                llCollectionName.setVisibility(View.GONE);
                llCollectionId.setVisibility(View.GONE);

                tvAccNameHintName.setText(datas.getData().getName());


                llPayExtra.setVisibility(View.VISIBLE);
                tvExtraHintExtra.setText(datas.getData().getRemark());

                llPayGetAcc.setVisibility(View.VISIBLE);
                tvBankName.setText(datas.getData().getBank());
                tvGetAccHintAcc.setText(datas.getData().getAccount());
                tvAmountHintAmount.setText(datas.getAmount());

                tvIdHint.setText("订单号" + datas.getTradeNo() + "" +
                        "\n\n充值金额：" + datas.getAmount() + "元");


            } else if (getIntent().getStringExtra("payType") != null && (getIntent().getStringExtra("payType").equals("28") || getIntent().getStringExtra("payType").equals("26") || getIntent().getStringExtra("payType").equals("25"))) {

                // Types "28", "26" and "25" use the same fields as "27" but keep the bank row
                // visible, relabel the amount hint, and hide the countdown hint row.
                tvAmountHint.setText("金额");
                llPayName.setVisibility(View.GONE);
                llAccName.setVisibility(View.VISIBLE);
                llBankName.setVisibility(View.VISIBLE);
                llCollectionName.setVisibility(View.GONE);
                llCollectionId.setVisibility(View.GONE);


                tvAccNameHintName.setText(datas.getData().getName());

                llPayExtra.setVisibility(View.VISIBLE);
                tvExtraHintExtra.setText(datas.getData().getRemark());

                llPayGetAcc.setVisibility(View.VISIBLE);
                tvBankName.setText(datas.getData().getBank());
                tvGetAccHintAcc.setText(datas.getData().getAccount());
                tvAmountHintAmount.setText(datas.getAmount());


                tvIdHint.setText("订单号" + datas.getTradeNo() + "" +
                        "\n\n充值金额：" + datas.getAmount() + "元");

                llHintCountDown.setVisibility(View.GONE);

            } else {


                // This is the default layout for any other or missing payType. The amount label
                // gets a red "must match" suffix, and the account name fills both the payer and
                // collection name views.
                SpannableStringBuilder ssB = new SpannableStringBuilder("（务必一致）");

                ColorStateList csl1 = ColorStateList.valueOf(getResources().getColor(R.color.red));
                TextAppearanceSpan textAppearanceSpan1 = new TextAppearanceSpan(null, Typeface.NORMAL, DensityUtil2.sp2px(this, 13.0F), csl1, null);
                ssB.setSpan(textAppearanceSpan1, 0, ssB.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tvAmountHint.append(ssB);

                tvName.setText(datas.getData().getName());
                tvBankName.setText(datas.getData().getBank());
                tvCollectionName.setText(datas.getData().getName());
                tvCollectionId.setText(datas.getData().getAccount());
                // In this branch the amount is taken from the nested data's getAmountX instead of
                // the top-level amount used in the other branches.
                tvAmountHintAmount.setText(datas.getData().getAmountX() + "");

                tvIdHint.setText("订单号" + datas.getTradeNo() + "" +
                        "\n\n充值金额：" + datas.getData().getAmountX() + "元");
            }

            // This runs after every branch, so a null remark hides the remark row even where a
            // branch made it visible.
            if (datas.getData().getRemark() == null) {
                llPayExtra.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Elapsed milliseconds on the confirm page, or 0 when the extra is absent. The timer
        // length below subtracts it from 600,000.
        long timeMillionPassed = getIntent().getLongExtra("timeMillionPassed", 0);
        getIntent().getIntExtra("notShowName", 0);
        // 10 minutes, minus the time already spent on the confirm page
        countDownTimer = new CountDownTimer((10 * 60 * 1000) - timeMillionPassed, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                // For example, 545,300 ms left gives min 545300/60/1000 = 9 and sec 545 % 60 = 5,
                // so the display reads "09:05". Each value below 10 is zero-padded by hand.
                long min = millisUntilFinished / 60 / 1000;
                long sec = (millisUntilFinished / 1000) % 60;

                tvTimeLeft.setText((min < 10 ? ("0" + min) : (min + "")) + ":" + (sec < 10 ? ("0" + sec) : (sec + "")));
            }

            @Override
            public void onFinish() {
                // On timeout only the text changes; the commit button and detail views stay
                // usable.
                tvHintCountdown.setText("已超时，请重新申请");
                tvTimeLeft.setText("00:00");
            }
        }.start();


        // Offline orders hide the countdown and keep the commit button. All other orders hide the
        // button and the lower hint, leaving the countdown visible.
        if (getIntent().getBooleanExtra("offline", false)) {
            tvHintCountdown.setVisibility(View.GONE);
            tvTimeLeft.setVisibility(View.GONE);
        } else {
            btnCommit.setVisibility(View.GONE);
            tvHintDown.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick calls, which would otherwise keep writing to this
        // screen's views after it is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Back button only; the View overload below handles the detail fields.
     */
    @OnClick({R.id.iv_back})
    public void onViewClicked() {
        finishActivity();
    }

    /**
     * WeChat is chosen when notShowName is 1 or payType is "26"; every other case goes to Alipay.
     */
    protected void openPayApp() {
        if (getIntent().getIntExtra("notShowName", 0) == 1 || getIntent().getStringExtra("payType").equals("26")) openApp("weixin://");
        else openApp("alipays://");
    }

    @OnClick({R.id.tv_bank_name, R.id.tv_collection_name, R.id.tv_name, R.id.tv_amount_hint_amount, R.id.tv_collection_id, R.id.tv_extra_hint_extra})
    public void onViewClicked(View v) {
        AppUtils.copyToClipboard(this, ((TextView) v).getText()
                .toString().trim());
        if(getIntent().getStringExtra("payType") == null || !getIntent().getStringExtra("payType").equals("28"))
            openPayApp();
    }
}
