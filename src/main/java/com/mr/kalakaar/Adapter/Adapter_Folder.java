/*
 * Lists folder names as rows and reports the tapped name through FolderClick. Each row's thumbnail
 * comes from the shared SpinnerRoll.TempsdDataImageList of image entries: the file of the first
 * entry whose folder name equals the row's name. Both lists must therefore be filled before
 * binding. Row 0 first loads the file of the last shared entry.
 */
package com.mr.kalakaar.Adapter;

import android.app.Activity;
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
import com.mr.kalakaar.Application.SpinnerRoll;
import com.mr.kalakaar.ItemClickListner.FolderClick;
import com.mr.kalakaar.R;

import java.util.ArrayList;

public class Adapter_Folder extends RecyclerView.Adapter<Adapter_Folder.Holder>{
    /**
     * Folder names, one per row, held by reference from the constructor.
     */
    private ArrayList<String> sdDataImageList = new ArrayList<String>();
    private static final String TAG = "TT==>>";
    private Activity context;
    FolderClick folderClick;
    public Adapter_Folder(ArrayList<String> sdDataImageList, Activity context,FolderClick folderClick) {
        this.sdDataImageList = sdDataImageList;
        this.context = context;
        this.folderClick = folderClick;
    }

    @Override
    public Adapter_Folder.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view =  inflater.inflate(R.layout.item_folder,parent,false);
        return new Adapter_Folder.Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.txt_folderName.setText(""+sdDataImageList.get(position));
        // Row 0 needs TempsdDataImageList to be non-empty, since otherwise size() - 1 is -1 and
        // get throws. If a shared entry also matches row 0's name, the loop below starts a second
        // load into the same view, which replaces this one.
        if (position == 0){
            String path=SpinnerRoll.TempsdDataImageList.get(SpinnerRoll.TempsdDataImageList.size() - 1).getsFile();
            Glide.with(holder.itemView.getContext()).load(path).apply(new RequestOptions().placeholder(R.drawable.logonew)
                    .error(R.drawable.logonew)).into(holder.img_folder);
        }
        // Scans the shared entries in order on every bind, and break stops at the first match;
        // e.g. entries in folders A, B, A give row "A" the first entry's file. A name with no
        // match starts no load in this loop.
        for (int i = 0; i < SpinnerRoll.TempsdDataImageList.size(); i++) {
            if (SpinnerRoll.TempsdDataImageList.get(i).getsFolderName().equals(sdDataImageList.get(position))) {
                String path=SpinnerRoll.TempsdDataImageList.get(i).getsFile();
                Glide.with(holder.itemView.getContext()).load(path).apply(new RequestOptions().placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher)).into(holder.img_folder);
                break;
            }

        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the name at the bind-time position, with "" prepended to make it a
                // String.
                folderClick.selectedFolder(""+sdDataImageList.get(position));

            }
        });
    }

    @Override
    public int getItemCount() {
        return sdDataImageList.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView txt_folderName;
        ImageView img_folder;
        public Holder(@NonNull View itemView) {
            super(itemView);
            txt_folderName=itemView.findViewById(R.id.txt_folderName);
            img_folder=itemView.findViewById(R.id.img_folder);
        }
    }
}
