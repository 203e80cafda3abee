/*
 * Runs one screen that switches among login, phone registration, account-name registration and
 * password reset by toggling view visibility and rebinding the main button's click listener. Each
 * attempt method reads the bound fields, validates them locally, shows a loading dialog and passes
 * the request to the AccountPresenter. The presenter answers through the UserView callbacks
 * implemented further down. Verification-code cooldowns run in two CountDownTimers, one for
 * registration and one for the other modes, and their remaining time is kept in fields so
 * switching tabs can restore the button label. Whether an SMS code is needed, which registration
 * form is offered, the login banners and the customer-service entry all depend on App-wide
 * configuration beans that may still be null when the screen first shows.
 */
package com.obvenia.im.ui.account.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvenia.im.R;
import com.obvenia.im.app.App;
import com.obvenia.im.base.BaseActivity;
import com.obvenia.im.model.bean.BannerBean;
import com.obvenia.im.model.bean.User;
import com.obvenia.im.model.bean.WaiterGroupsDataBean;
import com.obvenia.im.ui.friends.activity.WaiterChatActivity;
import com.obvenia.im.ui.main.activity.H5GameActivity;
import com.obvenia.im.ui.main.activity.MainActivity;
import com.obvenia.im.ui.main.activity.WebviewActivity;
import com.obvenia.im.ui.main.view.RoundCornerImageView;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import app.compat.ColorCompat;
import app.dialog.ExitRoomDialog;
import app.helper.DensityUtil2;
import app.helper.EmptyStrings;
import app.helper.ExternalStorageFiles;
import app.helper.ImageLoader2;
import app.storage.UserManager;
import app.misc.ImageSaver;
import app.misc.LoadingDialog;
import app.misc.ToastUtil;
import permission.PermissionUtils;
import app.presenter2.AccountPresenter;
import app.socket.WebSocketManager;
import app.view.UserView;

