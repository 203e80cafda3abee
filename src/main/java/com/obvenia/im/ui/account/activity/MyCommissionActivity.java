/*
 * Shows the logged-in user's commissions as a list of groups, each holding its own nested list of
 * game and rate rows. initView sets the title, opens a loading dialog and asks the presenter to
 * load the data. The presenter answers through showCommission, which turns the bean into the group
 * list and attaches the outer adapter. Each outer row then builds an inner adapter for that
 * group's details.
 */
package com.obvenia.im.ui.account.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvenia.im.R;
import com.obvenia.im.base.BaseActivity;
import com.obvenia.im.model.bean.CommissionDataBean;
import com.obvenia.im.model.bean.MyCommissionData;

import java.util.List;

import app.adapter.BaseListAdapter;
import app.adapter.ViewHolder;
import app.storage.UserManager;
import app.misc.LoadingDialog;
import app.presenter2.CommissionPresenter;
import app.view.CommissionView;

public class MyCommissionActivity extends BaseActivity<CommissionPresenter> implements CommissionView {


    @BindView(R.id.lv_commissions)
    ListView lvCommissions;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    public void showCommission(CommissionDataBean bean) {
        // The flag passed to toCommissionData is true only when the stored user type equals "04";
        // a null user info or type throws here before any adapter is set.
        lvCommissions.setAdapter(
                new CommissionAdapter(this,
                        bean.toCommissionData(UserManager.getInstance().getUserInfo().getUserType().equals("04")),
                        R.layout.item_commission));
    }

    class CommissionAdapter extends BaseListAdapter<MyCommissionData> {

        public CommissionAdapter(Context context, List<MyCommissionData> list, int layoutId) {
            super(context, list, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, int position, int layoutId, MyCommissionData item) {
            new StringBuilder().append("onBind: \n").append(item.getName());
            // A null or empty name hides the header with GONE so it takes no space; setting
            // visibility in both branches makes the row's state depend only on this item.
            if (item.getName() != null && !item.getName().isEmpty()) {
                holder.setVisibility(R.id.tv_type, View.VISIBLE);
                holder.setText(R.id.tv_type, item.getName());
            } else {
                holder.setVisibility(R.id.tv_type, View.GONE);
            }
            // A new inner adapter is created on every bind and fed this group's data list, so
            // inner rows always match the current group.
            ListView innerList = (ListView) holder.itemView.findViewById(R.id.lv_details);
            innerList.setAdapter(
                    new CommissionDetailAdapter(getContext(), item.getData(), R.layout.item_commission_inner));
        }
    }

    /**
     * Fills one detail row with the game name and its rate text.
     */
    public class CommissionDetailAdapter extends BaseListAdapter<MyCommissionData.CommissionData> {

        public CommissionDetailAdapter(Context context, List<MyCommissionData.CommissionData> list, int layoutId) {
            super(context, list, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, int position, int layoutId, MyCommissionData.CommissionData item) {
            holder.setText(R.id.tv_name, item.getGame());
            holder.setText(R.id.tv_rate, item.getRate());
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finishActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        statusBarHelper.setTranslucent(false);
        // The loading dialog is shown before the request starts so it covers the wait for
        // showCommission.
        tvTitle.setText("我的返佣");
        LoadingDialog.show(this,"数据加载中...");
        presenter.loadCommission();

    }

    @Override
    protected void injectComponent() {
        // Injects this activity's dependencies, including the presenter used in initView.
        createComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_commission;
    }
}
