/*
 * Shows a list of options for one search field and returns the tapped label and code to the
 * caller. initView reads "type" (default 2) and sets the title. loadItems then builds TypeItems
 * from the static maps in HistoryActivity and HistorySearchActivity, or from
 * GameRecordActivity.homeCatalogs. TypeAdapter renders each row. A tap calls the listener, which
 * puts "typeName" and "type" on the launching intent, sets result 1234 and finishes.
 */
package com.obvenia.im.ui.account.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.obvenia.im.R;
import com.obvenia.im.base.SimpleActivity;
import com.obvenia.im.model.bean.HomeCatalog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HistorySearchTypeActivity extends SimpleActivity {
    int type;
    @BindView(R.id.lv_type)
    ListView lv_type;
    /**
     * List order is row order. loadItems only appends, so calling it twice would duplicate the
     * rows.
     */
    List<TypeItem> items = new ArrayList();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_money_log_type;
    }

    @Override
    protected void initView() {
        if (getIntent() != null) {
            type = getIntent().getIntExtra("type", 2);
        }
        statusBarHelper.setTranslucent(false);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        TextView tx_title = (TextView) findViewById(R.id.tv_title);
        if (type == 1) {
            tx_title.setText("查找游戏");

        } else if (type == 2) {
            tx_title.setText("交易类型");
        } else if (type == 3) {
            tx_title.setText("充值状态");
        } else if (type == 4) {
            tx_title.setText("提款状态");
        } else if (type == 5) {
            tx_title.setText("玩法类型");
        } else if (type==10){
            tx_title.setText("查询类型");
        }
        loadItems();
    }

    /**
     * Starts with a "全部" item whose value is null, so choosing it returns a null code. Types 1 and
     * 10 remove it again.
     */
    public void loadItems() {
        TypeItem item1 = new TypeItem();
        item1.setTitle("全部");
        item1.setValue(null);
        items.add(item1);
        if (type == 1) {
            for (HomeCatalog homeCatalog : GameRecordActivity.homeCatalogs) {
                TypeItem item = new TypeItem();
                item.setTitle(homeCatalog.getGameName());
                items.add(item);
            }
            // Game items get no value, so picking one returns a null code along with the game
            // name. The caller matches on the name.
            items.remove(0);
        }

        if (type == 2) {
            // The flag marks only the first item of each group, so each subtitle header appears
            // once above its group.
            boolean isShowSubTitle = true;
            for (Map.Entry<String, Object> entry : HistoryActivity.categoryOneCodes.entrySet()) {
                TypeItem item = new TypeItem();
                if (isShowSubTitle) {
                    item.setShowSubTitle(true);
                    item.setSubTitle("收入");
                    isShowSubTitle = false;
                }
                item.setTitle(entry.getKey());
                items.add(item);
            }
            isShowSubTitle = true;
            for (Map.Entry<String, Object> entry : HistoryActivity.categoryTwoCodes.entrySet()) {
                TypeItem item = new TypeItem();
                if (isShowSubTitle) {
                    item.setShowSubTitle(true);
                    item.setSubTitle("支出");
                    isShowSubTitle = false;
                }
                item.setTitle(entry.getKey());
                items.add(item);
            }
        } else if (type == 3) {
            for (Map.Entry<String, Object> entry : HistoryActivity.orderStatusCodes.entrySet()) {
                TypeItem item = new TypeItem();
                item.setTitle(entry.getKey());
                items.add(item);
            }
        } else if (type == 4) {
            for (Map.Entry<String, Object> entry : HistoryActivity.withdrawStatusCodes.entrySet()) {
                TypeItem item = new TypeItem();
                item.setTitle(entry.getKey());
                items.add(item);
            }
        } else if (type == 5 && getIntent().getBooleanExtra("isUserType", false) == false) {
            for (Map.Entry<String, Object> entry : HistorySearchActivity.gameWayTypes.entrySet()) {
                TypeItem item = new TypeItem();
                item.setTitle(entry.getKey());
                items.add(item);
            }
        }else if (type==10){
            // Type 10 drops the "全部" item and gives each entry its code "0" to "3" as its value.
            items.remove(0);
            for (Map.Entry<String, Object> entry : HistorySearchActivity.moneyLogTypes.entrySet()) {
                TypeItem item = new TypeItem();
                item.setValue(entry.getValue().toString());
                item.setTitle(entry.getKey());
                items.add(item);
            }
        }
        // User types are appended after anything added above. For type 5 with the flag, the result
        // is "全部" followed by the two user types.
        if (getIntent()!=null && getIntent().getBooleanExtra("isUserType",false)==true){
            for (Map.Entry<String,Object> item:HistorySearchActivity.userTypeOptions.entrySet()) {
                TypeItem item2 = new TypeItem();
                item2.setValue(item.getValue().toString());
                item2.setTitle(item.getKey());
                items.add(item2);
            }

        }


        OnTypeSelectedListener listener = new OnTypeSelectedListener() {
            @Override
            public void onTypeSelected(String name, String code) {
                // Reuses the launching intent. HistorySearchActivity reads "typeName" and "type"
                // from it in onActivityResult.
                Intent data = getIntent().putExtra("typeName", name).putExtra("type", code);
                setResult(1234, data);
                finishActivity();
            }
        };
        lv_type.setAdapter(new TypeAdapter(this, R.layout.money_log_type_item, items, listener));
    }

    class TypeAdapter extends BaseAdapter {
        List<TypeItem> items;
        Context context;
        int layoutId;
        OnTypeSelectedListener listener;

        public TypeAdapter(Context context, int layoutId, List<TypeItem> items, OnTypeSelectedListener listener) {
            this.items = items;
            this.layoutId = layoutId;
            this.context = context;
            this.listener = listener;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh row on every call and ignores convertView, so a recycled row cannot
            // carry over a visible subtitle.
            convertView = LayoutInflater.from(context).inflate(layoutId, null);
            if (items.get(position).showSubTitle) {
                convertView.findViewById(R.id.ll_sub_title).setVisibility(View.VISIBLE);
                TextView tv_sub_title = (TextView) convertView.findViewById(R.id.tv_sub_title);
                tv_sub_title.setText(items.get(position).getSubTitle());
            }
            convertView.findViewById(R.id.ll_type).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the title and the value, which may be null, of the item at this row's
                    // position.
                    listener.onTypeSelected(items.get(position).getTitle(),items.get(position).getValue());
                }
            });
            TextView tx_title = (TextView) convertView.findViewById(R.id.tv_title);
            tx_title.setText(items.get(position).getTitle());
            return convertView;
        }
    }

    interface OnTypeSelectedListener {
         void onTypeSelected(String name, String code);
    }

    /**
     * One list row: the title is shown and returned, the value is the code returned (null when
     * unset), and the subtitle shows only when showSubTitle is true.
     */
    class TypeItem {
        String title;
        String subTitle;
        String value;
        boolean showSubTitle = false;

        public String getTitle() {
            return title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getValue() {
            return value;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setShowSubTitle(boolean isShow) {
            this.showSubTitle = isShow;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public void setValue(String value){
            this.value = value;
        }
    }
}
