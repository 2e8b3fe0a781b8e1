/*
 * Start screen that loads its settings in a chain and then sets up ads. It first shows a loading
 * dialog that can't be cancelled, then reads endpoint URLs once from a Firebase Realtime Database
 * node. Next it POSTs to the ads URL with Volley to get ad unit ids and a list of apps. Each
 * listener path shown, whether success, JSON error, Volley error or database cancel, dismisses the
 * dialog and runs setupAds with whatever ids were assigned by then. A button click stores a
 * destination, then shows the first loaded interstitial; that ad's close listener does the
 * navigation, or the activity starts at once if none is loaded.
 */
package com.weltatec.mbitvideostatusmaker.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import com.weltatec.mbitvideostatusmaker.BaseApp;
import com.weltatec.mbitvideostatusmaker.MoreApp.MBIT_MoreAppActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import common.moreapps.data.model.AppInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import mbit.particlevideomaker.lyricsvideomaker.effectvideostatusmaker.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static fields here carry the URLs, ad unit ids and app list; the static helpers below forward to
 * instance methods or fields.
 */
public class MBIT_StartActivity extends AppCompatActivity {

    /**
     * Static; each config fetch that brings an APPS list replaces the apps in it.
     */
    public static List<AppInfo> appList = new ArrayList<>();

    /**
     * Set from the database child "ads_url"; requestAdConfig posts to this value, so it must be
     * assigned before fetchAdConfig runs.
     */
    public String adsUrl;
    /**
     * Static, so it outlives this activity; it holds the text "null" when the database child is
     * missing.
     */
    public static String baseUrl;
    public static String videoListUrl;
    public static String categoryVideoUrl;

    /**
     * Empty until requestAdConfig reads the "AD" object; a failed or cancelled fetch leaves
     * setupAds using these defaults.
     */
    public static String googleAppId = "";
    public static String googleInterstitialId = "";
    public static String googleInterstitialLowId = "";
    public static String googleBannerId = "";
    public static String facebookInterstitialId = "";
    public static String facebookBannerId = "";
    public static String facebookNativeId = "";
    public static String googleNativeId = "";
    /**
     * Unlike the other ids this one starts as null, not an empty string, until the config response
     * assigns it.
     */
    public static String googleVideoAdId;

    /**
     * Read by every interstitial close or dismiss listener; it keeps the last clicked value, and 0
     * leaves the listeners without a screen to start.
     */
    public int pendingDestination = 0; // 1 = Create Video, 2 = My Video

    /**
     * Assigned in setupAds; onClick tries this unit first, then the Facebook interstitial, then
     * lowInterstitialAd.
     */
    public com.google.android.gms.ads.InterstitialAd interstitialAd;
    public com.google.android.gms.ads.InterstitialAd lowInterstitialAd;
    public InterstitialAd facebookInterstitialAd;
    public NativeAd facebookNativeAd;
    public NativeAdLayout nativeAdLayout;
    public LinearLayout bannerContainer, bannerAdLayout;
    /**
     * Shown in onCreate and dismissed by each completion path of the config chain.
     */
    public Dialog loadingDialog;

    /**
     * These static helpers let the anonymous listener classes reach instance state through an
     * explicit activity argument.
     */
    public static com.google.android.gms.ads.InterstitialAd getInterstitialAd(MBIT_StartActivity activity) {
        return activity.interstitialAd;
    }

    public static void initAds(MBIT_StartActivity activity) {
        activity.setupAds();
    }

    public static void fetchAdConfig(MBIT_StartActivity activity) {
        activity.requestAdConfig();
    }

    public static com.google.android.gms.ads.InterstitialAd getLowInterstitialAd(MBIT_StartActivity activity) {
        return activity.lowInterstitialAd;
    }

    public static InterstitialAd getFacebookInterstitialAd(MBIT_StartActivity activity) {
        return activity.facebookInterstitialAd;
    }

    public static NativeAd getFacebookNativeAd(MBIT_StartActivity activity) {
        return activity.facebookNativeAd;
    }

