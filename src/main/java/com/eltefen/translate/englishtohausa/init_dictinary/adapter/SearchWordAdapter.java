/*
 * Shows a map of word entries as a clickable list, styled as history or search results by
 * listType. Row order is the reverse of the map's iteration order, rebuilt from the key set on
 * every lookup. Clicking a row sends the word and its key, parsed as an int, to the registered
 * listener.
 */
package com.eltefen.translate.englishtohausa.init_dictinary.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltefen.translate.englishtohausa.R;
import com.eltefen.translate.englishtohausa.init_dictinary.e.SearchItem;
import com.eltefen.translate.englishtohausa.init_dictinary.f.DebugLog;

import app.language.data.codes.LanguageCodes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class SearchWordAdapter extends RecyclerView.Adapter<SearchWordAdapter.SearchWordHolder> {
     public HashMap<String, String> wordMap = new HashMap<>();

     String listType = "";
     public WordClickListener clickListener;

    /**
     * Copies the keys in the HashMap's iteration order, which is not insertion order, then
     * reverses them.
     */
    ArrayList<String> getReversedKeys(){
        ArrayList<String> reversedKeys = new ArrayList<>();
        for (String key : wordMap.keySet() ) {
            reversedKeys.add(key);
        }
        Collections.reverse(reversedKeys);
        return reversedKeys;
    }

    @Override
    public void onBindViewHolder(@NonNull SearchWordHolder holder, int position) {
        // A listType of "history", in any case, selects the history icon and background; any other
        // value selects the search style.
        if(listType.equalsIgnoreCase("history")){
            holder.iconView.setImageResource( R.drawable.icon_history);
            holder.iconView.setBackgroundResource( R.drawable.bt_bg_history_adapter);
        }else{
            holder.iconView.setImageResource( R.drawable.icon_search_indicator);
            holder.iconView.setBackgroundResource( R.drawable.bt_bg_search_adapter);
        }
        // The position is mapped to a key through the reversed key list, and the row shows that
        // key's value.
        holder.wordView.setText(""+wordMap.get(getReversedKeys().get(position)));


        getDefaultPosition();

        holder.wordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchItem searchItem = new SearchItem();
                searchItem.setWord(wordMap.get(getReversedKeys().get(position)));
                // Keys must be numeric strings, or parseInt throws a NumberFormatException on
                // click. clickListener must be set before any row is clicked.
                searchItem.setPosition(Integer.parseInt(getReversedKeys().get(position)));
                clickListener.onWordClick(searchItem);
            }
        });
    }

    public void setClickListener(WordClickListener wordClickListener){
        this.clickListener = wordClickListener;
    }

    /**
     * Keeps the caller's map by reference and does not notify, so the list changes only after the
     * caller calls notify.
     */
    public void setData(HashMap<String, String> wordSet, String listType){
        wordMap = wordSet;
        this.listType = listType;
    }

    /**
     * Returns the first index in 0..size-1 whose map lookup matches LanguageCodes.defaultCode
     * ignoring case, or 0 if none matches.
     */
    public int getDefaultPosition(){
        for (int i = 0; i < wordMap.size(); i++)
        {
            String languageCode = wordMap.get( i);
            if(LanguageCodes.defaultCode.equalsIgnoreCase( languageCode)){
                DebugLog.log("Defalut Pos : "+i);
                return i;
            }
        }
        return 0;
    }
    @Override
    public SearchWordHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_word, parent, false);
        return new SearchWordHolder(view);
    }

    @Override
    public int getItemCount() {
        return wordMap.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so holders are never reused across positions.
        return position;
    }

    public class SearchWordHolder extends RecyclerView.ViewHolder {
        public TextView wordView;
        public ImageView iconView;
        public SearchWordHolder(@NonNull View itemView) {
            super(itemView);
            wordView = itemView.findViewById(R.id.tv_word);
            iconView = itemView.findViewById(R.id.iv_view);
            FrameLayout nativeBannerAds  = itemView.findViewById(R.id.nativeBannerAds1);
        }
    }

    public interface WordClickListener{
        void onWordClick(SearchItem wordItem);
    }
}
