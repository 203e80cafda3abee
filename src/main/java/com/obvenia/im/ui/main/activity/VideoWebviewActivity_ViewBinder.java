/*
 * Builds a VideoWebviewActivityBinding for the target activity and returns it as the Unbinder that
 * later releases those bindings.
 */
package com.obvenia.im.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VideoWebviewActivity_ViewBinder implements ViewBinder<VideoWebviewActivity> {
  @Override
  public Unbinder bind(Finder finder, VideoWebviewActivity target, Object source) {
    return new VideoWebviewActivityBinding<>(target, finder, source);
  }
}
