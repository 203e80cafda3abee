/*
 * Delegates ButterKnife binding for RechargeRecordDetailActivity to RechargeRecordDetailBinder,
 * passing along the target, finder and source unchanged.
 */
package com.obvenia.im.ui.account.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RechargeRecordDetailActivity_ViewBinder implements ViewBinder<RechargeRecordDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, RechargeRecordDetailActivity target, Object source) {
    return new RechargeRecordDetailBinder<>(target, finder, source);
  }
}
