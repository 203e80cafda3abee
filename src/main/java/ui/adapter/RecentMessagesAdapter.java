package ui.adapter;

import android.content.Context;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.imui.commons.models.IMessage;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obvenia.im.R;
import com.obvenia.im.model.bean.Message;
import com.obvenia.im.model.bean.RecentMessages;
import com.obvenia.im.ui.main.view.EaseConversationList;

import app.helper.ContactUtils;
import app.helper.DateUtils2;
import app.helper.ImageLoader2;
import app.helper.MessageFormatter;
import com.bumptech.glide.Glide;
import app.message.RealmMessageRepository;
import app.misc.CircleCropTransformation;

import app.storage.UserManager;

import app.compat.ColorCompat;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Backs a conversation list. conversations is the live list shared with ArrayAdapter, and the
 * filter rewrites it in place. allConversations is a snapshot used to restore the full list when
 * the filter prefix is empty.
 */
public class RecentMessagesAdapter extends ArrayAdapter<RecentMessages> {
    private Context context;


    private List<RecentMessages> allConversations;
    private List<RecentMessages> conversations;
    private RealmMessageRepository messageStore;
    private ConversationFilter filter;
    private boolean filtering;
    private EaseConversationList.ConversationMessageFormatter messageFormatter;

    protected int unreadTextSize;
    protected int nameTextSize;
    protected int tagTextSize;
    protected int messageTextSize;
    protected int badgeTextSize;
    protected float timeTextSize;


    public RecentMessagesAdapter(Context context, int resource, List<RecentMessages> objects, RealmMessageRepository messageStore) {
        super(context, resource, objects);
        this.context = context;
        // The caller's list is kept by reference, so filtering clears and refills the caller's own
        // list too.
        conversations = objects;
        // The snapshot is a separate copy, so later clears of conversations leave it intact.
        allConversations = new ArrayList<RecentMessages>();
        allConversations.addAll(conversations);
        this.messageStore = messageStore;
    }

    @Override
    public RecentMessages getItem(int position) {
        // Out-of-range positions return null instead of throwing. getView would then fail on the
        // first getter call.
        if(position < conversations.size()) {
            return conversations.get(position);
        }

        return null;
    }

    public void setMessageFormatter(EaseConversationList.ConversationMessageFormatter formatter) {
        this.messageFormatter = formatter;
    }

    public void setUnreadTextSize(int textSize) {
        this.unreadTextSize = textSize;
    }

    public void setNameTextSize(int textSize) {
        this.nameTextSize = textSize;
    }

