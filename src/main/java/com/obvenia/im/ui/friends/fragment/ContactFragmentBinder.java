/*
 * Sets the fragment's presenter field to the given ContactModule.
 */
package com.obvenia.im.ui.friends.fragment;

import app.presenter3.ContactModule;

public final class ContactFragmentBinder {
    public static void inject(ContactFragment contactFragment, ContactModule contactModule){
        contactFragment.presenter = contactModule;
    }
}
