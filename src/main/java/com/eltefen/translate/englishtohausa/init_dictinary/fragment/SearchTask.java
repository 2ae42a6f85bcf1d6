package com.eltefen.translate.englishtohausa.init_dictinary.fragment;

import android.text.Editable;

import java.util.TimerTask;

/**
 * Runs on the Timer thread and posts the update to the UI thread, since views may only be touched
 * there.
 */
class SearchTask extends TimerTask {

    final SearchTextWatcher watcher;
    final Editable editable;

    SearchTask(SearchTextWatcher watcher, Editable editable) {
        this.watcher = watcher;
        this.editable = editable;
    }

    @Override
    public void run() {
        watcher.fragment.getActivity().runOnUiThread(new SearchUiUpdater(this));
    }

}
