/*
 * The presenter drives two steps through the PasswordView callbacks. sendVerifyCode answers with
 * onPasswordSet when the code went out, or with showPasswordHint when an image check is wanted,
 * after which showPasswordError retries with the image code. changeFundPasswordByPhone answers
 * with onPasswordReset. phone is read once from the cached user and used for every code request,
 * and countDownTimer is the only timer: it is replaced on each send and cancelled on destroy.
 */
package com.obvenia.im.ui.account.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obvenia.im.R;
import com.obvenia.im.base.BaseActivity;
import com.obvenia.im.model.bean.User;

import app.misc.LoadingDialog;
import app.presenter2.VerifyCodePresenter;
import app.storage.UserManager;
import app.view.PasswordView;

/**
 * Resets the fund password with a code sent to the bound phone: "获取验证码" sends the code (an
 * image check may be asked for first), "下一步" sends the code with the new 6-digit password.
 */
public class ForgetFundPwdActivity extends BaseActivity<VerifyCodePresenter> implements PasswordView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_phone_num)
    TextView tvPhoneNum;
    @BindView(R.id.cb_show_1)
    CheckBox cbShow1;
    @BindView(R.id.et_new)
    EditText etNew;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;

    private String phone;
    private CountDownTimer countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_fund_pwd;
    }

    @Override
    protected void injectComponent() {
        this.createComponent().inject(this);
    }

    @Override
    protected void initView() {
        tvTitle.setText("忘记资金密码");
        User user = UserManager.getInstance().getUser();
        // With no cached user, phone is null, so the code button refuses and the label shows
        // empty.
        phone = user == null ? null : user.getPhoneNo();
        tvPhoneNum.setText(phone);
        etNew.setHint("请输入新的密码（6位数字）");
        // LengthFilter stops typing after six characters; the six-digit rule itself is checked on
        // submit.
        etNew.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        cbShow1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checked shows the digits and unchecked masks them. The number class keeps the
                // numeric keyboard either way, and the cursor is moved back to the end after the
                // type change.
                if (b) {
                    etNew.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    etNew.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                }
                etNew.setSelection(etNew.getText().length());
            }
        });
    }

    @OnClick({R.id.tv_get_code, R.id.iv_back, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishActivity();
                break;
            case R.id.tv_get_code:
                if (phone == null || phone.isEmpty()) {
                    showError("请先设置手机号码");
                    return;
                }
                LoadingDialog.show(this, "正在发送...");
                // The first request sends null for the image code, and the same "+86" goes with
                // the retry in showPasswordError.
                presenter.sendVerifyCode(phone, "+86", null);
                break;
            case R.id.tv_next:
                // The checks stop at the first failure: a code, then a password, then exactly six
                // ASCII digits. "12345" and "12a456" are refused, and "123456" is sent.
                String code = etCode.getText().toString().trim();
                String newPwd = etNew.getText().toString().trim();
                if (code.isEmpty()) {
                    showError("请输入验证码");
                } else if (newPwd.isEmpty()) {
                    showError("请输入新密码");
                } else if (!newPwd.matches("[0-9]{6}")) {
                    showError("请输入6位数字");
                } else {
                    LoadingDialog.show(this, "正在提交...");
                    presenter.changeFundPasswordByPhone(code, newPwd);
                }
                break;
        }
    }

    /** The new fund password was accepted: the cached user is marked as having one. */
    @Override
    public void onPasswordReset() {
        User user = UserManager.getInstance().getUser();
        if (user != null) {
            // The user is saved again so later reads of the cached user see the change.
            user.setFundPassword("1");
            UserManager.getInstance().saveUser(user);
        }
        showToast("修改成功");
        // Result code 1 goes back with "fundSet" set to true in the reused intent.
        setResult(1, getIntent().putExtra("fundSet", true));
        finishActivity();
    }

    /** The code was sent: the button counts down 60 seconds before it can send again. */
    @Override
    public void onPasswordSet() {
        tvGetCode.setEnabled(false);
        // Any running countdown is cancelled first, so two timers never write to the button at
        // once.
        if (countDownTimer != null) countDownTimer.cancel();
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (tvGetCode != null)
                    tvGetCode.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                // The button is enabled and relabelled only once the full 60 seconds have run.
                if (tvGetCode != null) {
                    tvGetCode.setEnabled(true);
                    tvGetCode.setText("获取验证码");
                }
            }
        }.start();
    }

    /** The image check was passed: the code is requested again with the typed image code. */
    @Override
    public void showPasswordError(String validationCode) {
        presenter.sendVerifyCode(phone, "+86", validationCode);
    }

    /** The server asks for an image check before it sends the code. */
    @Override
    public void showPasswordHint(String imgUrl) {
        // Uses request code 1, with the image address in the "imgUrl" extra.
        startActivityForResult(new Intent(this, ValidationActivity.class).putExtra("imgUrl", imgUrl), 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops any further onTick and onFinish calls once the screen is gone.
        if (countDownTimer != null) countDownTimer.cancel();
    }
}
