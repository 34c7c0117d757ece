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

/**
 * Binds info items (image, title, random card color) and reports taps.
 */
public class Adapter_InfoList extends RecyclerView.Adapter<Adapter_InfoList.Holder> {
    List<InfoListData> infoListData = new ArrayList<>();
/**
 * Each entry goes through Color.parseColor and must stay in #RRGGBB form, or parsing throws
 * IllegalArgumentException.
 */
String[] colors={"#4285f4","#34a853","#fbbc05","#ee3252"};

    InfoListClickListner generalClickListner;

    public Adapter_InfoList(List<InfoListData> infoListData, InfoListClickListner generalClickListner) {
        this.infoListData = infoListData;
        this.generalClickListner = generalClickListner;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view =  inflater.inflate(R.layout.item_first,parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {

        InfoListData infoListData1 = infoListData.get(position);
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

                // The title is stored in SpinnerRoll.dname before the listener runs, so code
                // reached from the listener can read it.
                SpinnerRoll.dname = infoListData1.getContentTitle();

                // Passes the id as a String together with the demo video value.
                generalClickListner.OnInfoListClick(infoListData1.getId()+"",infoListData1.getDemoVideo());
            }
        });

        // A fresh color is picked at random on every bind, so a row can change color when it
        // scrolls back into view or is rebound.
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
}
