/*
 * Implements ButterKnife's ViewBinder for UserDetailsActivity by passing finder, activity and
 * source to a new UserDetailsActivity_Unbinder, which it returns.
 */
package com.obvenia.im.ui.friends.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserDetailsActivity_ViewBinder
  implements ViewBinder<UserDetailsActivity>
{
  @Override
  public Unbinder bind(Finder finder, UserDetailsActivity activity, Object source)
  {
    return new UserDetailsActivity_Unbinder<>(activity, finder, source);
  }
}
