/*
 * Runs a user search screen. A tap on the search icon sends the trimmed query to the injected
 * SearchPresenter, which returns matches through showSearchResult, and those matches go into the
 * list adapter. Tapping a row opens the settings screen when the row is the signed-in user, and a
 * user-details screen for anyone else. A "keyword" intent extra fills the box and starts a search
 * at once. The clear button's visibility follows whether the input holds any text.
 */
package com.obvenia.im.ui.friends.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obvenia.im.R;
import com.obvenia.im.base.BaseActivity;
import com.obvenia.im.model.bean.User;
import com.obvenia.im.ui.account.activity.SettingsActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.ui.UserAdapter;
import contract.SearchView;
import app.presenter3.SearchPresenter;
import app.storage.UserManager;
import app.misc.LoadingDialog;
import app.misc.ToastUtil;

public class SearchActivity extends BaseActivity<SearchPresenter> implements SearchView {

    @BindView(R.id.lv_users)
    ListView lv_users;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.editText2)
    EditText et_input_search;
    @BindView(R.id.search_clear)
    ImageButton searchClear;
    /**
     * Backing list for the rows. showSearchResult replaces this reference, and the row click
     * listener reads the current one, so tapped positions match the results last shown.
     */
    private List<User> users = new ArrayList<>();
    private UserAdapter userAdapter;

    @Override
    protected void initView() {
        statusBarHelper.setTranslucent(false);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("搜索");
        findViewById(R.id.iv_detail).setVisibility(View.GONE);
        // The adapter starts with the empty list and later receives results through setItems
        // rather than being rebuilt.
        userAdapter = new UserAdapter(this, users, R.layout.item_list_user);
        lv_users.setAdapter(userAdapter);
        lv_users.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Compares the tapped user's id with the signed-in user's id. A match opens
                // SettingsActivity instead of a details page about oneself.
                int currentUserId = users.get(position).getUserId();
                int ownUserId = UserManager.getInstance().getCurrentUser().getUserId();
                if (currentUserId == ownUserId) {
                    startActivity(new Intent(SearchActivity.this, SettingsActivity.class));
                } else {
                    Bundle bundle = new Bundle();
                    // The details screen gets the whole user object under "user" and its id as a
                    // string under "userId". The cast requires User to be Serializable.
                    bundle.putSerializable("user", (Serializable) users.get(position));
                    Intent intent = new Intent(SearchActivity.this, UserDetailsActivity.class).putExtra("userId", String.valueOf(currentUserId)).putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        et_input_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any character, spaces included, shows the clear button. An empty field hides it
                // with INVISIBLE, which keeps its layout space.
                if (editable.length() > 0) {
                    searchClear.setVisibility(View.VISIBLE);
                } else {
                    searchClear.setVisibility(View.INVISIBLE);
                }
            }
        });
        // 关闭当前activity
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });
        iv_search.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The query is trimmed before both the check and the search, so input made only of
                // spaces shows a toast instead of searching.
                if (et_input_search.getText().toString().trim().length() > 0) {
                    LoadingDialog.show(SearchActivity.this, "搜索中");
                    presenter.search(et_input_search.getText().toString().trim());
                } else {
                    ToastUtil.show("请输入搜索内容");
                }
            }
        });
        // Searches right away when the screen was opened with a keyword. This path shows no
        // loading dialog and has no empty-input check.
        if (getIntent().getStringExtra("keyword") != null) {
            et_input_search.setText(getIntent().getStringExtra("keyword").trim());
            presenter.search(getIntent().getStringExtra("keyword").trim());
        }
    }

    @Override
    protected void injectComponent() {
        createComponent().inject(this);
    }

    @OnClick(R.id.search_clear)
    public void onViewClicked() {
        // Emptying the field fires afterTextChanged, which hides the clear button again.
        et_input_search.setText("");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar home item closes the screen, and the item is still passed on to the
        // superclass.
        if (menuItem.getItemId() == android.R.id.home) {
            finishActivity();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void showSearchResult(List<User> users) {
        // Keeps the new list as well as giving it to the adapter, so later row clicks index into
        // these results. An empty result shows a notice.
        this.users = users;
        userAdapter.setItems(users);
        if (this.users.size() == 0) {
            showMessage("无信息");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }
}
