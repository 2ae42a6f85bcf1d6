/*
 * Shows the words saved as favourites in a list, loading them from wordDatabase and showing an
 * empty-state view when there are none. onCreate builds the adapter and finds the views before the
 * first refresh, so refreshFavourites can rely on them. onResume then refreshes again. Tapping a
 * word opens the definition screen with that item. Both the back key and the back icon return to
 * the home screen through launchActivity.
 */
package com.eltefen.translate.englishtohausa.init_dictinary.init_activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.eltefen.translate.englishtohausa.R;
import com.eltefen.translate.englishtohausa.init_application.BaseActivity;
import com.eltefen.translate.englishtohausa.init_dictinary.adapter.SearchWordAdapter;
import com.eltefen.translate.englishtohausa.init_dictinary.e.SearchItem;

import java.util.HashMap;

public class FavouriteActivity extends BaseActivity implements SearchWordAdapter.WordClickListener {

    /**
     * Replaced as a whole by the map from wordDatabase on each refresh; the initial empty map is
     * held only until the first refresh in initViews.
     */
    HashMap<String, String> favourites = new HashMap<>();
    LinearLayout emptyView;
    private RecyclerView favouriteList;
    private SearchWordAdapter adapter;

    @Override
    public void onWordClick(SearchItem item) {
        // The clicked SearchItem is put into the intent under the "wordDic" key for the definition
        // screen.
        Intent i = new Intent(this, init_WordDefinationActivity.class);
        i.putExtra("wordDic", item);
        launchActivity(i);
    }

    @Override
    public void onBackPressed() {
        launchActivity(init_MainHomeActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_favourite);
        initViews();
    }

    @Override
    public void onDestroy() {
        // Each ad object is released only when ads are enabled and that object exists, before the
        // base class does its own teardown.
        if (isAdsEnabled()) {
            if (this.facebookNativeAd != null) {
                this.facebookNativeAd.destroy();
            }
            if (this.admobNativeAd != null) {
                this.admobNativeAd.destroy();
            }
            if (this.facebookNativeBannerAd != null) {
                this.facebookNativeBannerAd.destroy();
            }
            if (this.facebookBannerView != null) {
                this.facebookBannerView.destroy();
            }

        }

        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshing here picks up favourites that were added or removed while this screen was in
        // the background.
        refreshFavourites();

    }

    /**
     * Needs adapter, emptyView and favouriteList to be set, so it is first called from initViews
     * after they are assigned. An empty map shows emptyView, and one or more entries hide it.
     */
    void refreshFavourites() {
        favourites = wordDatabase.getFavourites();

        if (favourites.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }

        // The "fav" tag goes to the adapter with the data, and the adapter is set on the list
        // again after every refresh.
        adapter.setData(favourites, "fav");
        favouriteList.setAdapter(adapter);
    }

    void initViews() {
        loadNativeAd(findViewById(R.id.nativeBannerAds1), findViewById(R.id.cd_ad_view1), false);

        adapter = new SearchWordAdapter();
        adapter.setClickListener(this);

        emptyView = findViewById(R.id.ll_emty_view);
        favouriteList = findViewById(R.id.rv_favourite);

        refreshFavourites();

        // Back button
        findViewById(R.id.iv_back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


    }

}
