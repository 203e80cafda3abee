/*
 * Looks up the game fragment's chat input, message lists, header, toast and menu views in the
 * given source by resource id and stores each one in a field of the fragment. Taps on four of them
 * (recent game, trend, game record, more menu) go to the fragment's onViewClicked through
 * debounced listeners. Every lookup happens in the constructor, so a layout that lacks a listed
 * id, or has a view of another type under it, fails construction instead of leaving a field null.
 * unbind nulls each field, detaches the four listeners, then drops the fragment, and it may run
 * only once.
 */
package com.obvenia.im.ui.rooms.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.jiguang.imui.chatinput.ChatInputView;
import cn.jiguang.imui.messages.MessageList;

import com.obvenia.im.R;
import com.obvenia.im.ui.friends.view.ChatView;

public class BaseGameFragmentBinder<T extends BaseGameFragment> implements Unbinder {
  /**
   * The fragment being filled. unbind nulls it as its last step, which is what makes a second
   * unbind call throw.
   */
  protected T target;

  /**
   * Kept here as well as in the fragment's own field, so unbind can still detach this view's
   * listener after it has nulled the fragment's fields.
   */
  private View viewTvRecentGame1;

  private View viewTvTrend;

  private View viewTvGameRecord;

  private View viewTvGameMenuMore;

  public BaseGameFragmentBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // Throws if source has no view with this id or the view is not the requested class; the quoted
    // text names the field in that error.
    target.chatInput = finder.findRequiredViewAsType(source, R.id.chat_input, "field 'chatInput'", ChatInputView.class);
    target.msgList = finder.findRequiredViewAsType(source, R.id.msg_list, "field 'msgList'", MessageList.class);
    target.fbScroll = finder.findRequiredViewAsType(source, R.id.fb_scroll, "field 'fbScroll'", TextView.class);
    target.llTop = finder.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.msgList1 = finder.findRequiredViewAsType(source, R.id.msg_list1, "field 'msgList1'", MessageList.class);
    target.ivHideMineMsg = finder.findRequiredViewAsType(source, R.id.iv_hide_mine_msg, "field 'ivHideMineMsg'", ImageView.class);
    target.tvTipFirst = finder.findRequiredViewAsType(source, R.id.tv_tip_first, "field 'tvTipFirst'", TextView.class);
    target.rlMineMsg = finder.findRequiredViewAsType(source, R.id.rl_mine_msg, "field 'rlMineMsg'", RelativeLayout.class);
    target.tvToast = finder.findRequiredViewAsType(source, R.id.tv_toast, "field 'tvToast'", TextView.class);
    target.fbShow = finder.findRequiredViewAsType(source, R.id.fb_show, "field 'fbShow'", ImageButton.class);
    target.mChatView = finder.findRequiredViewAsType(source, R.id.chat_view, "field 'mChatView'", ChatView.class);
    target.srChat = finder.findRequiredViewAsType(source, R.id.sr_chat, "field 'srChat'", SwipeRefreshLayout.class);
    // Clickable views are fetched untyped first, so the same instance can be cast into the
    // fragment field, kept for unbind and given its listener.
    View view;
    view = finder.findRequiredView(source, R.id.tv_recent_game_1, "field 'tvRecentGame1' and method 'onViewClicked'");
    target.tvRecentGame1 = finder.castView(view, R.id.tv_recent_game_1, "field 'tvRecentGame1'", TextView.class);
    viewTvRecentGame1 = view;
    // A click runs doClick only while debouncing is enabled, then disables it on every debounced
    // view until a runnable posted to the clicked view runs on the main thread, so a quick double
    // tap calls the handler once. The anonymous class holds target, so the view keeps the fragment
    // reachable until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four clickable views share this handler; the view passed in is the only thing that
        // says which one was tapped.
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_trend, "field 'tvTrend' and method 'onViewClicked'");
    target.tvTrend = finder.castView(view, R.id.tv_trend, "field 'tvTrend'", TextView.class);
    viewTvTrend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_game_record, "field 'tvGameRecord' and method 'onViewClicked'");
    target.tvGameRecord = finder.castView(view, R.id.tv_game_record, "field 'tvGameRecord'", TextView.class);
    viewTvGameRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only views: stored on the fragment but given no listener.
    target.tvRobot = finder.findRequiredViewAsType(source, R.id.tv_robot, "field 'tvRobot'", TextView.class);
    target.tvGfhy = finder.findRequiredViewAsType(source, R.id.tv_gfhy, "field 'tvGfhy'", TextView.class);
    target.tvIncomeDetail = finder.findRequiredViewAsType(source, R.id.tv_income_detail, "field 'tvIncomeDetail'", TextView.class);
    target.tvRoomProperties = finder.findRequiredViewAsType(source, R.id.tv_room_properties, "field 'tvRoomProperties'", TextView.class);
    target.tvRoomShare = finder.findRequiredViewAsType(source, R.id.tv_room_share, "field 'tvRoomShare'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_game_menu_more, "field 'tvGameMenuMore' and method 'onViewClicked'");
    target.tvGameMenuMore = finder.castView(view, R.id.tv_game_menu_more, "field 'tvGameMenuMore'", TextView.class);
    viewTvGameMenuMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // this.target is nulled at the end, so a repeat call fails here before it reaches the nulled
    // view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fragment's fields stops it from holding on to the old views after its view
    // hierarchy is thrown away.
    target.chatInput = null;
    target.msgList = null;
    target.fbScroll = null;
    target.llTop = null;
    target.msgList1 = null;
    target.ivHideMineMsg = null;
    target.tvTipFirst = null;
    target.rlMineMsg = null;
    target.tvToast = null;
    target.fbShow = null;
    target.mChatView = null;
    target.srChat = null;
    target.tvRecentGame1 = null;
    target.tvTrend = null;
    target.tvGameRecord = null;
    target.tvRobot = null;
    target.tvGfhy = null;
    target.tvIncomeDetail = null;
    target.tvRoomProperties = null;
    target.tvRoomShare = null;
    target.tvGameMenuMore = null;

    // Removing each listener drops the reference to target that the listener holds.
    viewTvRecentGame1.setOnClickListener(null);
    viewTvRecentGame1 = null;
    viewTvTrend.setOnClickListener(null);
    viewTvTrend = null;
    viewTvGameRecord.setOnClickListener(null);
    viewTvGameRecord = null;
    viewTvGameMenuMore.setOnClickListener(null);
    viewTvGameMenuMore = null;

    this.target = null;
  }
}
