/*
 * Lets the user choose group members from one large page of candidates. initView hands the
 * excluded ids to GroupInvitePresenter and requests page 1, and showInviteMembers fills the list.
 * The selected list is shared by both adapters: ContactAdapter draws each checkbox from it, and
 * SelectedAdapter shows it as a horizontal avatar row. Every change goes through
 * onSelectionChanged, which refreshes the button text, the select-all box and both lists. Confirm
 * sends the chosen user ids with groupId, and onInviteSuccess returns RESULT_OK.
 */
package com.obvenia.im.ui.main.activity;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obvenia.im.R;
import com.obvenia.im.base.BaseActivity;
import com.obvenia.im.model.bean.ContactBean;

import app.adapter.BaseListAdapter;
import app.adapter.ViewHolder;
import app.helper.ImageLoader2;
import app.misc.LoadingDialog;
import app.misc.ToastUtil;
import app.presenter.GroupInvitePresenter;
import app.view.GroupInviteView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 选择联系人: picks members to invite into a group (/group/member/invitation). Extras: "groupId"
 * (0 when a group is being created from the conversation list) and "memberIds", the ids already in
 * the group, which are left out of the list.
 */
public class SelectContactActivity extends BaseActivity<GroupInvitePresenter> implements GroupInviteView {
    /**
     * Only page 1 is requested, so the list holds at most this many candidates.
     */
    private static final int PAGE_SIZE = 1000;

    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.rv_contacts_selected)
    RecyclerView rvContactsSelected;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_contacts)
    ListView rvContacts;
    @BindView(R.id.cb_all)
    CheckBox cbAll;

    private int groupId;
    private ContactAdapter contactAdapter;
    private SelectedAdapter selectedAdapter;
    /**
     * The only selection state. Both adapters read it, and toggle, select-all and
     * showInviteMembers change it.
     */
    private final List<ContactBean> selected = new ArrayList<>();

    @Override
    protected void injectComponent() {
        createComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_contact;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initView() {
        tvTitle.setText("选择联系人");
        groupId = getIntent().getIntExtra("groupId", 0);
        Serializable memberIds = getIntent().getSerializableExtra("memberIds");
        // Any List extra is assumed to hold Integers. A missing extra or any other type means
        // nothing is excluded.
        if (memberIds instanceof List) {
            // The ids are copied into a HashSet before going to the presenter.
            presenter.setExcludedIds(new HashSet<>((List<Integer>) memberIds));
        }
        contactAdapter = new ContactAdapter(this, new ArrayList<ContactBean>(), R.layout.item_select_contact);
        rvContacts.setAdapter(contactAdapter);
        selectedAdapter = new SelectedAdapter(this, selected, R.layout.item_selected_contact);
        rvContactsSelected.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvContactsSelected.setAdapter(selectedAdapter);
        // A click listener, not a checked-change listener, so the setChecked call in
        // onSelectionChanged does not fire it again.
        cbAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Select-all replaces the selection with every listed contact; unchecking empties
                // it.
                selected.clear();
                if (cbAll.isChecked()) {
                    selected.addAll(contactAdapter.getItems());
                }
                onSelectionChanged();
            }
        });
        // The first call sets the plain confirm text and an unchecked box while the list is still
        // empty.
        onSelectionChanged();
        LoadingDialog.show(this, "加载中...");
        presenter.loadInviteMembers(1, PAGE_SIZE);
    }

    @OnClick({R.id.tv_text, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_text:
                // An empty selection only shows a toast; no request is sent.
                if (selected.isEmpty()) {
                    ToastUtil.show("请选择联系人");
                    return;
                }
                List<Integer> ids = new ArrayList<>();
                for (ContactBean bean : selected) {
                    // For example, selecting users 5 and then 9 sends [5, 9], in selection order.
                    ids.add(bean.getUserId());
                }
                LoadingDialog.show(this, "");
                presenter.inviteMembers(groupId, ids);
                break;
            case R.id.iv_back:
                finishActivity();
                break;
        }
    }

    private void toggle(ContactBean bean) {
        // Membership uses ContactBean.equals. The tapped item is the same object the contact list
        // holds.
        if (selected.contains(bean)) {
            selected.remove(bean);
        } else {
            selected.add(bean);
        }
        onSelectionChanged();
    }

    private void onSelectionChanged() {
        // For example, three selected contacts show 确定(3).
        tvText.setText(selected.isEmpty() ? "确定" : "确定(" + selected.size() + ")");
        // The box is checked only when the list is non-empty and every item is selected. An empty
        // list stays unchecked even though 0 equals 0.
        cbAll.setChecked(!contactAdapter.getItems().isEmpty() && selected.size() == contactAdapter.getItems().size());
        contactAdapter.notifyDataSetChanged();
        selectedAdapter.notifyDataSetChanged();
    }

    @Override
    public void showInviteMembers(List<ContactBean> members) {
        // A new list drops the previous selection, because the old objects may not appear in it.
        selected.clear();
        // A null result is treated as an empty list.
        contactAdapter.setItems(members == null ? new ArrayList<ContactBean>() : members);
        onSelectionChanged();
    }

    @Override
    public void onInviteSuccess() {
        setResult(RESULT_OK);
        finishActivity();
    }

    class ContactAdapter extends BaseListAdapter<ContactBean> {
        ContactAdapter(Context context, List<ContactBean> data, int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, int viewType, int position, final ContactBean item) {
            holder.setText(R.id.tv_nick, item.getDisplayName());
            ImageLoader2.with(getContext()).loadAvatarImage((ImageView) holder.findView(R.id.iv_avatar), item.getAvatar());
            // The checkbox only reflects the selection. Tapping the row does the toggling.
            holder.setChecked2(R.id.cb_select, selected.contains(item));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(item);
                }
            });
        }
    }

    /** The chosen members as a row of avatars; tapping one drops it. */
    class SelectedAdapter extends BaseListAdapter<ContactBean> {
        SelectedAdapter(Context context, List<ContactBean> data, int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, int viewType, int position, final ContactBean item) {
            ImageLoader2.with(getContext()).loadAvatarImage((ImageView) holder.findView(R.id.iv_avatar), item.getAvatar());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An avatar in this row is always selected, so tapping it removes it and also
                    // unchecks the matching row above.
                    toggle(item);
                }
            });
        }
    }
}
