/*
 * Shows the home screen: a two-column grid of categories from the backend, plus buttons that open
 * search and My Videos. When a network is up, onCreate enqueues three independent Retrofit calls
 * whose callbacks run on the main thread. One call stores ad settings in PreferenceHelper, one
 * stores an error message, and one refills categoryData and the shared SpinnerRoll.searchList. A
 * category tap writes its id to SpinnerRoll.CAT_VALUE before InfoListActivity starts, so that
 * screen reads the id from there.
 */
package com.mr.kalakaar.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mr.kalakaar.Adapter.Adapter_Category;
import com.mr.kalakaar.Application.SpinnerRoll;
import com.mr.kalakaar.ItemClickListner.GeneralClickListner;
import com.mr.kalakaar.R;
import com.mr.kalakaar.Utils.ApiHandler;
import com.mr.kalakaar.Utils.Constants;
import com.mr.kalakaar.Utils.PreferenceHelper;
import com.mr.kalakaar.Utils.WebServices;
import com.mr.kalakaar.model.AboutSetting;
import com.mr.kalakaar.model.CategoryList.CategoryData;
import com.mr.kalakaar.model.CategoryList.CategorySetting;
import com.mr.kalakaar.model.SearchModel;
import com.mr.kalakaar.model.TandC.AdsList;
import com.mr.kalakaar.model.TandC.TermsSetting;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home screen: stores the backend's settings, lists the categories and leads to search and My
 * Videos.
 */
public class MainActivity extends AppCompatActivity implements GeneralClickListner {
    RecyclerView rec_category;
    /**
     * Handed to Adapter_Category once and then changed in place by the category callback, so the
     * adapter shows new rows only after notifyDataSetChanged.
     */
    List<CategoryData> categoryData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        rec_category = findViewById(R.id.rec_category);
        // Two columns, so for example five categories fill three rows, the last row holding one
        // cell.
        rec_category.setLayoutManager(new GridLayoutManager(this, 2));
        rec_category.setAdapter(new Adapter_Category(categoryData, this));

        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SearchActivity.class));
            }
        });
        findViewById(R.id.btn_my_videos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, MyVideosActivity.class));
            }
        });

        // Without a network none of the three requests is made, only an alert shows, and the grid
        // stays empty.
        if (SpinnerRoll.isInternetAvailable(this)) {
            WebServices webServices = ApiHandler.getApiService(Constants.BaseURL);
            // The three calls are enqueued with no ordering between them, so their callbacks may
            // arrive in any order; none of them reads what another stores.
            webServices.GetSetting("").enqueue(new Callback<TermsSetting>() {
                @Override
                public void onResponse(Call<TermsSetting> call, Response<TermsSetting> response) {
                    // A missing body or missing data leaves the ad values stored earlier
                    // untouched, and a failed call is ignored without a message.
                    if (response.body() != null && response.body().getData() != null) {
                        PreferenceHelper.putString("app_ads", response.body().getData().getAppAdsType());
                        AdsList adsList = response.body().getData().getAdsList();
                        PreferenceHelper.putString(Constants.banner, adsList.getBanner());
                        PreferenceHelper.putString(Constants.full, adsList.getFullScreen());
                        PreferenceHelper.putString(Constants.video_banner, adsList.getVideo());
                        PreferenceHelper.putString(Constants.nativ, adsList.getNative());
                    }
                }

                @Override
                public void onFailure(Call<TermsSetting> call, Throwable t) {
                }
            });
            // Stores the server's message under Constants.error_msg for other screens to read; a
            // failed call keeps any value stored before.
            webServices.Error("").enqueue(new Callback<AboutSetting>() {
                @Override
                public void onResponse(Call<AboutSetting> call, Response<AboutSetting> response) {
                    if (response.body() != null) {
                        PreferenceHelper.putString(Constants.error_msg, response.body().getData());
                    }
                }

                @Override
                public void onFailure(Call<AboutSetting> call, Throwable t) {
                }
            });
            webServices.GetCategory("").enqueue(new Callback<CategorySetting>() {
                @Override
                public void onResponse(Call<CategorySetting> call, Response<CategorySetting> response) {
                    if (response.body() != null && response.body().getData() != null) {
                        // Clearing before adding keeps the list from doubling if this callback
                        // runs again.
                        categoryData.clear();
                        categoryData.addAll(response.body().getData());
                        // searchList is rebuilt from the same categories, so search offers exactly
                        // the ids and titles shown here; each id becomes a String by
                        // concatenation, for example 7 becomes "7".
                        SpinnerRoll.searchList.clear();
                        for (CategoryData category : categoryData) {
                            SpinnerRoll.searchList.add(new SearchModel(category.getId() + "", category.getTitle()));
                        }
                        // Needed because the list was changed behind the adapter's back;
                        // ApiHandler posts callbacks to the main thread, so touching the view here
                        // is allowed.
                        rec_category.getAdapter().notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(Call<CategorySetting> call, Throwable t) {
                    // Only the category call reports a failure to the user; the other two fail
                    // without a message.
                    SpinnerRoll.AlertMsg(MainActivity.this, "Error");
                }
            });
        } else {
            SpinnerRoll.AlertMsg(MainActivity.this, "Check Your Internet Connectivity");
        }
    }

    @Override
    public void onRecycleClick(String categoryId) {
        // The id travels through the shared static field rather than an Intent extra, so it must
        // be set before startActivity.
        SpinnerRoll.CAT_VALUE = categoryId;
        startActivity(new Intent(MainActivity.this, InfoListActivity.class));
    }
}
