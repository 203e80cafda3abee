/*
 * Reuses the nickname layout. initView retitles it, hides the detail icon, shows the save text,
 * prefills the field from the extra and keeps the clear button in step with the text. Saving,
 * clearing and back are handled by two onViewClicked overloads bound to different views.
 */
package com.obvenia.im.ui.account.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obvenia.im.R;
import com.obvenia.im.base.SimpleActivity;

import app.misc.ToastUtil;

/**
 * 修改群名称: edits the name given in the "groupName" extra. It has no presenter: "保存" closes the
 * screen with RESULT_OK and the new name in "groupName", and the caller sends it.
 */
public class EditGroupNameActivity extends SimpleActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.editText2)
    EditText editText2;
    @BindView(R.id.search_clear)
    ImageButton searchClear;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_nick;
    }

    @Override
    protected void initView() {
        statusBarHelper.setTranslucent(false);
        tvTitle.setText("修改群名称");
        findViewById(R.id.iv_detail).setVisibility(View.GONE);
        tvText.setVisibility(View.VISIBLE);
        tvText.setText("保存");
        editText2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // INVISIBLE hides the clear button but keeps its space, so the field does not
                // shift as text comes and goes.
                searchClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        String groupName = getIntent().getStringExtra("groupName");
        if (groupName != null) {
            editText2.setText(groupName);
            editText2.setSelection(editText2.getText().length());
        }
        // The listener has already run for the setText above. This line covers a missing extra,
        // where the field stays empty and the button hidden.
        searchClear.setVisibility(editText2.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    /** "保存": hands the new name back to the caller. */
    @OnClick(R.id.tv_text)
    public void onViewClicked() {
        // Names made only of spaces count as empty: "   " is refused, and "  A " is sent back as
        // "A".
        String name = editText2.getText().toString().trim();
        if (name.isEmpty()) {
            ToastUtil.show("群名称不能为空");
            return;
        }
        // The incoming intent is reused as the result, so its other extras go back too and
        // groupName is overwritten.
        setResult(RESULT_OK, getIntent().putExtra("groupName", name));
        finishActivity();
    }

    @OnClick({R.id.search_clear, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_clear:
                editText2.setText("");
                break;
            case R.id.iv_back:
                finishActivity();
                break;
        }
    }
}
