/*
 * Uses the same edit layout as the group-name screen but, unlike it, has a NicknamePresenter.
 * initView prefills the cached nickname and wires save and back. The presenter reports success
 * through retry, the RetryableView callback, which closes the screen.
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
import com.obvenia.im.model.bean.User;

import app.presenter2.NicknamePresenter;
import app.storage.UserManager;
import app.view.RetryableView;

/**
 * Edits the nickname; "保存" sends it, and on success the screen closes with "changed" so Settings
 * shows the new name.
 */
public class EditNickActivity extends BaseActivity<NicknamePresenter> implements RetryableView {

    @BindView(R.id.editText2)
    EditText et_nick;
    @BindView(R.id.search_clear)
    ImageButton searchClear;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_nick;
    }

    @Override
    protected void injectComponent() {
        this.createComponent().inject(this);
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("修改昵称");
        // With no cached user or no nickname the field starts empty; otherwise the cursor goes
        // after the name.
        User user = UserManager.getInstance().getUser();
        if (user != null && user.getNickName() != null) {
            et_nick.setText(user.getNickName());
            et_nick.setSelection(et_nick.getText().length());
        }
        // The detail icon is hidden and the save text shown, because the shared layout carries
        // both.
        findViewById(R.id.iv_detail).setVisibility(View.GONE);
        TextView save = findViewById(R.id.tv_text);
        save.setVisibility(View.VISIBLE);
        save.setText("保存");
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A nickname that is empty after trimming is refused before any request, and the
                // trimmed text is what gets sent.
                String nick = et_nick.getText().toString().trim();
                if (nick.isEmpty()) {
                    showError("请输入昵称");
                    return;
                }
                presenter.updateNickname(nick);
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
        et_nick.setText("");
    }

    /** Called after the server accepted the new nickname and it was stored locally. */
    @Override
    public void retry() {
        // Result code 1, not RESULT_OK, is returned with the incoming intent and "changed" set to
        // true, so the caller must test for 1.
        setResult(1, getIntent().putExtra("changed", true));
        finishActivity();
    }
}
