/*
 * Picker that lists the payment channels from a PayListBean passed in as JSON under the
 * "payListBean" extra. initView parses the bean, copies each pay way's name into linkNames and
 * shows the names through LinkNameAdapter. Tapping a row puts that pay way's name, id and row
 * position onto the launching intent and returns it with result code 1 before closing. The "充值记录"
 * header text opens HistoryActivity with type 3, and the back icon closes the screen through
 * onClick.
 */
package com.obvenia.im.ui.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvenia.im.R;
import com.obvenia.im.base.SimpleActivity;
import com.obvenia.im.model.bean.PayListBean;
import com.obvenia.im.ui.account.activity.HistoryActivity;
import com.google.gson.reflect.TypeToken;

import app.helper.JsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class RechargeLinkSelectActivity extends SimpleActivity implements View.OnClickListener {

    ImageView backIcon;
    TextView titleText;
    TextView recordText;
    ListView linkList;
    /**
     * Filled in the same order as payListBean.getPayWays(), so a row position indexes both lists.
     */
    List<String> linkNames = new ArrayList<>();
    PayListBean payListBean ;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge_link_select;
    }

    @Override
    public void onClick(View view) {
        // This listener is attached only to the back icon, so other ids are ignored.
        if (view.getId() == R.id.iv_back){
            finishActivity();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This binds the @OnClick(R.id.tv_text) handler below.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tv_text)
    public void onViewClicked() {
        startActivity(new Intent(getApplicationContext(), HistoryActivity.class).putExtra("type", 3));
    }

    @Override
    protected void initView() {
        statusBarHelper.setTranslucent(false);
        ((TextView)findViewById(R.id.tv_title)).setText("充值");
        TextView tv = findViewById(R.id.tv_text);
        tv.setText("充值记录");
        tv.setVisibility(View.VISIBLE);
        findViewById(R.id.iv_detail).setVisibility(View.GONE);
        // These views are looked up by hand instead of through @BindView. Some of the text set
        // above is set again here.
        backIcon = findViewById(R.id.iv_back);
        linkList = findViewById(R.id.link_list);
        titleText = findViewById(R.id.tv_title);
        recordText = findViewById(R.id.tv_text);
        recordText.setVisibility(View.VISIBLE);
        recordText.setText("充值记录");
        titleText.setText("充值");
        backIcon.setVisibility(View.VISIBLE);
        backIcon.setOnClickListener(this);


        // Without the extra, linkNames stays empty and payListBean stays null. No rows then exist,
        // so the item listener that reads payListBean is never reached.
        if (getIntent().getStringExtra("payListBean") != null) {
            // The anonymous TypeToken subclass captures the target type for Gson.
            Type payListBeanType = new TypeToken<PayListBean>() {
            }.getType();
            payListBean = JsonUtils.getGson().
                    fromJson(getIntent().getStringExtra("payListBean"), payListBeanType);

            for (PayListBean.PayWaysBean payWaysBean : payListBean.getPayWays()) {

                linkNames.add(payWaysBean.getPayWayName());

            }
        }


        // The launching intent itself is reused as the result, so the caller gets back its own
        // extras plus the three added on selection.
        final Intent intent = getIntent();
        // A textViewResourceId of 0 is passed, but getView is overridden and fills tv_country
        // itself, so ArrayAdapter's own text binding is not used.
        LinkNameAdapter adapter = new LinkNameAdapter(this, R.layout.item_country, 0, linkNames);
        linkList.setAdapter(adapter);
        linkList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent.putExtra("linkName", payListBean.getPayWays().get(position).getPayWayName());
                intent.putExtra("linkId", payListBean.getPayWays().get(position).getPayWayId());
                intent.putExtra("linkPosition", position);
                // Result code 1 is returned, not RESULT_OK (-1), so the caller has to check for 1.
                setResult(1, intent);
                finishActivity();
            }
        });
    }

    /**
     * Renders each name into tv_country of the row layout and recycles rows through a ViewHolder
     * stored in the view tag.
     */
    class LinkNameAdapter extends ArrayAdapter<String> {
        List names;
        private int layoutRes = 0;

        public LinkNameAdapter(Context context, int resource, int textViewResourceId, List<String> objects) {
            super(context, resource, textViewResourceId, objects);
            this.names = objects;
            this.layoutRes = resource;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rowView = convertView;
            ViewHolder holder = null;
            if (rowView == null) {
                holder = new ViewHolder();
                // A layoutRes of 0 falls back to item_country. Any other layout is inflated
                // without a parent, so its root layout params are not applied.
                if (layoutRes == 0) {
                    rowView = getLayoutInflater().inflate(R.layout.item_country, parent, false);
                } else {
                    rowView = getLayoutInflater().inflate(layoutRes, null);
                }
                holder.nameText = (TextView) rowView.findViewById(R.id.tv_country);
                rowView.setTag(holder);
            } else {
                holder = (ViewHolder) rowView.getTag();
            }

            // Concatenating with "" turns the element into a String, so a null name shows as
            // "null".
            holder.nameText.setText("" + names.get(position));
            return rowView;
        }

        private class ViewHolder {

            TextView nameText;
        }

    }

}
