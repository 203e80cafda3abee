/*
 * Hands ButterKnife a binder for MineFragment; bind returns a MineFragmentBinding built from
 * target, finder and source, which acts as the Unbinder.
 */
package com.obvenia.im.ui.main.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MineFragment_ViewBinder implements ViewBinder<MineFragment> {

    @Override
    public Unbinder bind(Finder finder, MineFragment target, Object source) {
        return new MineFragmentBinding<>(target, finder, source);
    }

}
