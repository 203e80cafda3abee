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

public class SelectProvinceActivity extends SimpleActivity {
    protected EditText queryView;
    protected ImageButton clearButton;
    private ListView listView;

    protected InputMethodManager imm;
    private ProvinceAdapter adapter;

    @Override
    protected void initView() {
        statusBarHelper.setTranslucent(false);
        // Stored for hideKeyboard, which runs when the clear button is pressed.
        imm = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
        ((LinearLayout) findViewById(R.id.ll_right_container)).removeAllViews();

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Result code 0 with "finish"=true marks a back press, as distinct from result
                // code 1 for a picked province.
                SelectProvinceActivity.this.setResult(0, getIntent().putExtra("finish", true));
                finishActivity();
            }
        });

        ((TextView) findViewById(R.id.tv_title)).setText("选择省份");

        queryView = (EditText) findViewById(R.id.query);
        clearButton = (ImageButton) findViewById(R.id.search_clear);
        listView = (ListView) findViewById(R.id.lv_countrys);


        // Without the extra, an empty list is used, so the adapter is never built on null and the
        // screen shows no rows.
        List<CityInfoBean> list = (List<CityInfoBean>) getIntent().getSerializableExtra("cities");
        if (list == null) {
            list = new ArrayList<>();
        }

        // The adapter adopts this exact list as the rows it shows, so filtering later clears and
        // refills it.
        adapter = new ProvinceAdapter(SelectProvinceActivity.this, R.layout.item_country, list);
        listView.setAdapter(adapter);
        queryView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering completes asynchronously; the visible rows change only when
                // publishResults runs.
                adapter.getFilter().filter(s);
                // The clear button is visible only while the query has text, and INVISIBLE keeps
                // its space reserved.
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
                // An emptied query passes through onTextChanged, which refilters to every province
                // and hides this button.
                queryView.getText().clear();
                hideKeyboard();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The item is looked up through the list view because i refers to the rows after
                // filtering.
                CityInfoBean cityInfoBean = (CityInfoBean) listView.getItemAtPosition(i);
                // isDirect is true only when getDirect() is exactly "1"; a null value or any other
                // string gives false.
                setResult(1, getIntent().putExtra("name", cityInfoBean.getText()).putExtra("value", cityInfoBean.getCode())
                        .putExtra("isDirect", cityInfoBean.getDirect() != null && cityInfoBean.getDirect().equals("1")));
                finishActivity();
            }
        });
    }


    /**
     * Hides the keyboard only when softInputMode differs from SOFT_INPUT_STATE_HIDDEN and some
     * view has focus; any exception is printed and swallowed.
     */
    protected void hideKeyboard() {
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            try {
                if (getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_country;
    }

    /**
     * ArrayAdapter whose data field is the same list passed to super, while allItems holds an
     * unfiltered copy that every filter pass reads from.
     */
    class ProvinceAdapter extends ArrayAdapter<CityInfoBean> {
        private int layoutResId;
        List<CityInfoBean> allItems;
        List<CityInfoBean> data;
        private ProvinceFilter filter;
        private LayoutInflater inflater;
        /**
         * Guards publishResults' own notifyDataSetChanged call so that the filtered rows do not
         * replace allItems.
         */
        private boolean filtering;

        public ProvinceAdapter(Context context, int resource, List<CityInfoBean> items) {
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
                filter = new ProvinceFilter();
            }
            return filter;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CityInfoBean item = getItem(position);

            ProvinceAdapter.ViewHolder holder;
            View view;
            if (convertView == null) {
                holder = new ProvinceAdapter.ViewHolder();

                // A layout id of 0 inflates item_country against parent; any other id is inflated
                // with a null root.
                view = layoutResId == 0 ? inflater.inflate(R.layout.item_country, parent, false) : inflater.inflate(layoutResId, null);
                holder.name = view.findViewById(R.id.tv_country);
                // The holder tag lets recycled rows skip the findViewById lookup.
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ProvinceAdapter.ViewHolder) convertView.getTag();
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

        protected class ProvinceFilter extends Filter {


            @Override
            protected synchronized FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();

                if (constraint != null && constraint.length() != 0) {
                    String fstr = constraint.toString();
                    int count = allItems.size();

                    // Keep items whose text, or any space-separated word of it, starts with the query
                    ArrayList<CityInfoBean> nlist = new ArrayList<CityInfoBean>();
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
                data.clear();
                data.addAll((List<CityInfoBean>) results.values);

                // Results with rows refresh the list and leave allItems as it was. Empty results
                // call notifyDataSetInvalidated, which is not overridden, so allItems is untouched
                // in that case too.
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
