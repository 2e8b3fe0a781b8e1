/*
 * Drives the start screen under Robolectric against the local app server and the ad stubs, and
 * checks what it reads and shows. The first two tests follow start-up: a loading dialog stays up
 * while the settings and ad config are fetched, and the banner and interstitial are set up even
 * when the server is down. The button test follows each start-screen button to the screen or
 * intent it opens. The remaining tests cover the privacy page, the more-apps list, and how a
 * native ad fills its views. Helpers such as launch, click, next and idleUntil come from the base
 * class.
 */
package com.weltatec.mbitvideostatusmaker.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.weltatec.mbitvideostatusmaker.MoreApp.MBIT_MoreAppActivity;

import mbit.particlevideomaker.lyricsvideomaker.effectvideostatusmaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest extends AppTestBase {

    @Test
    public void startReadsSettingsThenAdConfigThenSetsUpAds() {
        // appList is static and lives on between tests in the same JVM, so it is emptied first;
        // otherwise the size check below could count entries from an earlier run.
        MBIT_StartActivity.appList.clear();
        MBIT_StartActivity start = Robolectric.buildActivity(MBIT_StartActivity.class).setup().get();
        // The stub database answers from a background thread through the main looper, so right
        // after setup the reply has not arrived and the dialog is still up.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        idleUntil(() -> !start.loadingDialog.isShowing());
        // The server turns any string starting with "/" into a URL built from the Host header, so
        // a stored "/templates" comes back as this URL.
        assertEquals("http://127.0.0.1:18765/templates", MBIT_StartActivity.videoListUrl);
        assertEquals("ca-app-pub-0000000000000000~1000000001", MBIT_StartActivity.googleAppId);
        assertEquals("100000000000001_200000000000003", MBIT_StartActivity.facebookNativeId);
        assertEquals(3, MBIT_StartActivity.appList.size());
        assertEquals("Lyrical Status", MBIT_StartActivity.appList.get(1).getAppName());

        // The Google banner gets no fill, so the Facebook banner takes its place.
        LinearLayout banner = start.findViewById(R.id.banner_container);
        // The Google banner's no-fill report is posted to the main looper, not delivered inside
        // loadAd, so the test idles until the fallback banner has been added.
        idleUntil(() -> banner.getChildCount() == 1);
        assertTrue(banner.getChildAt(0) instanceof com.facebook.ads.AdView);
    }

    @Test
    public void serverDownStillDismissesTheDialogAndSetsUpAds() {
        // With the server stopped, the stub read fails and the listener gets onCancelled instead
        // of onDataChange.
        stopServer();
        MBIT_StartActivity start = launch();
        // A null adsUrl shows that no settings arrived, yet the interstitial and banner are still
        // created.
        assertNull(start.adsUrl);
        assertNotNull(start.interstitialAd);
        LinearLayout banner = start.findViewById(R.id.banner_container);
        idleUntil(() -> banner.getChildCount() == 1);
    }

    @Test
    public void buttonsOpenTheirScreens() {
        MBIT_StartActivity start = launch();
        next(click(start, R.id.btn_create_video), MBIT_MainActivity.class);
        next(click(start, R.id.btn_my_video), MBIT_MyVideosActivity.class);
        next(click(start, R.id.img_more), MBIT_MoreAppActivity.class);
        next(click(start, R.id.img_privacy), MBIT_PrivacyActivity.class);
        // Pressing back on the start screen opens the more-apps screen instead of closing the app.
        start.onBackPressed();
        next(start, MBIT_MoreAppActivity.class);

        click(start, R.id.img_share);
        Intent chooser = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent, which is carried as EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(start.getPackageName()));

        // With activity checking on, Robolectric throws ActivityNotFoundException when no
        // installed activity matches, so the rate intent fails and the screen shows its error
        // toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(start, R.id.img_rate);
        assertEquals(" Sorry, Not able to open!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyShowsThePolicy() {
        MBIT_PrivacyActivity privacy = next(click(launch(), R.id.img_privacy), MBIT_PrivacyActivity.class);
        ViewGroup page = (ViewGroup) ((ViewGroup) privacy.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(privacy.getString(R.string.privacy_policy), ((TextView) page.getChildAt(0)).getText().toString());
    }

    @Test
    public void moreAppsListsTheConfiguredAppsAndOpensOne() {
        MBIT_StartActivity.appList.clear();
        MBIT_MoreAppActivity more = next(click(launch(), R.id.img_more), MBIT_MoreAppActivity.class);
        ListView list = more.findViewById(R.id.list_apps);
        assertEquals(3, list.getAdapter().getCount());
        // The adapter's items are the app names; index 2 is the third configured app.
        assertEquals("Slideshow Studio", list.getAdapter().getItem(2));

        // Clicking that third row opens its store page through an ACTION_VIEW intent.
        shadowOf(list).performItemClick(2);
        Intent open = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.slideshow", open.getDataString());
    }

    @Test
    public void nativeAdShowsItsHeadlineAndHidesAMissingBody() {
        MBIT_StartActivity start = launch();
        UnifiedNativeAdView adView = (UnifiedNativeAdView) start.getLayoutInflater().inflate(R.layout.ad_unified, null);
        // The body and icon are null, so the two views should be hidden in different ways: the
        // body becomes INVISIBLE and the icon becomes GONE.
        start.populateNativeAdView(new UnifiedNativeAd() {
            public String getHeadline() {
                return "Headline";
            }

            public String getBody() {
                return null;
            }

            public String getCallToAction() {
                return "Install";
            }

            public NativeAd.Image getIcon() {
                return null;
            }

            public String getPrice() {
                return null;
            }

            public String getStore() {
                return null;
            }

            public Double getStarRating() {
                return 4.5;
            }

            public String getAdvertiser() {
                return null;
            }

            // The stub controller reports no video content.
            public VideoController getVideoController() {
                return new VideoController();
            }
        }, adView);
        assertEquals("Headline", ((TextView) adView.findViewById(R.id.ad_headline)).getText().toString());
        assertEquals(View.INVISIBLE, adView.findViewById(R.id.ad_body).getVisibility());
        assertEquals("Install", ((TextView) adView.findViewById(R.id.ad_call_to_action)).getText().toString());
        assertEquals(View.GONE, adView.findViewById(R.id.ad_app_icon).getVisibility());
    }
}
