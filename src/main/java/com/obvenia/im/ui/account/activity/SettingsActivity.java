/*
 * Shows the cached user's profile and sends each row to its own screen, most of them started for a
 * result. The stored user in UserManager is the shared state. showAuthorization reads it on start
 * and again whenever a child returns a change flag. setButtonEnabled writes the fund-password flag
 * back into it after the presenter's status query. The changed flag builds up across child results
 * and goes back to the caller whenever finishActivity runs. Logout clears contacts, socket and
 * user before restarting at the login screen.
 */
package com.obvenia.im.ui.account.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.obvenia.im.R;
import com.obvenia.im.base.BaseActivity;
import com.obvenia.im.model.bean.User;
import com.obvenia.im.ui.main.activity.BankInfoActivity;
import com.obvenia.im.ui.main.view.RoundImageView;

import java.io.File;
import java.util.Locale;

import app.dialog.SmileAlertDialog;
import app.helper.ImageLoader2;
import app.helper.StringUtils;
import app.misc.LoadingDialog;
import app.presenter2.FundPasswordPresenter2;
import app.storage.UserManager;
import app.view.AuthorizationView;

/**
 * Profile and account settings: avatar, nickname, real name, phone, login and fund passwords, bank
 * cards and wallets, the image cache, and logout. Returns "changed" when the profile changed.
 */
public class SettingsActivity extends BaseActivity<FundPasswordPresenter2> implements AuthorizationView {

