/*
 * Shows the signed-in user's recent conversations in a list and routes each tap to the screen for
 * that entry's numeric type: single chat, game room, customer service, message assistant, friend
 * request, group chat, balance helper or a customer-service link. A presenter is injected when the
 * view is created and detached when it is destroyed. It loads notifications and groups, and its
 * callbacks save friend requests and ask the inherited list to refresh. Opening chats, deleting
 * entries and refusing requests send the "unreadMessageRecount" broadcast. A popup built on first
 * use offers group creation, and the search view opens contacts.
 */
package com.obvenia.im.ui.main.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.OnClick;

import com.obvenia.im.R;
import com.obvenia.im.app.App;
import com.obvenia.im.app.GameTypes;
import com.obvenia.im.model.bean.GroupBean;
import com.obvenia.im.model.bean.NewFriendApply;
import com.obvenia.im.model.bean.NotificationBean;
import com.obvenia.im.model.bean.RecentMessages;
import com.obvenia.im.ui.friends.activity.ContactsActivity;
import com.obvenia.im.ui.friends.activity.GroupChatActivity;
import com.obvenia.im.ui.friends.activity.SingleChatActivity;
import com.obvenia.im.ui.friends.activity.WaiterChatActivity;
import com.obvenia.im.ui.main.activity.BalanceHelperActivity;
import com.obvenia.im.ui.main.activity.SelectContactActivity;
import com.obvenia.im.ui.main.activity.WebviewActivity;
import com.obvenia.im.ui.rooms.activity.Az10RoomActivity;
import com.obvenia.im.ui.rooms.activity.BaoBaoNiuRoomActivity;
import com.obvenia.im.ui.rooms.activity.BoonRoomActivity;
import com.obvenia.im.ui.rooms.activity.CQSSCRoomActivity;
import com.obvenia.im.ui.rooms.activity.DGDJRoomActivity;
import com.obvenia.im.ui.rooms.activity.DragonRoomActivity;
import com.obvenia.im.ui.rooms.activity.HongbaocaiRoomActivity;
import com.obvenia.im.ui.rooms.activity.HundredCowRoomActivity;
import com.obvenia.im.ui.rooms.activity.KSRoomActivity;
import com.obvenia.im.ui.rooms.activity.MHRoomActivity;
import com.obvenia.im.ui.rooms.activity.NiuNiuRoomActivity;
import com.obvenia.im.ui.rooms.activity.PCEggRoomActivity;
import com.obvenia.im.ui.rooms.activity.Pk10RoomActivity;
import com.obvenia.im.ui.rooms.activity.SaoLeiRoomActivity;
import com.obvenia.im.ui.rooms.activity.SaoleicaiActivity;
import com.obvenia.im.ui.rooms.activity.YULEActivity;

import app.view.FriendView;
import app.presenter.FriendPresenter;
import app.component.FragmentComponent;
import app.component.FragmentComponentImpl;
import modules.FragmentModule;
import app.helper.DensityUtil2;
import app.storage.UserManager;
import utils.ScrollViewHelper;
import app.misc.LoadingDialog;
import app.misc.Throttle;
import app.misc.ToastUtil;

import java.util.List;

/**
 * Relies on the conversation-list base class for the conversationList view, the conversations
 * data, the llNoData empty view and scheduleRefresh. Implements FriendView so the presenter can
 * call back with loaded data and toasts.
 */
public class MsgFragment extends EaseConversationListFragment implements FriendView {


    /**
     * Set by createComponent().inject in onViewCreated and null until then, which is why
     * onDestroyView checks it.
     */
    protected FriendPresenter presenter;
    /**
     * Built on the first showAddMenu call and reused for every later one.
     */
    protected PopupWindow popupWindow;

