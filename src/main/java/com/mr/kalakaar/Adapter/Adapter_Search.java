/*
 * Lists search results as text rows and passes the tapped result's id to
 * GeneralClickListner.onRecycleClick.
 */
package com.mr.kalakaar.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mr.kalakaar.ItemClickListner.GeneralClickListner;
import com.mr.kalakaar.R;
import com.mr.kalakaar.model.SearchModel;

import java.util.ArrayList;
import java.util.List;

public class Adapter_Search extends RecyclerView.Adapter<Adapter_Search.Holder> {
    /**
     * Held by reference; the caller must notify the adapter after changing it.
     */
    List<SearchModel> searchModels = new ArrayList<>();
    GeneralClickListner generalClickListner;

    public Adapter_Search(List<SearchModel> searchModels, GeneralClickListner generalClickListner) {
        this.searchModels = searchModels;
        this.generalClickListner = generalClickListner;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view =  inflater.inflate(R.layout.item_search,parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {

        SearchModel searchModel = searchModels.get(position);
        // Only the name is shown; search rows load no image.
        holder.tv_item.setText(searchModel.getName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the list at the bind-time position when tapped and passes the id exactly
                // as getId returns it, with no String conversion.
                generalClickListner.onRecycleClick(searchModels.get(position).getId());
            }
        });

    }

    @Override
    public int getItemCount() {
        return searchModels.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView tv_item;
        public Holder(@NonNull View itemView) {
            super(itemView);
            tv_item = itemView.findViewById(R.id.tv_item);
        }
    }
}
