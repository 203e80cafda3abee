/*
 * Butter Knife view binder for StatementActivity; bind hands the target, finder and source to a
 * new StatementBinding.
 */
package com.obvenia.im.ui.account.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StatementActivity_ViewBinder
		implements ViewBinder<StatementActivity> {
	@Override
	public Unbinder bind(Finder finder, final StatementActivity target, Object source) {
		return new StatementBinding<>(target, finder, source);
	}
}
