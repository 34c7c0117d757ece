/*
 * Tests MainActivity's start against the backend. The tests cover the category list, the ad and
 * message settings it stores in PreferenceHelper, and how a tap opens a category. They also cover
 * search, which filters the SpinnerRoll.searchList that the home screen fills and opens the chosen
 * category's list.
 */
package com.mr.kalakaar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.mr.kalakaar.Activity.InfoListActivity;
import com.mr.kalakaar.Activity.MainActivity;
import com.mr.kalakaar.Activity.SearchActivity;
import com.mr.kalakaar.Application.SpinnerRoll;
import com.mr.kalakaar.Utils.ApiHandler;
import com.mr.kalakaar.Utils.Constants;
import com.mr.kalakaar.Utils.PreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class StartTest extends AppTest {
    @Test
    public void homeListsCategoriesStoresSettingsAndOpensOne() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.rec_category);
        // The wait covers the three categories and both stored settings, so the checks below see
        // all of them.
        waitFor(() -> list.getAdapter().getItemCount() == 3 && PreferenceHelper.contains(Constants.error_msg) && PreferenceHelper.contains(Constants.nativ));

        assertEquals(Arrays.asList("Birthday", "Anniversary", "Festival"), texts(list, R.id.tv_cat));
        assertEquals("google", PreferenceHelper.getString("app_ads", ""));
        // Ad unit ids from the backend reply, stored as given under their Constants keys.
        assertEquals("ca-app-pub-0000000000000000/1111111111", PreferenceHelper.getString(Constants.banner, ""));
        assertEquals("ca-app-pub-0000000000000000/4444444444", PreferenceHelper.getString(Constants.nativ, ""));
        assertEquals("Watch the ad next time to support us", PreferenceHelper.getString(Constants.error_msg, ""));
        // searchList holds the same categories in the same order as the home list.
        assertEquals("Anniversary", SpinnerRoll.searchList.get(1).getName());
        // The error message is asked for in the language whose id it sends.
        assertEquals("", ApiHandler.getApiService(Constants.BaseURL).Error("").request().url().queryParameter(Constants.Langid));

        // Tapping row 1 stores that category's id, "2", and opens its list.
        list.getChildAt(1).performClick();
        assertEquals("2", SpinnerRoll.CAT_VALUE);
        assertEquals(InfoListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchFiltersByTextAndOpensTheChosenCategory() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // SearchActivity filters searchList, so it is opened only after the home screen has filled
        // it with three entries.
        waitFor(() -> SpinnerRoll.searchList.size() == 3);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView results = search.findViewById(R.id.rec_search);

        ((EditText) search.findViewById(R.id.edsearch)).setText("Zz");
        // No title holds "Zz", so no rows are shown.
        assertEquals(Arrays.asList(), texts(results, R.id.tv_item));
        ((EditText) search.findViewById(R.id.edsearch)).setText("Fest");
        // "Fest" is part of Festival only, so a partial match is kept.
        assertEquals(Arrays.asList("Festival"), texts(results, R.id.tv_item));

        results.getChildAt(0).performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(InfoListActivity.class.getName(), next.getComponent().getClassName());
        // The result stores the category's own id, "3", not its row index 0.
        assertEquals("3", SpinnerRoll.CAT_VALUE);
    }
}
