/*
 * Checks two things under Robolectric. The first is that PreferenceHelper gives back favourites
 * and string lists exactly as they were stored. The second is that Adapter_New's loading footer
 * shows as one extra last row, and that removeLoadingFooter or clear takes it away. Both tests
 * parse the same two-entry JSON sample into InfoListData objects.
 */
package com.mr.kalakaar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.mr.kalakaar.Adapter.Adapter_New;
import com.mr.kalakaar.Utils.Constants;
import com.mr.kalakaar.Utils.PreferenceHelper;
import com.mr.kalakaar.model.InfoList.InfoListData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

public class StoredSettingsAndPagedListTest extends AppTest {
    private static final String JSON = "[{\"id\":7,\"content_title\":\"Cake\",\"demo_video\":\"d.mp4\"},{\"id\":8,\"content_title\":\"Rose\"}]";

    /**
     * Arrays.asList gives a fixed-size view over the parsed array, so it is copied into an
     * ArrayList that callers can change; each call also parses again, giving new objects.
     */
    private static ArrayList<InfoListData> items(String json) {
        return new ArrayList<>(Arrays.asList(new Gson().fromJson(json, InfoListData[].class)));
    }

    @Test
    public void favouritesAndStringsComeBackAsStored() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceHelper helper = new PreferenceHelper();
        // With nothing stored yet, getFavorites gives null rather than an empty list.
        assertNull(helper.getFavorites(context));

        PreferenceHelper.putCustom(Constants.list, items(JSON));
        // Both sides are turned into JSON text, so the check compares field values rather than
        // relying on whatever equals InfoListData has.
        assertEquals(new Gson().toJson(items(JSON)), new Gson().toJson(helper.getFavorites(context)));

        // Unsorted entries and repeated empty strings check that order and blank slots come back
        // unchanged.
        ArrayList<String> slots = new ArrayList<>(Arrays.asList("b", "", "a", ""));
        PreferenceHelper.putArrayList("slots", slots);
        assertEquals(slots, PreferenceHelper.getArrayList("slots", null));
    }

    @Test
    public void loadingFooterIsOnlyTheLastRowUntilRemovedOrCleared() {
        Context context = RuntimeEnvironment.getApplication();
        Adapter_New adapter = new Adapter_New(new ArrayList<>(), null, context);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        // With no item animator, row changes apply at once, so the rows can be read straight after
        // each adapter call.
        list.setItemAnimator(null);
        list.setAdapter(adapter);

        adapter.addAll(items(JSON));
        adapter.addLoadingFooter();
        // The footer is a third row whose tv_infolist text is read as null.
        assertEquals(Arrays.asList("Cake", "Rose", null), texts(list, R.id.tv_infolist));

        adapter.removeLoadingFooter();
        // Removing a fresh InfoListData that was never added must leave both real rows in place.
        adapter.remove(new InfoListData());
        assertEquals(Arrays.asList("Cake", "Rose"), texts(list, R.id.tv_infolist));

        adapter.addLoadingFooter();
        // clear runs while a footer is showing, and the count of zero shows that it drops the
        // footer as well.
        adapter.clear();
        assertEquals(0, adapter.getItemCount());
        adapter.addAll(items("[{\"content_title\":\"Star\"}]"));
        assertEquals(Arrays.asList("Star"), texts(list, R.id.tv_infolist));
    }
}
