/*
 * Lets the user filter the static SpinnerRoll.searchList by name and open the matching category in
 * InfoListActivity. At first the full list is shown. Each text change rebuilds searchModels from
 * every entry whose name contains the typed text and sets a new adapter. Back always returns to
 * MainActivity with a zoom animation.
 */
package com.mr.kalakaar.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.mr.kalakaar.Adapter.Adapter_Search;
import com.mr.kalakaar.Application.SpinnerRoll;
import com.mr.kalakaar.ItemClickListner.GeneralClickListner;
import com.mr.kalakaar.R;
import com.mr.kalakaar.model.SearchModel;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends AppCompatActivity implements GeneralClickListner {

    LinearLayoutManager linearLayoutManager;
    RecyclerView rec_search;
    ImageView imgback;
    EditText edsearch;
    /**
     * Reused across keystrokes; it is cleared before each refill, so matches from earlier text do
     * not build up.
     */
    List<SearchModel> searchModels = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        edsearch=findViewById(R.id.edsearch);
        imgback=findViewById(R.id.imgBack);
        rec_search=findViewById(R.id.rec_search);
        linearLayoutManager = new LinearLayoutManager(SearchActivity.this, LinearLayoutManager.VERTICAL,false);
        rec_search.setLayoutManager(linearLayoutManager);
        rec_search.setAdapter(new Adapter_Search(SpinnerRoll.searchList,this));
        edsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // String.contains is case-sensitive, so typing "rock" does not match a name
                // "Rock".
                if (searchModels.size()>0){
                    searchModels.clear();
                }

                for (int i=0;i<SpinnerRoll.searchList.size();i++){
                     SearchModel searchModel = SpinnerRoll.searchList.get(i);
                     String str = String.valueOf(s);
                    if (searchModel.name.contains(str)){
                        searchModels.add(searchModel);
                    }
                }
                // A new adapter is set on each keystroke instead of notifying the old one, which
                // still points at SpinnerRoll.searchList.
                rec_search.setAdapter(new Adapter_Search(searchModels,SearchActivity.this));


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onRecycleClick(String categoryId) {
        Intent intent=new Intent(SearchActivity.this, InfoListActivity.class);
        intent.putExtra("category_id",categoryId);
        // InfoListActivity reads the category from SpinnerRoll.CAT_VALUE.
        SpinnerRoll.CAT_VALUE = categoryId;
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, MainActivity is started explicitly and this screen is
        // finished.
        super.onBackPressed();
        startActivity(new Intent(SearchActivity.this,MainActivity.class));
        Animatoo.animateZoom(SearchActivity.this);
        finish();
    }
}
