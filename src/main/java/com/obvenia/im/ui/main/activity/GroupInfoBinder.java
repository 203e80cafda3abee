/*
 * Binds sixteen views of a GroupInfoActivity into its fields. They include the title bar, the
 * avatar and nickname rows, a silence switch, a contacts grid, and the save and more controls. Six
 * of them (the back icon, avatar row, nickname row, silence row, save button and more text) also
 * get debounced listeners, all calling onViewClicked(View), so that one method receives whichever
 * view was clicked. Those six are kept in private fields as well, because unbind removes their
 * listeners after nulling target's fields. unbind throws if called a second time.
 */
package com.obvenia.im.ui.main.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obvenia.im.R;
import cn.jiguang.imui.chatinput.bet.NonScrollGridView;
import com.obvenia.im.ui.main.view.RoundImageView;

public class GroupInfoBinder<T extends GroupInfoActivity> implements Unbinder {
  protected T target;

  private View viewIvBack;

  private View viewRlAvatar;

  private View viewRlNick;

  private View viewRlSilence;

  private View viewBtnToSave;

  private View viewTvMore;

  public GroupInfoBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvNick = finder.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    // For a view that is both a field and a click source, findRequiredView fetches it once and
    // castView converts it, throwing if iv_back is not an ImageView. The same object then receives
    // the listener.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this class forwards v to onViewClicked. For example, a tap on rl_nick
        // arrives with v being that row.
        target.onViewClicked(v);
      }
    });
    target.ivDetail = finder.findRequiredViewAsType(source, R.id.iv_detail, "field 'ivDetail'", ImageView.class);
    target.llRightContainer = finder.findRequiredViewAsType(source, R.id.ll_right_container, "field 'llRightContainer'", LinearLayout.class);
    target.rlTitleAll = finder.findRequiredViewAsType(source, R.id.rl_title_all, "field 'rlTitleAll'", RelativeLayout.class);
    target.tvImage = finder.findRequiredViewAsType(source, R.id.tv_image, "field 'tvImage'", TextView.class);
    // The cast targets RoundImageView, so it throws if iv_avatar is declared in the layout as a
    // plain ImageView or any other class.
    target.ivAvatar = finder.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", RoundImageView.class);
    view = finder.findRequiredView(source, R.id.rl_avatar, "field 'rlAvatar' and method 'onViewClicked'");
    target.rlAvatar = finder.castView(view, R.id.rl_avatar, "field 'rlAvatar'", RelativeLayout.class);
    viewRlAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_nick, "field 'rlNick' and method 'onViewClicked'");
    target.rlNick = finder.castView(view, R.id.rl_nick, "field 'rlNick'", RelativeLayout.class);
    viewRlNick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.linearLayout2 = finder.findRequiredViewAsType(source, R.id.linearLayout2, "field 'linearLayout2'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.rl_silence, "field 'rlSilence' and method 'onViewClicked'");
    target.rlSilence = finder.castView(view, R.id.rl_silence, "field 'rlSilence'", RelativeLayout.class);
    viewRlSilence = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_to_save, "field 'btnToSave' and method 'onViewClicked'");
    target.btnToSave = finder.castView(view, R.id.btn_to_save, "field 'btnToSave'", Button.class);
    viewBtnToSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tbSilence is only bound here and gets no listener. Taps on the surrounding rl_silence row
    // are the ones that reach onViewClicked.
    target.tbSilence = finder.findRequiredViewAsType(source, R.id.tb_silence, "field 'tbSilence'", Switch.class);
    // The lookup throws if gv_contacts is not an instance of NonScrollGridView from the imported
    // chat-input package.
    target.gvContacts = finder.findRequiredViewAsType(source, R.id.gv_contacts, "field 'gvContacts'", NonScrollGridView.class);
    view = finder.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onViewClicked'");
    target.tvMore = finder.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    viewTvMore = view;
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
    // The check runs before any field is nulled, so a repeated call throws without touching state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvTitle = null;
    target.tvNick = null;
    target.ivBack = null;
    target.ivDetail = null;
    target.llRightContainer = null;
    target.rlTitleAll = null;
    target.tvImage = null;
    target.ivAvatar = null;
    target.rlAvatar = null;
    target.rlNick = null;
    target.linearLayout2 = null;
    target.rlSilence = null;
    target.btnToSave = null;
    target.tbSilence = null;
    target.gvContacts = null;
    target.tvMore = null;

    // target's fields are already null at this point, so the six private view references are the
    // only remaining handles for removing the listeners.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewRlAvatar.setOnClickListener(null);
    viewRlAvatar = null;
    viewRlNick.setOnClickListener(null);
    viewRlNick = null;
    viewRlSilence.setOnClickListener(null);
    viewRlSilence = null;
    viewBtnToSave.setOnClickListener(null);
    viewBtnToSave = null;
    viewTvMore.setOnClickListener(null);
    viewTvMore = null;

    this.target = null;
  }
}
