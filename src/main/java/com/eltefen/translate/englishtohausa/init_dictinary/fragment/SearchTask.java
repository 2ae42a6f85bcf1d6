/*
 * Timer job that fires on the timer's background thread and posts a SearchUiUpdater to the UI
 * thread, since the fragment's views may only be changed there.
 */
package com.eltefen.translate.englishtohausa.init_dictinary.fragment;

import android.app.Activity;
import android.text.Editable;

import java.util.TimerTask;

class SearchTask extends TimerTask {

    final SearchTextWatcher watcher;
    final Editable editable;

    SearchTask(SearchTextWatcher watcher, Editable editable) {
        this.watcher = watcher;
        this.editable = editable;
    }

    @Override
    public void run() {
        // A fragment that has left its activity has nothing to update.
        Activity activity = watcher.fragment.getActivity();
        if (activity != null)
            activity.runOnUiThread(new SearchUiUpdater(this));
    }

}