    public static void showFacebookNativeAd(MBIT_StartActivity activity, NativeAd nativeAd) {
        activity.inflateFacebookNativeAd(nativeAd);
    }

    public static void populateNativeAd(MBIT_StartActivity activity,
                                        UnifiedNativeAd nativeAd,
                                        UnifiedNativeAdView adView) {
        activity.populateNativeAdView(nativeAd, adView);
    }

    /**
     * Called for each Google unified native ad loaded in loadFacebookNativeAd, on a view inflated
     * from R.layout.ad_unified, so every id looked up here must exist in that layout.
     */
    public final void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        // A null asset hides its view; INVISIBLE keeps the view's space in the layout, so the ad
        // card keeps the same size.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        // The icon uses GONE instead, so a missing icon frees its space.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }
        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Called after every asset view is filled, so the ad is attached to a fully populated
        // view.
        adView.setNativeAd(nativeAd);
        VideoController vc = nativeAd.getVideoController();
        // The callback only calls the parent method, so video end has no extra effect here.
        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
    }

    /**
     * Builds a Facebook native ad card inside native_ad_containers3; it runs only from the native
     * listener once the fallback load succeeds.
     */
    public final void inflateFacebookNativeAd(NativeAd ad) {
        // Clears any earlier view registration of this ad before it is registered again below.
        ad.unregisterView();
        nativeAdLayout = findViewById(R.id.native_ad_containers3);
        LayoutInflater inflater = LayoutInflater.from(MBIT_StartActivity.this);
        // Inflated with attachToRoot false so the inflater returns the LinearLayout itself, which
        // is then added explicitly.
        bannerContainer = (LinearLayout) inflater.inflate(R.layout.ad_unitmain, nativeAdLayout, false);
        nativeAdLayout.addView(bannerContainer);

        // Looked up from the whole activity, not from bannerContainer; removeAllViews before
        // adding leaves a single options view.
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(MBIT_StartActivity.this, ad, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        AdIconView nativeAdIcon = bannerContainer.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = bannerContainer.findViewById(R.id.native_ad_title);
        com.facebook.ads.MediaView nativeAdMedia = bannerContainer.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = bannerContainer.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = bannerContainer.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = bannerContainer.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = bannerContainer.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdBody.setText(ad.getAdBodyText());
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        // When the ad has no call to action the button stays in the layout but is hidden; its text
        // is still set.
        nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        sponsoredLabel.setText(ad.getSponsoredTranslation());

        // Only the title and call-to-action button react to clicks; the media and icon are
        // registered but not in this list.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        ad.registerViewForInteraction(
                bannerContainer,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    /**
     * Fetches ad ids and the app list from adsUrl; both the success and error listener end by
     * dismissing the dialog and calling setupAds.
     */
    public final void requestAdConfig() {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST,
                adsUrl,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // getString throws JSONException for a missing key, which skips the
                            // remaining keys and the APPS list, while fields already assigned keep
                            // their new values.
                            JSONObject adObj = response.getJSONObject("AD");
                            googleAppId = adObj.getString("google_appid");
                            googleInterstitialId = adObj.getString("google_interstitial");
                            googleInterstitialLowId = adObj.getString("google_interstitial_low");
                            googleBannerId = adObj.getString("google_banner");
                            googleVideoAdId = adObj.getString("google_video");
                            googleNativeId = adObj.getString("google_native");
                            facebookInterstitialId = adObj.getString("facebook_interstitial");
                            facebookBannerId = adObj.getString("facebook_banner");
                            facebookNativeId = adObj.getString("facebook_native");

                            // The array is read before clear, so a response without APPS leaves
                            // the previous appList untouched.
                            final JSONArray jsonArray = response.getJSONArray("APPS");
                            appList.clear();
                            // If an entry lacks a key, the loop stops there and appList keeps only
                            // the entries before it.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                final JSONObject obj = jsonArray.getJSONObject(i);
                                final String appName = obj.getString("app_name");
                                final String appLogo = obj.getString("logo_link");
                                final String appUrl = obj.getString("app_link");

                                AppInfo appInfo = new AppInfo();
                                appInfo.setAppName(appName);
                                appInfo.setLogoLink(appLogo);
                                appInfo.setAppLink(appUrl);

                                appList.add(appInfo);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e("fetchfail", e.getMessage());
                        }

                        // Outside the try, so a JSON error still dismisses the dialog and sets up
                        // ads.
                        loadingDialog.dismiss();
                        initAds(MBIT_StartActivity.this);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loadingDialog.dismiss();
                        initAds(MBIT_StartActivity.this);
                        // Appending "" turns a null error message into the text "null" before
                        // logging.
                        Log.e("Volley Fail : ", error.getMessage() + "");
                    }
                }) {
            @Override
            public String getBodyContentType() {
                // Sent with a null body, so only the declared content type differs from the
                // defaults.
                return "application/json; charset=utf-8";
            }

            @Override
            public Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                try {
                    Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
                    // parseCacheHeaders returns null when the headers forbid caching; a blank
                    // entry is created so the fixed lifetimes below still apply.
                    if (cacheEntry == null) {
                        cacheEntry = new Cache.Entry();
                    }
                    long now = System.currentTimeMillis();
                    cacheEntry.data = response.data;
                    // Soft TTL is 3 min = 180,000 ms and hard TTL 24 h = 86,400,000 ms; both
                    // products fit in an int before being added to the long now.
                    cacheEntry.softTtl = now + 3 * 60 * 1000;
                    cacheEntry.ttl = now + 24 * 60 * 60 * 1000;
                    // Date and Last-Modified are copied only when present; otherwise those entry
                    // fields keep their defaults.
                    String dateHeader = response.headers.get("Date");
                    if (dateHeader != null) {
                        cacheEntry.serverDate = HttpHeaderParser.parseDateAsEpoch(dateHeader);
                    }
                    String lmHeader = response.headers.get("Last-Modified");
                    if (lmHeader != null) {
                        cacheEntry.lastModified = HttpHeaderParser.parseDateAsEpoch(lmHeader);
                    }
                    cacheEntry.responseHeaders = response.headers;

                    // The charset comes from the Content-Type header; without one, Volley's
                    // default charset is used to decode the bytes.
                    String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                    return Response.success(new JSONObject(jsonString), cacheEntry);
                } catch (UnsupportedEncodingException e) {
                    // Encoding and JSON errors are wrapped in ParseError and returned through
                    // Response.error instead of being thrown.
                    return Response.error(new ParseError(e));
                } catch (JSONException je) {
                    return Response.error(new ParseError(je));
                }
            }
        };

        // Each call creates a new request queue for this single request.
        Volley.newRequestQueue(MBIT_StartActivity.this).add(jsonObjectRequest);
    }

    @SuppressLint("ResourceType")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        BaseApp.getInstance();

        //Loading  Dialog
        loadingDialog = new Dialog(MBIT_StartActivity.this);
        loadingDialog.setContentView(R.layout.dialog_loading);
        loadingDialog.setCancelable(false);
        // A failure to show the dialog is ignored and the config chain still starts.
        try {
            loadingDialog.show();
        } catch (Exception e) {

        }

        // Starts the chain of database read, then ad config, then setupAds.
        fetchRemoteConfig();
    }

    /**
     * Root node name under which fetchRemoteConfig reads the URL children.
     */
    public String appTag = "MBitVideoMaker";

    public final void fetchRemoteConfig() {
        // Single-value listener: the node is read once and the listener is then removed, so later
        // database changes are not picked up.
        FirebaseDatabase.getInstance().getReference(appTag).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot remoteConfig) {
                // Prefixing "" gives a String in every case; if getValue() returns null the field holds
                // the text "null".
                adsUrl = "" + remoteConfig.child("ads_url").getValue();

                baseUrl = "" + remoteConfig.child("base_url").getValue();
                videoListUrl = "" + remoteConfig.child("video_list_url").getValue();

                categoryVideoUrl = "" + remoteConfig.child("cat_video_url").getValue();

                // Called only after adsUrl is assigned above, since the request needs that URL.
                fetchAdConfig(MBIT_StartActivity.this);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // On a cancelled read no ad config is requested, so setupAds runs with the default
                // empty ids.
                loadingDialog.dismiss();
                initAds(MBIT_StartActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back opens the more-apps screen instead of closing this one.
        startActivity(new Intent(MBIT_StartActivity.this, MBIT_MoreAppActivity.class));
    }

    /**
     * Routes clicks by view id; both navigation buttons share the same interstitial order.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_create_video:
                // Set before any ad is shown so the ad's close listener knows which screen to
                // open.
                pendingDestination = 1;
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else if (facebookInterstitialAd.isAdLoaded()) {
                    facebookInterstitialAd.show();
                } else if (lowInterstitialAd.isLoaded()) {
                    lowInterstitialAd.show();
                } else {
                    // Without a loaded ad the screen opens at once, and no listener navigates
                    // later.
                    startActivity(new Intent(MBIT_StartActivity.this, MBIT_MainActivity.class));
                }
                break;
            case R.id.btn_my_video:
                pendingDestination = 2;
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else if (facebookInterstitialAd.isAdLoaded()) {
                    facebookInterstitialAd.show();
                } else if (lowInterstitialAd.isLoaded()) {
                    lowInterstitialAd.show();
                } else {
                    startActivity(new Intent(MBIT_StartActivity.this, MBIT_MyVideosActivity.class));
                }
                break;
            case R.id.img_share:
                // Any failure to build or start the share chooser is ignored.
                try {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Video Status");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\n" +
                            "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
                    startActivity(Intent.createChooser(sendIntent, "choose one"));
                } catch (Exception e) {
                }
                break;
            case R.id.img_more:
                startActivity(new Intent(MBIT_StartActivity.this, MBIT_MoreAppActivity.class));
                break;
            case R.id.img_privacy:
                startActivity(new Intent(MBIT_StartActivity.this, MBIT_PrivacyActivity.class));
                break;
            case R.id.img_rate:
                openRatePage();
                break;
        }
    }

    public void openRatePage() {
        // Opens the store app's page for this package; if no activity handles the market scheme, a
        // toast appears instead.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarketIntent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarketIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, " Sorry, Not able to open!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The Google native ad is requested first; the Facebook native ad is created here but loaded
     * only from the Google failure callback.
     */
    public final void loadFacebookNativeAd() {
        facebookNativeAd = new NativeAd(MBIT_StartActivity.this, facebookNativeId);
        NativeAdListener nativeAdListener = new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e("Facebook logggg", "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("Facebook logggg", "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("Facebook logggg", "Native ad is loaded and ready to be displayed!");
                // Shows the ad only if it is the instance still held in facebookNativeAd, so a
                // callback from an ad that has since been replaced is ignored.
                if (getFacebookNativeAd(MBIT_StartActivity.this) != null
                        && getFacebookNativeAd(MBIT_StartActivity.this) == ad) {
                    showFacebookNativeAd(MBIT_StartActivity.this, getFacebookNativeAd(MBIT_StartActivity.this));
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d("Facebook logggg", "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d("Facebook logggg", "Native ad impression logged!");
            }
        };
        facebookNativeAd.setAdListener(nativeAdListener);

        AdLoader.Builder builder = new AdLoader.Builder(MBIT_StartActivity.this, googleNativeId);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                // Each loaded Google ad replaces the placeholder's contents, so at most one such
                // ad is shown there.
                FrameLayout fl_adplaceholder = MBIT_StartActivity.this.findViewById(R.id.fl_adplaceholder);
                // Inflated without a parent and added to the placeholder below.
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_unified, null);
                populateNativeAd(MBIT_StartActivity.this, nativeAd, adView);
                fl_adplaceholder.removeAllViews();
                fl_adplaceholder.addView(adView);

            }

        });

        VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
        // Video assets in Google native ads start muted.
        videoOptionsBuilder.setStartMuted(true);
        VideoOptions videoOptions = videoOptionsBuilder.build();

        NativeAdOptions.Builder adOptionsBuilder = new NativeAdOptions.Builder();
        adOptionsBuilder.setVideoOptions(videoOptions);
        builder.withNativeAdOptions(adOptionsBuilder.build());
        builder.withAdListener(new AdListener() {
            // Error code aside, any Google load failure triggers the Facebook load, which leads to
            // inflateFacebookNativeAd on success.
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Fall back to the Facebook native ad
                getFacebookNativeAd(MBIT_StartActivity.this).loadAd();
            }
        });
        // Starts the Google native request; nothing is requested from Facebook unless this fails.
        builder.build().loadAd(new AdRequest.Builder().build());
    }

    //region Setup ads

    public final void setupAds() {

        // Uses googleAppId from the config response, or the empty default if the fetch did not
        // assign it.
        MobileAds.initialize(MBIT_StartActivity.this, googleAppId);

        AudienceNetworkAds.initialize(MBIT_StartActivity.this);

        // Google banner first; its listener swaps in the Facebook banner on failure.
        bannerAdLayout = findViewById(R.id.banner_container);
        AdView adView = new AdView(MBIT_StartActivity.this);
        adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        adView.setAdUnitId(googleBannerId);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // Created up front but loaded only in onAdFailedToLoad below.
        com.facebook.ads.AdView facebookBannerView = new com.facebook.ads.AdView(MBIT_StartActivity.this, facebookBannerId, AdSize.BANNER_HEIGHT_50);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                bannerAdLayout.removeAllViews();
                // The banner view is added only after it loads, replacing anything already in the
                // container.
                bannerAdLayout.addView(adView);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                facebookBannerView.loadAd();
                // The Facebook view is added right after its load starts, before it has finished
                // loading.
                bannerAdLayout.removeAllViews();
                bannerAdLayout.addView(facebookBannerView);
            }
        });

        // Main interstitial: on close it reloads itself, then opens the screen chosen in
        // pendingDestination.
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(MBIT_StartActivity.this);
        interstitialAd.setAdUnitId(googleInterstitialId);
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Preload next interstitial immediately
                MBIT_StartActivity.getInterstitialAd(MBIT_StartActivity.this).loadAd(new AdRequest.Builder().build());
                // Navigate to pending destination
                if (pendingDestination == 1) {
                    startActivity(new Intent(MBIT_StartActivity.this, MBIT_MainActivity.class));
                } else if (pendingDestination == 2) {
                    startActivity(new Intent(MBIT_StartActivity.this, MBIT_MyVideosActivity.class));
                }
            }
        });

        // Lowest-priority interstitial with the same close behavior, using
        // googleInterstitialLowId.
        lowInterstitialAd = new com.google.android.gms.ads.InterstitialAd(MBIT_StartActivity.this);
        lowInterstitialAd.setAdUnitId(googleInterstitialLowId);
        lowInterstitialAd.loadAd(new AdRequest.Builder().build());
        lowInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                MBIT_StartActivity.getLowInterstitialAd(MBIT_StartActivity.this).loadAd(new AdRequest.Builder().build());
                if (pendingDestination == 1) {
                    startActivity(new Intent(MBIT_StartActivity.this, MBIT_MainActivity.class));
                } else if (pendingDestination == 2) {
                    startActivity(new Intent(MBIT_StartActivity.this, MBIT_MyVideosActivity.class));
                }
            }
        });

        // Middle-priority interstitial; only the dismiss callback has behavior, so a load error
        // brings no retry.
        facebookInterstitialAd = new InterstitialAd(this, facebookInterstitialId);
        facebookInterstitialAd.loadAd();
        facebookInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Reloads for the next click, then navigates the same way as the Google listeners.
                getFacebookInterstitialAd(MBIT_StartActivity.this).loadAd();
                if (pendingDestination == 1) {
                    startActivity(new Intent(MBIT_StartActivity.this, MBIT_MainActivity.class));
                } else if (pendingDestination == 2) {
                    startActivity(new Intent(MBIT_StartActivity.this, MBIT_MyVideosActivity.class));
                }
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

        // Native ads are requested last, after banner and interstitial loads have started.
        loadFacebookNativeAd();
    }

    //endregion
}
