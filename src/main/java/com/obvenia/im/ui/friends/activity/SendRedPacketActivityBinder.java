/*
 * Binds nineteen views of SendRedPacketActivity from a view source and attaches four click
 * listeners. The send button calls send_btn, the message row calls ll_input_message, and the
 * amount and count rows call onclickAmount and onclickNum, each with the clicked view. Every
 * lookup is required, so a layout missing any of these ids makes construction fail. unbind nulls
 * the activity's fields, then detaches the four listeners, and leaves target null so any further
 * call throws.
 */
package com.obvenia.im.ui.friends.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obvenia.im.R;

public class SendRedPacketActivityBinder<T extends SendRedPacketActivity> implements Unbinder {
  protected T target;

  /**
   * References used only by unbind to detach listeners; the amount and count rows have no activity
   * field, so these are their only handles.
   */
  private View sendButtonView;

  private View inputMessageView;

  private View inputAmountView;

  private View inputNumView;

  public SendRedPacketActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.red_packet_num = finder.findRequiredViewAsType(source, R.id.red_packet_num, "field 'red_packet_num'", EditText.class);
    target.money_text = finder.findRequiredViewAsType(source, R.id.money_text, "field 'money_text'", TextView.class);
    target.red_packet_money = finder.findRequiredViewAsType(source, R.id.red_packet_money, "field 'red_packet_money'", EditText.class);
    View view;
    // One lookup serves both the send_btn field and the click handler of the same name, and
    // castView checks that the found view is a Button.
    view = finder.findRequiredView(source, R.id.send_btn, "field 'send_btn' and method 'send_btn'");
    target.send_btn = finder.castView(view, R.id.send_btn, "field 'send_btn'", Button.class);
    sendButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.send_btn(v);
      }
    });
    target.gv_point = finder.findRequiredViewAsType(source, R.id.gv_point, "field 'gv_point'", GridView.class);
    target.tv_split = finder.findRequiredViewAsType(source, R.id.tv_split, "field 'tv_split'", TextView.class);
    target.ll_top_tip = finder.findRequiredViewAsType(source, R.id.ll_top_tip, "field 'll_top_tip'", LinearLayout.class);
    target.tv_top_tip_text = finder.findRequiredViewAsType(source, R.id.tv_top_tip_text, "field 'tv_top_tip_text'", TextView.class);
    target.tv_money = finder.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_count = finder.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.tv_ge = finder.findRequiredViewAsType(source, R.id.tv_ge, "field 'tv_ge'", TextView.class);
    target.llHint = finder.findRequiredViewAsType(source, R.id.ll_hint, "field 'llHint'", RelativeLayout.class);
    target.redPacketMessage = finder.findRequiredViewAsType(source, R.id.red_packet_message, "field 'redPacketMessage'", EditText.class);
    // The message row becomes both the llInputMessage field and a click target, so tapping the row
    // reaches ll_input_message.
    view = finder.findRequiredView(source, R.id.ll_input_message, "field 'llInputMessage' and method 'll_input_message'");
    target.llInputMessage = finder.castView(view, R.id.ll_input_message, "field 'llInputMessage'", LinearLayout.class);
    inputMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ll_input_message(v);
      }
    });
    target.tv_h1 = finder.findRequiredViewAsType(source, R.id.tv_h1, "field 'tv_h1'", TextView.class);
    target.tv_h2 = finder.findRequiredViewAsType(source, R.id.tv_h2, "field 'tv_h2'", TextView.class);
    target.tv_h3 = finder.findRequiredViewAsType(source, R.id.tv_h3, "field 'tv_h3'", TextView.class);
    target.tvDanwei = finder.findRequiredViewAsType(source, R.id.tv_danwei, "field 'tvDanwei'", TextView.class);
    target.tv_yuan = finder.findRequiredViewAsType(source, R.id.tv_yuan, "field 'tv_yuan'", TextView.class);
    // Only a click handler is bound here and no field, so the description names just the method
    // for error messages.
    view = finder.findRequiredView(source, R.id.ll_input_amount, "method 'onclickAmount'");
    inputAmountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclickAmount(v);
      }
    });
    // Same pattern for the count row, dispatching to onclickNum.
    view = finder.findRequiredView(source, R.id.ll_input_num, "method 'onclickNum'");
    inputNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclickNum(v);
      }
    });
  }

  /**
   * Clears every bound field first, then detaches and drops the four listeners, and clears target
   * last, which makes a repeat call fail the null check.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.red_packet_num = null;
    target.money_text = null;
    target.red_packet_money = null;
    target.send_btn = null;
    target.gv_point = null;
    target.tv_split = null;
    target.ll_top_tip = null;
    target.tv_top_tip_text = null;
    target.tv_money = null;
    target.tv_count = null;
    target.tv_ge = null;
    target.llHint = null;
    target.redPacketMessage = null;
    target.llInputMessage = null;
    target.tv_h1 = null;
    target.tv_h2 = null;
    target.tv_h3 = null;
    target.tvDanwei = null;
    target.tv_yuan = null;

    // Each listener captures target, so removing them stops the views from keeping the activity
    // reachable.
    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
    inputMessageView.setOnClickListener(null);
    inputMessageView = null;
    inputAmountView.setOnClickListener(null);
    inputAmountView = null;
    inputNumView.setOnClickListener(null);
    inputNumView = null;

    this.target = null;
  }
}
