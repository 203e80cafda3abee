/*
 * Lets the user pick a registration type from a two-row list and returns the choice to the caller.
 * Each path puts its extras onto the activity's own launching intent and returns it with
 * RESULT_CANCELED. The caller must therefore read the "finish" extra, not the result code. Back
 * sends finish true; a row sends finish false plus a "userType" code and display "name".
 */
package com.obvenia.im.ui.account.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obvenia.im.R;
import com.obvenia.im.base.SimpleActivity;

public class UserTypeActivity extends SimpleActivity {

	private ListView countryList;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_user_type;
	}

	@Override
	protected void initView() {
		statusBarHelper.setTranslucent(false);
		((LinearLayout) findViewById(R.id.ll_right_container)).removeAllViews();
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// finish true tells the caller that no type was chosen.
				setResult(RESULT_CANCELED, getIntent().putExtra("finish", true));
				finishActivity();
			}
		});
		((TextView) findViewById(R.id.tv_title)).setText("注册类型");
		countryList = (ListView) findViewById(R.id.lv_countrys);
		countryList.setAdapter(new CountryAdapter());
	}

	class CountryAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Must match the two branches in getView: position 0 is 代理 and every other position is
			// 玩家.
			return 2;
		}

		@Override
		public Object getItem(int position) {
			// Rows are built directly in getView, so no item object is needed.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call; convertView is not reused.
			TextView item = (TextView) getLayoutInflater().inflate(R.layout.item_country, null);
			if (position == 0) {
				item.setText("代理");
				item.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 代理 maps to userType "02"; 玩家 below maps to "01".
						setResult(RESULT_CANCELED, getIntent().putExtra("finish", false).putExtra("userType", "02").putExtra("name", "代理"));
						finishActivity();
					}
				});
			} else {
				item.setText("玩家");
				item.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						setResult(RESULT_CANCELED, getIntent().putExtra("finish", false).putExtra("userType", "01").putExtra("name", "玩家"));
						finishActivity();
					}
				});
			}
			return item;
		}
	}
}
