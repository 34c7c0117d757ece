/*
 * Renders a mixed feed of info items and native ads from one List<Object> and picks each row's
 * layout from the runtime type of its element. getItemViewType marks every UnifiedNativeAd as AD,
 * onCreateViewHolder inflates the ad or item layout for that type, and onBindViewHolder casts the
 * element back to match. A tapped item stores its title in SpinnerRoll.dname before it calls
 * OnInfoListClick.
 */
package com.mr.kalakaar.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.mr.kalakaar.Application.SpinnerRoll;
import com.mr.kalakaar.ItemClickListner.InfoListClickListner;
import com.mr.kalakaar.R;
import com.mr.kalakaar.model.InfoList.InfoListData;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Binds info items (image, title, random card color) and reports taps, and the native ads mixed in
 * among them.
 */
public class Adapter_InfoListAds extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type for ad rows; every other element uses type 0.
     */
    private static final int AD = 1;
    /**
     * Element order is display order. Each element must be a UnifiedNativeAd or an InfoListData,
     * because binding casts every non-ad element to InfoListData.
     */
    List<Object> infoListData = new ArrayList<>();
/**
 * Card background colors as #RRGGBB strings, the form Color.parseColor accepts.
 */
String[] colors={"#4285f4","#34a853","#fbbc05","#ee3252"};

    InfoListClickListner generalClickListner;

    public Adapter_InfoListAds(List<Object> infoListData, InfoListClickListner generalClickListner) {
        this.infoListData = infoListData;
        this.generalClickListner = generalClickListner;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == AD) {
            return new AdHolder(inflater.inflate(R.layout.item_native_ad, parent, false));
        }
        View view =  inflater.inflate(R.layout.item_first,parent,false);
        return new Holder(view);
    }

    @Override
    public int getItemViewType(int position) {
        return infoListData.get(position) instanceof UnifiedNativeAd ? AD : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Checks the holder rather than the element. This works because the holder's type came
        // from getItemViewType for the same position.
        if (viewHolder instanceof AdHolder) {
            UnifiedNativeAd ad = (UnifiedNativeAd) infoListData.get(position);
            AdHolder adHolder = (AdHolder) viewHolder;
            // The text goes into the view that AdHolder registered as the headline; setNativeAd
            // then ties the ad to the whole ad view.
            adHolder.ad_headline.setText(ad.getHeadline());
            adHolder.ad_view.setNativeAd(ad);
            return;
        }
        Holder holder = (Holder) viewHolder;
        InfoListData infoListData1 = (InfoListData) infoListData.get(position);
        Glide.with(holder.itemView.getContext()).
                load(infoListData1.getMainImage())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.logonew)
                        .error(R.drawable.logonew))
                .into(holder.img_infolist);

        holder.tv_infolist.setText(infoListData1.getContentTitle());


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Written before the callback, so the listener can already read the tapped title
                // from SpinnerRoll.dname.
                SpinnerRoll.dname = infoListData1.getContentTitle();

                generalClickListner.OnInfoListClick(infoListData1.getId()+"",infoListData1.getDemoVideo());
            }
        });

        // A new random color is picked on each bind, so a card may change color when it scrolls
        // back into view; e.g. nextInt(4) returning 2 picks "#fbbc05".
        String selectedColor = colors[new Random().nextInt(colors.length)];
        holder.cv_first.setCardBackgroundColor(Color.parseColor(selectedColor));
    }

    @Override
    public int getItemCount() {
        return infoListData.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        ImageView img_infolist;
        TextView tv_infolist;
        CardView cv_first;
        public Holder(@NonNull View itemView) {
            super(itemView);
            img_infolist = itemView.findViewById(R.id.img_infolist);
            tv_infolist = itemView.findViewById(R.id.tv_infolist);
            cv_first = itemView.findViewById(R.id.cv_first);
        }
    }

    public class AdHolder extends RecyclerView.ViewHolder {
        UnifiedNativeAdView ad_view;
        TextView ad_headline;
        public AdHolder(@NonNull View itemView) {
            super(itemView);
            ad_view = itemView.findViewById(R.id.ad_view);
            ad_headline = itemView.findViewById(R.id.ad_headline);
            // Registers the headline TextView as the ad's headline asset once per holder, so each
            // later setNativeAd on this view finds it.
            ad_view.setHeadlineView(ad_headline);
        }
    }
}
