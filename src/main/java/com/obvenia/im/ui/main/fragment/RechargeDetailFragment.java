/*
 * Shows the recharge form for one payment method: an amount field with a grid of quick amounts, an
 * optional payer name, live previews of the service fee and of the amount divided by a rate, a
 * promotion picker, and a submit button that only enables once the required fields are filled.
 * newInstance must hand over the method configuration before the view is built, because initView
 * reads it throughout. Submitting validates the amount against the method's limits and the chosen
 * promotion's range, then calls PayPresenter.submitPayApply. The reply arrives in
 * onPayApplySuccess. A result that comes back at once is routed to a web page, to an external app,
 * or to RechargeDetailActivity. A deferred result stores tradeNo and starts a timeout timer.
 * onPayApplyReceived then matches on tradeNo before taking the same routes.
 */
package com.obvenia.im.ui.main.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obvenia.im.R;
import com.obvenia.im.app.App;
import com.obvenia.im.base.BaseFragment;
import com.obvenia.im.model.bean.PayActivityBean;
import com.obvenia.im.model.bean.PayApplyBean;
import com.obvenia.im.model.bean.PayListBean;
import com.obvenia.im.model.bean.User;
import com.obvenia.im.model.bean.WaiterGroupsDataBean;
import com.obvenia.im.ui.account.activity.HistoryActivity;
import com.obvenia.im.ui.account.activity.RechargeDetailActivity;
import com.obvenia.im.ui.account.activity.SelectRechargeActivityActivity;
import com.obvenia.im.ui.friends.activity.WaiterChatActivity;
import com.obvenia.im.ui.main.activity.RechargeLinkSelectActivity;
import com.obvenia.im.ui.main.activity.WebviewActivity;
import cn.jiguang.imui.chatinput.bet.NonScrollGridView;
import com.obvenia.im.ui.main.view.SmartScrollView;
import com.zzhoujay.richtext.RichText;

import ui.adapter.MoneyAmountAdapter;
import app.view.contract.RechargeView;
import app.storage.UserManager;
import app.dialog.TitleAlertDialog;
import app.presenter.PayPresenter;
import app.helper.JsonUtils;
import app.helper.PriceFormatter;
import app.helper.SpanTextBuilder;
import app.misc.LoadingDialog;
import app.misc.ToastUtil;

import java.io.Serializable;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The presenter is filled in by initView2 through the dependency component, and its results come
 * back through the overridden view methods below, such as showBalance, showPayActivities and the
 * two pay-apply callbacks.
 */
public class RechargeDetailFragment extends BaseFragment<PayPresenter> implements RechargeView {

