package com.mr.kalakaar;

import androidx.recyclerview.widget.RecyclerView;

import com.mr.kalakaar.Activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The README's start command: the app's home screen under Robolectric, against the backend stand-in. */
public class StartApp extends AppTest {
    @Test
    public void start() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView categories = main.findViewById(R.id.rec_category);
        waitFor(() -> categories.getAdapter().getItemCount() > 0);
        System.out.println("Home screen categories: " + texts(categories, R.id.tv_cat));
    }
}
