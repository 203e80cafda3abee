/*
 * Shows the pay ways of one pay catalog, given as a PayListBean, in a ListView with the user's
 * balance above. Rows of regular catalogs open RechargeSelectActivity. Rows of catalog "09" are
 * agent contacts: they open a dialog with the contact's account and QR code, or go to customer
 * service when the contact type is "2". Customer service is reached through onViewClicked. It
 * either shows a loading dialog and calls PayPresenter.resetPayState(2), or opens the configured
 * service URL; startWaiterChat closes that dialog and opens the chat. Apart from startWaiterChat,
 * the RechargeView callbacks here have empty bodies.
 */
package com.obvenia.im.ui.main.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import app.dialog.SmileAlertDialog;
import app.dialog.WechatRechargeDialog;
import app.helper.AppUtils;
import app.helper.DensityUtil2;
import app.helper.ImageSaveTask;
import app.helper.JsonUtils;
import app.misc.AppLauncher;
import app.misc.LoadingDialog;
import app.misc.ToastUtil;
import app.presenter.PayPresenter;

import com.obvenia.im.R;
import com.obvenia.im.app.App;
import com.obvenia.im.base.BaseFragment;
import com.obvenia.im.model.bean.PayActivityBean;
import com.obvenia.im.model.bean.PayApplyBean;
import com.obvenia.im.model.bean.PayListBean;
import com.obvenia.im.model.bean.User;
import com.obvenia.im.model.bean.WaiterGroupsDataBean;
import com.obvenia.im.ui.friends.activity.WaiterChatActivity;
import com.obvenia.im.ui.main.activity.RechargeSelectActivity;
import com.obvenia.im.ui.main.activity.WebviewActivity;
import com.obvenia.im.ui.main.view.RoundCornerImageView;
import com.zzhoujay.richtext.RichText;

import app.view.contract.RechargeView;

import app.adapter.BaseListAdapter;
import app.adapter.ViewHolder;

import app.storage.UserManager;

import com.bumptech.glide.Glide;

import java.util.List;

public class RechargePagerFragment extends BaseFragment<PayPresenter> implements RechargeView {

    @BindView(R.id.lv_pay_list)
    ListView lvPayList;
    @BindView(R.id.ll_get_qr)
    LinearLayout llGetQr;
    @BindView(R.id.textView4)
    TextView textView4;
    @BindView(R.id.tv_my_money)
    TextView tvMyMoney;
    /**
     * Set by newInstance, or read back from the JSON in the arguments when still null at initView.
     * Every row and click path reads its pay catalog, which must not be null.
     */
    private PayListBean payListBean;

    /**
     * The empty constructor lets the system recreate the fragment; such an instance has no bean
     * until initView parses it from the arguments.
     */
    public RechargePagerFragment() {
    }

    /**
     * The bean is kept in a field and, as JSON, in the arguments, so a fragment recreated by the
     * system reads it back in initView.
     */
    public static RechargePagerFragment newInstance(PayListBean payListBean) {
        RechargePagerFragment rechargePagerFragment = new RechargePagerFragment();
        rechargePagerFragment.setPayListBean(payListBean);
        Bundle args = new Bundle();
        args.putString("payListBean", JsonUtils.toJson(payListBean));
        rechargePagerFragment.setArguments(args);
        return rechargePagerFragment;
    }

    @Override
    public void onPayApplySuccess(PayApplyBean payApplyBean) {

    }

