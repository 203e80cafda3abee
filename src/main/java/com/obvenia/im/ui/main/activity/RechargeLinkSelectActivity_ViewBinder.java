/*
 * Supplies the view-binding hook for RechargeLinkSelectActivity: bind returns a
 * RechargeLinkSelectActivity_ViewBinding made from target, finder and source.
 */
package com.obvenia.im.ui.main.activity;

import binding.RechargeLinkSelectActivity_ViewBinding;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RechargeLinkSelectActivity_ViewBinder implements ViewBinder<RechargeLinkSelectActivity> {
  @Override
  public Unbinder bind(Finder finder, RechargeLinkSelectActivity target, Object source) {
    return new RechargeLinkSelectActivity_ViewBinding<>(target, finder, source);
  }
}