public class LoginActivity extends BaseActivity<AccountPresenter> implements UserView {
    /**
     * Request code passed to PermissionUtils along with the storage permission request made from
     * quickReg.
     */
    private final int permissionRequestCode = 1;
    /**
     * Set only by dismissDialog just before MainActivity is started, so that this screen finishes
     * as soon as the new activity covers it.
     */
    private boolean finishOnPause = false;
    @BindView(R.id.tv_titile_center)
    TextView tvTitileCenter;
    /**
     * Holds either a phone number or an account name depending on the mode; its input type is
     * switched between TYPE_CLASS_TEXT and TYPE_CLASS_PHONE by the mode switches.
     */
    @BindView(R.id.et_phone_login)
    EditText et_phone;
    @BindView(R.id.tv_phone_disabled)
    TextView tvPhoneDisabled;
    @BindView(R.id.et_pwd_login)
    EditText et_pwd;
    @BindView(R.id.btn_get_verify)
    TextView btnGetVerify;
    @BindView(R.id.et_invitation_code)
    EditText etInvitationCode;
    @BindView(R.id.et_pwd_verify)
    EditText etPwdVerify;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.btn_log)
    Button btnLog;
    @BindView(R.id.btn_reg)
    Button btnReg;
    @BindView(R.id.iv_log)
    ImageView ivLog;
    @BindView(R.id.iv_reg)
    ImageView ivReg;
    @BindView(R.id.tv_forget)
    TextView tvForget;
    @BindView(R.id.tv_quick_reg)
    TextView tvQuickReg;
    @BindView(R.id.tv_acc_reg)
    TextView tvAccReg;
    @BindView(R.id.ll_verify)
    LinearLayout llVerify;
    @BindView(R.id.ll_invitation)
    LinearLayout llInvitation;
    @BindView(R.id.ll_more)
    LinearLayout llMore;
    @BindView(R.id.ll_acc_reg)
    LinearLayout llAccReg;
    @BindView(R.id.root_View)
    RelativeLayout rootView;
    @BindView(R.id.split)
    View split;
    @BindView(R.id.rl_input)
    RelativeLayout rlInput;
    @BindView(R.id.banner)
    Banner banner;
    /**
     * Milliseconds left on the cooldown started with isRegist false; 0 once loginTimer finishes.
     * The reset tab uses it to re-enable the get-code button or to show the remaining seconds.
     */
    private long loginCountdownMillis;
    /**
     * The same as loginCountdownMillis, but for the registration cooldown; read when the
     * registration tab is opened.
     */
    private long registCountdownMillis;
    /**
     * Kept in fields so that onDestroy can cancel them; each stays null until a code has been sent
     * for that purpose.
     */
    private CountDownTimer registTimer;
    private CountDownTimer loginTimer;

    /**
     * Shows a non-cancelable explanation dialog first; the system permission prompt appears only
     * after the confirm button is tapped, so the dialog cannot be dismissed without the prompt
     * appearing.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermissions(final String[] permissions) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("权限申请").setMessage("为了更好地为您服务，APP需要以下权限，请在弹出的窗口中授予APP权限")
                .setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PermissionUtils.hasPermission(LoginActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                            PermissionUtils.requestPermission(LoginActivity.this, permissions, permissionRequestCode);
                        } else {
                            PermissionUtils.requestPermission(LoginActivity.this, permissions, permissionRequestCode);
                        }
                    }
                });
        builder.show();
    }

    @Override
    protected int getLayoutId() {
        // Adjust-pan shifts the window so that the focused field stays above the soft keyboard,
        // instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick methods to the inflated views; the fields
        // stay null until this call.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching btnGetVerify after the activity is
        // destroyed; the null checks cover a screen where no code was ever sent.
        if (registTimer != null)
            registTimer.cancel();
        if (loginTimer != null)
            loginTimer.cancel();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (finishOnPause) {
            finish();
        }
    }

    @Override
    protected void initView() {
        App.getInstance().setUpdateEnabled(false);
        // The returned instance is discarded; the call only makes sure the socket manager
        // singleton exists.
        WebSocketManager.getInstance();
        statusBarHelper.setTranslucent(false);
        // A stored invitation code comes from a package file. When that is empty, the string
        // resource is written to the file and used, so later reads find it.
        String invitationCode = ExternalStorageFiles.readPackageFile(this);
        if (invitationCode.isEmpty()) {
            ExternalStorageFiles.tryAppendFile(getString(R.string.invitecode), this);
            invitationCode = getString(R.string.invitecode);
        }
        // Checked again because the resource value may itself be empty. A non-empty code is shown
        // in a field that takes no focus, clicks or cursor, which makes it read-only.
        if (!invitationCode.isEmpty()) {
            etInvitationCode.setClickable(false);
            etInvitationCode.setCursorVisible(false);
            etInvitationCode.setFocusable(false);
            etInvitationCode.setFocusableInTouchMode(false);
            etInvitationCode.setText(invitationCode);
        }
        setLoginMode(true);
        presenter.listenNetworkError();
        User user = UserManager.getInstance().getUser();
        // Prefills the last stored user name so that a returning user only types the password.
        if (user != null)
            et_phone.setText(user.getUserName());
        // Set when the session was ended elsewhere; the given message, or a default text when none
        // is passed, is shown in a dialog that only dismisses itself.
        if (getIntent().getBooleanExtra("isAnotherLogin", false)) {
            String message = (getIntent().getStringExtra("message") != null) ? getIntent().getStringExtra("message") : "你的账号已在别处登录，请重新登录";
            new ExitRoomDialog.ExitRoomBuilder(this).setTitle(message)
                    .setConfirmListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        }
        //点击空白处，隐藏软件盘
        getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Returning false leaves the touch unconsumed, so the normal handling still runs
                // after the keyboard is hidden.
                return false;
            }
        });
        // Without cached home data, the data is requested and no banner is set up in this pass.
        // showUserEmpty re-runs initView in full. The banner is shown only when the cached bean
        // has a non-empty list of login banners.
        if (App.getHomeBean() == null){
            presenter.loadHomeData();
        }else if (App.getHomeBean().getLoginBanners() != null && !App.getHomeBean().getLoginBanners().isEmpty()){
            banner.setVisibility(View.VISIBLE);
            banner.setImages(App.getHomeBean().getLoginBanners());
            banner.setBannerStyle(1);
            banner.isAutoPlay(true);
            // Each slide stays for 1500 ms before auto-play moves on.
            banner.setDelayTime(1500);
            banner.setIndicatorGravity(6);
            // The loader renders each list item as a rounded image and attaches handleBannerClick
            // to it.
            banner.setImageLoader(new GlideImageLoader());
            banner.start();
        }
    }

    /**
     * Routes a tapped banner. The name "blm" is checked first and ignores the type. Otherwise type
     * "09" opens the value with an external handler, while "01" and "05" open either an external
     * handler or WebviewActivity. Any other type, and an empty value for "01"/"05", does nothing.
     */
    protected void handleBannerClick(BannerBean bean) {
        new StringBuilder().append("onBannerClicked: ").append(bean);
        if ("blm".equals(bean.getName())) {
            startActivity(new Intent(LoginActivity.this, H5GameActivity.class)
                    .putExtra("url", bean.getVal()));
        } else {
            switch (bean.getType()) {
                case "09":
                    try {
                        // The catch covers the case where no installed app handles the URI, so the
                        // tap then does nothing instead of crashing.
                        startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(bean.getVal())));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "01":
                case "05":
                    if (bean.getVal() == null || bean.getVal().isEmpty())
                        break;
                    // Values with this scheme prefix go to an external app; a toast asks the user
                    // to check the client is installed when launching fails.
                    if (bean.getVal().startsWith("mqq")) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getVal())));
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.show("跳转失败，请检查您您是否已经安装手Q客户端");
                        }
                    } else {
                        // The needToken, showMenuBtn and activity extras are true only for the one
                        // banner whose name matches that exact string; for every other banner they
                        // are false and the name is only the title.
                        startActivity(new Intent(LoginActivity.this, WebviewActivity.class)
                                .putExtra("needToken", bean.getName().equals("天天抢包福利"))
                                .putExtra("url", bean.getVal())
                                .putExtra("showMenuBtn", bean.getName().equals("天天抢包福利"))
                                .putExtra("title", bean.getName())
                                .putExtra("activity", bean.getName().equals("天天抢包福利")));
                    }
                    break;
            }
        }
    }

    /**
     * true sets the main button to login and highlights the login tab. false sets it to
     * registration and then picks the phone or account form from the register config. Callers
     * often override the listener afterwards, so call order matters.
     */
    public void setLoginMode(boolean isLoginMode) {
        if (isLoginMode) {
            btnLogin.setText("登录");
            btnLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    attemptLogin(view);
                }
            });
            btnReg.setTextColor(getResources().getColor(R.color.white));
            btnLog.setTextColor(getResources().getColor(R.color.colorPrimary));
            // Fully transparent background, so the inactive tab shows only its text.
            btnReg.setBackgroundColor(Color.parseColor("#00000000"));
            btnLog.setBackgroundResource(R.drawable.bg_btn_white);
            ivLog.setVisibility(View.VISIBLE);
            ivReg.setVisibility(View.INVISIBLE);
            llAccReg.setVisibility(View.GONE);
            tvForget.setVisibility(View.VISIBLE);
            split.setVisibility(View.VISIBLE);
        } else {
            tvPhoneDisabled.setVisibility(View.VISIBLE);
            tvAccReg.setText("账号注册");
            btnLogin.setText("立即注册");
            btnLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    attemptRegist(view);
                }
            });
            btnLog.setTextColor(getResources().getColor(R.color.white));
            btnReg.setTextColor(getResources().getColor(R.color.colorPrimary));
            btnLog.setBackgroundColor(Color.parseColor("#00000000"));
            btnReg.setBackgroundResource(R.drawable.bg_btn_white);
            ivReg.setVisibility(View.VISIBLE);
            ivLog.setVisibility(View.INVISIBLE);

            // When both name and phone registration are allowed, the llAccReg toggle is shown and
            // the default form is chosen by allow_default_register: "p" opens the phone form, and
            // anything else, including null, opens the account form.
            if (App.getRegisterConfigBean() != null && App.getRegisterConfigBean().getAllow_userName_register().equalsIgnoreCase("y")
                    && App.getRegisterConfigBean().getAllow_phoneNo_register().equalsIgnoreCase("y")) {
                llAccReg.setVisibility(View.VISIBLE);
                if (App.getRegisterConfigBean().getAllow_default_register() != null &&
                        App.getRegisterConfigBean().getAllow_default_register().equalsIgnoreCase("p")) {
                    toRegist(llAccReg);
                } else {
                    toAccRegist(llAccReg);
                }
            } else {
                // When only one kind is allowed, the toggle is hidden: phone "y" gives the phone
                // form, otherwise the account form. With a null config neither runs, so the button
                // keeps the attemptRegist listener set above.
                if (App.getRegisterConfigBean() != null) {
                    llAccReg.setVisibility(View.GONE);
                    if (App.getRegisterConfigBean().getAllow_phoneNo_register().equalsIgnoreCase("y")) {
                        toRegist(llAccReg);
                    } else {
                        toAccRegist(llAccReg);
                    }
                }

            }
            tvForget.setVisibility(View.GONE);
            split.setVisibility(View.GONE);
        }
    }

    /**
     * Switches the registration form to account names. It rebinds the main button to
     * attemptAccRegist and makes the llAccReg toggle call toRegist; toRegist does the reverse, so
     * each tap flips between the two forms.
     */
    public void toAccRegist(View view) {
        et_phone.setText("");
        et_phone.setHint("账号");
        et_phone.setInputType(InputType.TYPE_CLASS_TEXT);
        tvPhoneDisabled.setVisibility(View.GONE);
        tvAccReg.setText("手机号注册");
        // Account registration never asks for an SMS code, so the verify row is hidden whatever
        // isValidationRequired says.
        llVerify.setVisibility(View.GONE);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attemptAccRegist(view);
            }
        });
        llAccReg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toRegist(view);
            }
        });
    }

    /**
     * Checks run in order, and the first failure shows its message and returns. The name must be
     * 1–12 characters and must differ from the password. The password must be 6–16 characters with
     * at least one digit, one upper-case and one lower-case letter; for example "abc123" fails for
     * lack of an upper-case letter, while "Abc123" passes.
     */
    public void attemptAccRegist(View view) {
        String phone = et_phone.getText().toString();
        String pwd = et_pwd.getText().toString();
        String inviteCode = etInvitationCode.getText().toString();
        if (TextUtils.isEmpty(phone) || phone.length() > 12) {
            showMessage("请输入至多12个字符的用户名");
            return;
        } else if (pwd.equals(phone)) {
            ToastUtil.show("密码不能与登录名相同");
            return;
        } else if (!Pattern.matches("^(?=.*[0-9].*)(?=.*[A-Z].*)(?=.*[a-z].*).{6,16}$", pwd)) {
            ToastUtil.show("密码需满足6-16位（包含数字和大小写字母）");
            return;
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("userName", phone);
            params.put("password", pwd);
            // clientType "2" and a clientVersion of the form brand_model_release are sent the same
            // way by every request method in this class.
            params.put("clientId", EmptyStrings.empty());
            params.put("clientType", "2");
            params.put("clientVersion", Build.BRAND + "_" + Build.MODEL + "_" + Build.VERSION.RELEASE);
            // A non-empty invitation code is sent as an integer. Non-numeric text shows a
            // message and nothing is sent.
            if (!inviteCode.equals("")) {
                try {
                    params.put("inviteCode", Integer.parseInt(inviteCode));
                } catch (NumberFormatException e) {
                    showMessage("请输入正确的邀请码");
                    return;
                }
            }
            LoadingDialog.show(LoginActivity.this, "注册中...");
            presenter.registerByAccount(params);
        }
    }

    /**
     * Switches the registration form to phone numbers. The verify row is only ever made visible
     * here, never hidden, so it keeps whatever state it already had when no code is required.
     */
    public void toRegist(View view) {
        et_phone.setText("");
        et_phone.setHint("手机号");
        et_phone.setInputType(InputType.TYPE_CLASS_TEXT);
        tvPhoneDisabled.setVisibility(View.VISIBLE);
        tvAccReg.setText("账号注册");
        if (isValidationRequired()) {
            llVerify.setVisibility(View.VISIBLE);
        }
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attemptRegist(view);
            }
        });
        llAccReg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toAccRegist(view);
            }
        });
    }

    /**
     * Checks only that the name is non-empty and that the password has at least 6 characters.
     * setFollowed(false) disables the main button until the presenter calls setFollowed(true),
     * which blocks repeated submits while the request runs.
     */
    public void attemptLogin(View view) {
        String phone = et_phone.getText().toString();
        String pwd = et_pwd.getText().toString();
        if (TextUtils.isEmpty(phone))
            showMessage("请输入正确的手机号/账号");
        else if (TextUtils.isEmpty(pwd) || pwd.length() < 6)
            showMessage("请输入不少于6位的密码/账号");
        else {
            setFollowed(false);
            LoadingDialog.show(LoginActivity.this, "登录中...");
            presenter.login(phone, pwd, EmptyStrings.empty(), "2", Build.BRAND + "_" + Build.MODEL + "_" + Build.VERSION.RELEASE);
        }
    }

    /**
     * The phone must be exactly 11 characters; only the length is checked, not the digits. The
     * password follows the same 6–16 mixed-case-and-digit rule as account registration. A code
     * must be typed only when isValidationRequired is true; otherwise the request goes ahead with
     * an empty code field.
     */
    public void attemptRegist(View view) {
        String phone = et_phone.getText().toString();
        String pwd = et_pwd.getText().toString();
        String verify = etPwdVerify.getText().toString();
        String inviteCode = etInvitationCode.getText().toString();
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            showMessage("请输入正确的手机号");
            return;
        } else if (!Pattern.matches("^(?=.*[0-9].*)(?=.*[A-Z].*)(?=.*[a-z].*).{6,16}$", pwd)) {
            ToastUtil.show("密码需满足6-16位（包含数字和大小写字母）");
            return;
        } else if (!TextUtils.isEmpty(verify) || !isValidationRequired()) {
            String CountryCode;
            // Finds the dialing prefix by SIM country. Each entry of R.array.CountryCodes is split
            // on commas, field 1 is compared with the upper-cased SIM ISO code, and field 0 is
            // taken on a match. With no match, stateCode becomes just "+".
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            String countryCodeValue = tm.getSimCountryIso();
            String[] rl = this.getResources().getStringArray(R.array.CountryCodes);
            String code = "";
            for (int i = 0; i < rl.length; i++) {
                String[] g = rl[i].split(",");
                if (g[1].trim().equals(countryCodeValue.toUpperCase().trim())) {
                    code = g[0];
                    break;
                }
            }
            CountryCode = "+" + code;
            Map<String, Object> params = new HashMap<>();
            // The code is sent as null when validation is off, so any text typed in the hidden
            // field is not sent.
            params.put("validationCode", (!isValidationRequired()) ? null : verify);
            params.put("phoneNo", phone);
            params.put("stateCode", CountryCode);
            params.put("password", pwd);
            params.put("clientId", EmptyStrings.empty());
            params.put("clientType", "2");
            params.put("clientVersion", Build.BRAND + "_" + Build.MODEL + "_" + Build.VERSION.RELEASE);
            // As in attemptAccRegist, a non-numeric invitation code stops the request with a
            // message.
            if (!inviteCode.equals("")) {
                try {
                    params.put("inviteCode", Integer.parseInt(inviteCode));
                } catch (NumberFormatException e) {
                    showMessage("请输入正确的邀请码");
                    return;
                }
            }
            LoadingDialog.show(LoginActivity.this, "注册中...");
            presenter.registerByPhoneNo(params);
        } else
            showMessage("请输入验证码");
    }

    /**
     * True only when home data is cached and its validation_close flag equals "n"
     * (case-insensitive); before home data loads, registration therefore asks for no code.
     */
    private boolean isValidationRequired() {
        return App.getHomeBean() != null && App.getHomeBean().getValidation_close().equalsIgnoreCase("n");
    }

    /**
     * Password reset requires an 11-character phone number, a password of at least 6 characters
     * and a non-empty code. Only the length is checked here, not the mixed-case rule.
     */
    public void attemptRetrieve(View view) {
        String phone = et_phone.getText().toString();
        String pwd = et_pwd.getText().toString();
        String verify = etPwdVerify.getText().toString();
        //validateForm
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            showMessage("请输入正确的手机号");
        } else if (TextUtils.isEmpty(pwd) || pwd.length() < 6) {
            showMessage("请输入不少于6位的密码");
        } else if (TextUtils.isEmpty(verify)) {
            showMessage("请输入验证码");
        } else {
            LoadingDialog.show(LoginActivity.this, "修改中...");
            presenter.resetPassword(phone, verify, pwd);
        }
    }

    public void retrieve(View view) {
    }

    public void clear(View view) {
        switch (view.getId()) {
            case R.id.iv_clear_incitation_code:
                // A code stored in the package file is never cleared from the field; the file is
                // read again on each tap.
                if (ExternalStorageFiles.readPackageFile(this).isEmpty())
                    etInvitationCode.setText("");
                break;
            case R.id.iv_clear_phone_login:
                et_phone.setText("");
                break;
            case R.id.iv_clear_pwd_login:
                et_pwd.setText("");
                break;
        }
    }

    /**
     * Forwards the given code with the current phone text. The registration flag is true exactly
     * when the invitation row is visible, and that row is visible only in registration mode.
     */
    @Override
    public void showHint(String verificationCode) {
        presenter.sendVerificationCode(et_phone.getText().toString(), verificationCode, llInvitation.getVisibility() == View.VISIBLE);
    }

    @Override
    public void showWarning(String imgUrl) {
        Intent toValidation = new Intent(LoginActivity.this, ValidationActivity.class).putExtra("imgUrl", imgUrl);
        // Opens ValidationActivity with the image URL, using request code 1.
        startActivityForResult(toValidation, 1);
    }

    /**
     * Starts a 60-second cooldown ticking every second. A tick only updates the button while the
     * screen is in the matching mode, where a visible invitation row means registration; otherwise
     * the tick only stores the remaining time, which onViewClicked uses later. For example, 42,500
     * ms left shows "42秒".
     */
    @Override
    public void showToastWithFlag(String message, boolean isRegist) {
        btnGetVerify.setEnabled(false);
        if (isRegist) {
            registTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    registCountdownMillis = millisUntilFinished;
                    if (llInvitation.getVisibility() == View.VISIBLE) {
                        btnGetVerify.setEnabled(false);
                        btnGetVerify.setText(millisUntilFinished / 1000 + "秒");
                    }
                }

                @Override
                public void onFinish() {
                    registCountdownMillis = 0;
                    if (llInvitation.getVisibility() == View.VISIBLE) {
                        btnGetVerify.setEnabled(true);
                        btnGetVerify.setText("获取验证码");
                    }
                }
            }.start();
        } else {
            loginTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    loginCountdownMillis = millisUntilFinished;
                    if (llInvitation.getVisibility() != View.VISIBLE) {
                        btnGetVerify.setEnabled(false);
                        btnGetVerify.setText(millisUntilFinished / 1000 + "秒");
                    }
                }

                @Override
                public void onFinish() {
                    loginCountdownMillis = 0;
                    if (llInvitation.getVisibility() != View.VISIBLE) {
                        btnGetVerify.setEnabled(true);
                        btnGetVerify.setText("获取验证码");
                    }
                }
            }.start();
        }
        ToastUtil.show("验证码已发送");
    }

    public void quickReg(View view) {
        int result = ColorCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
        // A result of 0 is PackageManager.PERMISSION_GRANTED. Without the permission, the request
        // is made and the method returns, so the user has to tap quick registration again after
        // granting it.
        if (result != 0) {
            requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
            return;
        } else {
            new AlertDialog.Builder(this).setTitle("提示")
                    .setMessage("通过快速注册方式进行账号创建可能会存在遗忘账号风险，我们建议您日后进行账号绑定")
                    .setPositiveButton("我已知晓，继续注册", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The device's ANDROID_ID is sent as the identity for the quickly
                            // created account.
                            String uniqueID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                            LoadingDialog.show(LoginActivity.this, "注册中...");
                            presenter.registerQuick(uniqueID, EmptyStrings.empty(), "2", Build.BRAND + "_" + Build.MODEL + "_" + Build.VERSION.RELEASE);
                        }
                    }).show();
        }
    }

    public void getVerifyCode(View view) {
        String phone = null;
        // The same 11-character check as registration. In registration mode the presenter first
        // checks whether the phone is already registered; in login or reset mode the code is
        // requested directly with no prior code and isRegist false.
        if (!TextUtils.isEmpty(et_phone.getText().toString()) && et_phone.getText().toString().length() == 11)
            phone = et_phone.getText().toString();
        else {
            showMessage("请输入正确的手机号");
            return;
        }
        if (llInvitation.getVisibility() == View.VISIBLE) {//注册
            presenter.checkPhoneRegistered(phone);
        } else {
            presenter.sendVerificationCode(phone, null, false);
        }
    }

    @Override
    public void showMessage(String message) {
        // The keyboard is hidden before the message is shown, so the message is not covered by it.
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            try {
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        super.showMessage(message);
    }

    /**
     * Adapter for the banner library: each slide gets a RoundCornerImageView with a 6 dp corner
     * radius, and each item's URL is loaded into it.
     */
    private class GlideImageLoader extends ImageLoader {

        @Override
        public ImageView createImageView(Context context) {
            return new RoundCornerImageView(context, DensityUtil2.dp2px(context, 6.0F));
        }

        @Override
        public void displayImage(Context context, Object path, final ImageView imageView) {
            // The banner images come from getLoginBanners, so each path object is a BannerBean;
            // any other type would throw ClassCastException here.
            final BannerBean bannerBean = (BannerBean) path;
            ImageLoader2.with(context).load(bannerBean.getUrl()).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleBannerClick(bannerBean);
                }
            });
        }
    }

    @Override
    public void showUserEmpty() {
        // Re-runs the whole of initView, which re-reads the invitation code, resets to login mode,
        // re-attaches listeners and, when home data is now cached, sets up the banner.
        initView();
    }

    @Override
    protected void injectComponent() {
        createComponent().inject(this);
    }

    @Override
    public void showUser(User user) {
        // Unlike dismissDialog, this does not set finishOnPause, so this activity stays in the
        // back stack under MainActivity.
        ToastUtil.show("注册成功");
        LoadingDialog.show(LoginActivity.this, "登录中...");
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public void dismissDialog() {
        finishOnPause = true;
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public void setFollowed(boolean followed) {
        // The only place the main button is enabled or disabled; attemptLogin disables it before
        // sending.
        btnLogin.setEnabled(followed);
    }

    @Override
    public void onLoadFailed() {
        // Shows the reset-success toast, starts a new LoginActivity, and switches this one back to
        // the login tab by simulating a tap on btnLog.
        ToastUtil.show("密码重置成功");
        startActivity(new Intent(this, LoginActivity.class));
        btnLog.performClick();
    }

    public void showOrHidePwd(View view) {
        ImageView iv = (ImageView) view;
        // Only an exact VISIBLE_PASSWORD input type counts as shown. Any other type, such as the
        // initial one, switches the field to visible, so the first tap always reveals the
        // password.
        if (et_pwd.getInputType() == android.text.InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
            et_pwd.setInputType(android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD | android.text.InputType.TYPE_CLASS_TEXT);
            iv.setImageResource(R.drawable.pwd_ciphertext);
        } else {
            et_pwd.setInputType(android.text.InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            iv.setImageResource(R.drawable.pwd_plaintext);
        }
    }

    @Override
    public void showUserInfo(User user) {
        et_phone.setText(user.getUserName());
        // The password generated for the quick account is shown in plain text so that the user can
        // read or capture it.
        et_pwd.setInputType(android.text.InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        et_pwd.setText(user.getPassword());
        new AlertDialog.Builder(this).setTitle("一键注册成功")
                .setMessage("我们建议您保存好您的账户信息")
                .setPositiveButton("我已知晓，并允许截图保存", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ImageSaver.saveScreenshot(LoginActivity.this);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        ImageSaver.saveScreenshot(LoginActivity.this);
                    }
                }).show();
    }

    /**
     * Tab and link handler. Each case sets hints, visibility and the main button's listener. The
     * order of steps matters because setLoginMode also rebinds that listener.
     */
    @OnClick({R.id.btn_log, R.id.btn_reg, R.id.tv_forget})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_log://登录
                llAccReg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        toAccRegist(view);
                    }
                });
                // The login case also makes llAccReg open the account form, then calls
                // setLoginMode(true) and re-binds attemptLogin explicitly.
                et_phone.setInputType(InputType.TYPE_CLASS_TEXT);
                User user = UserManager.getInstance().getUser();
                if (user != null)
                    et_phone.setText(user.getUserName());
                tvTitileCenter.setText("登录");
                llMore.setVisibility(View.VISIBLE);
                et_phone.setHint("手机号/账号");
                et_pwd.setHint("密码");
                setLoginMode(true);
                llInvitation.setVisibility(View.GONE);
                llVerify.setVisibility(View.GONE);
                btnLogin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        attemptLogin(view);
                    }
                });
                break;
            // setLoginMode(false) runs last in this case so that its config-driven choice of phone
            // or account form overrides the listener and hint set just above.
            case R.id.btn_reg://注册
                et_phone.setText("");
                et_phone.setInputType(InputType.TYPE_CLASS_PHONE);
                tvTitileCenter.setText("注册");
                llMore.setVisibility(View.VISIBLE);
                et_phone.setHint("手机号");
                et_pwd.setHint("密码:6-16位(包含数字和大小写字母)");
                llInvitation.setVisibility(View.VISIBLE);
                if (isValidationRequired())
                    llVerify.setVisibility(View.VISIBLE);
                btnLogin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        attemptRegist(view);
                    }
                });
                // Restores the registration cooldown. 0 re-enables the button; otherwise the
                // button shows the remaining seconds and stays disabled until the running timer
                // finishes.
                if (registCountdownMillis == 0) {
                    btnGetVerify.setEnabled(true);
                    btnGetVerify.setText("获取验证码");
                } else {
                    btnGetVerify.setText(registCountdownMillis / 1000 + "秒");
                }
                setLoginMode(false);
                break;
            case R.id.tv_forget://密码找回
                et_phone.setText("");
                et_phone.setInputType(InputType.TYPE_CLASS_PHONE);
                tvTitileCenter.setText("密码重置");
                et_phone.setHint("手机号");
                // setLoginMode(true) runs before the reset-specific settings, because it would
                // otherwise put back the login text and the attemptLogin listener; both are
                // replaced just below.
                setLoginMode(true);
                et_pwd.setHint("新密码:6-16位(包含数字和大小写字母)");
                llInvitation.setVisibility(View.GONE);
                llVerify.setVisibility(View.VISIBLE);
                btnLogin.setText("密码重置");
                llMore.setVisibility(View.GONE);
                ivLog.setVisibility(View.INVISIBLE);
                ivReg.setVisibility(View.INVISIBLE);
                btnLogin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        attemptRetrieve(view);
                    }
                });
                // Both tabs are made transparent with white text, so neither tab looks selected
                // while resetting the password.
                btnLog.setBackgroundColor(Color.parseColor("#00000000"));
                btnLog.setTextColor(getResources().getColor(R.color.white));
                btnReg.setBackgroundColor(Color.parseColor("#00000000"));
                btnReg.setTextColor(getResources().getColor(R.color.white));
                // Reset shares the non-registration cooldown, so a code sent from here and one
                // sent in login mode share a single timer.
                if (loginCountdownMillis == 0) {
                    btnGetVerify.setEnabled(true);
                    btnGetVerify.setText("获取验证码");
                } else {
                    btnGetVerify.setText(loginCountdownMillis / 1000 + "秒");
                }
                break;
        }
    }

    /**
     * With no cached home data the tap does nothing. When in-app customer service is on, users of
     * type "06" are turned away without any message. Otherwise the chat opens on the group whose
     * recordId is 1, or on the default name "客服" when no such group exists.
     */
    @OnClick(2131296783)
    public void goToWaiter(View view) {
        if (App.getHomeBean() == null) return;
        if (App.getHomeBean().getOpen_csm().equalsIgnoreCase("y")) {
            if (UserManager.getInstance().getUser() != null && UserManager.getInstance().getUser().getUserType().equals("06"))
                return;
            LoadingDialog.show(this, "正在申请客服...");
            // Without waiter groups the loading dialog is closed; the toast is the only feedback.
            if (UserManager.getInstance().getWaiterGroups(this) == null) {
                LoadingDialog.dismiss();
                ToastUtil.show("没有客服记录");
                return;
            }
            String groupName = "客服";
            for (WaiterGroupsDataBean bean : UserManager.getInstance().getWaiterGroups(this)
            ) {
                if (bean.getRecordId() == 1) {
                    groupName = bean.getGroupName();
                    break;
                }
            }
            LoadingDialog.dismiss();
            // The chat is opened with userId and recordId both 1 and first set to true, whichever
            // group name was found.
            startActivity(new Intent(this, WaiterChatActivity.class)
                    .putExtra("userId", 1)
                    .putExtra("recordId", 1)
                    .putExtra("first", true)
                    .putExtra("nickName", groupName));
        } else {
            // When in-app service is off, a url_kf value opens either in an external viewer or in
            // WebviewActivity depending on the waiterLinkOuterWebView boolean resource; a null
            // url_kf shows a message instead.
            if (App.getHomeBean().getUrl_kf() != null)
                if (getResources().getBoolean(R.bool.waiterLinkOuterWebView)) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(App.getHomeBean().getUrl_kf())));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    startActivity(new Intent(LoginActivity.this, WebviewActivity.class).putExtra("url", App.getHomeBean().getUrl_kf()));
                }
            else {
                showMessage("暂无客服");
            }
        }
    }

}
