/*
 * Tests InfoListActivity against the backend. The tests cover the list of one category's
 * templates, taps that start VideoViewActivity, a native ad row placed among the entries, and the
 * alerts for an empty category and for no connection. Each test goes through open, which sets the
 * category, builds the activity and runs the looper until either a list or an alert appears. The
 * checks then read row texts through AppTest.texts and read the SpinnerRoll statics that the
 * activity writes.
 */
package com.mr.kalakaar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.zzaer;
import com.google.android.gms.internal.ads.zzaes;
import com.mr.kalakaar.Activity.InfoListActivity;
import com.mr.kalakaar.Activity.VideoViewActivity;
import com.mr.kalakaar.Application.SpinnerRoll;
import com.mr.kalakaar.Utils.ApiHandler;
import com.mr.kalakaar.Utils.PreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.List;

public class InfoListTest extends AppTest {
    private static InfoListActivity open(String category) throws Exception {
        // Set before the activity is built, since category "1" and category "3" give different
        // results in the tests below.
        SpinnerRoll.CAT_VALUE = category;
        InfoListActivity info = Robolectric.buildActivity(InfoListActivity.class).setup().get();
        RecyclerView list = info.findViewById(R.id.rv_video_list);
        // Either outcome ends the wait: an adapter once the list has loaded, or an alert for an
        // empty category or no connection; AppTest.waitFor fails after 60 seconds.
        waitFor(() -> list.getAdapter() != null || ShadowAlertDialog.getLatestAlertDialog() != null);
        return info;
    }

    @Test
    public void listsPageOneOfTheCategoryAndTapsOpenTheVideo() throws Exception {
        InfoListActivity info = open("1");
        RecyclerView list = info.findViewById(R.id.rv_video_list);
        List<String> titles = texts(list, R.id.tv_infolist);
        // Ten titles, with the first and the tenth pinned, fix the order and the length of the
        // page.
        assertEquals(10, titles.size());
        assertEquals("Happy Birthday Sparkle", titles.get(0));
        assertEquals("Golden Birthday", titles.get(9));
        assertEquals("Birthday", ((TextView) info.findViewById(R.id.toolbar_title)).getText().toString());
        // The banner slot holds a Google AdView when app_ads is not set to fb.
        assertTrue(((ViewGroup) info.findViewById(R.id.adView)).getChildAt(0) instanceof AdView);

        // The second tap takes the interstitial branch; its ad has not loaded, so the video opens.
        for (int i = 1; i <= 2; i++) {
            // Rows 1 and 2 are tapped; each tap must start the video screen.
            list.getChildAt(i).performClick();
            assertEquals(VideoViewActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
            // Each row stores its entry's id, so row 1 gives "2" and row 2 gives "3".
            assertEquals(String.valueOf(i + 1), SpinnerRoll.INFOID_VALUE);
        }
        // The reply's demo video path is joined to the backend address the app was pointed at.
        assertEquals(System.getProperty(ApiHandler.BACKEND) + "/media/demo.mp4", SpinnerRoll.URL_VALUE);
    }

    @Test
    public void nativeAdRowFollowsThreeEntries() throws Exception {
        InfoListActivity info = open("1");
        RecyclerView list = info.findViewById(R.id.rv_video_list);
        // The proxy answers getHeadline with a fixed text, answers any method that returns
        // IObjectWrapper with a wrapper of itself, and answers every other call with null, which
        // lets zzaes be built around it.
        zzaer source = (zzaer) Proxy.newProxyInstance(zzaer.class.getClassLoader(), new Class<?>[]{zzaer.class},
                (proxy, method, args) -> method.getName().equals("getHeadline") ? "Try our cakes"
                        : method.getReturnType() == IObjectWrapper.class ? ObjectWrapper.wrap(proxy) : null);
        // The ad is added straight to the activity's own list, and its insertion method is called
        // by reflection, so no real ad load is needed.
        ReflectionHelpers.<List<Object>>getField(info, "mNativeAds").add(new zzaes(source));
        ReflectionHelpers.callInstanceMethod(info, "insertAdsInMenuItems");

        // The ad row lands at position 3, after three entries.
        assertEquals("Try our cakes", texts(list, R.id.ad_headline).get(3));
        // texts gives null for the ad row, which has no tv_infolist, so the count grows from 10 to
        // 11.
        List<String> titles = texts(list, R.id.tv_infolist);
        assertEquals(11, titles.size());
        // The fourth entry moves from position 3 down to 4.
        assertEquals("Birthday Wishes", titles.get(4));
    }

    @Test
    public void emptyCategoryAndNoConnectionGiveAlerts() throws Exception {
        // With app_ads set to fb, the banner slot must hold a Facebook AdView.
        PreferenceHelper.putString("app_ads", "fb");
        InfoListActivity info = open("3");
        // Category "3" has no entries, so an alert appears in place of a list.
        assertEquals("No videos found in this category", message());
        assertTrue(((ViewGroup) info.findViewById(R.id.adView)).getChildAt(0) instanceof com.facebook.ads.AdView);

        ConnectivityManager connectivity = (ConnectivityManager) info.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the next open shows the connectivity alert instead of loading.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        open("1");
        assertEquals("Check Your Internet Connectivity", message());
    }

    /**
     * Reads the message of the latest AlertDialog, so each check sees the dialog from the open
     * just before it.
     */
    private static String message() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return shadowOf(dialog).getMessage().toString();
    }
}
