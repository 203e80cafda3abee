/*
 * Supplies the view-binding hook for MaintenanceActivity: bind wraps the target, finder and source
 * in a MaintenanceActivity_ViewBinding, which is returned as the Unbinder.
 */
package com.obvenia.im.ui.main.activity;

import binding.MaintenanceActivity_ViewBinding;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MaintenanceActivity_ViewBinder implements ViewBinder<MaintenanceActivity> {
  @Override
  public Unbinder bind(Finder finder, MaintenanceActivity target, Object source) {
    return new MaintenanceActivity_ViewBinding<>(target, finder, source);
  }
}
