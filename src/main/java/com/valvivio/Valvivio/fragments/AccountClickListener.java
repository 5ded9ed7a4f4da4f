/*
 * Forwards each click on its view to the AccountFragment given at construction by calling
 * openWebsite().
 */
package com.valvivio.Valvivio.fragments;

import android.view.View;

class AccountClickListener implements View.OnClickListener {

    final AccountFragment fragment;

    AccountClickListener(AccountFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.openWebsite();
   }
}
