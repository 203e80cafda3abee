/*
 * Binds the back icon, title text and more-games list of the target activity from a source by id,
 * with no click handling; unbind nulls those three fields and the target, and throws if called
 * again.
 */
package com.obvenia.im.ui.account.activity;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obvenia.im.R;

public class GameHistoryMoreBinder<T extends GameHistoryMoreActivity> implements Unbinder {
  protected T target;

  public GameHistoryMoreBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.iv_back = finder.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.textView = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'textView'", TextView.class);
    target.rvMoreGames = finder.findRequiredViewAsType(source, R.id.rv_more_games, "field 'rvMoreGames'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails here because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_back = null;
    target.textView = null;
    target.rvMoreGames = null;

    this.target = null;
  }
}
