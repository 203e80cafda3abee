/*
 * Bank picker with a live search box. initView parses the JSON list from the "banks" extra into
 * BankAdapter. Each keystroke runs the adapter's BankFilter, which narrows the visible list while
 * keeping a separate full copy to filter from. Tapping a bank returns its name, its py code as
 * "value" and a needBranch flag through the launching intent with result code 1. The clear button
 * empties the query, which restores the full list, and hides the keyboard.
 */
package com.obvenia.im.ui.main.activity;

import android.content.Context;
import android.content.Intent;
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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obvenia.im.R;
import com.obvenia.im.base.SimpleActivity;
import com.obvenia.im.model.bean.BankBean;
import com.google.gson.reflect.TypeToken;

import app.helper.JsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SelectBankActivity extends SimpleActivity {

    private ListView bankList;

    protected InputMethodManager inputMethods;

    protected ImageButton clearButton;
    protected EditText queryEdit;
    private BankAdapter adapter;

    @Override
    protected void initView() {
        statusBarHelper.setTranslucent(false);
        inputMethods = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        ((TextView) findViewById(R.id.tv_title)).setText("选择银行");
        LinearLayout llRightContainer = (LinearLayout) findViewById(R.id.ll_right_container);
        // The shared header's right-side container is emptied, so this screen shows no action
        // buttons there.
        llRightContainer.removeAllViews();
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

        queryEdit = (EditText) findViewById(R.id.query);
        clearButton = (ImageButton) findViewById(R.id.search_clear);
        bankList = (ListView) findViewById(R.id.lv_countrys);

        List<BankBean> banks = new ArrayList<>();
        final Intent intent = getIntent();
        // The caller must always supply "banks". An empty string leaves the list empty, and a
        // missing extra makes isEmpty run on null and throw.
        if (!intent.getStringExtra("banks").isEmpty()) {
            Type BankBeanType = new TypeToken<List<BankBean>>() {
            }.getType();
            banks = JsonUtils.getGson().
                    fromJson(intent.getStringExtra("banks"), BankBeanType);
        }

        // The adapter keeps a reference to this same list as its displayed items, and the filter
        // rewrites that list in place.
        adapter = new BankAdapter(this, R.layout.item_country, banks);
        bankList.setAdapter(adapter);

        queryEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs asynchronously through Filter. The clear button is visible only
                // while the query has at least one character.
                adapter.getFilter().filter(s);
                if (s.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged with an empty sequence, which filters with
                // no constraint and hides the clear button.
                queryEdit.getText().clear();
                hideKeyboard();
            }
        });

        bankList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition reads the adapter's current, possibly filtered, items, so the
                // position matches the row the user sees.
                BankBean country = (BankBean) bankList.getItemAtPosition(position);
                setResult(1, getIntent().putExtra("name", country.getBankName()).putExtra("value", country.getPyCode())
                .putExtra("needBranch", country.getExistSub() == 1));
                finishActivity();
            }
        });
    }

    protected void hideKeyboard() {
        // The keyboard is not hidden when the window's soft-input mode is STATE_HIDDEN, or when
        // nothing has focus. Errors from the input manager are only printed.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null) {
                try {
                    inputMethods.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_country;
    }


    /**
     * Holds items, the list shown and shared with ArrayAdapter, and allItems, a master copy taken
     * at construction. BankFilter always searches allItems and rewrites items. suppressNotify
     * stops the notifyDataSetChanged override from copying filtered results back into the master.
     */
    class BankAdapter extends ArrayAdapter<BankBean> {

        private LayoutInflater inflater;
        private int layoutRes = 0;
        List<BankBean> items;
        private boolean suppressNotify;
        List<BankBean> allItems;
        private BankFilter filter;

        public BankAdapter(Context context, int layout, List<BankBean> dataList) {
            super(context, layout, dataList);
            layoutRes = layout;
            items = dataList;
            allItems = new ArrayList<>();
            allItems.addAll(items);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public android.widget.Filter getFilter() {
            if (filter == null) {
                filter = new BankFilter();
            }
            return filter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rowView = convertView;
            // This local shadows the items field and holds only the bank for this row.
            BankBean items = getItem(position);
            ViewHolder holder = null;
            if (rowView == null) {
                holder = new ViewHolder();
                if (layoutRes == 0) {
                    rowView = inflater.inflate(R.layout.item_country, parent, false);
                } else {
                    rowView = inflater.inflate(layoutRes, null);
                }
                holder.nameText = (TextView) rowView.findViewById(R.id.tv_country);
                rowView.setTag(holder);
            } else {
                holder = (ViewHolder) rowView.getTag();
            }
            holder.nameText.setText(items.getBankName());
            return rowView;
        }

        protected class BankFilter extends android.widget.Filter {

            public BankFilter() {
                super();
            }

            @Override
            protected synchronized FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                if (constraint == null || constraint.length() == 0) {
                    filterResults.values = allItems;
                    filterResults.count = allItems.size();
                } else {

                    String prefixString = constraint.toString();

                    final int count = allItems.size();

                    final ArrayList<BankBean> newValues = new ArrayList<BankBean>();
                    for (int i = 0; i < count; i++) {


                        if (allItems.get(i).getBankName().startsWith(prefixString) || allItems.get(i).getPyCode().toLowerCase().startsWith(prefixString.toLowerCase())) {
                            newValues.add(allItems.get(i));
                            // A whole-string match skips the per-word checks for this bank.
                            continue;
                        }
                        final String[] countryAlfas = allItems.get(i).getBankName().split(" ");
                        final String[] countryCodes = allItems.get(i).getPyCode().toLowerCase().split(" ");
                        for (String s : countryAlfas) {
                            if (s.startsWith(prefixString)) {
                                newValues.add(allItems.get(i));
                                break;
                            }
                        }
                        for (String code : countryCodes) {
                            if (code.startsWith(prefixString.toLowerCase())) {
                                newValues.add(allItems.get(i));
                                break;
                            }
                        }

                    }

                    filterResults.values = newValues;
                    filterResults.count = newValues.size();
                }

                return filterResults;
            }

            @Override
            protected synchronized void publishResults(CharSequence constraint, FilterResults results) {
                // The shared list is rewritten in place. For an empty query, results.values is
                // allItems itself, so this copies the master back in.
                items.clear();
                items.addAll((List<BankBean>) results.values);
                if (results.count > 0) {
                    // The flag makes the notifyDataSetChanged override skip re-copying. Without
                    // it, allItems would shrink to the filtered results and later searches could
                    // never recover the hidden banks.
                    suppressNotify = true;
                    notifyDataSetChanged();
                    suppressNotify = false;
                } else {
                    // When nothing matches, the list is invalidated instead of notified, which
                    // also leaves allItems untouched.
                    notifyDataSetInvalidated();
                }

            }
        }

        /**
         * A change reported from outside the filter re-copies items into allItems, so the master
         * list follows direct edits to the shown data.
         */
        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            if (!suppressNotify) {
                allItems.clear();
                allItems.addAll(items);
            }
        }


        private class ViewHolder {
            TextView nameText;
        }
    }
}
