/*
 * Shows the videos of one category in a single-column list, with ads placed among them. onCreate
 * builds the views and picks Facebook or AdMob ads from the "app_ads" preference, then infoList
 * fetches the first page for the category in SpinnerRoll.CAT_VALUE. When the list arrives,
 * loadNativeAds requests native ads, and insertAdsInMenuItems places them all into infoListData in
 * one pass. infoListData is shared by the adapter, the fetch and the ad insertion. A click on an
 * item may show an interstitial on every second click before VideoViewActivity opens; onDestroy
 * releases every ad this screen holds.
 */
package com.mr.kalakaar.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.mr.kalakaar.Adapter.Adapter_InfoListAds;
import com.mr.kalakaar.Adapter.Adapter_New;
import com.mr.kalakaar.Application.SpinnerRoll;
import com.mr.kalakaar.ItemClickListner.InfoListClickListner;
import com.mr.kalakaar.R;
import com.mr.kalakaar.Utils.ApiHandler;
import com.mr.kalakaar.Utils.PreferenceHelper;
import com.mr.kalakaar.model.InfoList.InfoListSetting;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InfoListActivity extends AppCompatActivity implements InfoListClickListner, AdListener {
    public static final String TAG = "InfoAct==>";

    /**
     * Filled from SpinnerRoll.CAT_VALUE in onCreate and sent as the "category_id" request
     * parameter.
     */
    String category_id = "";
    RecyclerView rv_video_list;
    SwipeRefreshLayout swipeRefreshLayout;
    ImageView ib_back;
    TextView toolbar_title;

    /**
     * Holds both InfoListSetting data items and UnifiedNativeAd objects, so the adapter must
     * handle both kinds of element.
     */
    List<Object> infoListData = new ArrayList<>();

    Adapter_InfoListAds adapter_infoList;

    public InterstitialAd mInterstitialAd;
    public AdView mAdView;
    LinearLayout adView;

    private AdLoader adLoader;
    Adapter_New adapter_new;

    private static final int PAGE_START = 1;
    private boolean isLoading = false;
    private boolean isLastPage = false;
    private int TOTAL_PAGES = 1000;
    private int currentPage = PAGE_START;

    private List<UnifiedNativeAd> mNativeAds = new ArrayList<>();
    private com.facebook.ads.AdView mAdView2;
    private com.facebook.ads.InterstitialAd mInterstitialAd2;
    /**
     * Static, so the last computed count stays on the class between instances; it is recomputed
     * before each native ad load.
     */
    public static int NUMBER_OF_ADS = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_list);
        init();

        // The category must be set before infoList runs, because passParameterinfolist reads it
        // when the request is built.
        category_id = SpinnerRoll.CAT_VALUE;
        infoList();


        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    /**
     * Asks the list API for one page of the category, but only if the device is online. It shows
     * an alert when the HTTP code is not 200, when the body status is not 200, or when the data is
     * empty. On success it replaces the old list, sets a new adapter, starts the native ad load
     * and sets the title.
     */
    private void infoList() {
        if (SpinnerRoll.isInternetAvailable(this)) {
            ApiHandler.getApiService("http://api.example/p1/app/api/")
                    .GetInfoList(passParameterinfolist()).enqueue(new Callback<InfoListSetting>() {
                @Override
                public void onResponse(Call<InfoListSetting> call, Response<InfoListSetting> response) {
                    Log.e("Response :", "" + response.message());
                    if (response.code() == 200) {
                        if (response.body().getStatus() == 200) {
                            if (response.body().getData().size() > 0) {


                                // Clears the old entries, including any ads already inserted, so
                                // that a repeated fetch does not leave duplicates.
                                if (infoListData.size() > 0) {
                                    infoListData.clear();
                                }


                                infoListData.addAll(response.body().getData());

                                adapter_infoList = new Adapter_InfoListAds(infoListData, InfoListActivity.this);
                                rv_video_list.setAdapter(adapter_infoList);
                                if (!infoListData.isEmpty()) {
                                    // One native ad for every five items, rounded up
                                    NUMBER_OF_ADS = infoListData.size() /5;
                                    if (infoListData.size() %5 != 0)
                                        NUMBER_OF_ADS += 1;
                                    loadNativeAds();
                                }

                                // The title comes from the first item's category. This is safe
                                // because the size check above guarantees at least one item.
                                toolbar_title.setText(response.body().getData().get(0).getCategoryTitle());


                            } else {
                                SpinnerRoll.AlertMsg(InfoListActivity.this, response.body().getMessage());
                            }
                        } else {
                            SpinnerRoll.AlertMsg(InfoListActivity.this, response.body().getMessage());
                        }
                    } else {
                        SpinnerRoll.AlertMsg(InfoListActivity.this, "Error");
                    }
                }

                @Override
                public void onFailure(Call<InfoListSetting> call, Throwable t) {
                    SpinnerRoll.AlertMsg(InfoListActivity.this, "Error");
                }
            });
        } else {
            SpinnerRoll.AlertMsg(InfoListActivity.this, "Check Your Internet Connectivity");
        }
    }

    /**
     * Builds an AdLoader from the "nativ" preference unit ID and asks for NUMBER_OF_ADS ads.
     * Loaded ads build up in mNativeAds. Both the success and the failure callbacks insert only
     * once adLoader reports it is no longer loading, so the list is changed in one batch at the
     * end.
     */
    private void loadNativeAds() {
        AdLoader.Builder builder = new AdLoader.Builder(this, PreferenceHelper.getString("nativ", ""));
        adLoader = builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(final UnifiedNativeAd unifiedNativeAd) {
                        // A native ad loaded successfully, check if the ad loader has finished loading
                        // and if so, insert the ads into the list.
                        mNativeAds.add(unifiedNativeAd);
                        Log.i(TAG, "onUnifiedNativeAdLoaded: " + mNativeAds.size());
                        // While the loader still has requests pending, the ad is only stored; the
                        // last callback does the insertion.
                        if (!adLoader.isLoading()) {
                            insertAdsInMenuItems();
                        }
                    }
                }).withAdListener(
                new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.e("DailyImagesActivity", "The previous native ad failed to load. Attempting to"
                                + " load another." + errorCode);
                        if (!adLoader.isLoading()) {
                            insertAdsInMenuItems();
                        }
                    }
                }).build();
        adLoader.loadAds(new AdRequest
                .Builder()
                .build(), NUMBER_OF_ADS);

    }

    private void insertAdsInMenuItems() {
        // If every request failed, there is nothing to insert and the adapter is left as it is.
        if (mNativeAds.size() <= 0) {
            return;
        }

        // Ads go in at indexes 3, 7, 11 and so on. Each insertion shifts later items down by one,
        // so the step of 4 leaves three list items between ads. For example, with two ads the
        // first lands at 3 and the second at 7.
        if (infoListData.size() >= 3) {
        int offset = 3;
            for (UnifiedNativeAd ad : mNativeAds) {
                infoListData.add(offset, ad);
                offset += 4;
            }
            Log.i(TAG, "insertAdsInMenuItems: "+offset+"=="+infoListData.size());
        }
        // Called in every case where ads exist, including when the list is too short to receive
        // them.
        adapter_infoList.notifyDataSetChanged();
    }


    /**
     * Finds the views and sets a one-column grid. It then loads either the Facebook banner and
     * interstitial or the AdMob ones, depending on whether the "app_ads" preference equals "fb",
     * ignoring case.
     */
    private void init() {
        ib_back = findViewById(R.id.ib_back);
        adView = findViewById(R.id.adView);
        toolbar_title = findViewById(R.id.toolbar_title);
        rv_video_list = findViewById(R.id.rv_video_list);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(InfoListActivity.this, 1);
        rv_video_list.setLayoutManager(gridLayoutManager);
        swipeRefreshLayout = findViewById(R.id.swipe_video_list);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull only stops the spinner; it does not fetch the list again.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        if (PreferenceHelper.getString("app_ads", "").equalsIgnoreCase("fb")) {
            facebookads();
        } else {
            loadad(PreferenceHelper.getString("banner", ""));

        }
    }

    /**
     * Builds the request parameters: the category, a start page taken from currentPage (which
     * begins at PAGE_START, 1) and a page size of 10.
     */
    private Map<String, String> passParameterinfolist() {
        Map<String, String> map = new HashMap<>();
        map.put("category_id", category_id);
        map.put("start", currentPage + "");
        map.put("limit", 10 + "");
        Log.e("Map", map.toString());
        return map;
    }


    @Override
    public void onBackPressed() {
        // After the default back handling, MainActivity is started explicitly and this screen is
        // finished.
        super.onBackPressed();
        startActivity(new Intent(this,MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // The ads hold this screen until they are destroyed.
        if (mAdView != null) { mAdView.destroy(); }
        // The Facebook banner and interstitial are created only on the "fb" path, so either may be
        // null here.
        if (mAdView2 != null) { mAdView2.destroy(); }
        if (mInterstitialAd2 != null) { mInterstitialAd2.destroy(); }
        // Every native ad collected by loadNativeAds is destroyed, whether or not it was inserted
        // into the list.
        for (UnifiedNativeAd ad : mNativeAds) { ad.destroy(); }
        super.onDestroy();
    }


    @Override
    public void OnInfoListClick(String mylist_id, String video_url) {
        SpinnerRoll.startPlay();
        SpinnerRoll.counter++;
        if (SpinnerRoll.counter % 2 == 0) {
            if (PreferenceHelper.getString("app_ads", "").equalsIgnoreCase("fb")) {
                // For Facebook the video opens at once behind the ad. If the ad is not loaded, or
                // was nulled after an earlier dismissal, the video simply opens.
                if (mInterstitialAd2 != null && mInterstitialAd2.isAdLoaded()) {
                    mInterstitialAd2.show();
                    transaction(mylist_id, video_url);
                } else {
                    transaction(mylist_id, video_url);
                }
            } else {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();

                    // This replaces the listener set in loadad, so the item's video opens only
                    // when the ad is closed, and the ad is then reloaded for the next time.
                    mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            transaction(mylist_id, video_url);
                            mInterstitialAd.loadAd(new AdRequest.Builder().build());
                        }
                    });
                } else {
                    transaction(mylist_id, video_url);
                }
            }
        } else {
            transaction(mylist_id, video_url);
        }

    }

    /**
     * Passes the item ID and URL through SpinnerRoll statics, not intent extras, so
     * VideoViewActivity must read them from there. This screen stays on the back stack.
     */
    private void transaction(String mylist_id, String video_url) {
        Intent intent = new Intent(InfoListActivity.this, VideoViewActivity.class);
        SpinnerRoll.INFOID_VALUE = mylist_id;
        SpinnerRoll.URL_VALUE = video_url;
        startActivity(intent);
    }


    /**
     * Adds an AdMob banner with the given unit ID to the adView container. It also creates the
     * interstitial from the "full" preference and loads it. Its listener reloads the interstitial
     * after each close so that another one is ready.
     */
    public void loadad(String banner) {
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Start loading the ad in the background.

        mAdView = new AdView(InfoListActivity.this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(banner);

        mAdView.loadAd(adRequest);
        adView.addView(mAdView);


        mInterstitialAd = new InterstitialAd(InfoListActivity.this);
        mInterstitialAd.setAdUnitId(PreferenceHelper.getString("full", ""));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }
        });
    }


    /**
     * Destroys any existing Facebook banner and interstitial before making new ones, so repeated
     * calls do not leave old ads alive. Both use unit IDs from the "banner" and "full"
     * preferences. The banner reports to this activity as its AdListener.
     */
    private void facebookads() {
        if (mAdView2 != null) {
            mAdView2.destroy();
            mAdView2 = null;
        }
        mAdView2 = new com.facebook.ads.AdView(this, PreferenceHelper.getString("banner", ""), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        adView.addView(mAdView2);
        mAdView2.setAdListener(this);
        mAdView2.loadAd();


        if (mInterstitialAd2 != null) {
            mInterstitialAd2.destroy();
            mInterstitialAd2 = null;
        }
        mInterstitialAd2 = new com.facebook.ads.InterstitialAd(this, PreferenceHelper.getString("full", ""));
        mInterstitialAd2.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Once dismissed, the interstitial is destroyed and nulled and is not reloaded, so
                // later ad clicks on this screen go straight to the video.
                mInterstitialAd2.destroy();
                mInterstitialAd2 = null;
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Logs only for the current interstitial; callbacks from a replaced instance are
                // ignored.
                if (ad == mInterstitialAd2) {
                    Log.d("Interstitial ad failed", adError.getErrorMessage());
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (ad == mInterstitialAd2) {
                    Log.d("Ad loaded.", ad.toString());
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }
        });
        mInterstitialAd2.loadAd(
                EnumSet.of(CacheFlag.VIDEO));
    }

    /**
     * The callbacks below serve the Facebook banner registered in facebookads and take no action.
     */
    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
