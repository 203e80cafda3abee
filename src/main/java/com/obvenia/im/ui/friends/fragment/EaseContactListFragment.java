/*
 * Displays a searchable contact list, grouped by letter, built from a map that subclasses supply
 * through setContactMap. onActivityCreated looks up the views, then setupContactList creates the
 * backing list, fills it from the map and hands it to the EaseContactList view. It also wires item
 * clicks, the search box and keyboard hiding. Each refresh rebuilds contactList from the map,
 * gives every contact an initial letter, sorts it and redraws the view; refresh runs on resume and
 * whenever the fragment is shown again. Click listeners must be set before setupContactList runs,
 * since it installs only those already present.
 */
package com.obvenia.im.ui.friends.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.helper.PinyinHelper;

import com.obvenia.im.R;
import com.obvenia.im.model.bean.ContactBean;
import com.obvenia.im.ui.friends.view.EaseContactList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class EaseContactListFragment extends Fragment {

    protected boolean hidden;
    protected List<ContactBean> contactList;
    protected EaseContactList contactListView;
    protected InputMethodManager inputMethodManager;
    protected ListView listView;
    protected FrameLayout contentContainer;
    private Map<String,ContactBean> contactMap;
    protected EditText queryEditText;
    protected ImageButton clearButton;
    protected Handler handler = new Handler();
    private ContactItemListener longClickListener;
    private ContactItemListener clickListener;


    /**
     * Sets a contact's index letter from its nickname, or from its user name if the nickname is
     * empty, and uses # if both are empty. PinyinHelper looks up the first character, and the
     * first letter of its first reading is uppercased. That letter is used if it falls in A to Z,
     * otherwise #. For example, a nickname starting with 7 gets # through the digit check.
     */
    public static void resolveInitialLetter(ContactBean testBean) {
        class InitialLetterResolver
             {
            String getLetter(String txt) {
                if (TextUtils.isEmpty(txt)) {
                     return "#";
                 }
                // 数字开头的归入#
                if (Character.isDigit(txt.toLowerCase().charAt(0))){
                    return "#";
                }
                ArrayList<PinyinHelper.Pinyin> list = PinyinHelper.getInstance().get(txt.substring(0, 1));
                // No reading, an empty list or an empty first reading all mean the character has
                // no letter.
                if (list == null || list.size() <= 0 || list.get(0).pinyin.length() <= 0) {// 没匹配的
                    return "#";
                }
                String pinyin = list.get(0).pinyin.substring(0, 1).toUpperCase();
                char initialLetter = pinyin.charAt(0);
                // 0x41 to 0x5A are the ASCII codes of A to Z.
                if (initialLetter < 0x41 || initialLetter > 0x5A) {
                    return "#";
                }
                return pinyin;
            }
        }

        if (!TextUtils.isEmpty(testBean.getNickName())) {
            testBean.setInitialLetter(new InitialLetterResolver().getLetter(testBean.getNickName()));
            return;
        }
        if (!TextUtils.isEmpty(testBean.getUserName())) {
            testBean.setInitialLetter(new InitialLetterResolver().getLetter(testBean.getUserName()));
            return;
        }
        // 未匹配的
        testBean.setInitialLetter("#");
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ease_fragment_contact_list, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Remembers the visibility so onResume skips refreshing while hidden, and refreshes as soon as
     * the fragment is shown.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        if (!hidden){
            refresh();
        }
    }

    /**
     * Clears contactList first, so if no map has been set yet the list simply stays empty. This
     * must run after setupContactList has created contactList.
     */
    protected void refreshContactList() {
        contactList.clear();
        // 所有数据
        Map<String, ContactBean> contactMap = this.contactMap;
        if (contactMap == null){
            return;
        }
        // Locks the map object while iterating it, so other code that synchronizes on the same map
        // cannot change it mid-loop.
        synchronized (contactMap) {
            for (Map.Entry<String, ContactBean> entry : this.contactMap.entrySet()) {
                // Entries under these four reserved keys are left out of the list.
                if (!entry.getKey().equals("item_new_friends")
                        && !entry.getKey().equals("item_groups")
                        && !entry.getKey().equals("item_chatroom")
                        && !entry.getKey().equals("item_robots")) {

                    ContactBean testBean = entry.getValue();
                    resolveInitialLetter(testBean);
                    contactList.add(testBean);

                }
            }


            StringBuilder builder = new StringBuilder();
            builder.append("getContactList: ").append(contactList);

        }

        // 排序
        Collections.sort(contactList, new Comparator<ContactBean>() {

            @Override
            public int compare(ContactBean lhs, ContactBean rhs) {
                if(lhs.getInitialLetter().equals(rhs.getInitialLetter())){
                    return lhs.getNickName().compareTo(rhs.getNickName());
                }else{
                    if("#".equals(lhs.getInitialLetter())){
                        return 1;
                    }else if("#".equals(rhs.getInitialLetter())){
                        return -1;
                    }
                    return lhs.getInitialLetter().compareTo(rhs.getInitialLetter());
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!hidden) {
            refresh();
        }
    }

    /**
     * Hides the keyboard only if the window's soft input mode isn't already set to hidden and some
     * view has focus; any exception is printed and ignored.
     */
    protected void hideKeyboard() {
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            try {
                if (getActivity().getCurrentFocus() != null)
                    inputMethodManager.hideSoftInputFromWindow(getActivity()
                            .getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * init views
     */
    protected void findViews() {
        contentContainer = (FrameLayout) getView().findViewById(R.id.content_container);
        contactListView = (EaseContactList) getView().findViewById(R.id.contact_list);
        listView = contactListView.getListView();
        queryEditText = (EditText) getView().findViewById(R.id.query);
        clearButton = (ImageButton) getView().findViewById(R.id.search_clear);
    }
    /**
     * Rebuilds and sorts the data, then tells the list view to redraw; contactList and
     * contactListView must already exist from onActivityCreated.
     */
    public void refresh(){
        refreshContactList();
        contactListView.refresh();
    }

    /**
     * set contactlist item click listener
     */
    public void setOnContactClickListener(ContactItemListener listener){
        clickListener = listener;
    }
    /**
     * The map is kept by reference, and its contents are read on the next refreshContactList.
     */
    public void setContactMap(Map<String,ContactBean> contactMap){
        this.contactMap = contactMap;
    }
    public void setOnContactLongClickListener(ContactItemListener listener){
        longClickListener = listener;
    }

    /**
     * Creates the list, fills it once and binds it to the view before attaching the listeners,
     * which read items by position from that list view.
     */
    protected void setupContactList() {

        contactList = new ArrayList<>();
        refreshContactList();
        contactListView.init(contactList);
        if(clickListener != null){
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ContactBean user = (ContactBean) listView.getItemAtPosition(position);
                    clickListener.onItemSelected(user);
                }

            });
        }
        if (longClickListener != null){
            listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    ContactBean user = (ContactBean) listView.getItemAtPosition(position);
                    longClickListener.onItemSelected(user);
                    // Returning true consumes the long press, so it is not also handled as a
                    // click.
                    return true;

                }
            });
        }
      

        queryEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Each edit filters the shown contacts, and the clear button is visible only while
                // the query is non-empty.
                contactListView.filter(s);
                if (s.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);

                } else {
                    clearButton.setVisibility(View.INVISIBLE);

                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing the text fires onTextChanged with an empty query, which resets the
                // filter and hides the clear button.
                queryEditText.getText().clear();
                hideKeyboard();

            }
        });
        listView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                hideKeyboard();
                // Returning false passes the touch on to the list, so scrolling and clicks still
                // work after the keyboard is hidden.
                return false;
            }
        });

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Fetched before the early return, so the manager exists even when setup is skipped.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        // When the saved state has isConflict set to true, the views are not looked up and the
        // list is not set up.
        if(savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false)) {
            return;
        }

        super.onActivityCreated(savedInstanceState);
        findViews();
        setupContactList();
    }

    /**
     * Callback for a contact picked by click or long press; it receives the ContactBean at that
     * position.
     */
    public interface ContactItemListener {

        void onItemSelected(ContactBean contactBean);
    }
}
