/*
 * Shows promoted apps in a RecyclerView list and reports each tap to the ads server. Each bound
 * row gets the name, the description and an icon loaded with Glide, plus an action label chosen
 * from the entry's type and from whether its package is installed. A tap opens the installed app
 * or the entry's link, then posts a click report. That report carries the static appId, which
 * FullScreenAdActivity sets through setAppId before the list is shown.
 */
package com.eltefen.translate.englishtohausa.customads;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltefen.translate.englishtohausa.R;
import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AdsAdapter extends RecyclerView.Adapter<AdsAdapter.AdViewHolder> {

    /**
     * Held by reference: it is the activity's list, with the featured entry already removed.
     */
    private List<AdResponse.AdAppItem> ads;
    private Context context;
    /**
     * Static, so all adapters share one value, and the last setAppId call applies to every later
     * click.
     */
    public static String appId;

    AdsAdapter(List<AdResponse.AdAppItem> ads, Context context) {
        this.ads = ads;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull AdsAdapter.AdViewHolder holder, int position) {
        holder.title.setText(this.ads.get(position).getName());
        holder.description.setText(this.ads.get(position).getDescription());
        holder.title.setSelected(true);
        holder.title.hasFocusable();
        holder.title.setSelected(true);
        // Icon paths are relative: a base B and an icon a.png give the URL Ba.png.
        String icon_url = com.eltefen.translate.englishtohausa.init_application.b.TranslationClient.defaultValue + this.ads.get(position).getIcon();
        Glide.with(context)
                .load(icon_url)
                .into(holder.image);
        // Type web, in any case, shows the learn-more label; other types show install-now.
        holder.actionText.setText(this.ads.get(position).getType().toLowerCase().equals("web") ? CustomAdsManager.learnmore_txt : CustomAdsManager.install_now_txt);

        // Replaces the label when the package is installed and enabled; if the check throws, the
        // earlier label stays.
        try {
            if (isAppInstalled(this.context, this.ads.get(position).getPackageName()))
                holder.actionText.setText(CustomAdsManager.open_app_txt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The launch comes before the click report, so a launch that throws sends no
                // report. A report failure is caught and does not affect the launch. An installed
                // app without a launcher activity has no launch intent, and nothing opens.
                Intent intent = (holder.actionText.getText().toString().equals(CustomAdsManager.open_app_txt) ? context.getPackageManager().getLaunchIntentForPackage(ads.get(position).getPackageName()) : new Intent(Intent.ACTION_VIEW, Uri.parse(ads.get(position).getLink())));
                if (intent != null)
                    context.startActivity(intent);
                try {
                    sendClickEvent(ads.get(position).getId() + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * True only when the package is found and enabled. A missing package is caught and a disabled
     * one returns false, so both fall back to opening the link.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        boolean isInstalled = false;
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            isInstalled = applicationInfo.enabled;
        } catch (PackageManager.NameNotFoundException ignored) {

        }
        return isInstalled;
    }

    @Override
    public int getItemCount() {
        return this.ads.size();
    }

    @Override
    @NonNull
    public AdsAdapter.AdViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches row views itself.
        return new AdsAdapter.AdViewHolder(LayoutInflater.from(context).inflate(R.layout.custom_item_verticle_sponser_ad, parent, false));
    }

    public static void setAppId(String Id) {
        appId = Id;
    }


    public class AdViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView description;
        TextView actionText;
        ImageView image;

        public AdViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.app_title);
            description = itemView.findViewById(R.id.app_description);
            image = itemView.findViewById(R.id.sponser_image);
            actionText = itemView.findViewById(R.id.install_txt);
        }
    }

    /**
     * Posts {app_id, request_id} as JSON without waiting, and the reply or error only goes to the
     * debug log. If appId is still null, JSONObject.put drops that key, so the body holds only
     * request_id.
     */
    private void sendClickEvent(String requestId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("app_id", appId);
            jsonObject.put("request_id", requestId);

            RequestBody userBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

            // A new Retrofit service is built for every tap.
            AdsApi apiService = AdsServiceFactory.createService();
            Call<JsonElement> myCall = apiService.incrementAppClick(userBody);

            AdLogger.logError("request", jsonObject.toString());

            // enqueue runs the request off the calling thread, so onClick returns before the
            // server answers.
            myCall.enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                    Log.d("response", "" + response.body());
                }

                @Override
                public void onFailure(Call<JsonElement> call, Throwable throwable) {
                    Log.d("response", "" + throwable.getMessage());
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
