/*
 * Shows the signed-in user's account page: nickname, ID, level icons, avatar frame, wallet
 * balance, and menu rows that open other screens. Views are bound by ButterKnife in onCreateView
 * and released in onDestroyView. initView and bindUser fill them from the user stored in
 * UserManager and from App's home settings. onResume and the refresh icon ask the presenter for
 * the balance, and results come back through the BalanceQueryView callbacks showBalance,
 * showBalanceQuery, stopRefresh and openTradeDetail. The refresh icon keeps spinning until
 * stopRefresh has been called and at least two animation repeats have run.
 */
package com.obvenia.im.ui.main.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obvenia.im.R;
import com.obvenia.im.app.App;
import com.obvenia.im.app.AppConfig;
import com.obvenia.im.base.BaseFragment;
import com.obvenia.im.base.SimpleActivity;
import com.obvenia.im.model.bean.BalanceQueryBean;
import com.obvenia.im.model.bean.User;
import com.obvenia.im.model.bean.WaiterGroupsDataBean;
import com.obvenia.im.ui.account.activity.BindPhoneActivity;
import com.obvenia.im.ui.account.activity.ChangeFundActivity;
import com.obvenia.im.ui.account.activity.DrawMoneyActivity;
import com.obvenia.im.ui.account.activity.GameRecordActivity;
import com.obvenia.im.ui.account.activity.HistoryActivity;
import com.obvenia.im.ui.account.activity.MyCommissionActivity;
import com.obvenia.im.ui.account.activity.RechargeActivity;
import com.obvenia.im.ui.account.activity.SettingsActivity;
import com.obvenia.im.ui.account.activity.StatementActivity;
import com.obvenia.im.ui.account.activity.WalletTransferActivity;
import com.obvenia.im.ui.friends.activity.WaiterChatActivity;
import com.obvenia.im.ui.main.activity.InviteActivity;
import com.obvenia.im.ui.main.activity.InviteCodeActivity;
import com.obvenia.im.ui.main.activity.MainActivity;
import com.obvenia.im.ui.main.activity.SubordinateActivity;
import com.obvenia.im.ui.main.activity.TradeDetailActivity;
import com.obvenia.im.ui.main.activity.VipLevelIntroActivity;
import com.obvenia.im.ui.main.activity.WebviewActivity;
import cn.jiguang.imui.chatinput.bet.NonScrollGridView;
import com.obvenia.im.ui.main.view.RoundImageView;

import app.dialog.SmileAlertDialog;
import app.helper.AppUtils;
import app.helper.PriceFormatter;
import app.helper.StringUtils;
import app.misc.LoadingDialog;
import app.misc.ToastUtil;
import app.presenter.UserPresenter;

import app.view.contract.BalanceQueryView;

import app.storage.UserManager;

import app.helper.ImageLoader2;

