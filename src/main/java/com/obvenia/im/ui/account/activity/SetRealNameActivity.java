/*
 * Edits the user's real name through the injected RealNamePresenter. The shared title bar is set
 * up by hand: the detail icon is hidden and the text button becomes the save action. Save trims
 * the input and rejects an empty name on the device before anything is sent. The presenter's
 * answer comes back through showResult, which closes the page with a result.
 */
package com.obvenia.im.ui.account.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obvenia.im.R;
import com.obvenia.im.base.BaseActivity;

import app.presenter2.RealNamePresenter;
import app.view.ResultView;

/**
 * Sets the user's real name; "保存" sends it, and on success the screen closes with "changed" and
 * the name.
 */
public class SetRealNameActivity extends BaseActivity<RealNamePresenter> implements ResultView {

    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.search_clear)
    ImageButton searchClear;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_real_name;
    }

    @Override
    protected void injectComponent() {
        // This injection supplies the presenter that the save listener calls.
        this.createComponent().inject(this);
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("真实姓名");
        // The detail icon belongs to the shared title bar and has no use on this page.
        findViewById(R.id.iv_detail).setVisibility(View.GONE);
        TextView save = findViewById(R.id.tv_text);
        save.setVisibility(View.VISIBLE);
        save.setText("保存");
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming makes a name of only spaces count as empty. For example, "  " shows the
                // prompt and sends nothing.
                String name = et_name.getText().toString().trim();
                if (name.isEmpty()) {
                    showError("请输入真实姓名");
                    return;
                }
                presenter.setRealName(name);
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });
    }

    /** The clear button empties the field. */
    @OnClick(R.id.search_clear)
    public void onViewClicked() {
        // Only the field is cleared; no request is made.
        et_name.setText("");
    }

    /** The name was accepted and stored on the cached user. */
    @Override
    public void showResult(String message) {
        // SettingsActivity reacts to the "changed" extra and ignores the code. The message is
        // returned as "realName" on this activity's own start intent.
        setResult(1, getIntent().putExtra("changed", true).putExtra("realName", message));
        finishActivity();
    }
}
