/*
 * Shows a fixed set of selected-image slots, each with a remove button, and highlights the current
 * slot. Removing a slot replaces its path with an empty string in this list and, at the same
 * index, in SpinnerRoll.modifiedImg, so slot positions never shift. Tapping a slot reports its
 * index and redraws every row, so the border highlight moves to that slot; the slot in
 * SpinnerRoll.selected_position stays highlighted as well.
 */
package com.mr.kalakaar.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mr.kalakaar.Application.SpinnerRoll;
import com.mr.kalakaar.ItemClickListner.GeneralClickListner;
import com.mr.kalakaar.R;

import java.io.File;
import java.util.ArrayList;

public class Adapter_Selected_Item extends RecyclerView.Adapter<Adapter_Selected_Item.Holder>{
    private ArrayList<String> sdDataImageList = new ArrayList<String>();
    private String TAG="Adapter==>";
    private Activity context;
    GeneralClickListner generalClickListner;
    boolean adapter_flag=true;
    /**
     * Index of the last tapped slot; -1 matches no row, so nothing is highlighted by it until a
     * tap.
     */
    int color_position=-1;
    public Adapter_Selected_Item(ArrayList<String> sdDataImageList, Activity context, GeneralClickListner generalClickListner) {
        this.sdDataImageList = sdDataImageList;
        this.context=context;
        this.generalClickListner=generalClickListner;
    }

    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view =  inflater.inflate(R.layout.item_selected_image_new,parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        String imgPath = Uri.fromFile(new File(sdDataImageList.get(position))).toString();
        Glide.with(holder.itemView.getContext())
                .load(imgPath)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.logonew)
                        .error(R.drawable.logonew))
                .into(holder.img);

        // Resets the border to white first, because rows are recycled and may still carry the
        // highlight from another position.
        holder.layout_border.setBackgroundColor(Color.parseColor("#ffffff"));
        holder.iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Remove(position);
            }
        });

        // There are two sources of highlight, the shared SpinnerRoll.selected_position and this
        // adapter's color_position, and a match with either paints the border red.
        if (SpinnerRoll.selected_position==position){
            holder.layout_border.setBackgroundColor(Color.parseColor("#ee3252"));
        }

        holder.layout_border.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                generalClickListner.onRecycleClick(position+"");
                color_position=position;
                // A full refresh is needed so the previously highlighted row is redrawn white.
                notifyDataSetChanged();


            }
        });

        if (color_position==position){
            holder.layout_border.setBackgroundColor(Color.parseColor("#ee3252"));
        }

        // An empty path marks a removed slot, which has nothing left to remove, so its close
        // button is hidden.
        if (sdDataImageList.get(position).equals("")){
            holder.iv_close.setVisibility(View.GONE);
        }else {
            holder.iv_close.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return sdDataImageList.size();
    }

    public void Remove(int position){
        try{
            // modifiedImg is cleared only for a slot that still held a path; both lists must share
            // indexes.
            if (!sdDataImageList.get(position).equals("")) {
                SpinnerRoll.modifiedImg.set(position, "");
            }
            // set keeps the list size, unlike remove, so later slots keep their positions.
            sdDataImageList.set(position,"");
            notifyDataSetChanged();
        }catch (Exception e){
            Log.e(TAG, "Remove: "+e.getMessage() );
        }

    }

    public class Holder extends RecyclerView.ViewHolder {
        ImageView img,iv_close;
        RelativeLayout layout_border;
        public Holder(@NonNull View itemView) {
            super(itemView);
            img=itemView.findViewById(R.id.iv_selected_photo);
            iv_close=itemView.findViewById(R.id.iv_close);
            layout_border=itemView.findViewById(R.id.layout_border);
        }
    }
}
