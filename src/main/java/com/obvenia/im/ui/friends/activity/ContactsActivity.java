/*
 * Shows the contact list inside a titled page. initView sets the title and back arrow, then adds a
 * new ContactFragment to the container. setTitleText lets the hosted fragment replace the default
 * 联系人 title.
 */
package com.obvenia.im.ui.friends.activity;

import android.view.View;
import android.widget.TextView;

import com.obvenia.im.R;
import com.obvenia.im.base.SimpleActivity;
import com.obvenia.im.ui.friends.fragment.ContactFragment;

/**
 * Titled page that hosts the ContactFragment; the fragment sets the title to the contact count.
 */
public class ContactsActivity extends SimpleActivity {

    /**
     * Assigned in initView, so setTitleText must not run before initView.
     */
    TextView tvTitle;

    @Override
    protected int getLayoutId() {
        // the titled page with a back button and a fragment container
        return R.layout.activity_circle;
    }

    @Override
    protected void initView() {
        statusBarHelper.setTranslucent(false);
        tvTitle = findViewById(R.id.tv_title);
        // This default title stays until the fragment calls setTitleText.
        tvTitle.setText("联系人");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, new ContactFragment()).commit();
    }

    public void setTitleText(String text) {
        tvTitle.setText(text);
    }
}
