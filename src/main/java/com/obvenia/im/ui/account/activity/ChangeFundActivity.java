/*
 * Sets or changes a six-digit fund password. With the "isFirst" extra, the old-password row is
 * hidden and only the new password is sent, with an empty old one; otherwise both fields must be
 * filled, must differ and must each be six digits before the presenter is called. When the
 * presenter calls refresh, the stored user is marked as having a fund password and saved, and
 * result 1 is returned. The forgot link opens password recovery when the user has a phone number;
 * otherwise it offers to bind one first.
 */
package com.obvenia.im.ui.account.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvenia.im.R;
import com.obvenia.im.base.BaseActivity;
import com.obvenia.im.model.bean.User;

import app.dialog.SmileAlertDialog;
import app.storage.UserManager;
import app.presenter2.FundPasswordPresenter;
import app.view.RefreshableView;

public class ChangeFundActivity extends BaseActivity<FundPasswordPresenter> implements RefreshableView {


    /**
     * Show-password toggles for the old and new fields; each one swaps its field's input type and
     * keeps the cursor at the end.
     */
    @BindView(R.id.cb_show)
    CheckBox cb_old;
    @BindView(R.id.cb_show_1)
    CheckBox cb_new;
    @BindView(R.id.et_old)
    EditText et_old;
    @BindView(R.id.et_new)
    EditText et_new;
    @BindView(R.id.tv_forgot)
    TextView tvForgot;


    @Override
    public void refresh() {
        // Stores "1" rather than the typed password, so the saved user only records that a fund
        // password is set.
        setResult(1, getIntent().putExtra("fundSet", true));
        User user = UserManager.getInstance().getUser();
        user.setFundPassword("1");
        UserManager.getInstance().saveUser(user);
        finishActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void injectComponent() {
        this.createComponent().inject(this);
    }

    /***
     * 忘记资金密码
     */
    @OnClick(R.id.tv_forgot)
    public void onViewClicked() {
        // If there is no user, getPhoneNo throws, and the catch shows the same bind-phone dialog
        // that an empty number gets.
        try {
            if(UserManager.getInstance().getUser().getPhoneNo()!=null&&!UserManager.getInstance().getUser().getPhoneNo().isEmpty()) {
                startActivity(new Intent(this, ForgetFundPwdActivity.class));
            }else {
                new SmileAlertDialog.SmileAlertBuilder(this, 1)
                        .setMessage("请先设置手机号码")
                        .setConfirmListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Opens BindPhoneActivity without a "phone" extra, which that
                                // screen reads as a first binding; it does not read "isFirst".
                                startActivity(new Intent(ChangeFundActivity.this, BindPhoneActivity.class).putExtra("isFirst", true));
                            }
                        }).show();
            }
        } catch (Exception e) {
            new SmileAlertDialog.SmileAlertBuilder(this, 1)
                    .setMessage("请先设置手机号码")
                    .setConfirmListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            startActivity(new Intent(ChangeFundActivity.this, BindPhoneActivity.class).putExtra("isFirst", true));
                        }
                    }).show();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_fund;
    }

    @Override
    protected void initView() {
        this.statusBarHelper.setTranslucent(false);

        et_old.setHint("请输入原始密码");
        // LengthFilter(6) only stops typing past six characters; the digits-only rule is checked
        // by the regex when saving.
        et_old.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        et_new.setHint("请输入新的密码（6位数字）");
        et_new.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        if (getIntent().getBooleanExtra("isFirst", false)) {
            findViewById(R.id.rl_old).setVisibility(View.GONE);
        }
        findViewById(R.id.iv_detail).setVisibility(View.GONE);
        TextView textView = findViewById(R.id.tv_text);
        textView.setVisibility(View.VISIBLE);
        textView.setText("保存");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is closed before validation so that any error message is not hidden
                // behind it.
                InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);// 强制隐藏键盘
                if (imm != null) {
                    try {
                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (!getIntent().getBooleanExtra("isFirst", false)) {
                    if (et_new.getText().length() != 0 && et_old.getText().length() != 0) {
                        // Equality is checked before format, so entering "123456" in both fields
                        // reports the same-password message, not the digit message.
                        if (et_new.getText().toString().equals(et_old.getText().toString())) {
                            showError("新密码和原密码相同，请重新输入");
                        } else {
                            // Both values must be exactly six digits; "12345a" or "12345" fails
                            // and shows the digit message.
                            if (et_new.getText().toString().matches("[0-9]{6}") && et_old.getText().toString().matches("[0-9]{6}")){
                                presenter.setFundPassword(et_old.getText().toString().trim(), et_new.getText().toString().trim());
                            }else{
                                showError("请输入6位数字");
                            }
                        }
                    } else {
                        // With one field empty, a filled old field means the new one is missing;
                        // otherwise the old one is reported as missing.
                        if(et_old.getText().length()!=0)
                            showError("请输入新密码");
                        else
                            showError("请输入原密码");
                    }
                } else {
                    if (et_new.getText().length() != 0) {
                        if (et_new.getText().toString().matches("[0-9]{6}") ){
                            // First-time setup has no old password, so an empty string is sent in
                            // its place.
                            presenter.setFundPassword("", et_new.getText().toString().trim());
                        }else{
                            showError("请输入6位数字");
                        }
                    } else {
                        showError("请输入新密码");
                    }
                }
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });

        TextView tv_title = findViewById(R.id.tv_title);
        if (getIntent().getBooleanExtra("isFirst", false)) {
            tv_title.setText("设置资金密码");
        } else {
            tv_title.setText("修改资金密码");
            // The forgot link appears only when changing an existing password.
            tvForgot.setVisibility(View.VISIBLE);//显示忘记密码
        }
        cb_old.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    // Visible mode pairs the number class with the visible-password variation, and
                    // hidden mode uses the number-password variation; setSelection then puts the
                    // cursor back at the end after the type change.
                    et_old.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    et_old.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                }
                et_old.setSelection(et_old.getText().length());
            }
        });
        cb_new.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    et_new.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    et_new.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                }
                et_new.setSelection(et_new.getText().length());
            }
        });
    }
    @Override
    public void showError(String msg) {
        // Closes the soft keyboard before delegating, so every error shown through this method
        // appears with the keyboard closed.
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);// 强制隐藏键盘
        if (imm != null) {
            try {
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.showError(msg);
    }

}
