/*
 * Butter Knife view binder for ValidationActivity; bind hands the target, finder and source to a
 * new ValidationBinding.
 */
package com.obvenia.im.ui.account.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ValidationActivity_ViewBinder
		implements ViewBinder<ValidationActivity> {
	@Override
	public Unbinder bind(Finder finder, final ValidationActivity target, Object source) {
		return new ValidationBinding<>(target, finder, source);
	}
}
