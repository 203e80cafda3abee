/*
 * Wraps a full-size ListView in a layout and fills it from a contact list through a
 * ContactAdapter. init must come first, because it creates the adapter that refresh and filter
 * use. The ListView exists from construction, so setShowSiderBar works at any time. The adapter
 * always gets its own copy, so clearing or filtering it leaves the caller's list untouched.
 */
package com.obvenia.im.ui.friends.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.obvenia.im.model.bean.ContactBean;

import java.util.ArrayList;
import java.util.List;

import app.ui.ContactAdapter;

/**
 * Contact list view: a ListView over a ContactAdapter, with the letter index (the adapter's
 * sections, shown by the list's fast scroller) switched on or off, and nickname filtering.
 */
public class EaseContactList extends RelativeLayout {

    protected ListView listView;
    protected ContactAdapter adapter;
    protected List<ContactBean> contactList;
    /**
     * Applied to the fast scroller when init runs, or at once if it is set later.
     */
    private boolean showSiderBar = true;

    public EaseContactList(Context context) {
        super(context);
        initView(context);
    }

    public EaseContactList(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        listView = new ListView(context);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows the given list; later changes to it appear on refresh. */
    public void init(List<ContactBean> contactList) {
        this.contactList = contactList;
        adapter = new ContactAdapter(getContext(), 0, new ArrayList<ContactBean>(contactList));
        listView.setAdapter(adapter);
        listView.setFastScrollEnabled(showSiderBar);
    }

    /** Copies the current list into the adapter again. */
    public void refresh() {
        // Before init there is no adapter and so nothing to refresh.
        if (adapter == null) {
            return;
        }
        adapter.clear();
        // A fresh copy again, so the adapter never shares the caller's list.
        adapter.addAll(new ArrayList<ContactBean>(contactList));
        adapter.notifyDataSetChanged();
    }

    public void filter(CharSequence str) {
        // adapter is null until init runs, so filter needs init first.
        adapter.getFilter().filter(str);
    }

    public ListView getListView() {
        return listView;
    }

    public void setShowSiderBar(boolean showSiderBar) {
        this.showSiderBar = showSiderBar;
        listView.setFastScrollEnabled(showSiderBar);
    }
}
