package com.obvenia.im.ui.account.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obvenia.im.R;
import com.obvenia.im.base.SimpleActivity;
import com.obvenia.im.model.bean.PayActivityBean;

import java.util.ArrayList;
import java.util.List;

import app.adapter.BaseListAdapter;
import app.adapter.ViewHolder;

public class SelectRechargeActivityActivity extends SimpleActivity {
    protected InputMethodManager imm;
    private ActivityAdapter adapter;

    @Override
    protected void initView() {
        statusBarHelper.setTranslucent(false);
        imm = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
        ((LinearLayout) findViewById(R.id.ll_right_container)).removeAllViews();

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Result code 0 with "finish"=true separates a back press from a selection, which
                // returns code 1.
                SelectRechargeActivityActivity.this.setResult(0, getIntent().putExtra("finish", true));
                finishActivity();
            }
        });

        ((TextView) findViewById(R.id.tv_title)).setText("活动选择");

        // The layout is shared with the searchable pickers, and hiding its search bar leaves only
        // the list.
        findViewById(R.id.search_bar_view).setVisibility(View.GONE);

        ListView listView = (ListView) findViewById(R.id.lv_countrys);

        // Requires a Bundle under "data"; without one, getBundleExtra returns null and
        // getSerializable throws NullPointerException. A bundle with no "list" gives an empty
        // list.
        List<PayActivityBean> list = (List<PayActivityBean>) getIntent().getBundleExtra("data").getSerializable("list");
        if (list == null) {
            list = new ArrayList<>();
        }
        // The placeholder at index 0 shifts every passed entry down by one, so tapping the first
        // row returns this bean, which is built with zeros and an empty string. The passed list
        // itself is modified.
        list.add(0, new PayActivityBean("不参加活动", 0.0, 0, "", 0.0));

        adapter = new ActivityAdapter(SelectRechargeActivityActivity.this, list, R.layout.item_country);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i counts the placeholder, so 0 is the no-activity row and i maps to
                // entry i-1 of the passed list.
                PayActivityBean entity = adapter.getItem(i);
                setResult(1, getIntent().putExtra("data", entity));
                finishActivity();
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_country;
    }

    class ActivityAdapter extends BaseListAdapter<PayActivityBean> {

        ActivityAdapter(Context context, List<PayActivityBean> data, int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        public void convert(ViewHolder viewHolder, int i, int j, PayActivityBean entity) {
            // Only the bean's name is shown, in the item_country layout's tv_country view.
            viewHolder.setText(R.id.tv_country, entity.getName());
        }
    }
}