    @Override
    public void onPayApplyReceived(PayApplyBean payApplyBean) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recharge_pager;
    }

    @Override
    protected void initView() {
        if (payListBean == null) {
            // Needs the arguments written by newInstance whenever the field was not set directly.
            payListBean = JsonUtils.fromJson(getArguments().getString("payListBean"), PayListBean.class);
        }
        // The balance line keeps its layout text when UserManager has no balance.
        String balance = UserManager.getInstance().getBalance();
        if (balance != null) {
            tvMyMoney.setText("余额：" + balance);
        }
        // For catalog "09", the QR-request row appears only when there are no pay ways. The
        // catalog's info is rendered as HTML into textView4, and a null info renders as an empty
        // string.
        if (payListBean.getPayCatalog().equals("09")) {
            if (payListBean.getPayWays() == null || payListBean.getPayWays().size() == 0) {
                llGetQr.setVisibility(View.VISIBLE);
            }
            textView4.setVisibility(View.VISIBLE);
            // The RichText handle is kept so onDestroyView can clear it.
            richText = RichText.fromHtml(payListBean.getInfo() == null ? "" : payListBean.getInfo())
                    .into(textView4);
        }
        // Each pay way becomes one row, laid out by PayWaysAdapter.convert.
        lvPayList.setAdapter(new PayWaysAdapter(getContext(), payListBean.getPayWays(), R.layout.item_recharge_item));
    }
    RichText richText;
    @Override
    protected void initView2() {
        createComponent().inject(this);
    }

    @Override
    public void showBalance(String message) {

    }

    @Override
    public void showLimitCount(int status) {

    }

    @Override
    public void clearInput() {

    }

    @Override
    public void showPayActivities(List<PayActivityBean> data) {

    }

    @Override
    public void startWaiterChat(User user) {
        // Without waiter groups, the loading dialog is closed and a toast is shown instead of a
        // chat.
        if(UserManager.getInstance().getWaiterGroups(getContext()) == null){
            LoadingDialog.dismiss();
            ToastUtil.show("没有客服记录");
        }else {
            // The chat title defaults to "客服". It is replaced by the group name of the first group
            // whose recordId is 2.
            String name = "客服";
            for (WaiterGroupsDataBean bean : UserManager.getInstance().getWaiterGroups(getContext())) {
                if (bean.getRecordId() == 2) {
                    name = bean.getGroupName();
                    bean.getWelcomes();
                    break;
                }
            }
            // The loading dialog is dismissed before the chat opens. The intent fixes userId and
            // recordId to 2 and marks this as the first visit.
            LoadingDialog.dismiss();
            startActivity(new Intent(getContext(), WaiterChatActivity.class)
                    .putExtra("userId", 2)
                    .putExtra("recordId", 2)
                    .putExtra("first", true)
                    .putExtra("nickName", name));
        }

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onOrderSubmitted() {

    }

    /**
     * Binds each PayWaysBean of the catalog to an item_recharge_item row. The enclosing fragment's
     * catalog decides the labels, the icon and what a click does.
     */
    class PayWaysAdapter extends BaseListAdapter<PayListBean.PayWaysBean> {

        public PayWaysAdapter(Context context, List<PayListBean.PayWaysBean> data, int resId) {
            super(context, data, resId);
        }

        private void onCopyIdClick(PayListBean.PayWaysBean payWaysBean, DialogInterface dialog, int which) {
            // The null check is needed because switching on a null String throws. "0" calls
            // AppLauncher.openQqQr, "1" calls launchWeChat, other values launch nothing, and the
            // user's id is copied in every case.
            if (payWaysBean.getContactType() != null)
            switch (payWaysBean.getContactType()) {
                case "0":
                    AppLauncher.openQqQr("", getContext());
                    break;
                case "1":
                    AppLauncher.launchWeChat(getContext());
                    break;
            }
            AppUtils.copyTextWithMessage(getContext(), UserManager.getInstance().getUser().getUserId().toString(), "已复制您的ID");
        }

        private void onCopyAccountClick(PayListBean.PayWaysBean payWaysBean, String type, DialogInterface dialog, int which) {
            // Launches the app by contact type, as onCopyIdClick does, but copies the contact's
            // account. The toast names the type, e.g. "已复制客服QQ号" for type "QQ".
            if (payWaysBean.getContactType() != null)
            switch (payWaysBean.getContactType()) {
                case "0":
                    AppLauncher.openQqQr("", getContext());
                    break;
                case "1":
                    AppLauncher.launchWeChat(getContext());
                    break;
            }
            AppUtils.copyTextWithMessage(getContext(), payWaysBean.getAccount(), "已复制客服" + type + "号");
        }

        /**
         * Contact type "2" goes to customer service and no dialog is shown; a null contact type
         * shows the dialog.
         */
        private void onContactClick(PayListBean.PayWaysBean payWaysBean, String type, View v) {
            // Delegating to onViewClicked means user type "06" and the open_csm setting also apply
            // to type-"2" contacts.
            if ("2".equals(payWaysBean.getContactType())) {
                onViewClicked();
                return;
            }
            // The dialog shows the contact's name, avatar, account and QR code next to the user's
            // own id. The type string labels the account, e.g. "客服微信号：" for type "微信".
            new WechatRechargeDialog.Builder(getContext())
                    .setName(payWaysBean.getName())
                    .setId("客服" + type + "号：")
                    .setUserId(UserManager.getInstance().getUser().getUserId().toString())
                    .setWechatId(payWaysBean.getAccount())
                    .loadAvatar(payWaysBean.getAvatar())
                    .loadQrCode(payWaysBean.getQrCode())
                    .setCopyUserIdClickListener((dialog, which) -> onCopyIdClick(payWaysBean, dialog, which))
                    .setCopyWechatIdClickListener((dialog, which) -> onCopyAccountClick(payWaysBean, type, dialog, which))
                    .setSaveQrClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The save task is started with the QR code's address, and then a
                            // confirmation alert is shown. Its confirm button launches the
                            // contact's app by type and dismisses both the alert and the contact
                            // dialog.
                            new ImageSaveTask(getContext(), false).execute(payWaysBean.getQrCode());
                            new SmileAlertDialog.SmileAlertBuilder(getContext(), 2)
                                    .setConfirmText("确认")
                                    .setMessage("二维码保存成功，快去" + type + "联系我吧！")
                                    .setConfirmListener(new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            if (payWaysBean.getContactType() != null)
                                            switch (payWaysBean.getContactType()) {
                                                case "0":
                                                    AppLauncher.openQqQr("", getContext());
                                                    break;
                                                case "1":
                                                    AppLauncher.launchWeChat(getContext());
                                                    break;
                                            }
                                            dialogInterface.dismiss();
                                            dialog.dismiss();
                                        }
                                    })
                                    .getDialog().show();
                        }
                    })
                    .show();
        }

        @Override
        public void convert(ViewHolder holder, int position, int layoutId, PayListBean.PayWaysBean data) {
            // This is the default click for every catalog; for "09" it is replaced further down by
            // the contact dialog.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row's pay way is passed as JSON, together with the catalog. showRate is
                    // true only for catalogs "04", "05" and "06".
                    startActivity(new Intent(getContext(), RechargeSelectActivity.class)
                            .putExtra("payWaysBean", JsonUtils.toJson(data))
                            .putExtra("payCatalog", payListBean.getPayCatalog())
                            .putExtra("showRate", payListBean.getPayCatalog().equals("04") || payListBean.getPayCatalog().equals("05") || payListBean.getPayCatalog().equals("06")));
                }
            });
            // Catalog "09" rows show the account and the contact name. Other rows show the pay way
            // name plus 自动 when online is "1" or 线下 otherwise, e.g. "X（自动）", with the remark
            // below.
            if (payListBean.getPayCatalog().equals("09")) {
                holder.setText(R.id.tv_pay_name, data.getAccount());
                holder.setText(R.id.tv_pay_intro, data.getName());
            } else {
                holder.setText(R.id.tv_pay_name, data.getPayWayName() + "（" + (data.getOnline().equals("1") ? "自动" : "线下") + "）");
                holder.setText(R.id.tv_pay_intro, data.getRemark());
            }
            // Catalogs not listed here leave the icon view unchanged.
            switch (payListBean.getPayCatalog()) {
                case "01"://微信/qq
                    // Catalog "01" uses the WeChat icon when the type text contains 微信, otherwise
                    // the QQ icon when it contains qq in any case, otherwise resource 0.
                    holder.setImageResource(R.id.iv_pay_type, data.getPayTypeText().contains("微信") ? R.drawable.cz_wx : (data.getPayTypeText().toLowerCase().contains("qq") ? R.drawable.cz_qq : 0));
                    break;
                case "02"://支付宝
                    holder.setImageResource(R.id.iv_pay_type, R.drawable.cz_zfb);
                    break;
                case "03":
                    holder.setImageResource(R.id.iv_pay_type, R.drawable.cz_sjyh);
                    break;
                case "04"://USDT
                    holder.setImageResource(R.id.iv_pay_type, R.drawable.usdt_icon);
                    break;
                case "05"://okpay
                    holder.setImageResource(R.id.iv_pay_type, R.mipmap.ok_pay);
                    break;
                case "06"://会旺
                    holder.setImageResource(R.id.iv_pay_type, R.mipmap.huiwanglogo);
                    break;
                case "09"://代理充值
                    // For agent rows, the icon view is a RoundCornerImageView with 5dp corners
                    // that loads the contact's avatar through Glide. The arrow is hidden and
                    // tv_wechat is shown.
                    RoundCornerImageView img = (RoundCornerImageView) holder.itemView.findViewById(R.id.iv_pay_type);
                    img.setCornerRadius(DensityUtil2.dp2px(getContext(), 5));
                    img.setRoundCorners(true, true, true, true);
                    Glide.with(getContext()).load(data.getAvatar()).into(img);
                    holder.setVisibility(R.id.iv_arrow, View.GONE);
                    holder.setVisibility(R.id.tv_wechat, View.VISIBLE);
                    // Contact type "0" gives the label QQ and "1" gives 微信. "2", null or any other
                    // value give an empty label.
                    String type = "";
                    if (data.getContactType() != null) {
                        switch (data.getContactType()) {
                            case "0":
                                type = "QQ";
                                break;
                            case "1":
                                type = "微信";
                                break;
                            case "2":
                                type = "";
                                break;
                        }
                    }
                    // Copied into a final local so the lambda can capture it, since type is
                    // reassigned above.
                    String finalType = type;
                    holder.itemView.setOnClickListener((v) -> onContactClick(data, finalType, v));
                    break;
            }
        }
    }

    public void setPayListBean(PayListBean payListBean) {
        // Lets newInstance hand over the bean without a JSON round trip.
        this.payListBean = payListBean;
    }

    Unbinder unbinder;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Views are bound after the base class inflates the layout and stay bound until
        // onDestroyView.
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // RichText is only created for catalog "09", hence the null check before clearing it as
        // the view goes away.
        if (richText != null) {
            richText.clear();
        }
    }
    @OnClick(R.id.ll_get_qr)
    public void onViewClicked() {
        // Users of type "06" get no customer-service action at all.
        if (UserManager.getInstance().getUser()!=null&&UserManager.getInstance().getUser().getUserType().equals("06")){
            return;
        }
        // With open_csm set to "y", the loading dialog stays up after resetPayState(2);
        // startWaiterChat is where it is dismissed.
        if (App.getHomeBean().getOpen_csm().equals("y")){
            LoadingDialog.show(getContext(),"正在申请客服...");
            presenter.resetPayState(2);
        }else{
            if (App.getHomeBean().getUrl_kf() != null) {
                // The waiterLinkOuterWebView resource chooses between an external viewer via
                // ACTION_VIEW and the in-app WebviewActivity. If the external start fails, the
                // error is printed and ignored.
                if (getResources().getBoolean(R.bool.waiterLinkOuterWebView)) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(App.getHomeBean().getUrl_kf())));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    startActivity(new Intent(getContext(), WebviewActivity.class).putExtra("url", App.getHomeBean().getUrl_kf()));
                }
            } else {
                // Shown when no customer-service URL is configured.
                showToast("暂无客服");
            }
        }
    }
}