public class MineFragment extends BaseFragment<UserPresenter> implements BalanceQueryView {
    @BindView(R.id.iv_salt)
    RoundImageView iv_salt;
    @BindView(R.id.iv_salt_border)
    ImageView ivSaltBorder;
    @BindView(R.id.tv_username)
    TextView tvUsername;

    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_acc)
    TextView tvAcc;

    @BindView(R.id.sv_mine)
    ScrollView svMine;
    @BindView(R.id.tv_main_wallet_hint)
    TextView tvMainWalletHint;
    @BindView(R.id.iv_refresh_balance)
    ImageView ivRefreshBalance;
    @BindView(R.id.tv_balance_all)
    TextView tvBalanceAll;

    @BindView(R.id.tv_balance)
    TextView tv_balance;
    @BindView(R.id.ll_transfer)
    TextView llTransfer;
    @BindView(R.id.view_transfer_border)
    View viewTransferBorder;

    @BindView(R.id.ng_balances)
    NonScrollGridView ngBalances;
    @BindView(R.id.tv_hint_settings)
    TextView tvHintSettings;
    @BindView(R.id.ll_level)
    LinearLayout llLevel;
    @BindView(R.id.tv_level)
    TextView tv_level;
    @BindView(R.id.ll_level_icon)
    LinearLayout ll_level_icon;
    @BindView(R.id.ll_invite)
    LinearLayout llInvite;
    @BindView(R.id.ll_invite_code)
    LinearLayout llInviteCode;
    @BindView(R.id.iv_unread_red)
    ImageView ivUnreadRed;
    @BindView(R.id.iv_unread_normal)
    ImageView ivUnreadNormal;
    @BindView(R.id.ll_daili)
    LinearLayout llDaili;
    @BindView(R.id.tv_daili)
    TextView tvDaili;
    @BindView(R.id.ll_gd)
    LinearLayout llGd;
    @BindView(R.id.ll_gray)
    LinearLayout llGray;
    @BindView(R.id.ll_gray_2)
    LinearLayout llGray2;
    @BindView(R.id.ll_gray_3)
    LinearLayout llGray3;

    /**
     * Set by initView from the home bean's enable_tcg_game being "y", and false until then. It
     * picks presenter.refreshBalance over presenter.loadBalance in onResume and on the refresh
     * click.
     */
    boolean tcgGameEnabled = false;


    @Override
    public void showBalance(String balance) {
        // The text is shown exactly as received, with none of the 100,000 trimming that
        // showBalanceQuery applies.
        tv_balance.setText(balance);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must follow super.onCreateView, which inflates the layout; the returned Unbinder
        // is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }
    /**
     * Null until onCreateView runs; onDestroyView calls unbind on it.
     */
    Unbinder unbinder;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @Override
    public void showBalanceQuery(BalanceQueryBean balanceQueryBean) {
        try {
            // At 100,000 or more, only the text before the first "." of the formatted value is
            // kept; if formatDecimal yields "123456.78", "123456" is shown, while 99999.5 keeps
            // its decimals.
            tv_balance.setText(balanceQueryBean.getBalance()>=100_000.0?
                    PriceFormatter.formatDecimal(balanceQueryBean.getBalance()).split("\\.")[0]:
                    PriceFormatter.formatDecimal(balanceQueryBean.getBalance()));
            // The total arrives as a string, so a null or non-numeric value makes parseDouble
            // throw; the catch below then leaves tv_balance already updated and tvBalanceAll
            // unchanged.
            tvBalanceAll.setText("(汇总 "+(Double.parseDouble(balanceQueryBean.getTotalBalance())>=100_000.0?
                    PriceFormatter.formatDecimal(Double.parseDouble(balanceQueryBean.getTotalBalance())).split("\\.")[0]:
                    PriceFormatter.formatDecimal(Double.parseDouble(balanceQueryBean.getTotalBalance())))+")");
        } catch (Exception e) {
            // Failures are only logged, and the screen keeps whatever was set before the
            // exception.
            e.printStackTrace();
        }
    }






    @Override
    protected void initView() {
        // Computed before the user check, so the flag is set even when no user is stored.
        tcgGameEnabled = App.getHomeBean()!=null&&App.getHomeBean().getEnable_tcg_game()!=null&& App.getHomeBean().getEnable_tcg_game().equals("y");
        User user = UserManager.getInstance().getUser();
        // With no stored user, nothing is bound and the row visibility below is not touched.
        if (user == null)
            return;
        bindUser(user);
        // The invite-code row is hidden when logged out or when App's login state number is above
        // the user's level; nothing in this method makes it visible again.
        if(!App.getInstance().isLoggedIn()||App.getInstance().getLoginState()>UserManager.getInstance().getUser().getLevel()){
            llInviteCode.setVisibility(View.GONE);
        }
        // User type "04" shows llGd; "02", "03" and "04" show llDaili and llGray3. These rows are
        // only switched on here, never off.
        if (user.getUserType().equals("04")) {
            llGd.setVisibility(View.VISIBLE);
        } 
        if (user.getUserType().equals("02")||user.getUserType().equals("03")||user.getUserType().equals("04")) {
            llDaili.setVisibility(View.VISIBLE);
            llGray3.setVisibility(View.VISIBLE);
        }  

        // These views are hidden and the wallet label fixed each time initView runs, whatever the
        // user type.
        llTransfer.setVisibility(View.GONE);
        viewTransferBorder.setVisibility(View.GONE);
        llGray.setVisibility(View.GONE);
        tvBalanceAll.setVisibility(View.GONE);
        tvMainWalletHint.setText("钱包余额");
        ngBalances.setVisibility(View.GONE);

        // Exceptions from updateMenuVisibility are logged so the rest of setup is not interrupted.
        try {
            updateMenuVisibility();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    @Override
    public void reload() {
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // While presenter is null, none of the balance or user-info requests are sent, but the
        // settings hint below is still updated.
        if (presenter != null) {
            if (tcgGameEnabled)
                presenter.refreshBalance();
            else{
                presenter.loadBalance();
            }
            User user = UserManager.getInstance().getUser();
            // Returning here also skips the settings hint and the menu update further down.
            if (user == null)
                return;
           presenter.refreshUserInfo(user.getUserId());
        }

        if (tvHintSettings != null) {
            User user = UserManager.getInstance().getUser();
            if (user == null)
                return;
            // The hint hides only when the fund password flag is "1" and a phone number is set;
            // fund password "1" with an empty phone number keeps it visible.
            if ((user.getFundPassword() != null && user.getFundPassword().equals("1")
                    && user.getFundPassword() != null && user.getFundPassword().equals("1")
                    && StringUtils.isNotEmpty(user.getPhoneNo())

            ))
                tvHintSettings.setVisibility(View.GONE);
            else
                tvHintSettings.setVisibility(View.VISIBLE);

        }
        
        try {
            // Rerun on every resume so the invite row and unread dots match App's current flags.
            updateMenuVisibility();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void initView2() {
        // Injects this fragment's dependencies through the component returned by createComponent.
        createComponent().inject(this);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pads the header by the status bar height so its content sits below the bar; layouts
        // without cs_header are left as they are.
        View header = rootView.findViewById(R.id.cs_header);
        if (header != null) {
            header.setPadding(0, SimpleActivity.getStatusBarHeight(getContext()), 0, 0);
        }
    }


    @OnClick({R.id.game_history, R.id.ll_draw_history, R.id.ll_gd, R.id.ll_manage, R.id.ll_transfer, R.id.ll_income,
            R.id.ll_xiaji, R.id.ll_invite_code, R.id.ll_recharge_history, R.id.ll_fanyong, 2131297396})
    public void onViewClicked(View view) {

        // Each id matched by a case below replaces this intent; an id with no case opens
        // HistoryActivity with no "type" extra.
        Intent intent = new Intent(getActivity(), HistoryActivity.class);
        switch (view.getId()) {
            case R.id.ll_transfer:
               intent = new Intent(getActivity(), WalletTransferActivity.class);
                break;
            case R.id.game_history:
                intent = new Intent(getActivity(), GameRecordActivity.class);
                break;
            case R.id.ll_draw_history:
                // The "type" extra tells the target which records to show: 4 for draw history, 3
                // for recharge history; StatementActivity gets 1, 2 or no type.
                intent = new Intent(getActivity(), HistoryActivity.class).putExtra("type", 4);
                break;
            case R.id.ll_recharge_history:
                intent = new Intent(getActivity(), HistoryActivity.class).putExtra("type", 3);
                break;
            case R.id.ll_income:
                intent = new Intent(getActivity(), StatementActivity.class).putExtra("type", 1);
                break;
            case R.id.ll_gd:
                intent = new Intent(getActivity(), StatementActivity.class).putExtra("type", 2);
                break;
            case R.id.ll_manage:
                intent = new Intent(getActivity(), StatementActivity.class);
                break;
            case R.id.ll_xiaji:
                intent = new Intent(getActivity(), SubordinateActivity.class);
                break;
            case R.id.ll_invite_code:
                intent = new Intent(getActivity(), InviteCodeActivity.class);
                break;

            case R.id.ll_fanyong:
                intent = new Intent(getActivity(), MyCommissionActivity.class);
                break;
        }
        startActivity(intent);

    }

    @OnClick({R.id.tv_username, R.id.tv_id, R.id.tv_acc})
    public void onViewClicked1(View view) {
        switch (view.getId()) {
            case R.id.tv_username:
                // Each case reads the stored user at click time and copies the text with the toast
                // message given as the last argument.
                AppUtils.copyTextWithMessage(getContext(),  UserManager.getInstance().getUser().getUserName(), "已复制您的昵称");
                break;
            case R.id.tv_id:
                AppUtils.copyTextWithMessage(getContext(), UserManager.getInstance().getUser().getUserId() + "", "已复制您的ID");
                break;
            case R.id.tv_acc:
                AppUtils.copyTextWithMessage(getContext(), UserManager.getInstance().getUser().getUserName() + "", "已复制您的账号");

                break;
        }
    }

    @OnClick({R.id.ll_daily_activity, R.id.ll_invite, R.id.ll_my_red})
    public void onViewClicked12(View view) {
        switch (view.getId()) {
            case R.id.ll_daily_activity:
                // The flag is cleared before MainActivity redraws its tab badges, so the badge
                // reflects the cleared state; getActivity is null once the fragment is detached,
                // hence the check.
                App.hasUnreadNormal =false;
                MainActivity mainActivity = (MainActivity) getActivity();
                if (mainActivity != null) {
                    mainActivity.updateTabBadges();
                }
                
                // Both web entries load hash routes under AppConfig.httpUrl, with the needToken
                // and activity extras set and a page title.
                startActivity(new Intent(getContext(), WebviewActivity.class).putExtra("url", AppConfig.httpUrl + "/#/dailyActivity").putExtra("activity", true).putExtra("needToken",true).putExtra("title","优惠活动"));
                break;
            case R.id.ll_my_red:
                startActivity(new Intent(getContext(), WebviewActivity.class).putExtra("url", AppConfig.httpUrl + "/#/myredpacket").putExtra("activity", true).putExtra("needToken",true).putExtra("title","我的红包"));
                break;
            case R.id.ll_invite:
                startActivity(new Intent(getContext(), InviteActivity.class));
                break;
        }

    }

    @OnClick({R.id.ll_trade_detail, R.id.ll_recharge, R.id.iv_waiter})
    public void onViewClicked2(View view) {
        switch (view.getId()) {
            case R.id.ll_trade_detail:
                // Until App.moneyLogCatalogs is loaded, this shows a loading dialog and asks the
                // presenter for the catalogs. The detail screen opens only from that result via
                // openTradeDetail.
                if (App.moneyLogCatalogs == null) {
                    LoadingDialog.show(getContext(), "数据加载中...");
                    presenter.loadMoneyLogCatalogs();
                } else {
                    openTradeDetail();
                }
                break;
            case R.id.ll_recharge:
                startActivity(new Intent(getContext(), RechargeActivity.class));
                break;
            case R.id.iv_waiter:
                //客服
                if(App.getHomeBean()!=null&&"y".equals(App.getHomeBean().getOpen_csm())){
                    // Users of type "06" get no response from this button.
                    if(UserManager.getInstance().getUser().getUserType().equals("06")){
                        return;
                    }
                    LoadingDialog.show(getContext(), "正在申请客服...");
                    // On a null group list, the loading dialog shown above is dismissed before the
                    // toast.
                    if(UserManager.getInstance().getWaiterGroups(getContext())==null){
                        LoadingDialog.dismiss();
                        ToastUtil.show("没有客服记录");
                    } else {
                        String nickName="客服";
                        // The group with recordId 1 supplies the chat title; if none matches, the
                        // default "客服" is kept.
                        for(WaiterGroupsDataBean waiterGroupsDataBean : UserManager.getInstance().getWaiterGroups(getContext())){
                            if(waiterGroupsDataBean.getRecordId()==1){
                                nickName=waiterGroupsDataBean.getGroupName();
                                break;
                            }
                        }
                        LoadingDialog.dismiss();
                        // The chat opens with userId and recordId both 1 and "first" set to true.
                        startActivity(new Intent(getContext(), WaiterChatActivity.class)
                                .putExtra("userId",1)
                                .putExtra("recordId",1)
                                .putExtra("first", true)
                                .putExtra("nickName", nickName));
                    }
                }else{
                    if (App.getHomeBean() != null && App.getHomeBean().getUrl_kf() != null) {
                        // A resource boolean picks an outside viewer via ACTION_VIEW or the in-app
                        // WebviewActivity; a failure to start the outside viewer, such as no app
                        // handling the URL, is logged.
                        if (getResources().getBoolean(R.bool.waiterLinkOuterWebView)) {
                            try{
                                startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(App.getHomeBean().getUrl_kf())));

                            }
                            catch (Exception e){
                                e.printStackTrace();
                            }

                        } else
                            startActivity(new Intent(getContext(), WebviewActivity.class).putExtra("url", App.getHomeBean().getUrl_kf()));
                    } else
                        showToast("暂无客服");
                }
    

                break;
        }
    }
    
    @OnClick({R.id.iv_refresh_balance})
    public void onViewClickedRefresh(View view) {
        // Half a turn around the icon's center every 500 ms, repeating without end, so only
        // cancel() stops it.
        Animation refreshAnimation = new RotateAnimation(0F, 180F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        refreshAnimation.setFillAfter(false);
        refreshAnimation.setDuration(500);
        refreshAnimation.setInterpolator( new AccelerateInterpolator());
        refreshAnimation.setRepeatCount(Animation.INFINITE);
        refreshAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Counts finished cycles; once two have run and stopRefresh has set
                // refreshStopped, the animation is cancelled. If the result arrives after 300 ms,
                // the spin stops at the second repeat, about 1000 ms.
                refreshTicks++;
                if(refreshTicks>=2 && refreshStopped){
                    animation.cancel();
                }
            }
        });
        // Counter and stop flag are reset for every click so state from an earlier refresh cannot
        // end this spin early.
        refreshTicks=0;
        view.setAnimation(refreshAnimation);
        refreshAnimation.start();
        LoadingDialog.show(getContext(), "数据加载中...");
        // Cleared before the request is sent, so a stopRefresh call during the request is not
        // overwritten.
        refreshStopped=false;
        if(tcgGameEnabled)
            presenter.refreshBalance();
        else{
            presenter.loadBalance();
        }
    }
    

    /**
     * Shared by the repeat listener and stopRefresh: the count of finished spin cycles.
     */
    private int refreshTicks = 0;
    /**
     * Set by stopRefresh and read by the repeat listener to decide when to cancel.
     */
    private boolean refreshStopped=false;
    @Override
    public void stopRefresh() {
        // The flag lets the repeat listener cancel later when fewer than two cycles have run.
        refreshStopped=true;
        try{
            // With two or more cycles done, the spin is cancelled here at once; if the icon has no
            // animation, getAnimation returns null and the exception is caught and logged.
            if(refreshTicks>=2)
                ivRefreshBalance.getAnimation().cancel();
            
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    
        @OnClick({ R.id.ll_level})
    public void onViewClicked() {
        // Opens the level screen only for a level above 0 and when the performLevelClick resource
        // is true.
        if(UserManager.getInstance().getUser()!=null&&UserManager.getInstance().getUser().getLevel()>0){
            if(getResources().getBoolean(R.bool.performLevelClick))
                startActivity(new Intent(getContext(),  VipLevelIntroActivity.class));
        }
    }
    
    @OnClick(2131296863)
    public void toDrawMoneyActivity(View view) {
        User user = UserManager.getInstance().getUser();
        // Checks run in order: phone number, then fund password flag "1", then the draw screen;
        // each failing check shows a dialog whose confirm opens the matching setup screen with
        // isFirst set.
        if (user.getPhoneNo()==null||user.getPhoneNo().isEmpty()) {
            new SmileAlertDialog.SmileAlertBuilder(getActivity(), 1)
                    .setMessage("请先设置手机号码")
                    .setConfirmListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            startActivity(new Intent(getActivity(), BindPhoneActivity.class)
                                    .putExtra("isFirst",true));
                        }
                    })
                    .show();
        } else if (user.getFundPassword() == null || !user.getFundPassword().equals("1")) {
            new SmileAlertDialog.SmileAlertBuilder(getActivity(), 1)
                    .setMessage("请先设置资金密码")
                    .setConfirmListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            startActivity(new Intent(getActivity(), ChangeFundActivity.class)
                                    .putExtra("isFirst",true));
                        }
                    })
                    .show();
        } else {
            startActivity(new Intent(view.getContext(), DrawMoneyActivity.class));
        }
    }

    @OnClick(2131297377)
    public void toReCharge(View view) {
        startActivity(new Intent(view.getContext(), RechargeActivity.class));
    }

    @OnClick(2131296573)
    public void toGameHistory(View view) {
    }
    
    @OnClick(2131296955)
    public void toSetting(View view) {
        // Started with request code 0 and "isAvatar" false; onActivityResult reruns initView when
        // the result says the user changed.
        startActivityForResult(new Intent(view.getContext(), SettingsActivity.class).putExtra("isAvatar",false), 0);
    }

    @OnClick(2131296761)
    public void toSettingFromAvatar(View view) {
        // Same settings screen, started without the "isAvatar" extra.
        startActivityForResult(new Intent(view.getContext(), SettingsActivity.class),0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The refresh runs only when the returned data carries "changed" as true; a cancelled
        // screen with null data changes nothing.
        if (data != null && data.getBooleanExtra("changed", false))
            initView();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void bindUser(User user) {
        // Copies the token, phone number, real name and fund password flag from the stored user
        // onto the incoming one before saving, so these values carry over into the saved user.
        user.setAccessToken(UserManager.getInstance().getToken());
        user.setPhoneNo(UserManager.getInstance().getUser().getPhoneNo());
        user.setRealName(UserManager.getInstance().getUser().getRealName());
        user.setFundPassword(UserManager.getInstance().getUser().getFundPassword());
        UserManager.getInstance().saveUser(user);

        if (user.getLevel() != null) {
            tv_level.setText("LV" + user.getLevel());
        } else {
            tv_level.setText("LV0");
        }
        // A null level counts as 0, so no icons are shown; level 10 gives 2 mine_level_1 icons and
        // 2 mine_level_2 icons.
        int userLevel = user.getLevel() == null ? 0 :user.getLevel() ;
        int goldCount = userLevel / 4; // 每四级展示一个图标
        int redCount = userLevel % 4; // 剩余等级各展示一个图标
        // Clearing first keeps repeated bindUser calls from piling up icons.
        ll_level_icon.removeAllViews(); // 清空之前的图标

        for (int i = 0; i < goldCount; i++) {
            ImageView goldImageView = new ImageView(getContext());
            goldImageView.setImageResource(R.drawable.mine_level_1);
            ll_level_icon.addView(goldImageView);
        }

        for (int i = 0; i < redCount; i++) {
            ImageView redImageView = new ImageView(getContext());
            redImageView.setImageResource(R.drawable.mine_level_2);
            ll_level_icon.addView(redImageView);
        }
        String url = "";
        if (user.getAvatar() != null) {
            url = user.getAvatar();
        }
        // 根据等级设置边框类型
        if (userLevel >= 4 && userLevel <= 5 ) {
            iv_salt.setBorderWidth(0);
            ivSaltBorder.setImageResource(R.drawable.yin);
            ivSaltBorder.setVisibility(View.VISIBLE);
        } else if (userLevel >= 6) {
            iv_salt.setBorderWidth(0);
            ivSaltBorder.setImageResource(R.drawable.jin);
            ivSaltBorder.setVisibility(View.VISIBLE);
        }

        // A null avatar becomes an empty URL, and the placeholder drawable stays in view until an
        // image loads.
        ImageLoader2.with(this).load(url).placeholder(R.drawable.avatar).dontAnimate().into(iv_salt);
        // Only type "04" has an effect here: it shows llGd.
        if (user.getUserType() != null && !user.getUserType().isEmpty())
            if (user.getUserType().equals("02") || user.getUserType().equals("03") || user.getUserType().equals("04")) {
                if (user.getUserType().equals("04")) {
                    llGd.setVisibility(View.VISIBLE);
                }   
            }
        // An empty nickname falls back to the user name.
        String nickName = user.getNickName().isEmpty() ? user.getUserName() : user.getNickName();
        tvUsername.setText(nickName);
        tvId.setText("ID:" + user.getUserId());
        tvAcc.setText("(" + user.getUserName() + ")");
    }

    /**
     * Syncs the invite row and the two unread dots with App's login state and unread flags, then
     * asks the view to lay out again.
     */
    private void updateMenuVisibility() {


        if (App.getInstance().isLoggedIn()) {
            llInvite.setVisibility(View.VISIBLE);
        } else {
            llInvite.setVisibility(View.GONE);
        }
        if (App.hasUnreadRed) {
            ivUnreadRed.setVisibility(View.VISIBLE);
        } else {
            ivUnreadRed.setVisibility(View.GONE);
        }
        if ( App.hasUnreadNormal) {
            ivUnreadNormal.setVisibility(View.VISIBLE);
        } else {
            ivUnreadNormal.setVisibility(View.GONE);
        }
        
        
        try {
            // getView is null once the view is destroyed; that exception is caught and logged.
            getView().requestLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void openTradeDetail() {
        // Reached from the trade-detail click when App.moneyLogCatalogs is already loaded; the
        // screen opens with "type" 2.
        startActivity(new Intent(getActivity(), TradeDetailActivity.class).putExtra("type", 2));
    }

}
