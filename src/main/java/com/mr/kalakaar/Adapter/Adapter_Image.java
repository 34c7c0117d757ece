/*
 * Shows image files from local paths in a grid and reports which one is tapped. The constructor
 * reverses the given list in place, so the caller's list is reversed too and row 0 shows its last
 * path. The path and index sent on a tap follow the reversed order.
 */
package com.mr.kalakaar.Adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mr.kalakaar.ItemClickListner.ImageSelectedClick;
import com.mr.kalakaar.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class Adapter_Image extends RecyclerView.Adapter<Adapter_Image.Holder> {
    private ArrayList<String> sdDataImageList = new ArrayList<String>();
    private static final String TAG = "TT==>>";
    private Activity context;
    ImageSelectedClick imageSelectedClick;
    public Adapter_Image(ArrayList<String> sdDataImageList, Activity context, ImageSelectedClick imageSelectedClick) {
        // Collections.reverse changes the passed list itself, e.g. [a, b, c] becomes [c, b, a] for
        // both this adapter and the caller.
        Collections.reverse(sdDataImageList);
        this.sdDataImageList = sdDataImageList;
        this.context = context;
        this.imageSelectedClick=imageSelectedClick;
    }

    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view =  inflater.inflate(R.layout.item_image,parent,false);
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

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
          // Sends the path and the bind-time position, both counted in the reversed order.
          imageSelectedClick.ImageClick(""+sdDataImageList.get(position),position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return sdDataImageList.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        ImageView img;
        public Holder(@NonNull View itemView) {
            super(itemView);
            img=itemView.findViewById(R.id.img_item);

        }
    }
}
