/*
 * Collects one comment or reply. The activity binds its own views with ButterKnife, asks for the
 * keyboard on the edit text and closes when the surrounding container is touched. The button
 * checks the length and returns the trimmed text as the "comment" extra, and a "replyName" extra
 * switches the hint and the messages to reply wording.
 */
package com.obvenia.im.ui.main.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvenia.im.R;
import app.misc.ToastUtil;

public class CommitInputActivity extends AppCompatActivity {
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.et_commit)
    EditText etCommit;
    @BindView(R.id.btn_commit)
    Button btnCommit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commit_input);
        ButterKnife.bind(this);
        if (getIntent().getStringExtra("replyName")!=null){
            etCommit.setHint("回复"+getIntent().getStringExtra("replyName"));
        }
        // Any touch on the container hides the keyboard and finishes without setting a result;
        // returning false leaves the event unconsumed.
        container.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 隐藏软键盘
                try {
                    InputMethodManager imm = (InputMethodManager) etCommit.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etCommit.getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
                return false;
            }
        });
        InputMethodManager imm = (InputMethodManager) etCommit.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etCommit,0);
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks count untrimmed chars: 31 chars including spaces is rejected, while
                // "  ab  " passes and is returned as "ab".
                if (etCommit.getText().length()>0){
                    if (etCommit.getText().length()>30){
                        if (getIntent().getStringExtra("replyName")!=null){
                            ToastUtil.show("回复内容不能超过30个字符");
                        }else {
                            ToastUtil.show("评论内容不能超过30个字符");
                        }
                    }else {
                        // Result code 0 equals Activity.RESULT_CANCELED, so callers get the text
                        // from the data intent. That intent is this activity's own launch intent,
                        // so it still carries "replyName".
                        setResult(0, getIntent().putExtra("comment", etCommit.getText().toString().trim()));
                        finish();
                    }
                }else {
                    if (getIntent().getStringExtra("replyName")!=null){
                        ToastUtil.show("请输入要回复的内容");
                    }else {
                        ToastUtil.show("请输入要评论的内容");
                    }
                }



            }
        });
    }
}
