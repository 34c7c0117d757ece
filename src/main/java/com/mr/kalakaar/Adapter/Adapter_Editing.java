/*
 * Shows one thumbnail per slot path in SpinnerRoll.modifiedImg. It reads the shared list directly
 * rather than holding a copy, so whoever changes the list must then call a notify method. An empty
 * path loads null, which Glide resolves to the fallback logo; a missing or unreadable file shows
 * the error logo.
 */
package com.mr.kalakaar.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mr.kalakaar.Application.SpinnerRoll;
import com.mr.kalakaar.ItemClickListner.GeneralClickListner;
import com.mr.kalakaar.R;

import java.io.File;

/**
 * The editor's strip of picture slots, one row for each entry of SpinnerRoll.modifiedImg; a tap
 * selects that slot and reports it to the activity.
 */
public class Adapter_Editing extends RecyclerView.Adapter<Adapter_Editing.Holder> {
    GeneralClickListner generalClickListner;

    public Adapter_Editing(Activity activity) {
        // The activity must implement GeneralClickListner, or this cast throws ClassCastException
        // when the adapter is built.
        this.generalClickListner = (GeneralClickListner) activity;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_image, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        String path = SpinnerRoll.modifiedImg.get(position);
        Glide.with(holder.itemView.getContext())
                .load(path.equals("") ? null : new File(path))
                .apply(new RequestOptions()
                        .placeholder(R.drawable.logonew)
                        .error(R.drawable.logonew)
                        .fallback(R.drawable.logonew))
                .into(holder.img);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared selection is set before the callback, so the listener can already
                // read it; the index is passed as a String, for example 2 as "2".
                SpinnerRoll.selected_position = position;
                generalClickListner.onRecycleClick(position + "");
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the shared list, so it changes as soon as the list does.
        return SpinnerRoll.modifiedImg.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        ImageView img;

        public Holder(@NonNull View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img_item);
        }
    }
}
