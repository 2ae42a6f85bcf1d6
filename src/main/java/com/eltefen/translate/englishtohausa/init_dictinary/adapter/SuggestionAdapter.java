/*
 * Lists suggestion objects, showing each one's text and code, and reports a click to the listener
 * as a SearchItem. The suggestion list is replaced by reference, so the caller must notify the
 * adapter after setSuggestions.
 */
package com.eltefen.translate.englishtohausa.init_dictinary.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltefen.translate.englishtohausa.R;
import com.eltefen.translate.englishtohausa.init_dictinary.e.SearchItem;
import com.eltefen.translate.englishtohausa.init_dictinary.e.Suggestion;

import java.util.ArrayList;

public class SuggestionAdapter extends RecyclerView.Adapter<SuggestionAdapter.SuggestionHolder> {
    public ArrayList<Suggestion> suggestions = new ArrayList<>();
    public SuggestionListener listener;

    @Override
    public void onBindViewHolder(@NonNull SuggestionHolder holder, int position) {
        holder.wordView.setText(""+suggestions.get(position).getText());
        // Setting the views as selected lets a marquee-ellipsized TextView scroll long text.
        holder.wordView.setSelected(true);
        holder.pronounceView.setText(""+suggestions.get(position).getCode());
        holder.pronounceView.setSelected(true);


        holder.clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click reports the suggestion's text as the word and its count as the
                // position. The listener must be set before any row is clicked.
                SearchItem searchItem = new SearchItem();
                searchItem.setWord(suggestions.get(position).getText());
                searchItem.setPosition(suggestions.get(position).getCount());
                listener.onSuggestionClick(searchItem);
            }
        });

    }

    public void setListener(SuggestionListener suggestionListener){
        this.listener = suggestionListener;
    }

    /**
     * Keeps the caller's list and does not notify the adapter.
     */
    public void setSuggestions(ArrayList<Suggestion> suggestions){
        this.suggestions = suggestions;
    }

    @Override
    public SuggestionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_suggestion,
                parent, false);
        return new SuggestionHolder(view);
    }

    @Override
    public int getItemCount() {
        // The row count is the size of whatever list was last passed to setSuggestions.
        return suggestions.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public class SuggestionHolder extends RecyclerView.ViewHolder{
        public TextView wordView, pronounceView ;
        RelativeLayout clickLayout;

        public SuggestionHolder(@NonNull View itemView) {
            super(itemView);
            // Both text views and the clickable row layout come from item_suggestion.
            wordView = itemView.findViewById(R.id.tv_suggetion);
            pronounceView = itemView.findViewById(R.id.tv_pronounce);
            clickLayout = itemView.findViewById(R.id.rl_click);
        }
    }

    public interface SuggestionListener{
        void onSuggestionClick( SearchItem item);
    }
}
