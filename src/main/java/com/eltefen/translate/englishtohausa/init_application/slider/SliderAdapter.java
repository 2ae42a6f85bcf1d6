package com.eltefen.translate.englishtohausa.init_application.slider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.b_2;
import com.eltefen.translate.englishtohausa.R;
import com.eltefen.translate.englishtohausa.customads.AdClickTracker;
import com.eltefen.translate.englishtohausa.init_application.config.AppConfig;
import com.eltefen.translate.englishtohausa.init_dictinary.utils.PrefUtils;
import com.smarteist.autoimageslider.SliderViewAdapter;

/**
 * Backs the image slider with the static PrefUtils.customAds list. Every position refers to that
 * shared list, so it must not shrink between getCount and a bind.
 */
public class SliderAdapter extends SliderViewAdapter<SliderAdapter.SliderViewHolder> {
    private OnSlideClickListener onItemClickListener;


    public SliderAdapter(Context context) {
    }

    @Override
    public SliderViewHolder onCreateViewHolder(ViewGroup parent) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_slider, null);
        return new SliderViewHolder(inflate);
    }

    //set setOnItemClickListener
    public void setItemClickListener(OnSlideClickListener listener) {
        this.onItemClickListener = listener;

    }

    @Override
    public void onBindViewHolder(SliderViewHolder viewHolder, final int position) {

        // Position must be below PrefUtils.customAds.size(), which getCount guarantees while the
        // list is unchanged.
        viewHolder.appName.setText(PrefUtils.customAds.get(position).getAppName());
        viewHolder.appDescription.setText(PrefUtils.customAds.get(position).getAppDescription());
        b_2.a(viewHolder.rootView)
                .a(AppConfig.defaultValue + PrefUtils.customAds.get(position).getImageUrl())
                .b(R.mipmap.ic_launcher)
                .a(R.mipmap.ic_launcher).a(viewHolder.sliderImage);
        // setItemClickListener must be called before any slide can be clicked. The position is
        // captured at bind time.
        viewHolder.sliderLayout.setOnClickListener(v -> onItemClickListener.onItemClick(position));

        viewHolder.installButton.setOnClickListener(view -> {
            // Reports the click first, with the stored app id (or zero) and the ad's app id, both
            // as strings. Then it forwards the click like a slide tap.
            AdClickTracker.reportClick("" + PrefUtils.getStringOrZero(PrefUtils.appIdKey), "" + PrefUtils.customAds.get(position).getAppId());
            onItemClickListener.onItemClick(position);
        });

    }

    @Override
    public int getCount() {
        if (PrefUtils.customAds.size() == 0) {
            return 0;
        } else
            return PrefUtils.customAds.size();
    }

    /**
     * Looks up the child views once per inflated item. The root view is kept because the image
     * load is started from it.
     */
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
