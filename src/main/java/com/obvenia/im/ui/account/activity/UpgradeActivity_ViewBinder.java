/*
 * Butter Knife view binder for UpgradeActivity; bind hands the target, finder and source to a new
 * UpgradeBinding.
 */
package com.obvenia.im.ui.account.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UpgradeActivity_ViewBinder
		implements ViewBinder<UpgradeActivity> {
	@Override
	public Unbinder bind(Finder finder, final UpgradeActivity target, Object source) {
		return new UpgradeBinding<>(target, finder, source);
	}
}