    @Override
    public int getCount() {
        return conversations.size();
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            // The filter keeps a reference to conversations, not a copy. A non-empty prefix is
            // therefore matched against whatever the list holds now, which after an earlier search
            // is only the previous results.
            filter = new ConversationFilter(conversations);
        }
        return filter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are drawn by the type code. Types 0, 2, 4 and 5 load the avatar from a URL, type 1
        // reads from the local message store, types 3 and 6 use fixed drawables, and type 7 goes
        // through ImageLoader2. Any other type sets nothing, so the row keeps the text of the view
        // it recycled.
        RecentMessages conversation = getItem(position);
        String username = conversation.getUserName();
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.ease_row_chat_history, parent, false);
        }

        // The holder is looked up by tag rather than only when the view is inflated, so a recycled
        // view with no tag still gets its holder built.
        ConversationViewHolder holder = (ConversationViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ConversationViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.unreadView = (TextView) convertView.findViewById(R.id.unread_msg_number);
            holder.messageView = (TextView) convertView.findViewById(cn.jiguang.imui.R.id.message);
            holder.timeView = (TextView) convertView.findViewById(cn.jiguang.imui.R.id.time);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.avatar);
            holder.stateView = convertView.findViewById(R.id.msg_state);
            holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.list_itease_layout);
            holder.mentionedView = (TextView) convertView.findViewById(R.id.mentioned);
            convertView.setTag(holder);
        }


        // The background is reset to white on every bind because types 2, 3, 6 and 7 tint it and
        // views are recycled.
        holder.rootLayout.setBackgroundColor(ColorCompat.getColor(context,cn.jiguang.imui.R.color.white));
        if (conversation.getType() == 0) {
            Glide.with(getContext())
                    .load(conversation.getAvatar())
                    .centerCrop()
                    .placeholder(R.drawable.default_room_icon)
                    .into(holder.avatarView);
            holder.nameView.setText(conversation.getRoomName());
            holder.mentionedView.setVisibility(View.GONE);
            holder.unreadView.setVisibility(View.INVISIBLE);
            holder.messageView.setText(conversation.getText());
            holder.timeView.setText(DateUtils2.formatTime(new Date(conversation.getTimeLong())));
            holder.stateView.setVisibility(View.GONE);
        } else if (conversation.getType() == 2) {
            Glide.with(context).load(conversations.get(position).getAvatar()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.waiter_default_avatar)
                    .placeholder(R.drawable.waiter_default_avatar).transform(new CircleCropTransformation(context)).into(holder.avatarView);
            holder.nameView.setText(conversations.get(position).getRoomName());
            if (conversation.getUnReaderNum() == 0) {
                holder.unreadView.setVisibility(View.INVISIBLE);
            } else {
                holder.unreadView.setVisibility(View.VISIBLE);
            }
            // Counts above 99 show as "99+". For example, 150 displays "99+" and 42 displays "42".
            holder.unreadView.setText(conversation.getUnReaderNum() <= 99 ? String.valueOf(conversation.getUnReaderNum()) : "99+");
            holder.messageView.setText(conversation.getText());
            // A time of 0 is skipped, so the time view keeps the previous row's text when the view
            // is recycled.
            if (conversation.getTimeLong() != 0) holder.timeView.setText(DateUtils2.formatTime(new Date(conversation.getTimeLong())));
            holder.stateView.setVisibility(View.GONE);

            holder.rootLayout.setBackgroundColor(ColorCompat.getColor(context,cn.jiguang.imui.R.color.waiter_backgroud));
        } else if (conversation.getType() == 1) {
            ContactUtils.loadAvatar(getContext(), username, holder.avatarView);
            // The room name set below overwrites this nickname.
            ContactUtils.showNickName(username, holder.nameView);
            holder.mentionedView.setVisibility(View.GONE);
            holder.nameView.setText(conversation.getRoomName());
            holder.mentionedView.setVisibility(View.GONE);
            holder.unreadView.setVisibility(View.INVISIBLE);
            holder.messageView.setText(conversation.getText());
            holder.timeView.setText(DateUtils2.formatTime(new Date(conversation.getTimeLong())));
            holder.stateView.setVisibility(View.GONE);
            // For type 1 the unread count comes from the local store, not from the conversation
            // object.
            long msgCount = messageStore.countUnreadMessagesFromSender("" +
                    UserManager.getInstance().getCurrentUser().getUserId(), conversation.getRoomId());
            if (msgCount > 0) {
                holder.unreadView.setText(msgCount <= 99 ? String.valueOf(msgCount) : "99+");
                holder.unreadView.setVisibility(View.VISIBLE);
            } else {
                holder.unreadView.setVisibility(View.INVISIBLE);
            }
            // 有本地消息时显示最后一条消息
            if (messageStore.countMessages(conversation.getCurrentUserId(), Integer.parseInt(conversation.getRoomId())) != 0) {
                Message lastMessage = messageStore.getLatestMessage(UserManager.getInstance().getCurrentUser().getUserId(),
                        Integer.parseInt(conversation.getRoomId()));
                String lastMessages = null;
                if (messageFormatter != null) {
                    lastMessages = messageFormatter.getSummary(lastMessage);
                }
                // The built-in display text is set first. A non-null result from the custom
                // formatter then replaces it.
                holder.messageView
                        .setText(
                                MessageFormatter.getMessageDisplayText(lastMessage, getContext()),
                                TextView.BufferType.SPANNABLE
                        );
                if (lastMessages != null) {
                    holder.messageView.setText(lastMessages);
                }
                holder.timeView.setText(DateUtils2.formatTime(lastMessage.getDate()));
                // The failed-send marker appears only for the current user's own failed messages.
                if (lastMessage.getMessageStatus() == IMessage.MessageStatus.SEND_FAILED && lastMessage.getSender().equals(UserManager.getInstance().getCurrentUser().getId())) {
                    holder.stateView.setVisibility(View.VISIBLE);
                } else {
                    holder.stateView.setVisibility(View.GONE);
                }
            }
        } else if (conversation.getType() == 3 || conversation.getType() == 6) {
            if (conversation.getType() == 3) {
                holder.avatarView.setImageResource(R.drawable.xzs);
            } else {
                holder.avatarView.setImageResource(R.drawable.zfzs);
            }
            holder.nameView.setText(conversation.getTitle());
            if (conversation.getUnReaderNum() > 0) {
                holder.unreadView.setVisibility(View.VISIBLE);
                holder.unreadView.setText(conversation.getUnReaderNum() <= 99 ? String.valueOf(conversation.getUnReaderNum()) : "99+");
            } else {
                holder.unreadView.setVisibility(View.INVISIBLE);
            }
            holder.messageView.setText(conversation.getText());
            // Unlike the other types, this check tests getTime for null, but it formats
            // getTimeLong.
            if (conversation.getTime() != null) holder.timeView.setText(DateUtils2.formatTime(new Date(conversation.getTimeLong())));
            holder.stateView.setVisibility(View.GONE);

            holder.rootLayout.setBackgroundColor(ColorCompat.getColor(context,cn.jiguang.imui.R.color.waiter_backgroud));
        } else if (conversation.getType() == 4) {
            Glide.with(getContext())
                    .load(conversation.getAvatar())
                    .centerCrop()
                    .placeholder(R.drawable.avatar)
                    .into(holder.avatarView);
            holder.mentionedView.setVisibility(View.GONE);
            holder.nameView.setText(conversation.getRoomName());

            // Type 4 always shows a fixed badge of "1", whatever the real count is.
            holder.unreadView.setVisibility(View.VISIBLE);
            holder.unreadView.setText("1");

            holder.messageView.setText(conversation.getText());
            holder.timeView.setText(DateUtils2.formatTime(new Date(conversation.getTimeLong())));
            holder.stateView.setVisibility(View.GONE);
        } else if (conversation.getType() == 5) {
            Glide.with(getContext())
                    .load(conversation.getAvatar())
                    .centerCrop()
                    .placeholder(R.drawable.qunzu)
                    .into(holder.avatarView);
            holder.mentionedView.setVisibility(View.GONE);
            holder.nameView.setText(conversation.getRoomName());

            if (conversation.getUnReaderNum() > 0) {
                holder.unreadView.setVisibility(View.VISIBLE);
                holder.unreadView.setText(conversation.getUnReaderNum() <= 99 ? String.valueOf(conversation.getUnReaderNum()) : "99+");
            } else {
                holder.unreadView.setVisibility(View.INVISIBLE);
            }

            holder.messageView.setText(conversation.getText());
            // A group with no message yet has no time to show.
            holder.timeView.setText(conversation.getTimeLong() == 0 ? "" : DateUtils2.formatTime(new Date(conversation.getTimeLong())));
            holder.stateView.setVisibility(View.GONE);
        } else if (conversation.getType() == 7) {
            ImageLoader2.with(getContext()).loadAvatarImage(holder.avatarView, conversation.getAvatar());
            holder.rootLayout.setBackgroundColor(ColorCompat.getColor(context,cn.jiguang.imui.R.color.waiter_backgroud));
            holder.mentionedView.setVisibility(View.GONE);
            holder.nameView.setText(conversation.getTitle());

            if (conversation.getUnReaderNum() > 0) {
                holder.unreadView.setVisibility(View.VISIBLE);
                holder.unreadView.setText(conversation.getUnReaderNum() <= 99 ? String.valueOf(conversation.getUnReaderNum()) : "99+");
            } else {
                holder.unreadView.setVisibility(View.INVISIBLE);
            }

            holder.messageView.setText(conversation.getText());
            holder.timeView.setText(DateUtils2.formatTime(new Date(conversation.getTimeLong())));
            holder.stateView.setVisibility(View.GONE);
        }


        // Runs after every branch. It trims the current text and re-parses it as HTML, which drops
        // any spans set earlier, including the SPANNABLE text from type 1.
        holder.messageView.setText(Html.fromHtml(holder.messageView.getText() != null && !holder.messageView.getText().toString().isEmpty()
                ? holder.messageView.getText().toString().trim() : ""));

        // Sizes are in pixels. A value of 0 means unset, so the layout's own size is kept.
        if (nameTextSize != 0) {
            holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameTextSize);
        }
        if (messageTextSize != 0) {
            holder.messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, messageTextSize);
        }
        if (timeTextSize != 0) {
            holder.timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeTextSize);
        }



        return convertView;
    }

    public void setTagTextSize(int textSize) {
        tagTextSize = textSize;
    }

    public void setMessageTextSize(int textSize) {
        messageTextSize = textSize;
    }

    public void setBadgeTextSize(int textSize) {
        badgeTextSize = textSize;
    }

    public void setTimeTextSize(float textSize) {
        timeTextSize = textSize;
    }


    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (!filtering) {
            allConversations.clear();
            allConversations.addAll(conversations);
            // filtering is already false inside this branch, so this leaves it unchanged. After a
            // filter publish, the flag stays true and later refreshes stop updating the snapshot.
            filtering = false;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static class ConversationViewHolder {
        TextView mentionedView;
        TextView nameView;
        TextView unreadView;
        TextView messageView;
        TextView timeView;
        ImageView avatarView;
        View stateView;
        RelativeLayout rootLayout;
        /**
         * Never read by this adapter.
         */
        int position = 0;
    }

    private class ConversationFilter extends Filter {
        List<RecentMessages> conversationList = null;


        public ConversationFilter(List<RecentMessages> conversationList) {
            this.conversationList = conversationList;
        }

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            // The list passed to the constructor is never null in this adapter, so this fallback
            // only guards direct construction.
            if (conversationList == null) {
                conversationList = new ArrayList<RecentMessages>();
            }

            // An empty or null prefix restores the full snapshot.
            if (prefix == null || prefix.length() == 0) {
                results.values = allConversations;
                results.count = allConversations.size();
            } else {
                String prefixString = prefix.toString();
                final int count = conversationList.size();
                final ArrayList<RecentMessages> newConversationList = new ArrayList<RecentMessages>();
                for (int i = 0; i < count; i++) {
                    final RecentMessages conversation = conversationList.get(i);
                    final String username = conversation.getUserName();
                    // Matching is case-sensitive. A name matches if it starts with the prefix or
                    // if any space-separated word does. For example, "b" matches "ann bob" but not
                    // "Bob".
                    if (username.startsWith(prefixString)) {
                        newConversationList.add(conversation);
                    } else {
                        final String[] words = username.split(" ");
                        final int wordCount = words.length;
                        for (int k=0; k<wordCount; k++) {
                            if (words[k].startsWith(prefixString)) {
                                newConversationList.add(conversation);
                                break;
                            }
                        }
                    }
                }
                results.values = newConversationList;
                results.count = newConversationList.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // results.values can be allConversations itself. Clearing conversations first is fine
            // only because the two are separate lists.
            conversations.clear();
            if (results.values != null) {
                conversations.addAll((List<RecentMessages>) results.values);
            }
            // Zero matches invalidate the list instead of notifying a change, and the filtering
            // flag is left as it was.
            if (results.count > 0) {
                filtering = true;
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

    }
}
