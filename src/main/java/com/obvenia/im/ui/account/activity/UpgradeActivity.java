/*
 * Screen for applying to upgrade a user. It shows the "userName" extra, and the "申请" text button
 * shows a loading dialog and submits the "userId" extra through the presenter. The presenter
 * reports success through onEmptyState, which shows a toast and closes the screen.
 */
package com.obvenia.im.ui.account.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.view.EmptyStateView;
import app.misc.LoadingDialog;
import app.misc.ToastUtil;
import app.presenter2.SubmitPresenter;

import com.obvenia.im.R;
import com.obvenia.im.base.BaseActivity;

/**
 * 申请升级
 */
public class UpgradeActivity extends BaseActivity<SubmitPresenter> implements EmptyStateView{

	@BindView(R.id.iv_back)
	ImageView ivBack;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.tv_text)
	TextView tvText;
	@BindView(R.id.tv_id_id)
	TextView tvIdId;
	@BindView(R.id.tv_upgrade)
	TextView tvUpgrade;

	/**
	 * Called through the EmptyStateView interface and treated as a successful application.
	 */
	@Override
	public void onEmptyState() {
        ToastUtil.show("申请成功");
		finishActivity();
	}


	@Override protected int getLayoutId() {
		return R.layout.activity_upgrade;
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}

	@Override
	protected void initView() {
		statusBarHelper.setTranslucent(false);
		tvText.setText("申请");
		tvText.setVisibility(View.VISIBLE);
		tvTitle.setText("申请升级");
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishActivity();
			}
		});
		try {
			tvIdId.setText(getIntent().getStringExtra("userName"));
			tvUpgrade.setText("代理");
		} catch (Exception e) {
			e.printStackTrace();
		}
		tvText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoadingDialog.show(UpgradeActivity.this, "正在申请...");
				// userId falls back to 0 when the extra is missing; the second argument is always
				// an empty string.
				presenter.submit(getIntent().getIntExtra("userId", 0), "");
			}
		});

	}

	/**
	 * The component injection supplies the presenter that the submit click uses.
	 */
	@Override protected void injectComponent() {
		createComponent().inject(this);
	}

}
