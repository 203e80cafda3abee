/*
 * Form through which the current user registers a new account from a typed ID and password.
 * initView2 injects the presenter, and initView sets the account type from the logged-in user's
 * own type. Users of type "04" can pick a different type in UserTypeActivity, and onActivityResult
 * writes it back. The save button checks the fields, shows a loading dialog and calls
 * presenter.registerAgent. The presenter reports back through the RegisterView callback
 * showRegisterSuccess, which shows the credentials and clears the form.
 */
package com.obvenia.im.ui.main.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obvenia.im.R;
import com.obvenia.im.base.BaseFragment;
import com.obvenia.im.ui.account.activity.UserTypeActivity;

import app.presenter.TransferPresenter;

import app.helper.AppUtils;

import app.dialog.SmileAlertDialog;

import app.misc.LoadingDialog;

import app.misc.ToastUtil;

import app.storage.UserManager;

/**
 * 手动注册 子Fragment
 */
public class HandmakeSubFragment extends BaseFragment<TransferPresenter> implements app.view.contract.RegisterView {


    @BindView(R.id.et_userId)
    EditText etUserId;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.btn_to_save)
    Button btnToSave;
    /**
     * Sent as the third argument of registerAgent. It starts as "01", initView may change it to
     * "02", and the picker result may replace it with any string.
     */
    private String userType = "01";//开户类型

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_handmake_sub, container, false);
        // Stored so onDestroyView can release the bound view references, so onCreateView must have
        // run before the view is destroyed.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected void initView() {
        // Users of type "02" or "03" get the fixed label "玩家" with its drawable removed, and
        // userType stays "01". Type "04" switches userType to "02" and shows "代理". Any other type
        // keeps the layout's text and "01".
        if (UserManager.getInstance().getUser().getUserType().equals("02")
                || UserManager.getInstance().getUser().getUserType().equals("03")) {
            tvType.setText("玩家");
            tvType.setCompoundDrawables(null, null, null, null);
        } else if (UserManager.getInstance().getUser().getUserType().equals("04")) {
            userType = "02";
            tvType.setText("代理");
        }
    }

    @Override
    protected void initView2() {
        // Fills presenter, which onViewClicked needs before the first save.
        createComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_handmake_sub;
    }

    //选择开户类型
    @OnClick(R.id.tv_type)
    public void onClicked() {
        // Only type "04" users can open the type picker; for everyone else the click does nothing.
        if (UserManager.getInstance().getUser().getUserType().equals("04")) {
            Intent intent = new Intent(
                    getContext(), UserTypeActivity.class);

            // Request code 1 is not checked again when the result comes back.
            startActivityForResult(intent, 1);
        }
    }



    @OnClick(R.id.btn_to_save)
    public void onViewClicked() {
        // The ID is checked before the password, and only for emptiness: a single space passes
        // because the text is not trimmed.
        if (etUserId.getText().toString().isEmpty()) {
            ToastUtil.show("请输入要注册的账号");
            return;
        }
        if (etPwd.getText().toString().isEmpty()) {
            ToastUtil.show("请输入密码");
            return;
        }
        //提交注册
        LoadingDialog.show(getContext(), "注册中...");
        presenter.registerAgent(etUserId.getText().toString(), etPwd.getText().toString(), userType);
    }

    /**
     * 提示注册成功
     */
    @Override
    public void showRegisterSuccess(final String userId, final String password) {
        // The confirm button "复制" copies the ID and password to the clipboard. Both buttons
        // dismiss the dialog and clear the two fields, so the next registration starts blank.
        new SmileAlertDialog.SmileAlertBuilder(getContext(), 2).setMessage("注册成功\n账号：" + userId + "\n密码：" + password)
                .setButtons(true, true, "复制", "确定")
                .setConfirmListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        AppUtils.copyToClipboard(getContext(), "账号：" + userId + "\n密码：" + password);
                        etUserId.setText("");
                        etPwd.setText("");
                    }
                })
                .setCancelListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        etUserId.setText("");
                        etPwd.setText("");
                    }
                })
                .getDialog().show();
    }

    //用户选择后回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only result code 0 is handled, and only when the intent sets "finish" to false; a
        // missing extra defaults to true and is ignored.
        if (resultCode == 0) {
            if (intent != null && !intent.getBooleanExtra("finish", true)) {
                // The type code and its label both come from the picker's extras, so they stay in
                // step.
                userType = intent.getStringExtra("userType");
                tvType.setText(intent.getStringExtra("name"));
            }
        }
    }
}
