/*
 * Debounces typing: each change cancels the pending timer and schedules a new SearchTask 100 ms
 * out. Typing "a" then "ab" quickly therefore runs one lookup, for "ab".
 */
package com.eltefen.translate.englishtohausa.init_dictinary.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import java.util.Timer;

class SearchTextWatcher implements TextWatcher {

    final SearchFragment fragment;

    SearchTextWatcher(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if (fragment.searchTimer != null)
            fragment.searchTimer.cancel();

    }

    @Override
    public void afterTextChanged(final Editable editable) {

        fragment.emptyView.setVisibility(View.GONE);

        // run the search shortly after typing stops
        fragment.searchTimer = new Timer();
        fragment.searchTimer.schedule(new SearchTask(this, editable), 100);
    }

}
