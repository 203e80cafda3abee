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

import java.util.ArrayList;
import java.util.List;

public class SelectCountryActivity extends SimpleActivity {
    protected EditText queryView;
    protected ImageButton clearButton;
    private ListView listView;
    private String[] countries;

    protected InputMethodManager imm;
    private CountryAdapter adapter;

    @Override
    protected void initView() {
        statusBarHelper.setTranslucent(false);
        // Kept in a field for hideKeyboard, which the clear button calls later.
        imm = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
        ((LinearLayout) findViewById(R.id.ll_right_container)).removeAllViews();

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });

        ((TextView) findViewById(R.id.tv_title)).setText("选择国家和地区");

        queryView = (EditText) findViewById(R.id.query);
        clearButton = (ImageButton) findViewById(R.id.search_clear);
        listView = (ListView) findViewById(R.id.lv_countrys);


        // Only a locale whose country code is exactly "CN" selects the zh array; every other
        // locale, including other Chinese-language ones such as zh_TW, uses the en array.
        if (this.getResources().getConfiguration().locale.getCountry().equals("CN")) {
            countries = getResources().getStringArray(R.array.country_code_list_zh);
        } else {
            countries = getResources().getStringArray(R.array.country_code_list_en);
        }

        // Each entry has the form "name*code"
        List<Country> list = new ArrayList<>();
        for (String string : countries) {
            // The '*' is escaped because split takes a regex. An entry "Name*12" becomes name
            // "Name" and value 12; an entry with no '*' throws ArrayIndexOutOfBoundsException, and
            // a non-integer code throws NumberFormatException, both inside initView.
            String[] individual = (string.split("\\*"));
            list.add(new Country(individual[0], Integer.valueOf(individual[1])));
        }
        // This list becomes the adapter's live data and is cleared and refilled on every filter
        // pass.
        adapter = new CountryAdapter(SelectCountryActivity.this, R.layout.item_country, list);
        listView.setAdapter(adapter);
        queryView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The filter runs asynchronously, and its results replace the rows later through
                // publishResults.
                adapter.getFilter().filter(s);
                // INVISIBLE rather than GONE keeps the search field's width steady while the
                // button toggles.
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
                // Emptying the text triggers onTextChanged with an empty query, which restores all
                // countries and hides this button.
                queryView.getText().clear();
                hideKeyboard();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // After filtering, i indexes the filtered rows, so the Country is taken from the
                // list's current adapter data.
                Country country = (Country) listView.getItemAtPosition(i);
                // value is put as an int extra, so the caller must read it with getIntExtra.
                setResult(1, getIntent().putExtra("name", country.name).putExtra("value", country.value));
                finishActivity();
            }
        });
    }


    /**
     * Dismisses the keyboard from the focused view unless softInputMode equals
     * SOFT_INPUT_STATE_HIDDEN or nothing is focused; exceptions from the call are printed and
     * ignored.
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
     * Filterable adapter in which data is the very list given to super and allItems is a separate
     * copy of every country, used as the source for each filter pass.
     */
    class CountryAdapter extends ArrayAdapter<Country> {
        private int layoutResId;
        List<Country> allItems;
        List<Country> data;
        private CountryFilter filter;
        private LayoutInflater inflater;
        /**
         * Set only around publishResults' own notifyDataSetChanged call, so a filtered subset
         * never replaces allItems.
         */
        private boolean filtering;

        public CountryAdapter(Context context, int resource, List<Country> items) {
            super(context, resource, items);

            layoutResId = resource;
            data = items;
            allItems = new ArrayList<Country>();
            allItems.addAll(items);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public Filter getFilter() {
            if (filter == null) {
                filter = new CountryFilter();
            }
            return filter;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Country item = getItem(position);

            ViewHolder holder;
            View view;
            if (convertView == null) {
                holder = new ViewHolder();

                // A layout id of 0 falls back to item_country inflated against parent; otherwise
                // the given id is inflated without a parent.
                view = layoutResId == 0 ? inflater.inflate(R.layout.item_country, parent, false) : inflater.inflate(layoutResId, null);
                holder.name = view.findViewById(R.id.tv_country);
                // Tagging the holder lets a recycled row reuse its TextView without another
                // lookup.
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) convertView.getTag();
            }

            holder.name.setText(item.name);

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

        protected class CountryFilter extends Filter {


            @Override
            protected synchronized FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();

                if (constraint != null && constraint.length() != 0) {
                    String fstr = constraint.toString();
                    int count = allItems.size();

                    // Keep items whose name, or any space-separated word of it, starts with the query
                    ArrayList<Country> nlist = new ArrayList<Country>();
                    for (int i = 0; i < count; i++) {
                        if (!allItems.get(i).name.startsWith(fstr)) {
                            String[] names = allItems.get(i).name.split(" ");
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
                // Runs on the UI thread. For an empty query the values are allItems, a different
                // list from data, so clearing data first does not lose the rows being copied.
                data.clear();
                data.addAll((List<Country>) results.values);

                // With matches, the rows refresh while allItems keeps its snapshot. With no
                // matches, notifyDataSetInvalidated is used; it is not overridden here, so
                // allItems is left alone.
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

    /**
     * Holds one parsed array entry: name is what the list shows and the filter matches, and value
     * is the integer code returned to the caller.
     */
    class Country {
        String name;
        int value;

        public Country(String name, int value) {
            this.name = name;
            this.value = value;
        }
    }
}
