/*
 * Supplies the pages of an auto image slider from the shared AppSettings.customAds list. getCount
 * reports the list size, onCreateViewHolder inflates item_slider, and onBindViewHolder fills in
 * the name, description and banner for one position. Each banner URL is
 * TranslationClient.defaultValue followed by the ad's banner path, so defaultValue must be set
 * before any bind. Taps on the page and on the install button both go to the listener from
 * setItemClickListener, and the button reports the click first.
 */
package com.eltefen.translate.englishtohausa.init_application.slider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltefen.translate.englishtohausa.R;
import com.eltefen.translate.englishtohausa.customads.CustomAdsManager;
import com.eltefen.translate.englishtohausa.init_application.b.TranslationClient;
import com.eltefen.translate.englishtohausa.init_dictinary.f.AppSettings;
import com.smarteist.autoimageslider.SliderViewAdapter;

/**
 * Backs the image slider with the static AppSettings.customAds list. Every position refers to that
 * shared list, so it must not shrink between getCount and a bind.
 */
public class SliderAdapter extends SliderViewAdapter<SliderAdapter.SliderViewHolder> {
    /**
     * Called with no null check on every tap, so it must be set before the slider becomes
     * clickable.
     */
    private OnSlideClickListener onItemClickListener;


    /**
     * The context argument is not kept.
     */
    public SliderAdapter(Context context) {
    }

    @Override
    public SliderViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated with a null parent, so the root's layout params in item_slider are not resolved
        // against the slider.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_slider, null);
        return new SliderViewHolder(inflate);
    }

    //set setOnItemClickListener
    public void setItemClickListener(OnSlideClickListener listener) {
        this.onItemClickListener = listener;

    }

    @Override
    public void onBindViewHolder(SliderViewHolder viewHolder, final int position) {

        // Position must be below AppSettings.customAds.size(), which getCount guarantees while the
        // list is unchanged.
        viewHolder.appName.setText(AppSettings.customAds.get(position).getName());
        viewHolder.appDescription.setText(AppSettings.customAds.get(position).getDescription());
        // Binding Glide to rootView ties the request to that view's lifecycle, and the launcher
        // icon shows while loading and when the load fails.
        Glide.with(viewHolder.rootView)
                .load(TranslationClient.defaultValue + AppSettings.customAds.get(position).getBanner())
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher).into(viewHolder.sliderImage);
        // The lambda captures the position from bind time, so the listener gets the index that was
        // bound, not one looked up at tap time.
        viewHolder.sliderLayout.setOnClickListener(v -> onItemClickListener.onItemClick(position));

        viewHolder.installButton.setOnClickListener(view -> {
            // Both ids are turned into strings by the "" + concatenation, and the app id falls
            // back through getStringOrZero when unset.
            CustomAdsManager.reportClick("" + AppSettings.getStringOrZero(AppSettings.appIdKey), "" + AppSettings.customAds.get(position).getId());
            onItemClickListener.onItemClick(position);
        });

    }

    @Override
    public int getCount() {
        // Both branches return the list size, so an empty list gives 0 and the slider shows no
        // pages.
        if (AppSettings.customAds.size() == 0) {
            return 0;
        } else
            return AppSettings.customAds.size();
    }

    class SliderViewHolder extends SliderViewAdapter.ViewHolder {

        Button installButton;
        TextView appName;
        TextView appDescription;
        ImageView sliderImage;
        RelativeLayout sliderLayout;
        View rootView;

        public SliderViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            sliderImage = itemView.findViewById(R.id.iv_slider);
            installButton = itemView.findViewById(R.id.tv_install_btn);
            sliderLayout = itemView.findViewById(R.id.imageSlider);

            appName = itemView.findViewById(R.id.tv_app_name);
            appDescription = itemView.findViewById(R.id.tv_app_dis);

        }
    }

    public interface OnSlideClickListener {
        void onItemClick(int position);
    }

}
