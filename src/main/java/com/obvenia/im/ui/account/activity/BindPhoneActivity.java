/*
 * Drives a phone-number screen that has three panels: the old number, the new-number entry and the
 * new-number code. A "phone" extra starts it on the old-number panel to change an existing number;
 * without one it starts on the new-number panel to bind a first number. The presenter calls back
 * through the SettingsView methods: showTip starts a 60-second resend countdown, onRefresh marks
 * the old number as verified and shows the new-number panel, and hideSettings returns the stored
 * number to the caller and closes the screen. Values typed at each step are kept in fields, so the
 * final change request needs verifyCode from onRefresh and newPhone from tv_submit before
 * tv_submit_1 runs.
 */
package com.obvenia.im.ui.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvenia.im.R;
import com.obvenia.im.app.App;
import com.obvenia.im.base.BaseActivity;

import app.storage.UserManager;
import app.misc.LoadingDialog;
import app.misc.ToastUtil;
import app.presenter2.PhonePresenter;
import app.compat.ColorCompat;
import app.view.SettingsView;

public class BindPhoneActivity extends BaseActivity<PhonePresenter> implements SettingsView {

    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.ll_old_phone_del)
    LinearLayout ll_old_phone_del;
    @BindView(R.id.ll_bind_new_phone)
    LinearLayout ll_bind_new_phone;
    @BindView(R.id.ll_new_phone_code)
    LinearLayout ll_new_phone_code;
    @BindView(R.id.tv_phone_num)
    TextView tv_phone_num;
    @BindView(R.id.tv_country)
    TextView tv_country;
    @BindView(R.id.tv_get_code)
    TextView tv_get_code;
    @BindView(R.id.et_new_phone_code)
    EditText et_new_phone_code;
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Old number from the "phone" intent extra; it stays null on a first binding, and tv_next uses
     * that to tell the two flows apart.
     */
    String phone;
    /**
     * Current resend countdown; each new countdown cancels the previous one, and onDestroy cancels
     * it so no ticks run after the screen closes.
     */
    CountDownTimer countDownTimer;
    @BindView(R.id.ll_next)
    LinearLayout llNext;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.rl_vcode_with_btn)
    RelativeLayout rlVcodeWithBtn;
    /**
     * Dialing prefix sent with new-number requests; it starts as "+86" and is replaced only when
     * the country picker returns through onActivityResult with request code 0.
     */
    private String countryCode = "+86";

    /**
     * True when the screen opened with an existing number; tv_submit_1 then calls changePhone
     * instead of bindPhone.
     */
    boolean isChangingPhone = false;
    String newPhone;
    String newPhoneCode;
    /**
     * Code typed for the old number, captured in onRefresh after it was accepted and passed to
     * changePhone together with the new code.
     */
    String verifyCode;
    /**
     * Set by onRefresh; it lets showTip move to the new-code panel even though a "phone" extra is
     * present.
     */
    boolean oldPhoneVerified = false;
    @Override
    public void showSettings() {
        LoadingDialog.show(this, "正在加载...");
    }

    @Override
    public void hideSettings() {
        // Returns result code 1 with the number read from UserManager, so the caller receives the
        // stored number rather than the one it passed in.
        setResult(1, getIntent().putExtra("phoneSet", true).putExtra("phone", UserManager.getInstance().getUser().getPhoneNo()));
        finishActivity();

    }

    @Override
    public void onReset() {
        LoadingDialog.dismiss();
    }

    @Override
    public void showTip(String tipOfCode) {
        // Disables the resend link for 60 s. Integer division truncates the remaining time, so
        // with 42 500 ms left onTick shows "42秒".
        tv_get_code.setEnabled(false);
        if (countDownTimer != null) countDownTimer.cancel();
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (tv_get_code != null)
                    tv_get_code.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                tv_get_code.setEnabled(true);
                tv_get_code.setText("获取验证码");
            }
        }.start();

        // Moves to the new-code panel only on a first binding or after the old number was
        // verified; a code sent for the old number leaves the old-number panel in place.
        if (getIntent().getStringExtra("phone") == null || oldPhoneVerified) {
            ll_old_phone_del.setVisibility(View.GONE);
            ll_bind_new_phone.setVisibility(View.GONE);
            ll_new_phone_code.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh() {
        // Runs after the old-number code is accepted. It stops the countdown so a fresh one can
        // start for the new number, keeps the typed code for changePhone, and shows the new-number
        // panel.
        oldPhoneVerified = true;
        if (countDownTimer != null) countDownTimer.cancel();
        verifyCode = et_code.getText().toString();
        ll_old_phone_del.setVisibility(View.GONE);
        ll_bind_new_phone.setVisibility(View.VISIBLE);
        ll_new_phone_code.setVisibility(View.GONE);
    }

    @OnClick(2131297125)
    public void bindPhone(View view) {
        if (et_phone.getText().length() == 0) {
            ToastUtil.showLong("请输入手机号");
        }
    }


    @Override
    public void showMessage(String vcode) {
        // Resends the code together with the image-check answer. The number comes from whichever
        // panel is visible: the old number on the old-number panel, otherwise the typed new
        // number; if no panel is visible, an empty number is sent.
        String phone = "";
        if (ll_old_phone_del.getVisibility() == View.VISIBLE)
            phone = tv_phone_num.getText().toString().trim();
        else if (ll_bind_new_phone.getVisibility() == View.VISIBLE || ll_new_phone_code.getVisibility() == View.VISIBLE)
            phone = et_phone.getText().toString().trim();
        // The country code picked from the country list is sent, "+86" until another is picked.
        presenter.sendPhoneCode(phone, countryCode, vcode);
    }

    @Override
    public void showWarning(String imgUrl) {
        // Opens ValidationActivity under request code 1; onActivityResult handles only request
        // code 0, so its result is not read here.
        startActivityForResult(new Intent(this, ValidationActivity.class).putExtra("imgUrl", imgUrl), 1);
    }

    @OnClick(R.id.iv_back)
    public void iv_back() {
        finishActivity();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the country picker. Its "value" extra is the numeric dialing code, so
        // 1 becomes "+1"; if the extra is absent, 86 is used.
        if (requestCode == 0 && data != null) {
            countryCode = "+" + data.getIntExtra("value", 86);
            tv_country.setText(data.getStringExtra("name"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) countDownTimer.cancel();
    }

    @Override
    protected void injectComponent() {
        this.createComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initView() {
        this.statusBarHelper.setTranslucent(false);


        // The next button stays grey and unclickable until et_code holds exactly six characters,
        // which the watcher below enforces.
        tv_next.setClickable(false);
        tv_next.setTextColor(ColorCompat.getColor(this, R.color.line));
        Intent intent = getIntent();
        if (intent.getStringExtra("phone") != null) {
            // The title reads "更换手机号码" only when the home config's validation_close is "n"; when
            // it is "y", the block below also hides the code row and the next button, leaving only
            // the number shown.
            tv_title.setText(App.getHomeBean().getValidation_close().equals("n") ? "更换手机号码" : "手机号码");
            this.isChangingPhone = true;
            ll_old_phone_del.setVisibility(View.VISIBLE);
            ll_bind_new_phone.setVisibility(View.GONE);
            ll_new_phone_code.setVisibility(View.GONE);
            phone = intent.getStringExtra("phone");
            tv_phone_num.setText(phone);
            tv_get_code.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The old-number code is always requested with "+86" and no image answer,
                    // whatever countryCode holds.
                    presenter.sendPhoneCode(phone, "+86", null);
                }
            });
            if (App.getHomeBean().getValidation_close().equals("y")) {
                llNext.setVisibility(View.GONE);
                rlVcodeWithBtn.setVisibility(View.GONE);
            }
        } else {
            tv_title.setText("绑定手机");
            ll_old_phone_del.setVisibility(View.GONE);
            ll_bind_new_phone.setVisibility(View.VISIBLE);
            ll_new_phone_code.setVisibility(View.GONE);
            ((LinearLayout) findViewById(R.id.ll_right_container)).removeAllViews();
            findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finishActivity();
                }
            });
            TextView tv_title = findViewById(R.id.tv_title);
            tv_title.setText("绑定手机");
        }
        et_code.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(
                            CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(
                            CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Only a length of exactly six enables next, so deleting down to five or
                        // pasting seven characters greys it out again.
                        if (editable.length() == 6) {
                            tv_next.setTextColor(getResources().getColor(R.color.black));
                            tv_next.setClickable(true);
                        } else {
                            tv_next.setClickable(false);
                            tv_next.setTextColor(getResources().getColor(R.color.line));
                        }
                    }
                });
    }

    @OnClick(R.id.tv_next)
    public void tv_next() {
        // With an old number and any typed code, the code is verified; with an old number and an
        // empty code, the user is asked for the code; with no old number, the user is asked for a
        // phone number.
        if (phone != null && et_code.getText().length() > 0) {
            presenter.verifyPhoneCode(et_code.getText().toString());
        } else if (phone != null && !phone.isEmpty()) {
            if (et_code.getText().length() == 0) {
                ToastUtil.show("请输入验证码");
            }
        } else {
            ToastUtil.show("请输入手机号");
        }
    }

    @OnClick(R.id.tv_resend)
    public void tv_resend() {
        // Resends to newPhone, which stays null until tv_submit has stored a number.
        presenter.sendPhoneCode(newPhone, countryCode, null);
    }

    @OnClick(R.id.tv_submit)
    public void tv_submit() {
        // Stores the typed number in newPhone before the check, so the later resend and final
        // submit use this value even if the field is edited afterwards.
        if (et_phone.getText().length() > 0) {
            tv_title.setText("绑定手机");
            newPhone = et_phone.getText().toString();
            presenter.checkPhoneBinding(newPhone, true);
        } else {
            ToastUtil.show("请输入手机号");
        }
    }

    @OnClick(R.id.tv_submit_1)
    public void tv_submit_1() {
        // Final step: an existing number goes through changePhone with the old code from
        // onRefresh, while a first binding sends only the new code through bindPhone; both use
        // countryCode.
        if (et_new_phone_code.getText().length() > 0) {
            newPhoneCode = et_new_phone_code.getText().toString();
            if (isChangingPhone) {
                presenter.changePhone(verifyCode, newPhoneCode, newPhone, countryCode);
            } else {
                presenter.bindPhone(newPhoneCode, countryCode, newPhone);
            }
        } else {
            ToastUtil.show("请输入验证码");
        }
    }

}
