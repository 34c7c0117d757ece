/*
 * Shows categories as image-plus-title rows and reports taps to a GeneralClickListner. Glide
 * fetches each row's image from the category's image source and shows the app logo while loading
 * and on failure; a tap passes the category id, turned into a String, to onRecycleClick.
 */
package com.mr.kalakaar.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mr.kalakaar.ItemClickListner.GeneralClickListner;
import com.mr.kalakaar.R;
import com.mr.kalakaar.model.CategoryList.CategoryData;

import java.util.ArrayList;
import java.util.List;

public class Adapter_Category extends RecyclerView.Adapter<Adapter_Category.Holder> {
    /**
     * Held by reference, not copied, so changes the caller makes to this list appear only after
     * the caller notifies the adapter.
     */
    List<CategoryData> rec_category = new ArrayList<>();
    GeneralClickListner generalClickListner;

    public Adapter_Category(List<CategoryData> rec_category, GeneralClickListner generalClickListner) {
        this.rec_category = rec_category;
        this.generalClickListner = generalClickListner;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view =  inflater.inflate(R.layout.item_category,parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {

        // The position comes from RecyclerView and is always below getItemCount, which is this
        // list's size.
        CategoryData categoryData = rec_category.get(position);
        Glide.with(holder.itemView.getContext()).
                load(categoryData.getImage())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.logonew)
                        .error(R.drawable.logonew))
                .into(holder.iv_cat);

        holder.tv_cat.setText(categoryData.getTitle());


        // The listener keeps the position from bind time and reads the list again at that index
        // when tapped; getId() plus "" turns the id into text, e.g. id 7 becomes "7".
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                generalClickListner.onRecycleClick(rec_category.get(position).getId()+"");
            }
        });

    }

    @Override
    public int getItemCount() {
        return rec_category.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        ImageView iv_cat;
        TextView tv_cat;

        public Holder(@NonNull View itemView) {
            super(itemView);
            iv_cat = itemView.findViewById(R.id.iv_cat);
            tv_cat = itemView.findViewById(R.id.tv_cat);
        }
    }
}
