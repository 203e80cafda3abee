/*
 * Shows a searchable list of the CityInfoBean.ChildrenBean items passed in the "cities" intent
 * extra and returns the one the user taps. Text typed in the query box goes to CityAdapter's
 * CityFilter. The filter matches against a private unfiltered copy and then rewrites the adapter's
 * displayed list in place. A tap on a row sets result code 1 with the item's text and code as
 * "name" and "value", while the back button sets result code 0 with "finish" set to true. The
 * clear button empties the query, which filters back to the full list, and then hides the soft
 * keyboard.
 */
package com.obvenia.im.ui.account.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obvenia.im.R;
import com.obvenia.im.base.SimpleActivity;
import com.obvenia.im.model.bean.CityInfoBean;

import java.util.ArrayList;
import java.util.List;

public class SelectCityActivity extends SimpleActivity {
    protected EditText queryView;
    protected ImageButton clearButton;
    private ListView listView;

    protected InputMethodManager imm;
    private CityAdapter adapter;

    @Override
    protected void initView() {
        statusBarHelper.setTranslucent(false);
        // Kept in a field for hideKeyboard, which runs later from the clear button.
        imm = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
        ((LinearLayout) findViewById(R.id.ll_right_container)).removeAllViews();

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Result code 0 with "finish"=true lets the caller tell a back press apart from a
                // pick, which uses result code 1.
                SelectCityActivity.this.setResult(0, getIntent().putExtra("finish", true));
                finishActivity();
            }
        });

        ((TextView) findViewById(R.id.tv_title)).setText("选择城市");

        queryView = (EditText) findViewById(R.id.query);
        clearButton = (ImageButton) findViewById(R.id.search_clear);
        listView = (ListView) findViewById(R.id.lv_countrys);


        // A missing extra yields an empty list, so the adapter still gets a non-null list and the
        // screen opens with no rows.
        List<CityInfoBean.ChildrenBean> list = (List<CityInfoBean.ChildrenBean>) getIntent().getSerializableExtra("cities");
        if (list == null) {
            list = new ArrayList<>();
        }

        // The adapter keeps this same list object as the data it displays and filters by clearing
        // and refilling it, so the list is modified after this call.
        adapter = new CityAdapter(SelectCityActivity.this, R.layout.item_country, list);
        listView.setAdapter(adapter);
        queryView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filter.filter is asynchronous, so new rows arrive later through publishResults
                // on the UI thread rather than before this method returns.
                adapter.getFilter().filter(s);
                // INVISIBLE keeps the button's layout space, so the query field does not shift as
                // the button appears and disappears.
                if (s.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires onTextChanged with an empty string, which restores every
                // row and hides this button before the keyboard is dismissed.
                queryView.getText().clear();
                hideKeyboard();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes the currently filtered rows, so the item is read from the
                // list's current adapter data rather than from the original list.
                CityInfoBean.ChildrenBean cityInfoBean = (CityInfoBean.ChildrenBean) listView.getItemAtPosition(i);
                setResult(1, getIntent().putExtra("name", cityInfoBean.getText()).putExtra("value", cityInfoBean.getCode()));
                finishActivity();
            }
        });
    }


    /**
     * Hides the keyboard of the focused view, skipping the work when the window's softInputMode
     * equals SOFT_INPUT_STATE_HIDDEN or nothing has focus; any exception is printed and swallowed
     * so the clear click does not crash.
     */
    protected void hideKeyboard() {
        try {
            if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN && getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_country;
    }

    /**
     * ArrayAdapter whose displayed list, data, is the same object handed to super, paired with
     * allItems, an unfiltered snapshot that each filter pass starts from.
     */
    class CityAdapter extends ArrayAdapter<CityInfoBean.ChildrenBean> {
        private int layoutResId;
        List<CityInfoBean.ChildrenBean> allItems;
        List<CityInfoBean.ChildrenBean> data;
        private CityFilter filter;
        private LayoutInflater inflater;
        /**
         * True only while publishResults calls notifyDataSetChanged, so that call does not
         * overwrite allItems with the filtered subset.
         */
        private boolean filtering;

        public CityAdapter(Context context, int resource, List<CityInfoBean.ChildrenBean> items) {
            super(context, resource, items);

            layoutResId = resource;
            data = items;
            allItems = new ArrayList<>();
            allItems.addAll(items);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public Filter getFilter() {
            if (filter == null) {
                filter = new CityFilter();
            }
            return filter;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CityInfoBean.ChildrenBean item = getItem(position);

            CityAdapter.ViewHolder holder;
            View view;
            if (convertView == null) {
                holder = new CityAdapter.ViewHolder();

                // With a layout id of 0 the item_country layout is inflated against parent; any
                // other id is inflated with no parent.
                view = layoutResId == 0 ? inflater.inflate(R.layout.item_country, parent, false) : inflater.inflate(layoutResId, null);
                holder.name = view.findViewById(R.id.tv_country);
                // The holder is stored on the row so that a recycled convertView skips
                // findViewById.
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (CityAdapter.ViewHolder) convertView.getTag();
            }

            holder.name.setText(item.getText());

            return view;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            if (!filtering) {
                /*
                 * Outside of filtering, refresh the unfiltered copy so that later
                 * filtering starts from the current data.
                 */
                allItems.clear();
                allItems.addAll(data);
            }
        }

        protected class CityFilter extends Filter {


            @Override
            protected synchronized FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();

                if (constraint != null && constraint.length() != 0) {
                    String fstr = constraint.toString();
                    int count = allItems.size();

                    // Keep items whose text, or any space-separated word of it, starts with the query
                    ArrayList<CityInfoBean.ChildrenBean> nlist = new ArrayList<CityInfoBean.ChildrenBean>();
                    for (int i = 0; i < count; i++) {
                        if (!allItems.get(i).getText().startsWith(fstr)) {
                            String[] names = allItems.get(i).getText().split(" ");
                            for (String name : names) {
                                if (name.startsWith(fstr)) {
                                    nlist.add(allItems.get(i));
                                    break;
                                }
                            }

                        } else {
                            nlist.add(allItems.get(i));
                        }
                    }

                    filterResults.values = nlist;
                    filterResults.count = nlist.size();
                } else {
                    filterResults.values = allItems;
                    filterResults.count = allItems.size();
                }

                return filterResults;
            }

            @Override
            protected synchronized void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread. data is cleared before it is refilled; for an empty query
                // results.values is allItems, a separate list, so the clear does not empty the
                // source being copied.
                data.clear();
                data.addAll((List<CityInfoBean.ChildrenBean>) results.values);

                // A nonzero count refreshes the rows without resyncing allItems. A zero count
                // calls notifyDataSetInvalidated, which this class does not override, so allItems
                // stays intact in both cases.
                if (results.count > 0) {
                    filtering = true;
                    notifyDataSetChanged();
                    filtering = false;
                } else {
                    notifyDataSetInvalidated();
                }
            }

        }


        private class ViewHolder {
            TextView name;
        }
    }
}
