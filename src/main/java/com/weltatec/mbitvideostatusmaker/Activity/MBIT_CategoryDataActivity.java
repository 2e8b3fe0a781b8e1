/*
 * Shows the video templates of one category, received by intent as a CategoryObject, in a
 * two-column staggered grid, and opens the player screen when one is tapped. onCreate reads the
 * category, prepares three interstitial ads and a Volley queue, then calls fetchVideos.
 * fetchVideos posts to the category endpoint with the current sort order, rebuilds the videos list
 * from the JSON reply and hands it to a fresh adapter through setupRecyclerView. The filter popup,
 * swipe-to-refresh and the try-again button all call fetchVideos again with the shared sortBy
 * field. A video tap stores playIntent first; if an ad is shown, that ad's close callback starts
 * the intent, otherwise it starts at once.
 */
package com.weltatec.mbitvideostatusmaker.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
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

import java.util.ArrayList;

import mbit.particlevideomaker.lyricsvideomaker.effectvideostatusmaker.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MBIT_CategoryDataActivity extends AppCompatActivity implements VideoAdapter.OnVideoClickListener {
    /**
     * Points at the most recently created instance, until it is destroyed; onVideoClick and the
     * ad callbacks start activities through it.
     */
    public static MBIT_CategoryDataActivity instance;
    /**
     * Rebuilt by each successful response; besides VideoObject entries it holds the null entries
     * that fetchVideos inserts, and the adapter is given this same list object.
     */
    public ArrayList<VideoObject> videos = new ArrayList<>();
    public CategoryObject category;

    public Toolbar toolbar;
    public ImageView backButton;
    public TextView titleText;
    public ImageView filterButton;
    public LinearLayout tryAgainLayout;
    public TextView noDataText;
    public ProgressBar progressBar;
    public RecyclerView videoList;
    public SwipeRefreshLayout swipeRefresh;
    public TextView tryAgainButton;

    public VideoAdapter adapter;
    public StaggeredGridLayoutManager gridLayoutManager;

    public com.google.android.gms.ads.InterstitialAd primaryAd;
    /**
     * Set by onVideoClick before any ad is shown; every ad close callback starts whatever this
     * holds, so it must be assigned first.
     */
    public Intent playIntent;
    public com.google.android.gms.ads.InterstitialAd secondaryAd;
    public InterstitialAd interstitialAd;
    public RequestQueue requestQueue;

    public PopupWindow filterPopup;
    /**
     * Current sort key sent as sort_by: popular by default, or random, newest or oldest from the
     * filter popup; refresh and try again reuse it.
     */
    public String sortBy = "popular";

    /**
     * These static accessors return the given activity's fields; the anonymous ad listeners and
     * onVideoClick read the ads and the intent through them.
     */
    public static com.google.android.gms.ads.InterstitialAd getPrimaryAd(MBIT_CategoryDataActivity activity) {
        return activity.primaryAd;
    }

    public static Intent getPlayIntent(MBIT_CategoryDataActivity activity) {
        return activity.playIntent;
    }

    public static com.google.android.gms.ads.InterstitialAd getSecondaryAd(MBIT_CategoryDataActivity activity) {
        return activity.secondaryAd;
    }

    public static InterstitialAd getInterstitialAd(MBIT_CategoryDataActivity activity) {
        return activity.interstitialAd;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onVideoClick(int position, VideoObject videoObject) {
        // The intent carries the tapped video as Gson JSON under video_object; with CLEAR_TOP, if
        // a player screen is already in the task, the activities above it are closed.
        playIntent = new Intent(instance, MBIT_PlayVideoActivity.class);
        playIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        playIntent.putExtra("video_object", new Gson().toJson(videoObject));
        // Shows at most one ad, trying primary, then the com.facebook.ads interstitial, then
        // secondary; the player opens directly here only when none of the three has loaded.
        if(getPrimaryAd(this).isLoaded()) {
            getPrimaryAd(this).show();
        } else if(getInterstitialAd(this).isAdLoaded()) {
            getInterstitialAd(this).show();
        } else if(getSecondaryAd(this).isLoaded()) {
            getSecondaryAd(this).show();
        } else {
            instance.startActivity(playIntent);
        }
    }

    // Blocks or allows touches on the window
    public void setTouchBlocked(boolean isBlocked) {
        if(isBlocked) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    @SuppressLint("WrongConstant")
    public void fetchVideos(final boolean isRefresh, String sort_by) {
        Log.e("sort_byyy",sort_by);
        Log.e("cat_id", String.valueOf(category.getId()));
        if(isRefresh) {
            swipeRefresh.setRefreshing(true);
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }
        // Touches are blocked only when nothing is listed yet, as on the first load; a refresh
        // over an existing list leaves the grid usable. Both the response and the error path
        // unblock again.
        if(videos!= null && videos.size() > 0) {
            setTouchBlocked(false);
        } else {
            setTouchBlocked(true);
        }

        noDataText.setVisibility(View.GONE);

        // Example: category id 7 with sortBy popular gives categoryVideoUrl followed by
        // ?cat_id=7&sort_by=popular.
        String url = MBIT_StartActivity.categoryVideoUrl + "?cat_id=" + String.valueOf(category.getId()) + "&sort_by=" + sort_by;
        // A POST, but the parameters travel in the query string and the body is null.
        requestQueue.add(new JsonObjectRequest(Request.Method.POST, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                Log.e("Responce","onResponse: "+response);

                try {
                    // Expects data.templates as an array whose fields are all read as strings and
                    // converted. A missing key throws JSONException, which skips setupRecyclerView
                    // and the empty check.
                    JSONObject data = response.getJSONObject("data");
                    JSONArray videoArray = data.getJSONArray("templates");
                    // Replace the previous results
                    videos.clear();
                    for(int i=0; i<videoArray.length(); i++) {
                        JSONObject videoItem = videoArray.getJSONObject(i);
                        VideoObject object = new VideoObject();
                        // id, height and width arrive as strings and are converted with
                        // Integer.parseInt.
                        object.id = Integer.parseInt(videoItem.getString("id"));

                        Log.e("titleeeee",""+videoItem.getString("title"));

                        object.title = "" + videoItem.getString("title");
                        object.height = Integer.parseInt(videoItem.getString("height"));
                        object.width = Integer.parseInt(videoItem.getString("width"));

                        object.zip = ""+videoItem.getString("zip");

                        // Boolean.parseBoolean gives true only for the text true in any letter
                        // case; any other value, such as 1, gives false.
                        object.isHot = Boolean.parseBoolean(videoItem.getString("is_hot"));
                        object.videoUrl = ""+videoItem.getString("video_url");
                        object.thumbUrl = "" + videoItem.getString("thumb_url");
                        object.zipUrl = ""+videoItem.getString("zip_url");
                        object.isNew = Boolean.parseBoolean(videoItem.getString("is_new"));
                        // Inserts a null before every fourth item after the first. With 9
                        // templates the list becomes v0 v1 v2 v3 null v4 v5 v6 v7 null v8, 11
                        // entries.
                        if(i%4 == 0 && i != 0) {
                            videos.add(null);
                        }
                        videos.add(object);
                    }
                    // A new layout manager and adapter are built on every successful response.
                    setupRecyclerView();
                    // The list is empty only when templates was empty, because nulls are added
                    // only from index 4 onward.
                    if(videos.isEmpty()) {
                        noDataText.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("fetchfail3",e.getMessage());
                }
                // Hides the same indicator that fetchVideos turned on for this isRefresh value; after
                // the catch, so a parse failure does so too.
                if (isRefresh) {
                    swipeRefresh.setRefreshing(false);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
                setTouchBlocked(false);


            }
        }, new Response.ErrorListener() {
            // Hides whichever indicator fetchVideos showed for this isRefresh value, then unblocks
            // touches below.
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Volley Fail 3: ",""+error.getMessage());

                if(isRefresh) {
                    swipeRefresh.setRefreshing(false);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
                Log.e("MBIT_MainActivity", "onFailure Message : " + error.getMessage());

                // A failed pull-to-refresh keeps the current grid; only a non-refresh load shows
                // the try-again layout.
                if(!isRefresh) {
                    tryAgainLayout.setVisibility(View.VISIBLE);
                }
                setTouchBlocked(false);
            }
        }));
    }

    public void initiatePopupWindow(View v) {
        try {
            LayoutInflater inflater = (LayoutInflater) instance.getSystemService(LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.layout_filter_popup, null);

            LinearLayout randomLayout = layout.findViewById(R.id.layout_random);
            LinearLayout popularLayout = layout.findViewById(R.id.layout_popular);
            LinearLayout latestLayout = layout.findViewById(R.id.layout_latest);
            LinearLayout oldestLayout = layout.findViewById(R.id.layout_oldest);

            filterPopup = new PopupWindow(layout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Closes the popup window when touch outside of it - when looses focus
            filterPopup.setFocusable(true);
            filterPopup.setOutsideTouchable(false);

            // Show at the top right, below the toolbar
            filterPopup.showAtLocation(filterButton, Gravity.TOP | Gravity.RIGHT, ScreenUtils.dpToPx(15.0), toolbar.getHeight() + ScreenUtils.dpToPx(20.0));
            // Each option stores its key in sortBy so later refreshes reuse it, reloads with the
            // progress bar rather than the refresh spinner, then dismisses the popup. A new popup
            // and new listeners are built on every filter tap.
            randomLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sortBy = "random";
                    fetchVideos(false, sortBy);
                    filterPopup.dismiss();
                }
            });
            popularLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sortBy = "popular";
                    fetchVideos(false, sortBy);
                    filterPopup.dismiss();
                }
            });
            latestLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sortBy = "newest";
                    fetchVideos(false, sortBy);
                    filterPopup.dismiss();
                }
            });
            oldestLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sortBy = "oldest";
                    fetchVideos(false, sortBy);
                    filterPopup.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setupRecyclerView() {
        // Two columns that scroll vertically, with items in a column allowed to differ in height.
        gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        videoList.setLayoutManager(gridLayoutManager);
        adapter = new VideoAdapter(videos, instance, this);
        videoList.setAdapter(adapter);
    }

    public final void setupAds() {
        // Creates three interstitials and starts loading each one at once. Whichever one
        // onVideoClick shows, its close or dismiss callback reloads that same ad and then starts
        // playIntent.
        MobileAds.initialize(this, MBIT_StartActivity.googleAppId);

        primaryAd = new com.google.android.gms.ads.InterstitialAd(this);
        primaryAd.setAdUnitId(MBIT_StartActivity.googleInterstitialId);
        primaryAd.loadAd(new AdRequest.Builder().build());
        primaryAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Reloads first so the next click has an ad ready, then opens the video chosen in
                // onVideoClick.
                getPrimaryAd(MBIT_CategoryDataActivity.this).loadAd(new AdRequest.Builder().build());
                instance.startActivity(getPlayIntent(MBIT_CategoryDataActivity.this));
            }
        });

        secondaryAd = new com.google.android.gms.ads.InterstitialAd(this);
        secondaryAd.setAdUnitId(MBIT_StartActivity.googleInterstitialLowId);
        secondaryAd.loadAd(new AdRequest.Builder().build());
        secondaryAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                getSecondaryAd(MBIT_CategoryDataActivity.this).loadAd(new AdRequest.Builder().build());
                instance.startActivity(getPlayIntent(MBIT_CategoryDataActivity.this));
            }
        });

        // Only the dismiss callback acts; the other callbacks are empty, and onVideoClick shows
        // this ad only while isAdLoaded reports true.
        interstitialAd = new InterstitialAd(this, MBIT_StartActivity.facebookInterstitialId);
        interstitialAd.loadAd();
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                getInterstitialAd(MBIT_CategoryDataActivity.this).loadAd();
                instance.startActivity(getPlayIntent(MBIT_CategoryDataActivity.this));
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_data);
        // Set before setupAds and the first fetch, because the click path and the adapter use
        // instance as their context.
        instance = this;
        setupAds();
        requestQueue = Volley.newRequestQueue(this);

        if(getIntent() != null) {
            // The category is expected under categoryObject, as MBIT_CategoryListActivity sends
            // it; getName below and every fetch read it.
            category = (CategoryObject) getIntent().getSerializableExtra("categoryObject");
        }

        backButton = findViewById(R.id.ib_back);
        toolbar = findViewById(R.id.toolbar);
        titleText = findViewById(R.id.text_title);
        filterButton = findViewById(R.id.ib_filter);
        tryAgainButton = findViewById(R.id.btn_try_again);
        tryAgainLayout = findViewById(R.id.layout_try_again);
        progressBar = findViewById(R.id.progress_video_list);
        videoList = findViewById(R.id.rv_video_list);
        swipeRefresh = findViewById(R.id.swipe_video_list);
        noDataText = findViewById(R.id.text_no_data);

        titleText.setText(category.getName());

        // When the device is offline at start, the try-again layout is shown instead of loading;
        // tapping it checks the network again and only then hides it and fetches.
        if(NetworkUtil.isNetworkAvailable(instance)) {
            fetchVideos(false, sortBy);
        } else {
            if(videos == null || videos.size() == 0) {
                tryAgainLayout.setVisibility(View.VISIBLE);
            }
        }

        swipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh keeps the current sort and takes the spinner path in fetchVideos.
                fetchVideos(true, sortBy);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initiatePopupWindow(filterButton);
            }
        });

        tryAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View v) {
                if(NetworkUtil.isNetworkAvailable(instance)) {
                    tryAgainLayout.setVisibility(View.GONE);
                    fetchVideos(false, sortBy);
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Stops the Volley queue's dispatching and releases the com.facebook.ads interstitial
        // before the activity goes away.
        requestQueue.stop();
        interstitialAd.destroy();
        // Cleared only if it still points here, so a newer instance created before this one is
        // destroyed keeps its reference.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
