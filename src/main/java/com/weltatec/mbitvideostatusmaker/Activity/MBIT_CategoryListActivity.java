/*
 * Lists the categories received by intent, gives each a rotating color index, and opens that
 * category's video screen on tap. onCreate prepares three interstitial ads, reads the list and
 * builds a vertical RecyclerView with CategoryAdapter. A tap stores categoryIntent, then shows the
 * first loaded ad in the order primary, secondary, com.facebook.ads. That ad's close callback
 * reloads it and starts the stored intent; with no ad loaded, the intent starts at once.
 */
package com.weltatec.mbitvideostatusmaker.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.videomaker.app.adapter.CategoryAdapter;
import com.videomaker.app.model.CategoryObject;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mbit.particlevideomaker.lyricsvideomaker.effectvideostatusmaker.R;

public class MBIT_CategoryListActivity extends AppCompatActivity implements CategoryAdapter.OnCategoryClickListener {
    public static MBIT_CategoryListActivity instance;
    public ArrayList<CategoryObject> categories = new ArrayList<>();
    /**
     * Set in onCategoryClicked before any ad shows, carrying the tapped category under
     * categoryObject; the ad close callbacks start it.
     */
    public Intent categoryIntent;
    public ImageView backButton;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public CategoryAdapter adapter;
    /**
     * Static, so the rotation carries over between instances of this activity in one process; it
     * stays within 0 to 5, one value per icon.
     */
    public static int colorIndex = 0;
    /**
     * Passed to CategoryAdapter; its size sets where colorIndex wraps back to 0.
     */
    public static final List<Integer> buttonIcons = Arrays.asList(
            R.drawable.latest_btn,
            R.drawable.romantic_btn,
            R.drawable.popular_btn,
            R.drawable.friendship_btn,
            R.drawable.birthday_btn,
            R.drawable.greeting_btn);

    public com.google.android.gms.ads.InterstitialAd primaryAd;
    public com.google.android.gms.ads.InterstitialAd secondaryAd;
    public InterstitialAd interstitialAd;

    public static com.google.android.gms.ads.InterstitialAd getPrimaryAd(MBIT_CategoryListActivity activity) {
        return activity.primaryAd;
    }

    public static Intent getCategoryIntent(MBIT_CategoryListActivity activity) {
        return activity.categoryIntent;
    }

    public static com.google.android.gms.ads.InterstitialAd getSecondaryAd(MBIT_CategoryListActivity activity) {
        return activity.secondaryAd;
    }

    public static InterstitialAd getInterstitialAd(MBIT_CategoryListActivity activity) {
        return activity.interstitialAd;
    }

    @Override
    public void onCategoryClicked(CategoryObject category) {
        categoryIntent = new Intent(this, MBIT_CategoryDataActivity.class).putExtra("categoryObject", category);
        // The order here is primary, secondary, then com.facebook.ads, while
        // MBIT_CategoryDataActivity tries the com.facebook.ads ad second.
        if(primaryAd.isLoaded()) {
            primaryAd.show();
        } else if(secondaryAd.isLoaded()) {
            secondaryAd.show();
        } else if(interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else {
            startActivity(categoryIntent);
        }
    }

    /**
     * Same three-ad setup as MBIT_CategoryDataActivity, but each close or dismiss callback reloads
     * its ad and starts categoryIntent.
     */
    public final void setupAds() {
        MobileAds.initialize(this, MBIT_StartActivity.googleAppId);

        primaryAd = new com.google.android.gms.ads.InterstitialAd(this);
        primaryAd.setAdUnitId(MBIT_StartActivity.googleInterstitialId);
        primaryAd.loadAd(new AdRequest.Builder().build());
        primaryAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                getPrimaryAd(MBIT_CategoryListActivity.this).loadAd(new AdRequest.Builder().build());
                startActivity(getCategoryIntent(MBIT_CategoryListActivity.this));
            }
        });

        secondaryAd = new com.google.android.gms.ads.InterstitialAd(this);
        secondaryAd.setAdUnitId(MBIT_StartActivity.googleInterstitialLowId);
        secondaryAd.loadAd(new AdRequest.Builder().build());
        secondaryAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                getSecondaryAd(MBIT_CategoryListActivity.this).loadAd(new AdRequest.Builder().build());
                startActivity(getCategoryIntent(MBIT_CategoryListActivity.this));
            }
        });

        interstitialAd = new InterstitialAd(this, MBIT_StartActivity.facebookInterstitialId);
        interstitialAd.loadAd();
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                getInterstitialAd(MBIT_CategoryListActivity.this).loadAd();
                startActivity(getCategoryIntent(MBIT_CategoryListActivity.this));
            }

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
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_list);
        instance = this;
        setupAds();

        if(getIntent() != null) {
            // Expects an ArrayList of CategoryObject under categoryList; if it is absent,
            // categories becomes null and no adapter is set.
            categories = (ArrayList<CategoryObject>) getIntent().getSerializableExtra("categoryList");
        }

        recyclerView = findViewById(R.id.rv_category_list);
        backButton = findViewById(R.id.ib_back);

        if(categories != null && categories.size() > 0) {
            // Example: with colorIndex at 0 and eight categories, they get 0 1 2 3 4 5 0 1 and
            // colorIndex ends at 2, so the next instance created starts at 2.
            for(int i=0; i<categories.size(); i++) {
                categories.get(i).setColorIndex(colorIndex);
                if(colorIndex == buttonIcons.size() - 1) {
                    colorIndex = 0;
                } else {
                    colorIndex++;
                }
            }

            layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new CategoryAdapter(instance, categories, buttonIcons, this);
            recyclerView.setAdapter(adapter);
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Releases the com.facebook.ads interstitial, and clears instance only if no newer
        // instance has replaced it.
        interstitialAd.destroy();
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
