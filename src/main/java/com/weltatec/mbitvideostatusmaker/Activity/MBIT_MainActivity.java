/*
 * Shows a two-column staggered grid of video templates fetched from a server, and routes a tap on
 * a template through an interstitial ad before opening the player. onCreate wires the views, then
 * either loads the list or shows the retry layout when offline. loadVideos posts a request with a
 * sort order, and its callback refills the shared categories and videos lists and calls
 * setupAdapter to rebuild the grid. The sort popup, swipe refresh and retry button all lead into
 * loadVideos with the current sortOrder. onVideoClick stores playIntent before showing an ad,
 * because each ad's close listener set up in initAds starts that stored intent.
 */
package com.weltatec.mbitvideostatusmaker.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.videomaker.app.adapter.VideoAdapter;
import com.videomaker.app.helper.ScreenUtils;
import com.videomaker.app.model.CategoryObject;
import com.videomaker.app.model.VideoObject;
import com.videomaker.app.util.NetworkUtil;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import mbit.particlevideomaker.lyricsvideomaker.effectvideostatusmaker.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MBIT_MainActivity extends AppCompatActivity implements VideoAdapter.OnVideoClickListener {

    /**
     * Static handle set in onCreate and cleared in onDestroy only while it still points at this
     * activity; the adapter, the search intent and the ad close listeners use it as their Context.
     */
    public static MBIT_MainActivity instance;

    public VideoAdapter adapter;
    public com.google.android.gms.ads.InterstitialAd firstInterstitial, secondInterstitial;
    public com.facebook.ads.InterstitialAd facebookInterstitial;
    public RequestQueue requestQueue;
    public ProgressBar progressBar;
    /**
     * Rebuilt on each tap in onVideoClick and read later by the ad close listeners, so it must be
     * assigned before any ad is shown.
     */
    public Intent playIntent;
    public PopupWindow filterPopup;
    public RecyclerView videoList;
    public LinearLayout retryLayout;
    public SwipeRefreshLayout swipeRefresh;
    public StaggeredGridLayoutManager layoutManager;
    /**
     * Sort key sent with every load, starting as popular; the popup overwrites it, so later
     * refreshes and retries reuse the last choice.
     */
    public String sortOrder = "popular";
    /**
     * Filled only from a successful server response and passed whole to the category screen; the
     * category button does nothing while it is empty.
     */
    public ArrayList<CategoryObject> categories = new ArrayList<>();
    /**
     * Grid data, which can hold null spacer entries inserted during parsing, so the search screen
     * also receives those nulls when the list is passed on.
     */
    public ArrayList<VideoObject> videos = new ArrayList<>();
    public ImageView filterButton;
    public TextView retryButton;
    public Toolbar toolbar;
    public LinearLayout categoryButton;

    /**
     * Static accessors that onVideoClick and the ad listeners use to reach this activity's ad
     * objects and pending intent.
     */
    public static com.google.android.gms.ads.InterstitialAd getFirstInterstitial(MBIT_MainActivity activity) {
        return activity.firstInterstitial;
    }

    public static Intent getPlayIntent(MBIT_MainActivity activity) {
        return activity.playIntent;
    }

    public static com.google.android.gms.ads.InterstitialAd getSecondInterstitial(MBIT_MainActivity activity) {
        return activity.secondInterstitial;
    }

    public static InterstitialAd getFacebookInterstitial(MBIT_MainActivity activity) {
        return activity.facebookInterstitial;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Assigned before initAds and before any load, so the callbacks that go through instance
        // see this activity.
        instance = this;

        initAds();
        requestQueue = Volley.newRequestQueue(this);

        FloatingActionButton fab;
        LinearLayout mainLayout;
        progressBar = findViewById(R.id.progress_video_list);
        videoList = findViewById(R.id.rv_video_list);
        swipeRefresh = findViewById(R.id.swipe_video_list);
        TextView emptyView;
        RelativeLayout drawerLayout;
        FrameLayout statusBar;
        ImageView backButton, searchButton;
        ImageView categoryIcon, imgArrow;
        TextView categoryText;
        TextView tvConnectionProb;

        mainLayout = findViewById(R.id.main_layout);
        fab = findViewById(R.id.fab);
        emptyView = findViewById(R.id.text_no_data);
        drawerLayout = findViewById(R.id.drawer_layout_home);
        statusBar = findViewById(R.id.status_bar);
        toolbar = findViewById(R.id.toolbar);
        backButton = findViewById(R.id.img_back);
        filterButton = findViewById(R.id.img_filter);
        searchButton = findViewById(R.id.img_search);
        categoryButton = findViewById(R.id.category_btn);
        categoryIcon = findViewById(R.id.category_icon);
        categoryText = findViewById(R.id.text_category);
        imgArrow = findViewById(R.id.img_arrow);
        retryButton = findViewById(R.id.btn_try_again);
        tvConnectionProb = findViewById(R.id.tv_connection_prob);
        retryLayout = findViewById(R.id.layout_try_again);

        // On first open videos is still the empty list from its initializer, so offline always
        // shows the retry layout and sends nothing until the retry button finds a network.
        if (!NetworkUtil.isNetworkAvailable(MBIT_MainActivity.this)) {
            if (videos == null || videos.size() == 0) {
                retryLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // First online load uses the progress bar (not the swipe spinner) and the default
            // popular order.
            loadVideos(false, sortOrder);
        }

        swipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh mode drives the swipe spinner instead of the progress bar and, on
                // failure, leaves the retry layout hidden so the existing grid stays visible.
                loadVideos(true, sortOrder);
            }
        });

        categoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (categories != null && categories.size() > 0) {
                    Intent intent = new Intent(MBIT_MainActivity.this, MBIT_CategoryListActivity.class);
                    intent.putExtra("categoryList", categories);
                    startActivity(intent);
                }
            }
        });

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While still offline the tap does nothing and the retry layout stays; it is
                // hidden only when a request is actually sent.
                if (NetworkUtil.isNetworkAvailable(MBIT_MainActivity.this)) {
                    retryLayout.setVisibility(View.GONE);
                    loadVideos(false, sortOrder);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Stops the queue's dispatchers so pending list requests are not processed after the
        // activity is gone.
        requestQueue.stop();
        facebookInterstitial.destroy();
        // Leaves the static handle alone if a newer instance has already replaced it.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * Click handler for the toolbar icons, chosen by view id. The search icon opens the search
     * screen only once videos has entries, and passes the whole list, spacers included.
     */
    public void handleClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.img_filter:
                initiatePopupWindow(filterButton);
                break;
            case R.id.img_search:
                if (videos != null && videos.size() > 0) {
                    startActivity(new Intent(instance, MBIT_SearchActivity.class).putExtra("videoList", videos));
                }
                break;
            default:
        }
    }

    /**
     * Builds a new popup on each call. Each of the four rows stores its key in sortOrder, starts a
     * non-refresh load (progress bar, retry layout on failure) and dismisses the popup. Exceptions
     * are printed rather than thrown.
     */
    public final void initiatePopupWindow(View v) {
        try {
            LinearLayout layoutRandom, layoutPopular, layoutLatest, layoutOldest;
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.layout_filter_popup, null);

            layoutRandom = layout.findViewById(R.id.layout_random);
            layoutPopular = layout.findViewById(R.id.layout_popular);
            layoutLatest = layout.findViewById(R.id.layout_latest);
            layoutOldest = layout.findViewById(R.id.layout_oldest);
            filterPopup = new PopupWindow(layout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            filterPopup.setFocusable(true);
            filterPopup.setOutsideTouchable(false);
            // The anchor view only supplies the window; the position is measured from the screen's
            // top-right corner, 15 dp in from the right and the toolbar's height plus 20 dp down,
            // both converted by ScreenUtils.dpToPx.
            filterPopup.showAtLocation(filterButton, Gravity.TOP | Gravity.RIGHT, ScreenUtils.dpToPx(15.0), toolbar.getHeight() + ScreenUtils.dpToPx(20.0));

            layoutRandom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sortOrder = "random";
                    loadVideos(false, sortOrder);
                    filterPopup.dismiss();
                }
            });
            layoutPopular.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sortOrder = "popular";
                    loadVideos(false, sortOrder);
                    filterPopup.dismiss();
                }
            });
            layoutLatest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sortOrder = "newest";
                    loadVideos(false, sortOrder);
                    filterPopup.dismiss();
                }
            });
            layoutOldest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sortOrder = "oldest";
                    loadVideos(false, sortOrder);
                    filterPopup.dismiss();
                }
            });
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @SuppressLint("WrongConstant")
    public void loadVideos(final boolean isRefresh, final String sortBy) {
        if (isRefresh) {
            swipeRefresh.setRefreshing(true);
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }
        if (videos != null && videos.size() > 0) {
            setTouchBlocked(false);
        } else {
            setTouchBlocked(true);
        }

        // POST request
        JsonObjectRequest videoListRequest = new JsonObjectRequest(Request.Method.POST, MBIT_StartActivity.videoListUrl + "?sort_by=" + sortBy, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A missing data, templates or categories key throws here, before the lists
                    // are cleared, so the previous lists and adapter stay as they were.
                    JSONObject mainObject = response.getJSONObject("data");
                    JSONArray videoArray = mainObject.getJSONArray("templates");
                    JSONArray categoryArray = mainObject.getJSONArray("categories");
                    JSONObject categoryObject;
                    JSONObject videoObject;
                    CategoryObject category;
                    VideoObject video;

                    // A new sort order replaces the previous results
                    categories.clear();
                    videos.clear();

                    // Only id and name are kept for each category; the id arrives as a string and
                    // is parsed to int.
                    for (int c = 0; c < categoryArray.length(); c++) {
                        categoryObject = categoryArray.getJSONObject(c);

                        category = new CategoryObject();
                        category.id = Integer.parseInt(categoryObject.getString("id"));
                        category.name = categoryObject.getString("name") + "";
                        String sortBy = categoryObject.getString("sort_by") + "";
                        String imageUrl = categoryObject.getString("image_url") + "";

                        categories.add(category);
                    }

                    for (int i = 0; i < videoArray.length(); i++) {
                        videoObject = videoArray.getJSONObject(i);

                        video = new VideoObject();
                        video.id = Integer.parseInt(videoObject.getString("id"));
                        Log.e("titleee", videoObject.getString("title") + "");

                        video.title = videoObject.getString("title") + "";
                        // Height and width also arrive as strings and are parsed to int before
                        // they are stored on the object.
                        video.height = Integer.parseInt(videoObject.getString("height"));
                        video.width = Integer.parseInt(videoObject.getString("width"));
                        video.zip = videoObject.getString("zip") + "";
                        // Boolean.parseBoolean gives true only for a case-insensitive "true", so
                        // any other value, including "1", leaves the flag false.
                        video.isHot = Boolean.parseBoolean(videoObject.getString("is_hot"));
                        video.videoUrl = videoObject.getString("video_url") + "";
                        video.thumbUrl = videoObject.getString("thumb_url") + "";
                        video.zipUrl = videoObject.getString("zip_url") + "";
                        video.isNew = Boolean.parseBoolean(videoObject.getString("is_new"));

                        // Every fourth position gets an empty slot
                        if (i % 4 == 0 && i != 0) {
                            // Worked example: for eight templates, a null is added before i = 4,
                            // giving v0 v1 v2 v3 null v4 v5 v6 v7, nine entries in all. From the
                            // first spacer onward, grid positions no longer equal template
                            // indexes.
                            videos.add(null);
                        }
                        videos.add(video);
                    }

                    // Makes a new layout manager and adapter on every successful load instead of
                    // notifying the existing adapter.
                    setupAdapter();
                } catch (JSONException e2) {
                    e2.printStackTrace();
                    Log.e("fetchfail2", e2.getMessage());
                }
                // Runs after the catch, so a parse failure also hides the indicator and turns
                // touch back on.
                if (isRefresh) {
                    swipeRefresh.setRefreshing(false);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
                setTouchBlocked(false);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Volley Fail 2: ", error.getMessage() + "");
                if (isRefresh) {
                    swipeRefresh.setRefreshing(false);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
                Log.e("MBIT_MainActivity", "onFailure Message : " + error.getMessage());
                // A failed pull-to-refresh keeps whatever grid is showing; only a first load or a
                // sort-change load falls back to the retry layout.
                if (!isRefresh) {
                    retryLayout.setVisibility(View.VISIBLE);
                }
                setTouchBlocked(false);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }

            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("sort_by", sortBy);
                return params;
            }
        };
        requestQueue.add(videoListRequest);
    }

    public void setupAdapter() {
        if (videos != null) {
            // Two vertical staggered columns, rebuilt together with the adapter on each call.
            layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            videoList.setLayoutManager(layoutManager);
            adapter = new VideoAdapter(videos, instance, this);
            videoList.setAdapter(adapter);
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onVideoClick(int position, VideoObject video) {
        logEvent(String.valueOf(video.getId()));
        playIntent = new Intent(instance, MBIT_PlayVideoActivity.class);
        // CLEAR_TOP brings an existing player activity in the task forward by closing the
        // activities above it, instead of stacking a second player.
        playIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        playIntent.putExtra("video_object", new Gson().toJson(video));
        if (MBIT_MainActivity.getFirstInterstitial(MBIT_MainActivity.this).isLoaded()) {
            MBIT_MainActivity.getFirstInterstitial(MBIT_MainActivity.this).show();
        } else if (MBIT_MainActivity.getFacebookInterstitial(MBIT_MainActivity.this).isAdLoaded()) {
            MBIT_MainActivity.getFacebookInterstitial(MBIT_MainActivity.this).show();
        } else if (MBIT_MainActivity.getSecondInterstitial(MBIT_MainActivity.this).isLoaded()) {
            MBIT_MainActivity.getSecondInterstitial(MBIT_MainActivity.this).show();
        } else {
            MBIT_MainActivity.instance.startActivity(MBIT_MainActivity.getPlayIntent(MBIT_MainActivity.this));
        }
    }

    public void logEvent(String value) {
    }

    public void setTouchBlocked(boolean isBlocked) {
        // FLAG_NOT_TOUCHABLE makes the whole window ignore touches, including the toolbar and the
        // swipe gesture, until the flag is cleared.
        if (isBlocked) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Creates all three interstitials and starts loading them at once. Each close or dismiss
     * listener first requests a fresh ad for the next tap and then starts the stored playIntent,
     * so onVideoClick must set the intent before calling show().
     */
    public final void initAds() {
        MobileAds.initialize(this, MBIT_StartActivity.googleAppId);
        firstInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        firstInterstitial.setAdUnitId(MBIT_StartActivity.googleInterstitialId);
        firstInterstitial.loadAd(new AdRequest.Builder().build());
        firstInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                MBIT_MainActivity.getFirstInterstitial(MBIT_MainActivity.this).loadAd(new AdRequest.Builder().build());
                instance.startActivity(MBIT_MainActivity.getPlayIntent(MBIT_MainActivity.this));
            }
        });
        secondInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        secondInterstitial.setAdUnitId(MBIT_StartActivity.googleInterstitialLowId);
        secondInterstitial.loadAd(new AdRequest.Builder().build());
        secondInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                MBIT_MainActivity.getSecondInterstitial(MBIT_MainActivity.this).loadAd(new AdRequest.Builder().build());
                instance.startActivity(MBIT_MainActivity.getPlayIntent(MBIT_MainActivity.this));
            }
        });
        facebookInterstitial = new com.facebook.ads.InterstitialAd(this, MBIT_StartActivity.facebookInterstitialId);
        facebookInterstitial.loadAd();
        facebookInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Facebook's ad object is reloaded in place after dismissal, so the same instance
                // can pass isAdLoaded on a later tap once the new ad arrives.
                MBIT_MainActivity.getFacebookInterstitial(MBIT_MainActivity.this).loadAd();
                instance.startActivity(playIntent);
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
}
