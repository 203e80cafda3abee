/*
 * Builds and shows the conversation list. loadConversations reads recent chats from the message
 * repository and adds rows for service groups or a single online-service entry, for the groups
 * from UserManager, for a message helper, for a payment helper and for pending friend
 * applications. It then orders all rows by a Long key, largest first. Fixed rows get very large
 * constant keys so they sit above ordinary chats. onActivityCreated runs initViews and then
 * setupListView; later reloads go through scheduleRefresh, which queues one MSG_REFRESH for
 * RefreshHandler to refill the shared conversations list, redraw it and update the main activity's
 * unread badge.
 */
package com.obvenia.im.ui.main.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jiguang.imui.commons.Data;
import cn.jiguang.imui.commons.models.IMessage;

import com.obvenia.im.R;
import com.obvenia.im.app.App;
import com.obvenia.im.base.SimpleActivity;
import com.obvenia.im.model.bean.BalanceHelperBean;
import com.obvenia.im.model.bean.GroupBean;
import com.obvenia.im.model.bean.HelperMessage;
import com.obvenia.im.model.bean.NewFriendApply;
import com.obvenia.im.model.bean.RecentMessages;
import com.obvenia.im.model.bean.WaiterGroupsDataBean;
import com.obvenia.im.model.bean.WaiterMessage;
import com.obvenia.im.ui.main.activity.MainActivity;
import com.obvenia.im.ui.main.view.EaseConversationList;

import app.helper.DensityUtil2;
import app.helper.MessageFormatter;
import app.message.RealmMessageRepository;
import app.presenter.FriendPresenter;
import app.storage.UserManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * conversation list fragment
 */

public class EaseConversationListFragment extends Fragment {
    /**
     * RefreshHandler acts on three what codes: MSG_REFRESH reloads the rows, 0 shows the error
     * item and 1 hides it.
     */
    protected static final int MSG_REFRESH = 2;
    /**
     * The list object handed to the list view in setupListView; refreshes clear and refill this
     * same object rather than replacing it.
     */
    protected List<RecentMessages> conversations = new ArrayList<>();
    protected EaseConversationList conversationList;
    protected FrameLayout errorItemLayout;
    /**
     * When true, hiding the fragment schedules no refresh and onSaveInstanceState stores the
     * isConflict flag.
     */
    protected boolean conflicted;
    /**
     * Holds the last value passed to onHiddenChanged and starts false, so the first onResume
     * schedules a refresh.
     */
    protected boolean visible;
    /**
     * Built with the no-argument Handler constructor, so it uses the Looper of the thread that
     * creates the fragment, and refreshes run on that thread.
     */
    protected Handler refreshHandler = new RefreshHandler();
    Unbinder unbinder;
    FriendPresenter listener;
    /**
     * Set in onAttach; initViews falls back to the app's main activity when it is still null.
     */
    private Activity activity;
    private ConversationCountListener countListener;
    private ConversationSelectListener selectListener;
    @BindView(R.id.list)
    protected EaseConversationList list;
    @BindView(R.id.fl_error_item)
    protected FrameLayout flErrorItem;
    @BindView(R.id.iv_contact_list)
    protected ImageView ivContactList;
    @BindView(R.id.tv_contacts)
    protected TextView tvContacts;

    @BindView(R.id.iv_add)
    protected ImageView ivAdd;
    @BindView(R.id.ll_no_data)
    protected LinearLayout llNoData;
    @BindView(R.id.iv_no_data)
    protected ImageView ivNoData;
    /**
     * Assigned in initViews, so hideSoftKeyboard only works once initViews has run.
     */
    private InputMethodManager inputMethodManager;
    private RealmMessageRepository messageStore = new RealmMessageRepository();

