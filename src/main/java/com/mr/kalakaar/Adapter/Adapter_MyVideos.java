/*
 * Shows saved video files as thumbnails and reports the tapped file path. Each bind reads the
 * video's duration with MediaMetadataRetriever through a FileProvider URI for the path, then asks
 * Glide for a bitmap frame near the end of the video.
 */
package com.mr.kalakaar.Adapter;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mr.kalakaar.ItemClickListner.GeneralClickListner;
import com.mr.kalakaar.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;

public class Adapter_MyVideos extends RecyclerView.Adapter<Adapter_MyVideos.Holder> {
    List<String> strings = new ArrayList<>();
    GeneralClickListner generalClickListner;

    public Adapter_MyVideos(List<String> strings, GeneralClickListner generalClickListner) {
        this.strings = strings;
        this.generalClickListner = generalClickListner;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view =  inflater.inflate(R.layout.item_my_video,parent,false);
        return new Holder(view);
    }

    /**
     * SneakyThrows lets checked exceptions from the body propagate without a throws clause.
     */
    @SneakyThrows
    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        long time;
        try {
            // getUriForFile throws unless the authority matches a provider declared in the
            // manifest and the file lies under that provider's configured paths.
            retriever.setDataSource(holder.itemView.getContext(), FileProvider.getUriForFile(holder.itemView.getContext(), "mr.kalakaar.shayaribirthdayvideomaker", new File(strings.get(position))));
            // The duration comes back as text in milliseconds. parseLong throws if it is missing,
            // and then neither the thumbnail nor the click listener is set for the row.
            time = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } finally {
            // The retriever is released before the thumbnail request starts, or the error goes on.
            retriever.release();
        }


        // thumbnail taken just before the end of the video (duration in ms, frame in µs)
        RequestOptions requestOptions = new RequestOptions().frame(time * 1000 - 1000);
        // Worked frame time: a 5000 ms video gives 5000 * 1000 - 1000 = 4,999,000 µs. Glide loads
        // the raw path here, not the FileProvider URI.
        Glide.with(holder.itemView.getContext()).asBitmap()
                .load(strings.get(position))
                .apply(requestOptions)
                .into(holder.img);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the file path at the bind-time position.
                generalClickListner.onRecycleClick(strings.get(position));
            }
        });

    }

    @Override
    public long getItemId(int position) {
        // Delegates to the default, which returns RecyclerView.NO_ID.
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        // The default returns 0 for every row, so all rows share one holder type.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return strings.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        ImageView img;
        public Holder(@NonNull View itemView) {
            super(itemView);
            img=itemView.findViewById(R.id.img1);
        }
    }
}
