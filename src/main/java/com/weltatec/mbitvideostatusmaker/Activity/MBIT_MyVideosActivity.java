/*
 * Lists the videos saved under the My Video/Created folder of external storage as a two-column
 * grid and opens a tapped one in the player, showing an interstitial first when one is loaded. The
 * list is rebuilt from disk on every onResume, so videos created on other screens appear on
 * return. An empty result shows the start-creating layout, whose button opens the main screen and
 * closes this one. initAds sets up a banner that falls back to Facebook, plus three interstitials
 * whose close listeners start the playIntent stored by onMyVideoClick.
 */
package com.weltatec.mbitvideostatusmaker.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.videomaker.app.adapter.MyVideosAdapter;
import com.videomaker.app.model.MyVideoObject;
import com.videomaker.app.util.FileComparators;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import mbit.particlevideomaker.lyricsvideomaker.effectvideostatusmaker.R;

public class MBIT_MyVideosActivity extends AppCompatActivity implements MyVideosAdapter.OnMyVideoClickListener {

    /**
     * Static handle set in onCreate and cleared in onDestroy only while it still refers to this
     * activity; loadVideos and setupAdapter use it as their Activity.
     */
    public static MBIT_MyVideosActivity instance;

    public MyVideosAdapter adapter;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    public StaggeredGridLayoutManager layoutManager;
    public ArrayList<MyVideoObject> videos = new ArrayList<>();
    public LinearLayout bannerContainer;
    public AdView adMobBanner;
    public com.facebook.ads.AdView fbBanner;
    public com.google.android.gms.ads.InterstitialAd firstInterstitial, secondInterstitial;
    public com.facebook.ads.InterstitialAd facebookInterstitial;
    /**
     * Set by onMyVideoClick before any ad is shown and started later by whichever close listener
     * fires.
     */
    public Intent playIntent;
    public ProgressBar progressBar;
    public TextView emptyStartButton;
    public ImageView backButton;
    public LinearLayout emptyLayout;
    /**
     * Holds the retriever for the file currently being read; each matching file gets a new one.
     */
    public MediaMetadataRetriever metadataRetriever;

    public static com.google.android.gms.ads.InterstitialAd getFirstInterstitial(MBIT_MyVideosActivity activity) {
        return activity.firstInterstitial;
    }

    public static Intent getPlayIntent(MBIT_MyVideosActivity activity) {
        return activity.playIntent;
    }

    public static com.google.android.gms.ads.InterstitialAd getSecondInterstitial(MBIT_MyVideosActivity activity) {
        return activity.secondInterstitial;
    }

    public static InterstitialAd getFacebookInterstitial(MBIT_MyVideosActivity activity) {
        return activity.facebookInterstitial;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_videos);
        instance = this;

        initAds();

        recyclerView = findViewById(R.id.rv_video_list);
        swipeRefresh = findViewById(R.id.swipe_video_list);
        progressBar = findViewById(R.id.progress_video_list);
        emptyStartButton = findViewById(R.id.btn_start_creating);
        backButton = findViewById(R.id.ib_back);
        emptyLayout = findViewById(R.id.layout_start_creating);