    @SuppressWarnings("unchecked")
    private void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
        RecentMessages conversation = conversationList.getMessage(position);
        selectListener.onConversationSelected(conversation);
    }


    @SuppressWarnings("unchecked")
    private void sortConversations(List<Pair<Long, RecentMessages>> conversationList) {
        Collections.sort(conversationList, new Comparator<Pair<Long, RecentMessages>>() {

            @Override
            public int compare(final Pair<Long, RecentMessages> con1, final Pair<Long, RecentMessages> con2) {

                if (con1.first.equals(con2.first)) {
                    return 0;
                } else if (con2.first > con1.first) {
                    return 1;
                } else {
                    return -1;
                }
            }

        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ease_fragment_conversation_list, container, false);
        final View viewById = view.findViewById(R.id.rl_title);
        if (viewById != null) {
            viewById.setPadding(0, SimpleActivity.getStatusBarHeight(getContext()) + DensityUtil2.px2dip(getContext(), 10.0F), 0, DensityUtil2.px2dip(getContext(), 10.0F));
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) viewById.getLayoutParams();
            linearParams.height = linearParams.height + SimpleActivity.getStatusBarHeight(getContext());
            viewById.setLayoutParams(linearParams);
        }
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onDestroyView is paired with the bind in onCreateView; an onDestroyView call with no
        // prior onCreateView would throw on the null unbinder.
        unbinder.unbind();
    }

    @Override
    public void onHiddenChanged(boolean isVisibleToUser) {
        super.onHiddenChanged(isVisibleToUser);
        visible = isVisibleToUser;
        if (!isVisibleToUser && !conflicted) {
            scheduleRefresh();
        }
    }

    /**
     * Hides the keyboard for the focused view unless the window's soft input mode is exactly
     * SOFT_INPUT_STATE_HIDDEN. With no focused view it does nothing, and an exception from the
     * input method manager is printed, not thrown.
     */
    protected void hideSoftKeyboard() {
        if (activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (activity.getCurrentFocus() != null) {
                try {
                    inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!visible) {
            // refresh conversation list
            scheduleRefresh();
        }
    }

    /**
     * Needs getView() to return the inflated root. It looks up the same ids that ButterKnife binds
     * to list and flErrorItem.
     */
    protected void initViews() {
        if (activity == null) {
            activity = App.getInstance().getMainActivity();
        }
        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Requires getView() to return the inflated root; called from onActivityCreated and from
        // the handler once views exist.
        conversationList = (EaseConversationList) getView().findViewById(R.id.list);
        errorItemLayout = (FrameLayout) getView().findViewById(R.id.fl_error_item);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (conflicted) {
            outState.putBoolean("isConflict", true);
        }
    }

    /**
     * get conversation list
     */
    protected List<RecentMessages> loadConversations() {
        // Each row is paired with a sort key. Ordinary chats use their own time; fixed rows use
        // constants. Descending order gives: the online-service row (Long.MAX_VALUE), the message
        // helper, the payment helper, friend applications (9999999999999999), service groups
        // (999999999999999), groups (999999999999998), and then ordinary chats by time, as long as
        // that time is below the group key.
        List<RecentMessages> msgList = messageStore.getRecentMessages("" + Data.userId);

        List<Pair<Long, RecentMessages>> sortList = new ArrayList<>();

        // The rows and keys are built while holding the RecentMessages class lock, which is shared
        // with any other code that synchronizes on that class. Sorting happens after the lock is
        // released and touches only this local list.
        synchronized (RecentMessages.class) {
            for (RecentMessages conversation : msgList) {
                // Recent entries of type 5 are dropped. Group rows, which pass 5 in the same
                // constructor slot below, are rebuilt from the group list and only take their time
                // and text from a matching recent entry.
                if (conversation.getType() == 5)
                    continue;
                Long lastMsgTime = conversation.getTimeLong();
                sortList.add(new Pair<>(lastMsgTime, conversation));

            }
            // When the home bean exists and open_csm is "y", each service group becomes a row
            // unless the user type is "06". Otherwise, including a null home bean, a single
            // online-service row is added instead.
            if (App.getHomeBean() != null && App.getHomeBean().getOpen_csm().equals("y")) {
                //  添加客服群
                List<WaiterGroupsDataBean> waiterGroups = UserManager.getInstance().getWaiterGroups(getContext());
                UserManager.getInstance().getUser();
                if (waiterGroups != null && waiterGroups.size() > 0) {
                    if (UserManager.getInstance().getUser().getUserType() == null || !UserManager.getInstance().getUser().getUserType().equals("06")) {
                        for (WaiterGroupsDataBean bean :
                                waiterGroups) {
                            WaiterMessage waiterMessage = messageStore.getLastWaiterMessage(bean.getRecordId(), Data.userId + "");
                            // The unread count comes from the repository. Text and time are
                            // replaced only when a last message exists; otherwise the group's
                            // detail remains the text.
                            RecentMessages con = new RecentMessages("" + bean.getRecordId(), bean.getAvatar(), bean.getGroupName(), bean.getDetail(), "", bean.getRecordId() + "", bean.getGroupName(), bean.getRecordId() + "", 0, 2, "", Data.userId + "");
                            con.setRecordId(bean.getRecordId());
                            con.setUnReaderNum((int) messageStore.getWaiterUnreadCount(bean.getRecordId(), Data.userId + ""));
                            if (waiterMessage != null) {
                                String msgText = MessageFormatter.getMessageDisplayText(waiterMessage, getContext());
                                con.setText(msgText);
                                Long lastMsgTime = waiterMessage.getDate().getTime();
                                con.setTimeLong(lastMsgTime);
                            }
                            Long time1;
                            time1 = 999999999999999l;
                            sortList.add(new Pair<>(time1, con));
                        }
                    }
                }
            } else {
                //  添加在线客服
                RecentMessages con = new RecentMessages("", "R.drawable.waiter_default_avatar", "在线客服", "提供各类问题疑难排解！", "", "", "", "", 0, 7, "", Data.userId + "");
                Long lastMsgTime = System.currentTimeMillis();
                con.setTimeLong(lastMsgTime);

                Long time = Long.MAX_VALUE;
                sortList.add(new Pair<>(time, con));
            }
            //  添加群聊
            List<GroupBean> groups = UserManager.getInstance().getGroups(Data.userId + "");
            if (groups != null) {
                for (GroupBean groupBean :
                        groups) {
                    RecentMessages con = new RecentMessages("" + groupBean.getGroupId(), groupBean.getImg(), groupBean.getGroupName(), groupBean.getInfo(), "", groupBean.getGroupId() + "", groupBean.getGroupName(), groupBean.getGroupId() + "", 0, 5, "", Data.userId + "");
                    con.setRecordId(groupBean.getGroupId());
                    // A muted group always shows zero unread, whatever count is stored.
                    if(UserManager.getInstance().getMutedGroupIds(Data.userId+"").contains(groupBean.getGroupId())){
                        con.setUnReaderNum(0);
                    }else {
                        con.setUnReaderNum((int) messageStore.getGroupUnreadCount(Data.userId + "", groupBean.getGroupId() + ""));
                    }
                    for (RecentMessages messages :
                            msgList) {
                        // Only the group's own message sets the time; without one the row has none.
                        new StringBuilder().append("loadConversationList: recentMessages.getConversationId(): ").append(messages.getConversationId()).append("  groupBean.getGroupId(): ").append(groupBean.getGroupId());
                        // The first recent entry whose conversation id equals the group id
                        // supplies the time and text, and the break stops at that match.
                        if (messages.getConversationId().equals(groupBean.getGroupId() + "")) {
                            con.setTimeLong(messages.getTimeLong());
                            con.setText(messages.getText());
                            break;
                        }
                    }
                    Long time1;
                    time1 = 999999999999998l;
                    sortList.add(new Pair<>(time1, con));
                }
            }

            HelperMessage msg = messageStore.getLastHelperMessage(Data.userId + "");
            // Both branches use this key, so the helper row keeps the same place whether or not a
            // last helper message exists.
            Long time1 = 9223372036854775806l;

            if (msg != null) {


                String text = msg.getText();
                // A group-invite message shows a fixed label instead of its own text.
                if (msg.getTextType() == IMessage.TextType.GROUP_INVITE) {
                    text = "[进群邀请]";
                }
                RecentMessages con = new RecentMessages("-10005", "R.drawable.xzs", "消息小助手", text, msg.getTimeString(), "", "", "-1005", msg.getDate().getTime(), 3, "", Data.userId + "");

                con.setUnReaderNum((int) messageStore.getHelperUnreadCount(Data.userId + ""));
                sortList.add(new Pair<>(time1, con));

            } else {
                // 设置默认
                RecentMessages con = new RecentMessages("-10005", "R.drawable.xzs", "消息小助手", "我是消息小助手", "", "", "", "-1005", System.currentTimeMillis(), 3, "", Data.userId + "");

                sortList.add(new Pair<>(time1, con));
            }


            //  支付消息
            List<BalanceHelperBean> b = messageStore.getBalanceHelpers(Data.userId + "");
            String text = "我是支付小助手";
            // Only the last balance entry chooses the text. An empty list, or a type other than
            // 02, 03 or 04, keeps the default text.
            if (b.size() > 0) {
                BalanceHelperBean bean = b.get(b.size() - 1);
                switch (bean.getType()) {
                    case "02":
                        text = "充值到账提醒";
                        break;
                    case "03":
                        text = "提现成功提醒";
                        break;
                    case "04":
                        text = "提现失败提醒";
                        break;
                }
            }
            RecentMessages con = new RecentMessages("-10006", "R.drawable.zfzs", "支付小助手", text, "", "", "", "-1006", System.currentTimeMillis(), 6, "", Data.userId + "");
            con.setUnReaderNum((int) messageStore.getBalanceUnreadCount(Data.userId + ""));
            Long time = 9223372036854775805l;
            sortList.add(new Pair<>(time, con));

            // Each pending application becomes its own row with id -220 and type 4. All of them
            // share one key, so they tie and keep the repository's order.
            List<NewFriendApply> friends = messageStore.getFriendApplies(UserManager.getInstance().getUser().getId());
            for (NewFriendApply msg2 :
                    friends) {

                Long time2;
                time2 = 9999999999999999l;
                RecentMessages msg3 = new RecentMessages("-220", msg2.getUserAvatar(), msg2.getUserNick(), msg2.getApplyMessage(), "", msg2.getNotificationId(), msg2.getUserNick(), msg2.getUserId() + "", msg2.getDate().getTime(), 4, "", UserManager.getInstance().getUser().getId());
                sortList.add(new Pair<>(time2, msg3));

            }
        }
        // If sorting throws, the exception is printed and the rows are returned in whatever order
        // the list then holds.
        try {
            sortConversations(sortList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<RecentMessages> list = new ArrayList<>();
        for (Pair<Long, RecentMessages> sortItem : sortList) {
            list.add(sortItem.second);
        }
        // The listener receives the total row count, including the fixed helper, service and
        // application rows.
        if (countListener != null)
            countListener.onCountChanged(list.size());
        return list;
    }

    protected void hideErrorItem() {
        errorItemLayout.setVisibility(View.GONE);
    }

    protected void showErrorItem() {
        errorItemLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Coalesces requests: while a MSG_REFRESH is already queued, further calls add nothing, so a
     * burst of calls produces one reload.
     */
    public void scheduleRefresh() {
        if (!refreshHandler.hasMessages(MSG_REFRESH)) {
            refreshHandler.sendEmptyMessage(MSG_REFRESH);
        }
    }

    public void setConversationCountListener(ConversationCountListener listener) {
        countListener = listener;
    }

    /**
     * Adds the loaded rows to conversations, the same list object given to setMessages, which
     * RefreshHandler later clears and refills before calling refreshList.
     */
    protected void setupListView() {
        conversations.addAll(loadConversations());
        conversationList.setMessages(conversations, messageStore);
        conversationList.refreshList();
        // The click handler is attached only if a select listener exists at this point.
        if (selectListener != null) {
            conversationList.setOnItemClickListener((parent, view, position, id) -> onItemClicked(parent, view, position, id));
        }

        // Returning false leaves the touch unconsumed, so the list still scrolls and handles
        // clicks after the keyboard is hidden.
        conversationList.setOnTouchListener(new View.OnTouchListener() {


            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftKeyboard();
                return false;
            }
        });

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        setupListView();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * Called at the end of each loadConversations with the number of rows it produced.
     */
    public interface ConversationCountListener {
        void onCountChanged(int countUnreadConversations);
    }

    /**
     * select conversation
     */
    public interface ConversationSelectListener {
        void onConversationSelected(RecentMessages conversation);
    }

    /**
     * On MSG_REFRESH it reloads the rows into conversations. If conversationList is still null, it
     * first creates the views through initViews and setupListView. It then redraws and asks
     * MainActivity to update its unread count with 0. Other what values are handled as listed for
     * MSG_REFRESH's neighbours, and any unknown value is ignored.
     */
    class RefreshHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case MSG_REFRESH: {
                    try {
                        conversations.clear();
                        conversations.addAll(loadConversations());
                        if (conversationList == null) {
                            initViews();
                            setupListView();
                        }
                        conversationList.refreshList();
                    } catch (Exception e) {
                        // refresh errors are ignored
                    }
                    if (activity != null) {
                        // The cast fails when the attached activity is not MainActivity; that
                        // exception is printed and the handler finishes normally.
                        try {
                            ((MainActivity) activity).updateUnreadCount(0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    break;
                }
                case 0:
                    showErrorItem();
                    break;
                case 1:
                    hideErrorItem();
                    break;

                default:
                    break;
            }
        }
    }
}
