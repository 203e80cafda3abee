/*
 * Changes the login password and reuses the fund-password layout, switched to masked text input
 * with a 16-character limit. Saving closes the keyboard, requires both fields, rejects an
 * unchanged password, and checks the new one against a 6 to 16 character rule that needs a digit,
 * an upper-case letter and a lower-case letter before calling the presenter. reload, the callback
 * for this screen, closes it.
 */
package com.obvenia.im.ui.account.activity;

import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.obvenia.im.R;
import com.obvenia.im.base.BaseActivity;

import app.misc.ToastUtil;
import app.presenter2.LoginPasswordPresenter;
import app.view.ReloadableView;

import java.util.regex.Pattern;

public class ChangePasswordActivity extends BaseActivity<LoginPasswordPresenter> implements ReloadableView {

    @BindView(R.id.et_old)
    EditText et_old;
    @BindView(R.id.et_new)
    EditText et_new;

    @BindView(R.id.cb_show)
    CheckBox cb_old;
    @BindView(R.id.cb_show_1)
    CheckBox cb_new;

    @Override
    public void reload() {
        finishActivity();
    }

    @Override
    protected void injectComponent() {
        this.createComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_fund;
    }

    @Override
    protected void initView() {
        this.statusBarHelper.setTranslucent(false);

        et_old.setHint("请输入原始密码");
        // The 16-character cap matches the upper bound of the pattern checked on save, so longer
        // input cannot even be typed.
        et_old.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        et_old.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        et_new.setHint("新密码6-16位（包含数字和大小写字母）");
        et_new.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        et_new.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        findViewById(R.id.iv_detail).setVisibility(View.GONE);
        TextView textView = findViewById(R.id.tv_text);
        textView.setVisibility(View.VISIBLE);
        textView.setText("保存");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);// 强制隐藏键盘
                if (imm != null) {
                    try {
                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Both fields must be non-empty before comparison; et_old.length() reads the
                // current text length directly.
                if (et_new.getText().length() != 0 && et_old.length() != 0) {
                    if (et_new.getText().toString().equals(et_old.getText().toString())) {
                        showError("新密码和原密码相同，请重新输入");
                    } else {
                        //密码必须要包含数字大小写且最长为16位
                        String pattern = "^(?=.*[0-9].*)(?=.*[A-Z].*)(?=.*[a-z].*).{6,16}$";
                        // Example: "Abc123" passes, with six characters, a digit, an upper-case
                        // letter and a lower-case letter, while "abc123" fails for lack of an
                        // upper-case letter.
                        boolean isMatch = Pattern.matches(pattern, et_new.getText().toString());
                        if(!isMatch){
                            ToastUtil.show("密码需满足6-16位（包含数字和大小写字母）");
                            return;
                        }
                        presenter.changePassword(et_old.getText().toString(), et_new.getText().toString());
                    }
                } else {
                    // A missing old password is reported by toast, and a missing new password
                    // through showError.
                    if(et_old.length()==0)
                        ToastUtil.show("请输入原密码");
                    else
                        showError("请输入新密码");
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
        tv_title.setText("修改密码");

        cb_old.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    // Checked shows the text; unchecked restores the masked text type; in both
                    // cases the cursor is then moved back to the end.
                    et_old.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    et_old.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                et_old.setSelection(et_old.getText().length());
            }
        });
        cb_new.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    et_new.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    et_new.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                et_new.setSelection(et_new.getText().length());
            }
        });
    }
}
