/*
 * Captcha entry screen that talks to the rest of the app only through EventBus ValidationMessage
 * events. The image at the "imgUrl" extra is loaded with memory and disk caching off. Submitting a
 * 4-character code posts status 1 with the code. This screen's subscriber reloads the image on
 * status 2 and closes on status 3. The subscription lives in disposables from initView until
 * onDestroy disposes it. Back returns finish true with RESULT_CANCELED.
 */
package com.obvenia.im.ui.account.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obvenia.im.R;
import com.obvenia.im.base.SimpleActivity;
import com.obvenia.im.model.bean.ValidationMessage;

import app.helper.EventBus;
import app.helper.RoundedCornersTransformation;
import app.helper.ImageLoader2;
import io.reactivex.disposables.CompositeDisposable;
import app.misc.ToastUtil;

import app.callback.ResultCallback;

public class ValidationActivity extends SimpleActivity {
	@BindView(R.id.tv_change)
	TextView tvChange;
	@BindView(R.id.iv_code)
	ImageView ivCode;
	@BindView(R.id.et_phone)
	EditText etPhone;
	@BindView(R.id.rl_submit)
	RelativeLayout rlSubmit;

	private String imgUrl;
	/**
	 * Holds the EventBus subscription made in initView, so onDestroy can end it.
	 */
	protected CompositeDisposable disposables;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_validation;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}

	@Override
	protected void initView() {
		statusBarHelper.setTranslucent(false);
		// Kept so that onViewClicked can reload the same URL.
		imgUrl = getIntent().getStringExtra("imgUrl");
		((LinearLayout) findViewById(R.id.ll_right_container)).removeAllViews();
		tvChange.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED, getIntent().putExtra("finish", true));
				finishActivity();
			}
		});
		((TextView) findViewById(R.id.tv_title)).setText("输入验证码");

		// With skipMemoryCache and DiskCacheStrategy.NONE, each load goes back to the URL instead
		// of showing a cached copy.
		ImageLoader2.with(ValidationActivity.this).load(imgUrl).placeholder(R.drawable.mr).error(R.drawable.mr).skipMemoryCache(true).dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).transform(new RoundedCornersTransformation(this, 5)).into(ivCode);

		this.disposables = new CompositeDisposable();
		// Status 2 clears the input and reloads the image, and status 3 closes the screen. Any
		// other status, including the status 1 this screen posts, is ignored.
		this.disposables.add(EventBus.getInstance().subscribe(ValidationMessage.class, new ResultCallback<ValidationMessage>() {
			@Override
			public void accept(ValidationMessage msg) {
				if (msg.getStatus() == 2) {
					onViewClicked();
				} else if (msg.getStatus() == 3) {
					finishActivity();
				}
			}
		}));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Disposing ends the subscription, so no ValidationMessage reaches this activity after it
		// is destroyed.
		disposables.dispose();
		disposables.clear();
		disposables = null;
	}

	@OnClick(R.id.tv_change)
	public void onViewClicked() {
		// Clears the typed code, since it belonged to the previous image.
		etPhone.setText("");
		ImageLoader2.with(ValidationActivity.this).load(imgUrl).placeholder(R.drawable.mr).error(R.drawable.mr).skipMemoryCache(true).dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).transform(new RoundedCornersTransformation(this, 5)).into(ivCode);
	}

	@OnClick(R.id.rl_submit)
	public void onViewClicked1() {
		// The length is checked before trimming. For example, " 123" passes with length 4 but
		// posts "123".
		if (etPhone.getText().length() == 4) {
			EventBus.getInstance().post(new ValidationMessage(1, etPhone.getText().toString().trim()));
		} else {
			ToastUtil.show("请输入正确的验证码");
		}
	}
}
