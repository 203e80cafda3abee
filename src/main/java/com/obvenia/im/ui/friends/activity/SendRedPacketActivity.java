/*
 * Builds and checks a form for sending a red packet: a total amount, a packet count, an optional
 * message and, unless the "isBoon" extra is true, a point digit from 0 to 9. initView reads amount
 * and count limits from intent extras, shows them as hints, and pre-fills any field whose minimum
 * equals its maximum. It also attaches text watchers that recompute the moneyValid and countValid
 * flags. Each watcher change ends in updateSendButton, which enables sending only when both flags
 * hold and either a point is chosen or boon mode is on. The send button passes the inputs to
 * RedPacketPresenter, which reports back through showLoading, dismissLoading, enableSendButton and
 * onSendSuccess.
 */
package com.obvenia.im.ui.friends.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvenia.im.R;
import com.obvenia.im.app.App;
import com.obvenia.im.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import contract.RedPacketView;
import app.helper.PriceFormatter;
import app.presenter3.RedPacketPresenter;
import app.misc.LoadingDialog;
import app.misc.ToastUtil;

public class SendRedPacketActivity extends BaseActivity<RedPacketPresenter> implements RedPacketView {
    @BindView(R.id.tv_yuan)
    TextView tv_yuan;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.money_text)
    TextView money_text;
    @BindView(R.id.red_packet_money)
    EditText red_packet_money;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.red_packet_num)
    EditText red_packet_num;
    @BindView(R.id.tv_ge)
    TextView tv_ge;
    @BindView(R.id.tv_h1)
    TextView tv_h1;
    @BindView(R.id.tv_h2)
    TextView tv_h2;
    @BindView(R.id.tv_h3)
    TextView tv_h3;
    @BindView(R.id.red_packet_message)
    EditText redPacketMessage;
    @BindView(R.id.gv_point)
    GridView gv_point;
    @BindView(R.id.tv_top_tip_text)
    TextView tv_top_tip_text;
    @BindView(R.id.ll_top_tip)
    LinearLayout ll_top_tip;
    @BindView(R.id.send_btn)
    Button send_btn;
    @BindView(R.id.ll_hint)
    RelativeLayout llHint;
    @BindView(R.id.tv_split)
    TextView tv_split;
    @BindView(R.id.ll_input_message)
    LinearLayout llInputMessage;
    @BindView(R.id.tv_danwei)
    TextView tvDanwei;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields and click handlers to this activity once the
        // superclass's onCreate has run.
        ButterKnife.bind(this);
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        // Hides the soft keyboard only when the input method is active and a focused view has a
        // window token. Any exception is printed and ignored, so a failed hide does not stop the
        // point tap that calls this.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            try {
                if (getCurrentFocus().getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(SendRedPacketActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Last keyboard visibility, worked out by the global layout listener. toggleKeyboard reads it
     * so it does not toggle an open keyboard shut.
     */
    private boolean keyboardShown = false;

    /**
     * Treats the keyboard as shown when the content view's bottom is more than 100 dp below the
     * bottom of the visible window frame.
     */
    private boolean isKeyboardShown(View rootView) {
        final int SOFT_KEYBOARD_HEIGHT_DP_THRESHOLD = 100;

        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);

        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        /* heightDiff = rootView height - status bar height (r.top) - visible frame height (r.bottom - r.top) */
        int heightDiff = rootView.getBottom() - r.bottom;
        /* Threshold size: dp to pixels, multiply with display density */
        boolean isKeyboardShown = heightDiff > SOFT_KEYBOARD_HEIGHT_DP_THRESHOLD * dm.density;

        // Example: at density 3.0 the threshold is 300 px. A root bottom of 2000 and a visible
        // bottom of 1200 differ by 800, so the keyboard counts as shown; a difference of 0 does
        // not.
        return isKeyboardShown;
    }

    private void registerKeyboardListener() {
        // Listens on the content view's tree, so each layout pass, including the resize when the
        // keyboard opens or closes, refreshes keyboardShown.
        final View rootView = this.getWindow().getDecorView().findViewById(android.R.id.content);
        rootView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        keyboardShown = isKeyboardShown(rootView);
                    }
                });
    }

    public void updateSendButton() {
        // Sending needs a valid amount and count plus either a selected point or boon mode.
        // selectedPoint stays -1 until a grid cell is tapped, so ordinary packets start with the
        // button disabled.
        if (moneyValid && countValid && (selectedPoint >= 0 || getIntent().getBooleanExtra("isBoon",false))) {
            send_btn.setEnabled(true);
        } else {
            send_btn.setEnabled(false);
        }
    }

    public void hideTopTip() {
        // Fades the tip out over 500 ms and sets it GONE only when the animation ends. A tip that
        // is not visible is left alone.
        if (ll_top_tip.getVisibility() == View.VISIBLE) {
            Animation animation = new AlphaAnimation(1.0f, 0f);
            animation.setDuration(500);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    ll_top_tip.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            ll_top_tip.startAnimation(animation);
        }
    }

    /**
     * Cell text view highlighted last, kept so the next tap can restore its default background and
     * text color.
     */
    private TextView selectedPointView;

    public void initPointGrid() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        // Builds one adapter row per entry in digits, each mapping the "point" key to the tv_point
        // text view of item_point.
        for (int i = 0; i < digits.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("point", digits[i]);
            list.add(map);
        }

        String[] from = {"point"};
        int[] to = {R.id.tv_point};

        final SimpleAdapter adapter = new SimpleAdapter(this, list, R.layout.item_point, from, to);
        gv_point.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hideKeyboard();
                // Only one cell is highlighted at a time: the previous cell is reset before the
                // tapped one gets the selected background and white text.
                if (selectedPointView != null) {
                    selectedPointView.setBackground(getResources().getDrawable(R.drawable.bg_point_text));
                    selectedPointView.setTextColor(getResources().getColor(R.color.common_point_item_text_default));
                }
                TextView tv = (TextView) view.findViewById(R.id.tv_point);
                tv.setBackground(getResources().getDrawable(R.drawable.btn_send_red_enabled));
                tv.setTextColor(getResources().getColor(android.R.color.white));
                selectedPointView = tv;
                // The point is the digit string at the tapped position, so position 7 gives 7.
                selectedPoint = Integer.parseInt(digits[position]);
                updateSendButton();
            }
        });
        gv_point.setAdapter(adapter);
    }

    /**
     * -1 means no point has been chosen; grid taps set it to a value from 0 through 9.
     */
    private int selectedPoint = -1;

    public void closePage(View v) {
        finishActivity();
    }

    public void help(View v) {
    }

    /**
     * Limits read from the intent extras. An extra of 0 counts as unset, which leaves the Double
     * bounds null and the int bounds 0; the watchers then fall back to a plain non-empty check.
     */
    private Double minMoney;
    private Double maxMoney;
    private int minCount;
    private int maxCount;

    /**
     * Validity flags written by the text watchers and by initView's fixed-value cases, and read by
     * updateSendButton.
     */
    boolean moneyValid = false;

    boolean countValid = false;

    /**
     * Colors the count label, input and unit with the highlight color when highlight is true, and
     * with opaque black otherwise.
     */
    public void setCountTextHighlight(boolean highlight) {
        if (highlight) {
            tv_count.setTextColor(0xFFEA5F39);
            red_packet_num.setTextColor(0xFFEA5F39);
            tv_ge.setTextColor(0xFFEA5F39);
        } else {
            tv_count.setTextColor(0xFF000000);
            red_packet_num.setTextColor(0xFF000000);
            tv_ge.setTextColor(0xFF000000);
        }
    }

    /**
     * Same as the count version, applied to the amount label, input and unit.
     */
    public void setMoneyTextHighlight(boolean highlight) {
        if (highlight) {
            tv_money.setTextColor(0xFFEA5F39);
            red_packet_money.setTextColor(0xFFEA5F39);
            tv_yuan.setTextColor(0xFFEA5F39);
        } else {
            tv_money.setTextColor(0xFF000000);
            red_packet_money.setTextColor(0xFF000000);
            tv_yuan.setTextColor(0xFF000000);
        }
    }

    public void showTopTip(String tip) {

        // A hidden tip appears with a 500 ms fade-in. A tip already on screen only gets new text,
        // so repeated errors do not restart the animation.
        if (ll_top_tip.getVisibility() != View.VISIBLE) {
            ll_top_tip.setVisibility(View.VISIBLE);
            tv_top_tip_text.setText(tip);
            Animation animation = new AlphaAnimation(0f, 1.0f);
            animation.setDuration(500);
            ll_top_tip.startAnimation(animation);
        } else {
            tv_top_tip_text.setText(tip);
        }
    }

    public void checkPacketCount() {
        try {
            // Empty or non-numeric count text makes parseInt throw, and the catch turns that into
            // countValid = false.
            int count = Integer.parseInt(red_packet_num.getText().toString());
            // No minimum at all leaves countValid unchanged; a count of 0 is below any minimum.
            if (minCount != 0) {
                // Example with limits 2 to 10: a count of 5 clears the tip and the highlight, 1
                // shows the minimum tip, and 12 shows the maximum tip. Only one of the three range
                // checks can match.
                if (count >= minCount && count <= maxCount) {
                    hideTopTip();
                    setCountTextHighlight(false);
                    countValid = true;
                }
                if (count < minCount) {
                    showTopTip("发包数不可小于" + minCount);
                    setCountTextHighlight(true);
                    countValid = false;
                }
                if (count > maxCount) {
                    showTopTip("发包数不可大于" + maxCount);
                    setCountTextHighlight(true);
                    countValid = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            countValid = false;
        }

    }

    public void checkMoney() {
        try {
            // Empty or non-numeric text throws and ends in moneyValid = false. Otherwise the
            // amount is compared with minMoney and maxMoney, which the watcher makes sure are both
            // set before calling this.
            Double money = Double.parseDouble(red_packet_money.getText().toString());
            if (money != null) {
                // Example with limits 1.0 to 200.0: 50 is valid, 0.5 shows the minimum tip and 250
                // the maximum tip, and both errors also color the amount fields.
                if (money >= minMoney && money <= maxMoney) {
                    hideTopTip();
                    setMoneyTextHighlight(false);
                    moneyValid = true;
                }
                if (money < minMoney) {
                    showTopTip("总金额不可小于" + minMoney + "!");
                    setMoneyTextHighlight(true);
                    moneyValid = false;
                }
                if (money > maxMoney) {
                    showTopTip("总金额不可大于" + maxMoney + "!");
                    setMoneyTextHighlight(true);
                    moneyValid = false;
                }
            } else {
                moneyValid = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            moneyValid = false;
        }
    }

    /**
     * Form values captured at the moment the send button is tapped.
     */
    private String message;
    private int countInput;
    private String moneyInput;
    /**
     * Hint texts built in initView from the limits: the minimum part first, with the maximum part
     * appended after it.
     */
    private String moneyHint = "";
    private String countHint = "";

    @Override
    protected void initView() {
        statusBarHelper.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        // Both currency labels show the site name taken from the application instance.
        tv_yuan.setText(App.getInstance().getSiteName());
        tvDanwei.setText(App.getInstance().getSiteName());
        registerKeyboardListener();
        Intent lastIntent = getIntent();
        if (lastIntent != null) {
            // A limit of 0, the default, is treated as absent, so both its hint part and its bound
            // are skipped.
            if (lastIntent.getDoubleExtra("minimalHongbaoMoney", 0.00) != 0.00) {
                moneyHint += "最低" + PriceFormatter.formatPlain(lastIntent.getDoubleExtra("minimalHongbaoMoney", 0.00));
                minMoney = lastIntent.getDoubleExtra("minimalHongbaoMoney", 0.00);
            }

            if (lastIntent.getDoubleExtra("maximumHongbaoMoney", 0.00) != 0.00) {
                moneyHint += "，最高" + PriceFormatter.formatPlain(lastIntent.getDoubleExtra("maximumHongbaoMoney", 0.00));
                maxMoney = lastIntent.getDoubleExtra("maximumHongbaoMoney", 0.00);
            }

            if (lastIntent.getIntExtra("minimalPacketCount", 0) != 0) {
                countHint += "最少" + lastIntent.getIntExtra("minimalPacketCount", 0) + "包";
                minCount = lastIntent.getIntExtra("minimalPacketCount", 0);
            }

            if (lastIntent.getIntExtra("maximumPacketCount", 0) != 0) {
                countHint += "，最多" + lastIntent.getIntExtra("maximumPacketCount", 0) + "包";
                maxCount = lastIntent.getIntExtra("maximumPacketCount", 0);
            }
            // Ordinary packets hide the message row and show the amount and count hints. Boon
            // packets hide the point grid and hint area and show a fixed count hint instead.
            if (!getIntent().getBooleanExtra("isBoon",false)) {
                llInputMessage.setVisibility(View.GONE);
                tv_h1.setVisibility(View.VISIBLE);
                tv_h1.setText(moneyHint);
                tv_h2.setText(countHint);
            }else{
                llHint.setVisibility(View.GONE);
                gv_point.setVisibility(View.GONE);
                tv_h1.setText("");
                tv_h1.setVisibility(View.GONE);
                tv_h2.setText("至少2包哦");
            }
            // When the minimum equals the maximum, the amount is fixed: it is filled in, marked
            // valid and its hint is hidden. This runs before the text watchers are attached, so
            // money_text is set here directly. Example: min and max both 5.0 pre-fill 5, and the
            // user enters nothing.
            if (minMoney != null && maxMoney != null && minMoney.equals(maxMoney)&&minMoney!=0.0) {
                moneyValid = true;
                tv_h1.setVisibility(View.GONE);
                red_packet_money.setText(PriceFormatter.formatPlain(minMoney));
                money_text.setText(PriceFormatter.formatDecimal(minMoney));
            }

            // Same handling for a fixed packet count; for example, min and max both 3 fill in 3
            // and set countValid.
            if (minCount != 0 && maxCount != 0 && minCount == maxCount) {
                countValid = true;
                tv_h2.setVisibility(View.GONE);
                red_packet_num.setText("" + minCount);
            }
        }
        red_packet_money.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Puts the cursor at the end of the amount whenever the field gains focus.
                    red_packet_money.setSelection(red_packet_money.getText().length());
                }
            }
        });
        red_packet_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The amount hint shows only while the field is empty.
                if (editable.length() > 0 || !editable.toString().isEmpty()) {
                    tv_h1.setVisibility(View.GONE);
                } else {
                    tv_h1.setVisibility(View.VISIBLE);
                }
                try {
                    // Mirrors the amount with two decimals, so "12.5" shows 12.50. Text that does
                    // not parse, such as "" or ".", shows 0.00.
                    money_text.setText(String.format("%.2f", Double.parseDouble(editable.toString())));
                } catch (Exception e) {
                    money_text.setText("0.00");
                }
                // With both bounds known, the amount goes through checkMoney; otherwise any
                // non-empty text counts as valid.
                if (maxMoney != null && minMoney != null) {
                    checkMoney();
                } else {
                    moneyValid = !red_packet_money.getText().toString().equals("");
                }

                updateSendButton();
            }
        });
        red_packet_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    tv_h2.setVisibility(View.GONE);
                } else {
                    tv_h2.setVisibility(View.VISIBLE);
                }
                // Range checking needs both count limits; without them, any non-empty count is
                // accepted.
                if (maxCount != 0 && minCount != 0) {
                    checkPacketCount();
                } else {
                    countValid = !red_packet_num.getText().toString().equals("");
                }

                updateSendButton();
            }
        });

        redPacketMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The message hint shows only while the message is empty.
                if (editable.length() > 0) {
                    tv_h3.setVisibility(View.GONE);
                } else {
                    tv_h3.setVisibility(View.VISIBLE);
                }
            }
        });
        // The point grid is built last; in boon mode it has already been hidden above.
        initPointGrid();
    }

    public void toggleKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the keyboard only when it is not already shown, because toggleSoftInput would
        // otherwise close it.
        if (keyboardShown == false) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Labels of the point grid cells; a tapped cell's label is parsed back into selectedPoint.
     */
    private String[] digits = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};

    /**
     * Makes the count field focusable, focuses it and raises the keyboard.
     */
    @OnClick(2131296889)
    public void onclickNum(View view) {
        red_packet_num.setFocusable(true);
        red_packet_num.setFocusableInTouchMode(true);
        red_packet_num.requestFocus();
        toggleKeyboard();
    }

    /**
     * Makes the amount field focusable, focuses it and raises the keyboard.
     */
    @OnClick(2131296886)
    public void onclickAmount(View view) {
        red_packet_money.setFocusable(true);
        red_packet_money.setFocusableInTouchMode(true);
        red_packet_money.requestFocus();
        toggleKeyboard();
    }

    @OnClick(R.id.send_btn)
    public void send_btn(View view) {
        // Ordinary packets cannot be sent without a point; boon packets ignore the point.
        if (selectedPoint < 0&& !getIntent().getBooleanExtra("isBoon",false)) {
            ToastUtil.show("请选择点数");
            return;
        }

        moneyInput = red_packet_money.getText().toString();
        countInput = Integer.parseInt(red_packet_num.getText().toString());
        message = redPacketMessage.getText().toString().trim();
        // Ordinary packets carry the selected point. Boon packets carry the message or, when it is
        // empty, a default blessing text.
        if (!getIntent().getBooleanExtra("isBoon",false)) {
            presenter.sendRedPacket(moneyInput, countInput, selectedPoint, message);
        } else {
            presenter.sendBoonRedPacket(moneyInput, countInput, message != null && !message.isEmpty() ? message : "恭喜发财，大吉大利");
        }
    }

    /**
     * Makes the message field focusable, focuses it and raises the keyboard.
     */
    @OnClick(R.id.ll_input_message)
    public void ll_input_message(View view) {
        redPacketMessage.setFocusable(true);
        redPacketMessage.setFocusableInTouchMode(true);
        redPacketMessage.requestFocus();
        toggleKeyboard();
    }

    @Override
    protected void injectComponent() {
        createComponent().inject(this);
    }

    @Override
    public void showLoading() {
        LoadingDialog.show(this, "正在发包...");
        // Disables the send button while the request runs, so it cannot be sent twice;
        // enableSendButton turns it back on.
        findViewById(R.id.send_btn).setEnabled(false);
    }

    @Override
    public void dismissLoading() {
        LoadingDialog.dismiss();
    }

    @Override
    public void enableSendButton() {
        findViewById(R.id.send_btn).setEnabled(true);
    }

    @Override
    public void onSendSuccess(String redPacketId, int count, int selectedPoint, String moneyInput, Double balance) {
        dismissLoading();
        // Sets result code 888 with the new balance added to the launching intent when the
        // presenter supplies one. The screen closes either way.
        if (balance != null) {
            this.setResult(888, this.getIntent().putExtra("balance", balance));
        }

        finishActivity();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_red_packet;
    }
}