    @BindView(R.id.iv_salt_border)
    ImageView ivSaltBorder;
    @BindView(R.id.iv_name_p)
    ImageView ivNameP;
    @BindView(R.id.tv_nick)
    TextView tv_nick;
    @BindView(R.id.tv_id)
    TextView tv_id;
    @BindView(R.id.tv_account)
    TextView tv_account;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_qq)
    TextView tv_qq;
    @BindView(R.id.tv_mail)
    TextView tv_mail;
    @BindView(R.id.tv_acc_pwd)
    TextView tv_acc_pwd;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_money_pwd)
    TextView tv_money_pwd;
    @BindView(R.id.tv_pwd_question)
    TextView tv_pwd_question;
    @BindView(R.id.tv_cache_size)
    TextView tv_cache_size;
    @BindView(R.id.iv_avatar)
    RoundImageView iv;
    @BindView(R.id.tv_bind_card)
    TextView tvBindCard;

    /** Set when a child screen reports a profile change; handed back to the caller on close. */
    private boolean changed = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void injectComponent() {
        this.createComponent().inject(this);
    }

    @Override
    protected void initView() {
        TextView title = findViewById(R.id.tv_title);
        // title and back come from findViewById and are null-checked, so a layout without them
        // still opens.
        if (title != null) title.setText("设置");
        View back = findViewById(R.id.iv_back);
        if (back != null) back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });
        // The cached user is shown first. The server's fund-password status arrives later in
        // setButtonEnabled and may overwrite that row.
        showAuthorization();
        showCacheSize();
        presenter.loadFundPwdStatus();
    }

    /** Shows the stored user: avatar and its level border, names, phone, real name and passwords. */
    @Override
    public void showAuthorization() {
        User user = UserManager.getInstance().getUser();
        // With no cached user nothing is filled, and the layout's default texts stay.
        if (user == null) return;
        // An empty nickname falls back to the user name.
        String nick = StringUtils.isEmpty(user.getNickName()) ? user.getUserName() : user.getNickName();
        tv_nick.setText(nick);
        tv_id.setText(String.valueOf(user.getUserId()));
        tv_account.setText(user.getUserName());
        tv_phone.setText(StringUtils.isEmpty(user.getPhoneNo()) ? "未绑定" : user.getPhoneNo());
        tv_name.setText(StringUtils.isEmpty(user.getRealName()) ? "未设置" : user.getRealName());
        tv_acc_pwd.setText("修改");
        // The cached fundPassword holds "1" when a fund password exists; any other value, null
        // included, shows 未设置.
        tv_money_pwd.setText("1".equals(user.getFundPassword()) ? "修改" : "未设置");
        // A null level counts as 0 and hides the border. For example, 5 gives the silver frame, 7
        // the gold one and 3 none.
        int level = user.getLevel() == null ? 0 : user.getLevel();
        // The same level borders as the Mine tab: silver for 4-5, gold from 6.
        if (level >= 4 && level <= 5) {
            ivSaltBorder.setImageResource(R.drawable.yin);
            ivSaltBorder.setVisibility(View.VISIBLE);
        } else if (level >= 6) {
            ivSaltBorder.setImageResource(R.drawable.jin);
            ivSaltBorder.setVisibility(View.VISIBLE);
        } else {
            ivSaltBorder.setVisibility(View.GONE);
        }
        ImageLoader2.with(this).load(user.getAvatar() == null ? "" : user.getAvatar())
                .placeholder(R.drawable.avatar).dontAnimate().into(iv);
    }

    /**
     * The server says whether a fund password is set; enabled means none is set yet, so the row
     * leads to setting one rather than changing it.
     */
    @Override
    public void setButtonEnabled(boolean enabled) {
        LoadingDialog.dismiss();
        User user = UserManager.getInstance().getUser();
        if (user != null) {
            // Uses the same encoding that showAuthorization and toUpdateFundPwd read ("1" for set,
            // "" for not set) and saves it, so later screens see the server's answer.
            user.setFundPassword(enabled ? "" : "1");
            UserManager.getInstance().saveUser(user);
        }
        tv_money_pwd.setText(enabled ? "未设置" : "修改");
    }

    @OnClick(R.id.rl_avatar)
    public void changeAvatar(View view) {
        // Request codes 1 to 5 only label the child screens. onActivityResult ignores them and
        // looks only at the returned extras.
        startActivityForResult(new Intent(this, AvatarActivity.class), 1);
    }

    @OnClick(R.id.rl_nick)
    public void editNick(View view) {
        startActivityForResult(new Intent(this, EditNickActivity.class), 2);
    }

    @OnClick(R.id.rl_name)
    public void toSetRealName() {
        startActivityForResult(new Intent(this, SetRealNameActivity.class), 3);
    }

    @OnClick(R.id.rl_phone)
    public void toBindPhone(View view) {
        User user = UserManager.getInstance().getUser();
        Intent intent = new Intent(this, BindPhoneActivity.class);
        // A bound phone opens the change flow (it starts from the old number).
        if (user != null && StringUtils.isNotEmpty(user.getPhoneNo())) {
            intent.putExtra("phone", user.getPhoneNo());
        } else {
            // With no phone bound, isFirst tells BindPhoneActivity to run the first binding.
            intent.putExtra("isFirst", true);
        }
        startActivityForResult(intent, 4);
    }

    @OnClick(R.id.rl_acc_pwd)
    public void toChangePassword(View view) {
        // Started without a result, so a login password change never sets changed.
        startActivity(new Intent(this, ChangePasswordActivity.class));
    }

    @OnClick(R.id.rl_money_pwd)
    public void toUpdateFundPwd(View view) {
        User user = UserManager.getInstance().getUser();
        // No user, or any flag but "1", opens ChangeFundActivity in first-time mode. For example,
        // after setButtonEnabled(true) the flag is "", so isFirst is true.
        boolean isFirst = user == null || !"1".equals(user.getFundPassword());
        startActivityForResult(new Intent(this, ChangeFundActivity.class).putExtra("isFirst", isFirst), 5);
    }

    /** Bank card and wallet rows: each opens the account screen filtered to its kind. */
    @OnClick({R.id.rl_bind_usdt, R.id.rl_bind_wang, R.id.rl_bind_ok_pay, R.id.rl_bind_card})
    public void onViewClicked1(View view) {
        Intent intent = new Intent(this, BankInfoActivity.class);
        switch (view.getId()) {
            case R.id.rl_bind_usdt:
                intent.putExtra("bankNameFilter", "USDT");
                break;
            case R.id.rl_bind_wang:
                intent.putExtra("bankNameFilter", "WANG");
                break;
            case R.id.rl_bind_ok_pay:
                intent.putExtra("bankNameFilter", "OKPay");
                break;
            case R.id.rl_bind_card:
                // The bank card row adds no filter, so BankInfoActivity gets no bankNameFilter
                // extra.
                break;
        }
        startActivity(intent);
    }

    /** Clears Glide's memory cache here and its disk cache on a worker thread, then shows the size. */
    @OnClick(R.id.rl_cache)
    public void clearGlideCache(View view) {
        // Glide clears memory on the main thread and clears disk only off it, which is why the
        // work is split here.
        Glide.get(this).clearMemory();
        LoadingDialog.show(this, "正在清除...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(getApplicationContext()).clearDiskCache();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.dismiss();
                        // If the views were unbound while the disk was being cleared,
                        // tv_cache_size is null and the refresh and toast are skipped.
                        if (tv_cache_size == null) return;
                        showCacheSize();
                        showToast("清除成功");
                    }
                });
            }
        }).start();
    }

    /** Logout: after confirming, the contacts are cleared, the socket closed and the user dropped. */
    @OnClick(R.id.rl_logout)
    public void logout(View view) {
        new SmileAlertDialog.SmileAlertBuilder(this, 1)
                .setMessage("确定退出登录吗？")
                .setConfirmListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The presenter cleanup runs while the user is still stored. Then the user
                        // is cleared, and login opens as a new task with the old stack removed.
                        presenter.clearContactsAndCloseSocket();
                        UserManager.getInstance().clearUser();
                        startActivity(new Intent(SettingsActivity.this, LoginActivity.class)
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        // finish is called instead of finishActivity, so no changed result is set.
                        finish();
                    }
                }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child that closes without a result intent changes nothing.
        if (data == null) return;
        // Any one of the three flags marks the profile changed and re-reads the cached user. For
        // example, SetRealNameActivity returns "changed" true.
        if (data.getBooleanExtra("changed", false) || data.getBooleanExtra("phoneSet", false)
                || data.getBooleanExtra("fundSet", false)) {
            changed = true;
            showAuthorization();
        }
    }

    @Override
    public void finishActivity() {
        // Every close through finishActivity, the back arrow included, returns code 1 with the
        // flag on this activity's own start intent.
        setResult(1, getIntent().putExtra("changed", changed));
        super.finishActivity();
    }

    private void showCacheSize() {
        // Runs on start and again after clearing, so the row shows the size read from disk at that
        // moment.
        tv_cache_size.setText(formatSize(folderSize(Glide.getPhotoCacheDir(this))));
    }

    /**
     * Adds up file lengths recursively. A missing path counts 0 and a directory whose listFiles is
     * null adds nothing. For example, files of 1000 and 600 bytes give 1600.
     */
    private static long folderSize(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) size += folderSize(child);
        }
        return size;
    }

    /**
     * Units step at 1024. For example, 1600 bytes gives 1600/1024 = 1.5625, shown as "1.56K", and
     * 3145728 bytes gives "3.00M". The decimal separator follows the default locale.
     */
    private static String formatSize(long bytes) {
        if (bytes < 1024) return bytes + "B";
        if (bytes < 1024 * 1024) return String.format(Locale.getDefault(), "%.2fK", bytes / 1024.0);
        return String.format(Locale.getDefault(), "%.2fM", bytes / 1024.0 / 1024.0);
    }
}