    @BindView(R.id.et_amount)
    EditText et_amount;
    @BindView(R.id.gv_recharge_money)
    NonScrollGridView gv_recharge_money;
    @BindView(R.id.tv_my_money)
    TextView tv_my_money;
    @BindView(R.id.ll_pay_way)
    LinearLayout llPayWay;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.ll_get_qr)
    LinearLayout ll_get_qr;
    @BindView(R.id.tv_service_charge)
    TextView tvServiceCharge;
    @BindView(R.id.tv_hint1)
    TextView tvHint1;
    @BindView(R.id.tv_hint_service_charge)
    TextView tvHintServiceCharge;
    @BindView(R.id.textView4)
    TextView textView4;
    @BindView(R.id.ll_recharge_money)
    LinearLayout ll_recharge_money;
    @BindView(R.id.btn_get_qr)
    Button btn_get_qr;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.ll_pay_money)
    RelativeLayout ll_pay_money;
    @BindView(R.id.sr_main)
    SmartScrollView srMain;
    @BindView(R.id.ll_main_container)
    LinearLayout llMainContainer;
    @BindView(R.id.tv_offline)
    TextView tvOffline;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_card_id)
    EditText etCardId;
    @BindView(R.id.ll_pay_name)
    RelativeLayout llPayName;
    @BindView(R.id.ll_card_id)
    RelativeLayout llCardId;
    @BindView(R.id.tv_hint_name)
    TextView tvHintName;
    @BindView(R.id.tv_hint_name_1)
    TextView tvHintName1;
    @BindView(R.id.tv_hint_card_id)
    TextView tvHintCardId;
    @BindView(R.id.tv_card_id)
    TextView tvCardId;
    @BindView(R.id.ll_pay_num_usdt)
    View ll_pay_num_usdt;

    @BindView(R.id.select_link)
    TextView select_link;

    @BindView(R.id.tv_hint_usdt_num)
    TextView tv_hint_usdt_num;
    @BindView(R.id.tv_hint_rate)
    TextView tvRate;
    Unbinder unbinder;
    /**
     * Configuration of the selected payment method. initView, updateSubmitButton and the amount
     * watcher call it without a null check, so it must be set through newInstance before the view
     * is created.
     */
    private PayListBean.PayWaysBean payWay;
    /**
     * Last known balance, shown in tv_my_money and forwarded as the balance extra to
     * RechargeDetailActivity.
     */
    private String balance;

    /**
     * Id of payWay, copied in newInstance. btn_get_qr returns silently when it is null, and the
     * no-name branch of updateSubmitButton keeps the button disabled when it is null.
     */
    private String payWayId;
    /**
     * Quick-amount cell that is currently highlighted. The grid click sets it, and the amount
     * watcher and clearInput restore it to the unselected style.
     */
    private TextView selectedMoneyButton;
    private RichText richTextHandle;
    /**
     * Order number of a deferred pay request, or null when nothing is pending. It is shared by the
     * timeout task and onPayApplyReceived.
     */
    private String tradeNo;
    private Timer timeoutTimer;
    /**
     * Promotions delivered by showPayActivities, passed unchanged to the selection screen.
     */
    private List<PayActivityBean> activities;
    /**
     * Promotion picked on the selection screen. On submit, its effectValue to effectMaxValue range
     * is checked against the amount and its recordId is sent.
     */
    private PayActivityBean selectedActivity;
    /**
     * When true, the rate row and the converted-amount row are shown, and the rate is forwarded to
     * RechargeDetailActivity.
     */
    private boolean useRate;
    /**
     * Rate text kept by showRate. It is parsed as the divisor in updateUsdtAmount.
     */
    private String rate;
    /**
     * Catalog code forwarded as-is. The value "04" also sets the isUsdt extra to true.
     */
    private String payCatalog;
    /**
     * When true, btn_get_qr first runs the user-type check and the customer-service branch before
     * the amount checks.
     */
    private boolean canRequestQr;
    @BindView(R.id.tv_selected_activity_name)
    TextView tvSelectedActivityName;

    /**
     * payWay must be non-null because getPayWayId is called on it directly. The values go into
     * fields through the setters rather than into fragment arguments.
     */
    public static RechargeDetailFragment newInstance(PayListBean.PayWaysBean payWay, boolean useRate, String payCatalog) {
        final RechargeDetailFragment fragment = new RechargeDetailFragment();
        fragment.setPayWay(payWay);
        fragment.setPayWayId(payWay.getPayWayId());
        fragment.setUseRate(useRate);
        fragment.setPayCatalog(payCatalog);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recharge_detail;
    }

    @Override
    protected void initView() {
        // Scrolling to the bottom hides the main activity's bottom bar, and scrolling back to the
        // top shows it again. Both steps are skipped when App has no main activity.
        srMain.setScanScrollChangedListener(new SmartScrollView.ScrollChangedListener() {

            @Override
            public void onScrollChanged() {

            }

            @Override
            public void onScrolledToBottom() {
                if (App.getInstance().getMainActivity() != null)
                    App.getInstance().getMainActivity().setBottomBarHidden(true);
            }

            @Override
            public void onScrolledToTop() {
                if (App.getInstance().getMainActivity() != null)
                    App.getInstance().getMainActivity().setBottomBarHidden(false);
            }
        });
        // The cached balance is shown immediately. loadBalance later replaces it through
        // showBalance.
        balance = UserManager.getInstance().getBalance();
        if (balance != null) {
            tv_my_money.setText("余额：" + balance);
        }
        // Both loads are asynchronous. Their results arrive later in showBalance and
        // showPayActivities.
        presenter.loadBalance();
        presenter.loadPayActivities();

        if (payWay != null) {
            // The raw service-charge number is shown here. The amount watcher treats it as a
            // percentage of the amount.
            tvServiceCharge.setText(payWay.getServiceCharge() + "");
            // A qrCode value of "1" gives the button the QR-code label. Any other value, including
            // null, gives the next-step label.
            if (payWay.getQrCode() != null && payWay.getQrCode().equals("1")) {
                btn_get_qr.setText("获取二维码");
            } else {
                btn_get_qr.setText("下一步");
            }
        }

        // payWay is dereferenced here without a null check. showRate also stores the rate that
        // updateUsdtAmount divides by.
        if (useRate) {
            showRate(payWay.getRate());
            ll_pay_num_usdt.setVisibility(View.VISIBLE);
        }

        // The button starts disabled. Only updateSubmitButton, run from the text watchers, enables
        // it.
        btn_get_qr.setEnabled(false);

        // Quick amounts come from a comma-separated string. For example, "100,200,500" becomes the
        // labels "100元", "200元" and "500元", and the grid click strips the suffix again before
        // filling the amount field.
        final ArrayList<String> list = new ArrayList<>();
        if (payWay != null && payWay.getQuickMoney() != null) {
            for (final String s : payWay.getQuickMoney().split(",")) {
                list.add(s + "元");
            }
        }
        if (payWay != null && payWay.getInfo() != null) {
            // The rich-text handle is kept so onDestroyView can clear it.
            richTextHandle = RichText.from(payWay.getInfo()).into(textView4);
        }

        etCardId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

            }

            // Toggles the card-id hint and re-evaluates the submit button after each edit.
            @Override
            public void afterTextChanged(final Editable s) {
                if (s.length() > 0) {
                    tvHintCardId.setVisibility(View.GONE);
                } else {
                    tvHintCardId.setVisibility(View.VISIBLE);
                }
                updateSubmitButton();
            }
        });


        // The name watcher is registered only when isShowName is "1". That matches the branch in
        // updateSubmitButton that requires a name.
        if (payWay.getIsShowName() != null && payWay.getIsShowName().equals("1")) {
            etName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

                }

                @Override
                public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

                }

                @Override
                public void afterTextChanged(final Editable s) {
                    if (s.length() > 0) {
                        tvHintName1.setVisibility(View.GONE);
                    } else {
                        tvHintName1.setVisibility(View.VISIBLE);
                    }
                    updateSubmitButton();
                }
            });
        }


        this.et_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

            }

            // Runs after every amount edit, whether typed, filled by the grid or cleared by
            // clearInput. It refreshes the hint, the button state, the quick-amount highlight, the
            // fee preview and the converted amount.
            @Override
            public void afterTextChanged(final Editable s) {
                if (s.length() > 0) {
                    RechargeDetailFragment.this.tvHint1.setVisibility(View.GONE);
                } else {
                    RechargeDetailFragment.this.tvHint1.setVisibility(View.VISIBLE);
                }

                updateSubmitButton();

                // The highlight is dropped only when the text differs from the selected label
                // without its suffix. For example, with "100元" selected, typing "1000"
                // unhighlights it, and typing back to "100" does not highlight it again.
                if (selectedMoneyButton != null) {
                    if (!s.toString().equals(selectedMoneyButton.getText().toString().replace("元", ""))) {
                        selectedMoneyButton.setBackgroundResource(R.drawable.recharge_one_money_button_bg_no_select);
                        selectedMoneyButton.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.money_dis_selected));
                    }
                }

                // The fee preview is the amount times the charge divided by 100, rounded up to at
                // most two decimals. For example, 250 at a charge of 1.5 gives 3.75, and a raw
                // 3.751 would show as 3.76. A zero result prints the literal "0.00" instead of the
                // formatter's "0". Empty or non-numeric text throws and also shows "0.00".
                try {
                    final double v = Double.parseDouble(s.toString());

                    // getNumberInstance follows the default locale, so grouping separators such as
                    // 12,345.6 can appear in the preview.
                    final NumberFormat numberInstance = NumberFormat.getNumberInstance();
                    numberInstance.setMaximumFractionDigits(2);
                    numberInstance.setRoundingMode(RoundingMode.UP);
                    tvHintServiceCharge.setText(payWay.getServiceCharge() * v / 100.0 == 0.0 ? "0.00" : "" + numberInstance.format(v * payWay.getServiceCharge() / 100.0));


                } catch (final NumberFormatException e1) {
                    e1.printStackTrace();
                    tvHintServiceCharge.setText("0.00");
                }

                updateUsdtAmount();
            }
        });

        // etName's watcher is already registered by this point, so this prefill also updates the
        // name hint and the button state.
        if (payWay != null && payWay.getIsShowName() != null && payWay.getIsShowName().equals("1")) {
            // The payer name saved for this user id is pre-filled. clearInput repeats this after
            // emptying the field.
            etName.setText(UserManager.getInstance().getPayName("" + UserManager.getInstance().getUser().getUserId()));
            llPayName.setVisibility(View.VISIBLE);
        }

        // A transparent selector leaves the custom backgrounds as the only sign of which cell is
        // selected.
        gv_recharge_money.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gv_recharge_money.setAdapter(new MoneyAmountAdapter(getContext(), R.layout.grid_recharge_money_item, list));
        // The keyboard is hidden first. Setting the amount text triggers the amount watcher, and
        // then the previous cell is reset and the tapped cell's btn_one_money view is highlighted
        // and remembered.
        gv_recharge_money.setOnItemClickListener((parent, view, position, id) -> {
            try {
                final View currentFocus = getActivity().getCurrentFocus();
                if (currentFocus != null) {
                    ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            } catch (final Exception ee) {
                ee.printStackTrace();
            }

            final String trim = list.get(position).toString().replace("元", "");
            et_amount.setText(trim);

            if (selectedMoneyButton != null) {
                selectedMoneyButton.setBackgroundResource(R.drawable.recharge_one_money_button_bg_no_select);
                selectedMoneyButton.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.money_dis_selected));
            }
            final TextView tv = (TextView) view.findViewById(R.id.btn_one_money);

            tv.setBackgroundResource(R.drawable.recharge_one_money_button_bg);
            tv.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.white));

            selectedMoneyButton = tv;
        });
    }

    /**
     * Looks up the waiter group with record id 2 to use its name, falling back to the default name
     * when none matches. It then opens a chat with fixed user and record ids of 2, passing the
     * method's online flag. The loading dialog is dismissed on both paths.
     */
    @Override
    public void startWaiterChat(final User user) {
        if (UserManager.getInstance().getWaiterGroups(getContext()) == null) {
            LoadingDialog.dismiss();
            ToastUtil.show("没有客服记录");
            return;
        }

        String name = "客服";
        for (final WaiterGroupsDataBean waiterGroupsDataBean : UserManager.getInstance().getWaiterGroups(getContext())) {
            if (waiterGroupsDataBean.getRecordId() == 2) {
                name = waiterGroupsDataBean.getGroupName();
                waiterGroupsDataBean.getWelcomes();
                break;
            }
        }
        LoadingDialog.dismiss();
        startActivity(new Intent(getContext(), WaiterChatActivity.class).putExtra("userId", 2).putExtra("recordId", 2).putExtra("first", true).putExtra("online", payWay.getOnline()).putExtra("nickName", name));
    }

    /**
     * Fills presenter through the dependency component, so presenter calls depend on this having
     * run.
     */
    @Override
    protected void initView2() {
        this.createComponent().inject(this);
    }

    public void setPayWayId(final String payId) {
        this.payWayId = payId;
    }

    public void setPayCatalog(String payCatalog) {
        this.payCatalog = payCatalog;
    }

    public void setPayWay(final PayListBean.PayWaysBean payWay) {
        this.payWay = payWay;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The @BindView fields are null until the superclass has inflated the view and ButterKnife
        // has bound it here.
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        this.unbinder = ButterKnife.bind(this, view);

        return view;
    }

    /**
     * The timer is cancelled here so a pending timeout task does not run after the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if (this.richTextHandle != null) {
            richTextHandle.clear();
        }
        this.richTextHandle = null;
        if (this.timeoutTimer != null) {
            this.timeoutTimer.cancel();
        }
    }

    /**
     * Checks run in order: the optional customer-service branch, then null guards, then the
     * minimum, the maximum and the promotion range, and only then is the request submitted. An
     * empty amount makes parseDouble throw a NumberFormatException, which the outer catch absorbs,
     * so the tap does nothing.
     */
    @OnClick({R.id.btn_get_qr})
    public void btn_get_qr() {
        try {
            if (canRequestQr) {

                // Users of type "06" return here before any amount check or submit. This check
                // runs only inside the canRequestQr branch.
                if (UserManager.getInstance().getUser() != null && UserManager.getInstance().getUser().getUserType().equals("06")) {
                    return;
                }

                // after the customer service branch the amount checks below still run
                if (App.getHomeBean().getOpen_csm().equals("y")) {
                    LoadingDialog.show(getContext(), "正在申请客服...");
                    presenter.resetPayState(2);
                } else if (App.getHomeBean().getUrl_kf() == null) {
                    showError("暂无客服");
                } else if (!getResources().getBoolean(R.bool.waiterLinkOuterWebView)) {
                    startActivity(new Intent(getContext(), WebviewActivity.class).putExtra("url", App.getHomeBean().getUrl_kf()));
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(App.getHomeBean().getUrl_kf())));
                    } catch (final Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
            if (et_amount.getText() == null) return;
            if (payWayId == null) return;
            // For example, with a minimum of 100 and a maximum of 5000, an amount of 50 stops at
            // the minimum toast and 6000 stops at the maximum toast. Both limits are formatted
            // with PriceFormatter.
            if (payWay != null && payWay.getMinAmount() > Double.parseDouble(et_amount.getText().toString().trim())) {
                ToastUtil.show("最小充值金额" + PriceFormatter.formatPlain(payWay.getMinAmount()) + "元");
                return;
            }
            if (payWay != null && payWay.getMaxAmount() < Double.parseDouble(et_amount.getText().toString().trim())) {
                ToastUtil.show("最大充值金额" + PriceFormatter.formatPlain(payWay.getMaxAmount()) + "元");
                return;
            }
            // A promotion with promoId 0 skips the range check, but its recordId is still sent.
            // For example, with a range of 100 to 1000, an amount of 1500 shows the mismatch
            // toast.
            if (selectedActivity != null && selectedActivity.getPromoId() != 0) {
                if (!(selectedActivity.getEffectValue() <= Double.parseDouble(et_amount.getText().toString().trim())) || !(selectedActivity.getEffectMaxValue() >= Double.parseDouble(et_amount.getText().toString().trim()))) {
                    ToastUtil.show("充值金额与所选活动不匹配");
                    return;
                }
            }
            // This loading dialog stays open until a pay-apply callback or the timeout task
            // dismisses it.
            showLoading();
            // A non-empty name is saved per user id before submitting, which is what the prefill
            // in initView and clearInput reads back.
            if (!etName.getText().toString().trim().isEmpty())
                UserManager.getInstance().savePayName(etName.getText().toString().trim(), "" + UserManager.getInstance().getUser().getUserId());
            // The amount is sent untrimmed while the name is trimmed. Without a selected
            // promotion, the record id sent is 0.
            presenter.submitPayApply(payWay.getPayType(), payWayId, et_amount.getText().toString(), etName.getText().toString().trim(), null, selectedActivity == null ? 0 : selectedActivity.getRecordId());

        } catch (final NumberFormatException ee) {
            ee.printStackTrace();
        }
    }

    /**
     * Emptying the fields triggers their watchers, so the hints reappear and the button is
     * disabled. The saved payer name is then filled back in when names are shown.
     */
    @Override
    public void clearInput() {
        if (et_amount != null)
            et_amount.setText("");

        if (etName != null)
            etName.setText("");

        if (selectedMoneyButton != null) {
            selectedMoneyButton.setBackgroundResource(R.drawable.recharge_one_money_button_bg_no_select);
            selectedMoneyButton.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.money_dis_selected));
        }

        if (payWay != null && payWay.getIsShowName() != null && payWay.getIsShowName().equals("1")) {
            etName.setText(UserManager.getInstance().getPayName("" + UserManager.getInstance().getUser().getUserId()));
            llPayName.setVisibility(View.VISIBLE);
        }
    }

    public void setUseRate(boolean rate) {
        this.useRate = rate;
    }

    /**
     * rootView must already exist, so this is only called once the view is built. The stored rate
     * is used for the converted amount and forwarded on the detail screen.
     */
    public void showRate(String rate) {
        rootView.findViewById(R.id.ll_pay_rate).setVisibility(View.VISIBLE);
        tvRate.setText(rate);
        this.rate = rate;
    }

    public void showLoading() {
        LoadingDialog.show(getContext(), "加载中...");
    }

    @Override
    public void hideLoading() {
        LoadingDialog.dismiss();
    }

    /**
     * With names shown, the button needs both a name and an amount, and payWayId is not checked.
     * Otherwise it needs an amount and a non-null payWayId.
     */
    public void updateSubmitButton() {
        if (payWay.getIsShowName() != null && payWay.getIsShowName().equals("1")) {
            if (etName.getText() == null || et_amount.getText() == null || etName.getText().length() <= 0 || et_amount.getText().length() <= 0) {
                btn_get_qr.setEnabled(false);
            } else {
                btn_get_qr.setEnabled(true);
            }
        } else {
            if (et_amount.getText() == null || payWayId == null || et_amount.getText().length() <= 0) {
                btn_get_qr.setEnabled(false);
            } else {
                btn_get_qr.setEnabled(true);
            }

        }
    }

    /**
     * A null balance is ignored, so the cached value from initView stays on screen.
     */
    @Override
    public void showBalance(String balance) {
        if (balance != null) {
            this.balance = balance;
            tv_my_money.setText("余额：" + balance);
        }
    }

    /**
     * A positive count builds a message with the count shown in the primary color. Zero or less
     * uses the duplicate-amount message instead. Confirming opens HistoryActivity with type 3.
     */
    @Override
    public void showLimitCount(int count) {
        final SpannableStringBuilder message = count > 0
                ? SpanTextBuilder.getBuilder("您有").append("" + count).setForegroundColor(getResources().getColor(R.color.colorPrimary))
                .append("笔订单待支付，如需帮助，请联系在线客服。").create()
                : SpanTextBuilder.getBuilder("您有相同金额的订单待支付，请勿重复申请。如需帮助，请联系在线客服。").create();
        new TitleAlertDialog.TitleAlertBuilder(getContext()).setConfirmText("前往支付").setTitle("提示").setMessage(message)
                .setConfirmListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        startActivity(new Intent(getActivity(), HistoryActivity.class).putExtra("type", 3));
                    }
                }).getDialog().show();
    }

    /**
     * A null reply only closes the loading dialog. A wait value of 1 defers the result to
     * onPayApplyReceived. Any other reply is routed at once by dataType.
     */
    @Override
    public void onPayApplySuccess(PayApplyBean applyBean) {
        if (applyBean == null) {
            hideLoading();
            return;
        }
        // A wait of 1 means the result arrives later through onPayApplyReceived. The loading dialog
        // stays open until then or until the timeout.
        if (applyBean.getData() != null && applyBean.getData().getWait() == 1) {
            this.tradeNo = applyBean.getTradeNo();
            // The timeout defaults to 10 seconds, and a positive server value replaces it. For
            // example, 30 schedules the task after 30000 ms.
            long timeout = 10;
            if (applyBean.getData() != null && applyBean.getData().getTimeout() > 0) {
                timeout = applyBean.getData().getTimeout();
            }
            timeoutTimer = new Timer();
            timeoutTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The timer and onPayApplyReceived race on tradeNo. Whichever clears it first
                    // wins, so the user gets either the timeout toast or the payment page, not
                    // both.
                    if (tradeNo == null) {
                        return;
                    }
                    tradeNo = null;
                    hideLoading();
                    // The timer runs on a background thread, so the toast is posted to the
                    // activity's main looper.
                    new Handler(getActivity().getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show("支付平台连接异常，请选择其它支付方式，或联系客服进行充值");
                        }
                    });
                }
            }, timeout * 1000);

        } else {
            // A dataType of "0" carries a pay URL to open. Any other value opens
            // RechargeDetailActivity with the reply serialized as JSON.
            if (applyBean.getDataType().equals("0")) {
                hideLoading();
                try {
                    // throws when the pay url is missing
                    Uri.parse(applyBean.getPayUrl().trim());
                    // A jump value of "4" hands the encoded pay URL to an external app through its
                    // URI scheme. Otherwise the URL opens in WebviewActivity in pay mode. A
                    // missing URL or a missing target app lands in the catch and shows the toast.
                    if (applyBean.getData() != null && applyBean.getData().getJump() != null && applyBean.getData().getJump().equals("4")) {
                        final Uri uri1 = Uri.parse("alipayqr://platformapi/startapp?saId=10000007&qrcode=" + Uri.encode(applyBean.getPayUrl().trim()));

                        final Intent intent = new Intent(Intent.ACTION_VIEW, uri1);
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(getContext(), WebviewActivity.class).putExtra("url", applyBean.getPayUrl().trim()).putExtra("isPay", true));
                    }
                } catch (final Exception e1) {
                    e1.printStackTrace();
                    ToastUtil.show("请检查您是否安装了支付宝APP");
                }
            } else {
                hideLoading();
                final InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                try {
                    imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
                } catch (final Exception ee) {
                    ee.printStackTrace();
                }
                // countDown is the duration multiplied by 60, so 15 gives 900. rate is null unless
                // useRate is set, and showCountDown is true only for isShowCutdown "1".
                startActivity(new Intent(getContext(), RechargeDetailActivity.class).putExtra("info", JsonUtils.getGson().toJson(applyBean)).putExtra("balance", balance).putExtra("online", payWay.getOnline()).putExtra("isUsdt", "04".equals(payCatalog)).putExtra("payCatalog", payCatalog).putExtra("rate", useRate ? rate : null).putExtra("showCountDown", payWay.getIsShowCutdown() != null && payWay.getIsShowCutdown().equals("1") ? true : false).putExtra("countDown", payWay.getDuration() * 60).putExtra("payType", payWay.getPayType()).putExtra("payWayName", payWay.getPayWayName()));
            }
        }
    }

    /**
     * The timer is cancelled before the tradeNo check, so even a reply for another order stops the
     * pending timeout. If the timeout already cleared tradeNo, equals(null) is false and the reply
     * is dropped.
     */
    @Override
    public void onPayApplyReceived(PayApplyBean applyBean) {
        // dismissAll closes every loading dialog, covering the one shown before submitPayApply.
        LoadingDialog.dismiss();
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        if (applyBean == null) return;
        if (!applyBean.getTradeNo().equals(tradeNo)) return;
        tradeNo = null;
        // Any status other than 200 shows the server message and goes no further.
        if (applyBean.getStatus() != 200) {
            ToastUtil.show(applyBean.getMessage());
            return;
        }

        // After the checks above, the routing matches the immediate path in onPayApplySuccess,
        // except that the keyboard hiding here is not wrapped in a try.
        if (applyBean.getDataType().equals("0")) {

            try {
                // throws when the pay url is missing
                Uri.parse(applyBean.getPayUrl().trim());
                if (applyBean.getData() != null && applyBean.getData().getJump() != null && applyBean.getData().getJump().equals("4")) {
                    final Uri uri1 = Uri.parse("alipayqr://platformapi/startapp?saId=10000007&qrcode=" + Uri.encode(applyBean.getPayUrl().trim()));

                    final Intent intent = new Intent(Intent.ACTION_VIEW, uri1);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getContext(), WebviewActivity.class).putExtra("url", applyBean.getPayUrl().trim()).putExtra("isPay", true));
                }
            } catch (final Exception e1) {
                e1.printStackTrace();
                ToastUtil.show("请检查您是否安装了支付宝APP");
            }
        } else {
            final InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
            startActivity(new Intent(getContext(), RechargeDetailActivity.class).putExtra("info", JsonUtils.getGson().toJson(applyBean)).putExtra("balance", balance).putExtra("online", payWay.getOnline()).putExtra("isUsdt", "04".equals(payCatalog)).putExtra("payCatalog", payCatalog).putExtra("rate", useRate ? rate : null).putExtra("showCountDown", payWay.getIsShowCutdown() != null && payWay.getIsShowCutdown().equals("1") ? true : false).putExtra("countDown", payWay.getDuration() * 60).putExtra("payType", payWay.getPayType()).putExtra("payWayName", payWay.getPayWayName()));
        }
    }

    /**
     * The choice comes back in onActivityResult under request code 0.
     */
    @OnClick(R.id.ll_pay_money)
    public void onViewClicked() {
        final Bundle bundle = new Bundle();
        // activities stays null until showPayActivities has been called, and null is passed on
        // unchanged.
        bundle.putSerializable("list", (Serializable) activities);

        startActivityForResult(new Intent(getContext(), SelectRechargeActivityActivity.class)
                .putExtra("data", bundle), 0);
    }

    /**
     * Tapping the converted-amount row moves focus to the amount field and opens the keyboard.
     */
    @OnClick(R.id.ll_pay_num_usdt)
    public void onViewClicked1() {
        et_amount.requestFocus();
        ((InputMethodManager) et_amount.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(et_amount, 0);
    }

    /**
     * The converted amount is the amount divided by the rate, with four decimals. For example, 700
     * with a rate of "7.0" shows "100.0000". An empty amount or a null rate throws and shows
     * "0.0000".
     */
    private void updateUsdtAmount() {
        try {
            double v = Double.parseDouble(et_amount.getText().toString());
            tv_hint_usdt_num.setText(new DecimalFormat("0.0000").format(v / Double.parseDouble(rate)));
        } catch (Exception e) {
            e.printStackTrace();
            tv_hint_usdt_num.setText("0.0000");
        }
    }

    /**
     * Only stores the list. It is read later, when the promotion picker opens.
     */
    @Override
    public void showPayActivities(List<PayActivityBean> list) {
        this.activities = list;
    }

    /**
     * Only request code 0 is handled. A null intent throws inside the try and is swallowed. A
     * result without the extra sets selectedActivity to null, so submit then sends record id 0,
     * and the label text is left as is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            try {
                PayActivityBean activityBean = (PayActivityBean) data.getSerializableExtra("data");
                selectedActivity = activityBean;
                if (activityBean != null) {
                    tvSelectedActivityName.setText(activityBean.getName());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Tapping the amount area hides the keyboard when a view has focus.
     */
    @OnClick(R.id.ll_recharge_money)
    public void onViewClicked12() {
        final View currentFocus = getActivity().getCurrentFocus();
        if (currentFocus != null) {
            try {
                ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Tapping the name row moves focus to the name field and opens the keyboard.
     */
    @OnClick(R.id.ll_pay_name)
    public void onViewClicked2() {
        etName.requestFocus();
        ((InputMethodManager) etName.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(etName, 0);
    }

    /**
     * Opens the link selector with the method serialized to JSON, under request code 1.
     */
    @OnClick(R.id.select_link)
    public void select_link() {
        startActivityForResult(new Intent(getContext(), RechargeLinkSelectActivity.class)
                .putExtra("payListBean", JsonUtils.getGson().toJson(payWay)), 1);
    }

    @Override
    public void onOrderSubmitted() {
    }
}
