/*
 * Runs on the UI thread after the debounce delay. It switches the search screen between suggestion
 * mode and history mode based on the text the Editable holds at that moment, not at the time of
 * the edit.
 */
package com.eltefen.translate.englishtohausa.init_dictinary.fragment;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;

import com.eltefen.translate.englishtohausa.R;

class SearchUiUpdater implements Runnable {

    final SearchTask task;

    SearchUiUpdater(SearchTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Non-empty text is searched and shows the suggestion title in white on a background
        // tinted with a fixed color, with only the suggestion list visible. Empty text, as after
        // onResume clears the field, reloads history and restores the history title colors.
        if (task.editable.toString().length() > 0) {
            if (!task.editable.toString().isEmpty())
                task.watcher.fragment.search(task.editable.toString());

            task.watcher.fragment.titleView.setText(task.watcher.fragment.getResources().getString(R.string.serch_title_suggestion));
            task.watcher.fragment.titleView.setTextColor(task.watcher.fragment.getResources().getColor(R.color.white));
            task.watcher.fragment.titleBackground.getBackground().setColorFilter(Color.parseColor("#FF8302"), PorterDuff.Mode.SRC_ATOP);
            task.watcher.fragment.suggestionList.setVisibility(View.VISIBLE);
            task.watcher.fragment.historyList.setVisibility(View.GONE);
        } else {
            task.watcher.fragment.loadHistory();
            task.watcher.fragment.titleView.setText(task.watcher.fragment.getResources().getString(R.string.serch_title_history));
            task.watcher.fragment.titleView.setTextColor(task.watcher.fragment.getResources().getColor(R.color.searchTxtColor));
            task.watcher.fragment.titleBackground.getBackground().setColorFilter(task.watcher.fragment.getResources().getColor(R.color.searchConTxtColor), PorterDuff.Mode.SRC_ATOP);
            task.watcher.fragment.historyList.setVisibility(View.VISIBLE);
            task.watcher.fragment.suggestionList.setVisibility(View.GONE);
        }
    }
}