        // Pull-to-refresh is switched off; the list reloads only through onResume.
        swipeRefresh.setEnabled(false);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        emptyStartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MBIT_MyVideosActivity.this, MBIT_MainActivity.class));
                // finish() removes this screen, so going back from the main screen does not return
                // to the empty list.
                finish();
            }
        });
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, on the main thread, opening each .mp4 and .3gp file to read its
        // size before the grid and empty layout are updated.
        videos = loadVideos();
        setupAdapter();
        progressBar.setVisibility(View.GONE);
        if (videos.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        adMobBanner.destroy();
        fbBanner.destroy();
        facebookInterstitial.destroy();
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * Loads the created videos from the videos folder
     *
     **/
    public ArrayList<MyVideoObject> loadVideos() {
        // Clears and refills the same list object and returns it, so the assignment in onResume
        // keeps the same reference.
        videos.clear();
        File videoDir = new File(getCreatedFolderPath(instance));
        //Create the folder if it is missing
        if (!videoDir.exists()) {
            videoDir.mkdirs();
        }
        // listFiles gives null when the folder cannot be listed, which leaves the list empty;
        // otherwise FileComparators.DEFAULT sets the order the grid shows.
        File[] videoFiles = videoDir.listFiles();
        if (videoFiles != null) {
            Arrays.sort(videoFiles, FileComparators.DEFAULT);
        }

        //Check if there are any files, then add them to the list
        if (videoFiles != null && videoFiles.length > 0) {
            for (File file : videoFiles) {
                //Skip entries without a usable path
                if (file != null && file.getAbsolutePath() != null && !file.getAbsolutePath().isEmpty()) {
                    try {
                        // Only names ending in lowercase .mp4 or .3gp are read. A file with no
                        // width or height metadata makes Integer.valueOf throw, and the catch
                        // skips it. Example: a 720x1280 clip becomes an entry with height 1280 and
                        // width 720.
                        if (file.getName().endsWith(".mp4") || file.getName().endsWith(".3gp")) {
                            metadataRetriever = new MediaMetadataRetriever();
                            metadataRetriever.setDataSource(file.getAbsolutePath());
                            int width = Integer.valueOf(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                            int height = Integer.valueOf(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                            videos.add(new MyVideoObject(file.getName(), file.getAbsolutePath(), height, width));
                        }
                    } catch (Exception e2) {
                        // Unreadable files are skipped
                    } finally {
                        if (metadataRetriever != null) {
                            // Declared to throw IOException since API 29; a failed release changes
                            // nothing here.
                            try {
                                metadataRetriever.release();
                            } catch (java.io.IOException e) {
                            }
                        }
                    }
                }
            }
        }
        return videos;
    }

    public void setupAdapter() {
        // A new layout manager and adapter are built on every resume from the freshly loaded list.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MyVideosAdapter(videos, instance, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onMyVideoClick(int position, MyVideoObject video) {
        // Passes only the file path to the player. The ad order here is the first AdMob unit, the
        // second AdMob unit, then Facebook, unlike the main screen; a shown ad leaves the start to
        // its close listener.
        playIntent = new Intent(this, MBIT_PlayMyVideoActivity.class);
        playIntent.putExtra("videoFilePath", video.getFilePath());
        if (MBIT_MyVideosActivity.getFirstInterstitial(MBIT_MyVideosActivity.this).isLoaded()) {
            MBIT_MyVideosActivity.getFirstInterstitial(MBIT_MyVideosActivity.this).show();
        } else if (MBIT_MyVideosActivity.getSecondInterstitial(MBIT_MyVideosActivity.this).isLoaded()) {
            MBIT_MyVideosActivity.getSecondInterstitial(MBIT_MyVideosActivity.this).show();
        } else if (MBIT_MyVideosActivity.getFacebookInterstitial(MBIT_MyVideosActivity.this).isAdLoaded()) {
            MBIT_MyVideosActivity.getFacebookInterstitial(MBIT_MyVideosActivity.this).show();
        } else {
            startActivity(playIntent);
        }
    }

    public final void initAds() {
        MobileAds.initialize(this, MBIT_StartActivity.googleAppId);

        // The AdMob banner joins the container only after it loads; if it fails, the Facebook
        // banner is loaded and put in its place.
        bannerContainer = findViewById(R.id.banner_container1);
        final com.google.android.gms.ads.AdSize adSize = com.google.android.gms.ads.AdSize.BANNER;
        adMobBanner = new AdView(this);
        adMobBanner.setAdSize(adSize);
        adMobBanner.setAdUnitId(MBIT_StartActivity.googleBannerId);
        AdRequest adRequest = new AdRequest.Builder().build();
        adMobBanner.loadAd(adRequest);
        fbBanner = new com.facebook.ads.AdView(this, MBIT_StartActivity.facebookBannerId, AdSize.BANNER_HEIGHT_50);
        // Falls back to the Facebook banner when the AdMob banner fails
        adMobBanner.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // removeAllViews keeps at most one banner in the container whichever callback
                // runs.
                bannerContainer.removeAllViews();
                bannerContainer.addView(adMobBanner);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                fbBanner.loadAd();
                bannerContainer.removeAllViews();
                bannerContainer.addView(fbBanner);
            }
        });

        // Each interstitial starts loading here; its close listener preloads a replacement and
        // then starts playIntent.
        firstInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        firstInterstitial.setAdUnitId(MBIT_StartActivity.googleInterstitialId);
        firstInterstitial.loadAd(new AdRequest.Builder().build());
        firstInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                MBIT_MyVideosActivity.getFirstInterstitial(MBIT_MyVideosActivity.this).loadAd(new AdRequest.Builder().build());
                startActivity(playIntent);
            }
        });
        secondInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        secondInterstitial.setAdUnitId(MBIT_StartActivity.googleInterstitialLowId);
        secondInterstitial.loadAd(new AdRequest.Builder().build());
        secondInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                MBIT_MyVideosActivity.getSecondInterstitial(MBIT_MyVideosActivity.this).loadAd(new AdRequest.Builder().build());
                startActivity(playIntent);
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
                MBIT_MyVideosActivity.getFacebookInterstitial(MBIT_MyVideosActivity.this).loadAd();
                startActivity(playIntent);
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

    /**
     * Builds the path <external storage>/My Video/Created/, creating each missing level with
     * mkdir, and returns it with a trailing separator, so callers can append a file name directly.
     */
    public final String getCreatedFolderPath(Activity context) {
        String path = Environment.getExternalStorageDirectory().toString()
                + File.separator
                + "My Video";
        File appFolder = new File(path);
        if (!appFolder.exists()) {
            appFolder.mkdir();
        }
        File defFolder = new File(appFolder, "Created");
        if (!defFolder.exists()) {
            defFolder.mkdir();
        }
        path = defFolder.getAbsolutePath();
        path = path + File.separator;
        return path;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
