/*
 * Pages a list of info items and shows a loading row at the end while more are fetched.
 * addLoadingFooter appends a blank InfoListData and sets isLoadingAdded, which makes
 * getItemViewType report the last position as LOADING. removeLoadingFooter clears the flag and
 * drops the last entry. Items added while the footer is present go after it, and the flag then
 * marks the newest item, not the blank one, as LOADING. Item rows show an image, a title and a
 * random card color, and a tap stores the title in SpinnerRoll.dname before calling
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
import com.mr.kalakaar.Application.SpinnerRoll;
import com.mr.kalakaar.ItemClickListner.InfoListClickListner;
import com.mr.kalakaar.R;
import com.mr.kalakaar.model.InfoList.InfoListData;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Adapter_New extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<InfoListData> homeData = new ArrayList<>();
    String[] colors={"#4285f4","#34a853","#fbbc05","#ee3252"};

    InfoListClickListner homeClickListner;


    public Adapter_New(List<InfoListData> homeData, InfoListClickListner homeClickListner, Context context) {
        this.homeData = homeData;
        this.homeClickListner = homeClickListner;
        this.context = context;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder viewHolder = null;

        // getItemViewType returns only ITEM or LOADING, so one of these cases runs; any other type
        // would leave viewHolder null.
        switch (viewType)
        {
            case ITEM:
                viewHolder = getViewHolder(parent, inflater);
                break;
            case LOADING:
                View view = inflater.inflate(R.layout.item_loading, parent, false);
                viewHolder = new LoadingVH(view);
                break;
        }
        return viewHolder;
    }

    @NonNull
    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        return new MovieVH(inflater.inflate(R.layout.item_first, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        switch (getItemViewType(position))
        {
            case ITEM:
                MovieVH movieVH = (MovieVH) holder;
                InfoListData infoListData = homeData.get(position);
                Glide.with(movieVH.itemView.getContext()).
                        load(infoListData.getMainImage())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.logonew)
                                .error(R.drawable.logonew))
                        .into(movieVH.img_infolist);

                movieVH.tv_infolist.setText(infoListData.getContentTitle());

                movieVH.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        SpinnerRoll.dname = infoListData.getContentTitle();

                        homeClickListner.OnInfoListClick(infoListData.getId()+"",infoListData.getDemoVideo());
                    }
                });

                // A new random pick on each bind, so a card's color can change when it is rebound.
                String selectedColor = colors[new Random().nextInt(colors.length)];
                movieVH.cv_first.setCardBackgroundColor(Color.parseColor(selectedColor));
                break;


            // Loading rows hold no data, so there is nothing to bind.
            case LOADING:
                //   Do nothing
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty here.
        return homeData == null ? 0 : homeData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be LOADING, and only while the flag is set; e.g. 10 items
        // plus the footer give size 11, so position 10 is LOADING and positions 0 to 9 are ITEM.
        return (position == homeData.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    public void add(InfoListData mc) {
        homeData.add(mc);
        // Sends one insertion at the new last index, so addAll over 5 items sends 5 separate
        // insert events.
        notifyItemInserted(homeData.size() - 1);
    }

    public void addAll(List<InfoListData> mcList) {
        for (InfoListData mc : mcList) {
            add(mc);
        }
    }

    public void remove(InfoListData city) {
        // indexOf matches with InfoListData.equals; an item that is not found (-1) is ignored.
        int position = homeData.indexOf(city);
        if (position > -1) {
            homeData.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // The flag is cleared first, so while the list shrinks getItemViewType no longer treats
        // the new last row as the footer.
        isLoadingAdded = false;
        // Removes the front entry one at a time, each with its own removal notice, until the list
        // is empty.
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    public void addLoadingFooter() {
        // The flag is set before add, so the insert notice already sees the new last row as
        // LOADING.
        isLoadingAdded = true;
        add(new InfoListData());
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;

        // Takes the footer to be the last entry; on an empty list the position is -1 and getItem
        // throws.
        int position = homeData.size() - 1;
        InfoListData item = getItem(position);

        if (item != null) {
            homeData.remove(position);
            notifyItemRemoved(position);
        }
    }

    public InfoListData getItem(int position) {
        return homeData.get(position);
    }

    /**
     * Row types that getItemViewType returns and that the create and bind methods switch on.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;

    /**
     * True while the blank footer entry sits at the end of homeData.
     */
    private boolean isLoadingAdded = false;

    public class MovieVH extends RecyclerView.ViewHolder {
        ImageView img_infolist;
        TextView tv_infolist;
        CardView cv_first;
        MovieVH(@NonNull View itemView) {
            super(itemView);
            img_infolist = itemView.findViewById(R.id.img_infolist);
            tv_infolist = itemView.findViewById(R.id.tv_infolist);
            cv_first = itemView.findViewById(R.id.cv_first);
        }
    }

    protected class LoadingVH extends RecyclerView.ViewHolder {
        public LoadingVH(View itemView) {
            super(itemView);
        }
    }
}