    /**
     * Builds the dependency component from the application-wide component plus a FragmentModule
     * tied to this fragment. A new component is built on each call.
     */
    protected FragmentComponent createComponent() {
        return FragmentComponentImpl.builder()
                .appComponent(App.getAppComponent())
                .activityModule(new FragmentModule(this))
                .build();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Injection and attachView run before super.onViewCreated so presenter is set before the
        // base class's view set-up runs; setupListView dereferences presenter.
        createComponent().inject(this);
        presenter.attachView(this);
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Wires tap routing and long-press menus, starts the presenter's loads and hooks the
     * empty-state view, then hands over to the base list set-up.
     */
    @Override
    protected void setupListView() {
        ScrollViewHelper.setUpOverScroll(conversationList);
        // Registering the list makes long presses reach onCreateContextMenu below.
        registerForContextMenu(conversationList);

        // Routing is by the entry's getType(). A type outside 0 to 7 matches no branch, and the
        // tap does nothing.
        conversationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap that Throttle reports as too close to a previous call is dropped, so a
                // quick double tap does not open the same screen twice.
                if (Throttle.isRecentCall())
                    return;

                // 1: single chat
                if (conversationList.getMessage(position).getType() == 1) {
                    getActivity().sendBroadcast(new Intent("unreadMessageRecount"));
                    // The current user's numeric id is turned into a string for the comparison.
                    // For example, user id 42 gives "42", so a conversation whose id is "42" shows
                    // the cannot-chat-with-yourself toast instead of opening.
                    if (conversationList.getMessage(position).getConversationId().equals(UserManager.getInstance().getCurrentUser().getUserId() + "")) {
                        Toast.makeText(getActivity(), R.string.Cant_chat_with_yourself, Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(getActivity(), SingleChatActivity.class);
                        intent.putExtra("userId", conversationList.getMessage(position).getConversationId());
                        intent.putExtra("chatType", 1);
                        startActivity(intent);

                    }
                // 0: game room, opened by its game type
                } else if (conversationList.getMessage(position).getType() == 0) {
                    // An entry without a room id is ignored: no loading dialog and no screen.
                    if (conversationList.getMessage(position).getRoomId() != null) {
                        // DragonRoomActivity is the fallback when the game type is in none of the
                        // lists below. The checks run in order, and the first list containing the
                        // type decides the screen.
                        Class roomActivityClass = DragonRoomActivity.class;
                        String gameType = conversationList.getMessage(position).getGameType();
                        if (GameTypes.PCEGG.contains(gameType)) {
                            roomActivityClass = PCEggRoomActivity.class;
                        } else if (GameTypes.SAOLEI.contains(gameType)) {
                            roomActivityClass = SaoLeiRoomActivity.class;
                        } else if (GameTypes.DGDJ.contains(gameType)) {
                            roomActivityClass = DGDJRoomActivity.class;
                        } else if (GameTypes.NIUNIU.contains(gameType) || GameTypes.NOWATERNIU.contains(gameType)) {
                            roomActivityClass = NiuNiuRoomActivity.class;
                        } else if (GameTypes.FULIFANG.contains(gameType)) {
                            roomActivityClass = BoonRoomActivity.class;
                        } else if (GameTypes.BAOBAOCAI.contains(gameType)) {
                            roomActivityClass = HongbaocaiRoomActivity.class;
                        } else if (GameTypes.BAOBAONIU.contains(gameType)) {
                            roomActivityClass = BaoBaoNiuRoomActivity.class;
                        } else if (GameTypes.SAICHE.contains(gameType)) {
                            roomActivityClass = Pk10RoomActivity.class;
                        } else if (GameTypes.SAOLEICAI.contains(gameType)) {
                            roomActivityClass = SaoleicaiActivity.class;
                        } else if (GameTypes.SSC.contains(gameType)) {
                            roomActivityClass = CQSSCRoomActivity.class;
                        } else if (GameTypes.HUNDREDNIU.contains(gameType)) {
                            roomActivityClass = HundredCowRoomActivity.class;
                        } else if (GameTypes.YULEFANG.contains(gameType)) {
                            roomActivityClass = YULEActivity.class;
                        } else if (GameTypes.MH.contains(gameType)) {
                            roomActivityClass = MHRoomActivity.class;
                        } else if (GameTypes.KS.contains(gameType)) {
                            roomActivityClass = KSRoomActivity.class;
                        } else if (GameTypes.AZ10FT.contains(gameType)) {
                            roomActivityClass = Az10RoomActivity.class;
                        }
                        // The loading dialog is shown before the room screen starts and is not
                        // dismissed anywhere in this class.
                        LoadingDialog.show(getActivity(), "加载中...");
                        // GroupId is the room id parsed with Integer.parseInt, so a room id that
                        // is not a decimal integer throws NumberFormatException here. "userId"
                        // carries the entry's user name, and chatType 3 is sent for every room
                        // type.
                        startActivity(new Intent(getActivity(), roomActivityClass)
                                .putExtra("userId", conversationList.getMessage(position).getUserName())
                                .putExtra("GroupName", conversationList.getMessage(position).getRoomName())
                                .putExtra("chatType", 3)
                                .putExtra("iconUrl", conversationList.getMessage(position).getAvatar())
                                .putExtra("gameType", conversationList.getMessage(position).getGameType())
                                .putExtra("GroupId", Integer.parseInt(conversationList.getMessage(position).getRoomId())));
                    }
                // 2: customer service chat
                } else if (conversations.get(position).getType() == 2) {
                    getActivity().sendBroadcast(new Intent("unreadMessageRecount"));
                    // A record id of 0 opens nothing, although the recount broadcast above has
                    // already been sent. Here userId is put as an int.
                    int recordId = conversations.get(position).getRecordId();

                    if (recordId != 0) {
                        Intent intent = new Intent(getContext(), WaiterChatActivity.class)
                                .putExtra("userId", recordId)
                                .putExtra("nickName", conversations.get(position).getRoomName())
                                .putExtra("recordId", recordId);
                        startActivity(intent);
                    }


                // 3: message assistant
                } else if (conversations.get(position).getType() == 3) {
                    // The current user's id is sent as a string so the presenter can mark the
                    // assistant's messages read before the assistant chat opens.
                    presenter.markHelperMessagesRead(UserManager.getInstance().getCurrentUser().getUserId() + "");
                    LoadingDialog.show(getContext(), "加载中...");
                    // The assistant chat reuses WaiterChatActivity with the fixed record id -10005
                    // and a fixed nickname, not values taken from the entry.
                    startActivity(new Intent(getActivity(), WaiterChatActivity.class)
                            .putExtra("recordId", -10005)
                            .putExtra("nickName", "消息小助手")
                    );
                // 6: balance helper
                } else if (conversations.get(position).getType() == 6) {
                    startActivity(new Intent(getActivity(), BalanceHelperActivity.class));

                // 4: friend application
                } else if (conversations.get(position).getType() == 4) {
                    RecentMessages message = conversations.get(position);
                    // The entry's room id is parsed as the dialog's message id, and a non-numeric
                    // value throws NumberFormatException. The entry's user name is passed as the
                    // applicant's userId.
                    showFriendApplyDialog(message.getConversationId(), Integer.parseInt(message.getRoomId()), message.getUserName());
                // 5: group chat
                } else if (conversations.get(position).getType() == 5) {
                    getActivity().sendBroadcast(new Intent("unreadMessageRecount"));
                    int recordId = conversations.get(position).getRecordId();
                    // As with type 2, a zero record id opens nothing. Here userId is sent as a
                    // String built from the record id.
                    if (recordId != 0) {
                        Intent intent = new Intent(getContext(), GroupChatActivity.class)
                                .putExtra("userId", "" + recordId)
                                .putExtra("nickName", conversations.get(position).getRoomName())
                                .putExtra("recordId", recordId);
                        startActivity(intent);
                    }
                // 7: customer service link
                } else if (conversations.get(position).getType() == 7) {
                   // The customer-service URL comes from App.getHomeBean(). A null URL only shows
                   // a toast.
                   if(App.getHomeBean().getUrl_kf()!=null){
                       // URLs starting with "mqq" go to the system as ACTION_VIEW. If the launch
                       // throws, for example when no installed app handles that scheme, the stack
                       // trace is printed and a toast is shown.
                       if (App.getHomeBean().getUrl_kf().startsWith("mqq")) {
                           try {
                               startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(App.getHomeBean().getUrl_kf())));
                           } catch (Exception e) {
                               e.printStackTrace();
                               ToastUtil.show("跳转失败，请检查您您是否已经安装手Q客户端");
                           }

                       } else {
//                    网络链接
                           if (getResources().getBoolean(R.bool.waiterLinkOuterWebView)) {
                               // When the waiterLinkOuterWebView boolean resource is true, the URL
                               // goes to an external ACTION_VIEW handler. A launch failure here is
                               // only printed, with no toast.
                               try {
                                   startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(App.getHomeBean().getUrl_kf())));
                               } catch (Exception e) {
                                   e.printStackTrace();
                               }
                           } else {
                               // Otherwise the URL opens inside the app's WebviewActivity through
                               // the "url" extra.
                               startActivity(new Intent(getContext(), WebviewActivity.class).putExtra("url", App.getHomeBean().getUrl_kf()));
                           }
                       }
                   }else{
                       showToast("暂无客服");
                   }

                }
            }
        });
        // Notifications and groups are requested on every list set-up. Their callbacks,
        // onNotificationsLoaded and onGroupsLoaded, each end in refreshList.
        presenter.loadNotifications();
        presenter.loadGroups();
        super.setupListView();
        // The count listener toggles the empty-state view: a count of 0 shows llNoData, and any
        // other count hides it.
        setConversationCountListener(new ConversationCountListener() {
            @Override
            public void onCountChanged(int conversationCount) {
                if (conversationCount == 0) {
                    llNoData.setVisibility(View.VISIBLE);
                } else {
                    llNoData.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        // The cast holds because the menu is registered on conversationList, an AdapterView, whose
        // long presses supply AdapterContextMenuInfo.
        int position = ((AdapterView.AdapterContextMenuInfo) menuInfo).position;

        // only game rooms (0) and single chats (1) can be deleted
        if (conversations.get(position).getType() == 0 || conversations.get(position).getType() == 1
        ) {
            // Item id 0 is the delete action that onContextItemSelected checks for.
            menu.add(Menu.NONE, 0, Menu.NONE, "删除");
        }
        // The superclass still runs for every entry type, after the delete item is added.
        super.onCreateContextMenu(menu, view, menuInfo);

    }

    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        StringBuilder messages = new StringBuilder();
        messages.append("onContextItemSelected: \n");
        String conversationId = conversationList.getMessage(((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position).getConversationId();
        messages.append(conversationId);
        // Only item id 0 is handled here; any other id goes straight to the superclass.
        if (item.getItemId() == 0) {
            // The conversation id is read again from the long-pressed position and deleted through
            // the presenter. Then a list refresh is scheduled and the recount broadcast is sent.
            presenter.deleteRecentMessage(conversationList.getMessage(((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position).getConversationId());
            refreshList();
            getActivity().sendBroadcast(new Intent("unreadMessageRecount"));

        }
        // The superclass result is returned even after a delete has been handled.
        return super.onContextItemSelected(item);

    }

    @Override
    public void onGroupsLoaded(List<GroupBean> groups) {
        // The groups themselves are not read here; their arrival only schedules a list refresh.
        refreshList();
    }

    @Override
    public void refreshList() {
        // Every refresh path in this class ends here: resume, delete and both presenter load
        // callbacks.
        scheduleRefresh();
    }


    @Override
    public void onNotificationsLoaded(List<NotificationBean> notifications) {
        // Each notification becomes a friend-request record saved through the presenter. An empty
        // list saves nothing but still refreshes once.
        for (NotificationBean item : notifications) {
            // The sender id is stored both as a number and as a string. The push time, the
            // notification id as a string, the content and the current user's getId() are also
            // stored. The false, 0 and empty-string arguments are the same for every record.
            presenter.saveFriendApply(new NewFriendApply(item.getSenderUserId(), false, 0, item.getSenderUserId() + "", "", item.getPushTime(), item.getNotificationId() + "", item.getContent(), UserManager.getInstance().getCurrentUser().getId()));
        }
        refreshList();
    }

    @Override
    public void showToast(String message) {
        ToastUtil.show(message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming refreshes the list so that changes made while another screen was on top are
        // shown.
        refreshList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        // presenter stays null if injection never ran, hence the check before detaching.
        if (presenter != null) presenter.detachView();
        super.onDestroyView();
    }

    @OnClick(R.id.search_view)
    public void doContactView(View v) {
        // Tapping the search view opens the contacts screen.
        startActivity(new Intent(getActivity(), ContactsActivity.class));
    }

    @OnClick(R.id.iv_add)
    public void showAddMenu(View v) {
        if (popupWindow == null) {
            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            linearLayout.setDividerDrawable(getResources().getDrawable(R.drawable.divider_trend_list));
            TextView textView=new TextView(getContext());
            // Padding is 10dp on the sides and 8dp top and bottom, converted to pixels with
            // DensityUtil2.
            textView.setPadding(DensityUtil2.dp2px(getContext(),10),DensityUtil2.dp2px(getContext(),8),DensityUtil2.dp2px(getContext(),10),DensityUtil2.dp2px(getContext(),8));
            textView.setTextColor(getResources().getColor(R.color.black));
            textView.setText("创建群组");
            textView.setTextSize(16);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The popup is dismissed first so it is not left showing when the
                    // group-creation screen starts.
                    popupWindow.dismiss();
                    startActivity(new Intent(getContext(), SelectContactActivity.class));
                }
            });
            linearLayout.addView(textView);
            // The last argument makes the popup focusable. Together with the background and
            // setOutsideTouchable below, a touch outside the popup dismisses it.
            popupWindow = new PopupWindow(linearLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop));
            popupWindow.setOutsideTouchable(true);
        }
        // The negative 12dp vertical offset pulls the popup up so it overlaps the bottom edge of
        // the anchor.
        popupWindow.showAsDropDown(v,0, -DensityUtil2.dp2px(getContext(),12));
    }
    private void showFriendApplyDialog(String conversationId, int messageId, String userId) {

        // Both buttons show a processing dialog and pass messageId and userId to the presenter.
        // Only refusing also sends the recount broadcast.
        new AlertDialog.Builder(getContext())
                .setTitle("好友确认")
                .setIcon(R.drawable.avatar)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LoadingDialog.show(getContext(), "处理中");
                        presenter.acceptFriendApply(messageId, userId);
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LoadingDialog.show(getContext(), "处理中");
                        presenter.refuseFriendApply(messageId, userId);
                        getActivity().sendBroadcast(new Intent("unreadMessageRecount"));

                    }

                })
                .show();
    }

}
