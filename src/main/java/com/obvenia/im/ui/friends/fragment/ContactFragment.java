/*
 * Shows the signed-in user's friends on top of the generic contact list fragment. The presenter is
 * injected and attached in onViewCreated. Each refresh reads friends from the presenter, turns
 * them into the map the base class sorts and shows, and puts the count in the host activity's
 * title. If the first read finds no friends, it asks the presenter to fetch them once; the
 * presenter's showContactList or showContactEmpty callbacks then trigger another refresh. Tapping
 * a contact opens its details, and a long press offers delete or blacklist.
 */
package com.obvenia.im.ui.friends.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.component.FragmentComponent;
import app.component.FragmentComponentImpl;
import app.misc.LoadingDialog;
import app.misc.ToastUtil;
import app.presenter3.ContactModule;

import com.obvenia.im.R;
import com.obvenia.im.app.App;
import com.obvenia.im.model.bean.ContactBean;
import com.obvenia.im.ui.friends.activity.ContactsActivity;
import com.obvenia.im.ui.friends.activity.SearchActivity;
import com.obvenia.im.ui.friends.activity.UserDetailsActivity;

import modules.FragmentModule;
import app.storage.UserManager;
import app.view.contract.ContactView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactFragment extends EaseContactListFragment implements ContactView {
    protected ContactModule presenter;

    /**
     * Set to false after the first empty read, so the remote fetch starts at most once per
     * fragment instance.
     */
    boolean firstLoad = true;

    View searchBarView;
    /**
     * The passed list is not used; refresh rereads the friends from the presenter.
     */
    @Override
    public void showContactList(List<ContactBean> contactBeanList) {
        refresh();
    }

    @Override
    public void showContactEmpty() {
        refresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View selfView = inflater.inflate(R.layout.fragment_contact_list, container, false);
        searchBarView = selfView.findViewById(R.id.search_bar_view);

        return selfView;
    }

    @Override
    public void onDestroyView() {
        // Detaches the presenter so its later callbacks no longer reach this view once it is
        // destroyed.
        if (this.presenter != null){
            presenter.detachView();
        }
        super.onDestroyView();
    }



    @Override
    protected void refreshContactList() {
        Map<String, ContactBean> map = new HashMap<>();
        List<ContactBean> list = presenter.queryFriends(UserManager.getInstance().getUser().getUserId() + "");
        // contactList still holds the entries from the previous refresh here, because
        // super.refreshContactList runs further down; an empty list hides the search bar and the
        // side index.
        if (contactList.size() == 0){
            searchBarView.setVisibility(View.GONE);
            contactListView.setShowSiderBar(false);
        }else {
            searchBarView.setVisibility(View.VISIBLE);
            contactListView.setShowSiderBar(true);
        }
        // The loading dialog shown here is dismissed at the end of this same call, while the
        // fetched friends arrive later through showContactList.
        if (list.size() == 0 && firstLoad){
            firstLoad = false;
            LoadingDialog.show(getContext(), "数据加载中...");
            presenter.fetchFriends();
        }

        for (int i = 0; i < list.size(); i++) {
            // Keys such as friend0 and friend1 never match the reserved item_ keys that the base
            // class skips, so every friend is listed.
            map.put("friend" + i, list.get(i));
        }
        setContactMap(map);
        ((ContactsActivity) getActivity()).setTitleText("联系人（"+map.size()+"）");
        super.refreshContactList();
        LoadingDialog.dismiss();
    }

    @Override
    protected void findViews() {
        super.findViews();
        // 选择联系人列表项监听
        setOnContactLongClickListener(new EaseContactListFragment.ContactItemListener() {
            @Override
            public void onItemSelected(final ContactBean contactBean) {

                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getContext()).setTitle("选择操作")
                        .setItems(new String[]{"删除好友", "加入黑名单"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Index 0 deletes the friend and index 1 adds them to the
                                // blacklist, matching the order of the two labels above.
                                if (i == 0){
                                    presenter.deleteFriend(contactBean);

                                }else {
                                    presenter.addToBlacklist(contactBean);
                                }

                            }
                        });
                builder.show();
            }
        });
        setOnContactClickListener(new ContactItemListener() {
            @Override
            public void onItemSelected(ContactBean contactBean) {

                // The details screen receives the user id as a String extra named userId.
                startActivity(new Intent(getActivity(), UserDetailsActivity.class)
                        .putExtra("userId", String.valueOf(contactBean.getUserId())));
            }
        });
// 添加新好友布局
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        final View header = mInflater.inflate(R.layout.item_new_friend, null);
        View btnNewFriends = header.findViewById(R.id.new_friend);
        btnNewFriends.setOnClickListener(new View.OnClickListener() {
                                             @Override
                                             public void onClick(View v) {
                                             }
                                         }
        );
    }



    public class GetFriendListBroadcastReceiver extends BroadcastReceiver {
        ContactFragment fragment;
        @Override
        public void onReceive(Context context, Intent intent) {
            // 调用联系人列表刷新方法
            fragment.refreshContactList();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Injection and attach happen here, before onActivityCreated runs setupContactList, whose
        // refreshContactList call needs the presenter.
        buildComponent().inject(this);
        // 初始化P层
        this.presenter.attachView(this);


        super.onViewCreated(view, savedInstanceState);

    }


    /**
     * Builds the DI component from the app-wide component and a FragmentModule for this fragment.
     */
    protected FragmentComponent buildComponent() {
        return FragmentComponentImpl
                .builder()
                .appComponent(App.getAppComponent())
                .activityModule(new FragmentModule(this))
                .build();
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; for request code 1, the returned result string is passed to
        // SearchActivity as the keyword.
        if (resultCode == -1){
            if (requestCode == 1){
                Bundle bundle = data.getExtras();
                startActivity(new Intent(getActivity(), SearchActivity.class).putExtra("keyword",bundle.getString("result")));
            }
        }
    }
}
