/*
 * Robolectric tests of the home grid, each starting from the start screen against the local
 * AppServer. They cover the templates and slots the grid shows, latest and oldest order, retry
 * when the server is down or the device is offline, an empty reply, the category button, search,
 * and a tap that opens the player. Load state is read through the activity's public fields and its
 * adapter instance, which each reload replaces.
 */
package com.weltatec.mbitvideostatusmaker.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import com.videomaker.app.adapter.VideoAdapter;

import java.io.IOException;

import mbit.particlevideomaker.lyricsvideomaker.effectvideostatusmaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestBase {

    @Test
    public void gridShowsTheServersTemplatesWithAnEmptySlotBeforeEveryFourth() {
        MBIT_MainActivity main = home();
        // Twelve templates in the server's order, with a '-' slot after each group of four, give
        // 14 entries.
        assertEquals("6,3,8,12,-,1,5,10,7,-,11,2,9,4", ids(main.adapter.items));
        // The seven categories load along with the grid; index 2 is Friendship.
        assertEquals(7, main.categories.size());
        assertEquals("Friendship", main.categories.get(2).getName());
        assertEquals(View.GONE, main.progressBar.getVisibility());
    }

    @Test
    public void filterReloadsInTheChosenOrder() {
        MBIT_MainActivity main = home();
        choose(main, R.id.layout_latest);
        // Latest order lists ids 12 down to 1, and the slots still follow each group of four.
        assertEquals("12,11,10,9,-,8,7,6,5,-,4,3,2,1", ids(main.adapter.items));
        choose(main, R.id.layout_oldest);
        assertEquals("1,2,3,4,-,5,6,7,8,-,9,10,11,12", ids(main.adapter.items));
        // The last choice is kept in sortOrder.
        assertEquals("oldest", main.sortOrder);
    }

    private static void choose(MBIT_MainActivity main, int option) {
        VideoAdapter before = main.adapter;
        // Opens the filter popup the way a click on the filter icon does.
        main.handleClick(main.findViewById(R.id.img_filter));
        main.filterPopup.getContentView().findViewById(option).performClick();
        // A reload replaces the adapter, so a new instance means the reordered list is bound.
        idleUntil(() -> main.adapter != before);
    }

    @Test
    public void failedLoadShowsRetryAndLeavesTouchOn() {
        MBIT_StartActivity start = launch();
        // The server stops after launch, so only the home grid's load fails.
        stopServer();
        MBIT_MainActivity main = next(click(start, R.id.btn_create_video), MBIT_MainActivity.class);
        idleUntil(() -> main.retryLayout.getVisibility() == View.VISIBLE);
        // A clear FLAG_NOT_TOUCHABLE shows that touch is back on after the failure.
        assertEquals(0, main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Test
    public void replyWithoutDataHidesTheSpinnerAndLeavesTouchOn() throws IOException {
        MBIT_StartActivity start = launch();
        // The replacement answers {} on the same port, a reply with no template data.
        serveEmptyObjects();
        MBIT_MainActivity main = next(click(start, R.id.btn_create_video), MBIT_MainActivity.class);
        idleUntil(() -> main.progressBar.getVisibility() == View.GONE);
        assertEquals(0, main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Test
    public void offlineAtStartShowsRetryAndTryAgainLoadsOnceOnline() {
        MBIT_StartActivity start = launch();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network, retry shows at once; no looper idling is needed before the check
        // below.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MBIT_MainActivity main = next(click(start, R.id.btn_create_video), MBIT_MainActivity.class);
        assertEquals(View.VISIBLE, main.retryLayout.getVisibility());

        // Restores the original network before try again, so the reload can succeed.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        main.retryButton.performClick();
        idleUntil(() -> main.adapter != null);
        assertEquals(View.GONE, main.retryLayout.getVisibility());
        // After the retry the grid is fully loaded: 12 templates plus 2 slots make 14 entries.
        assertEquals(14, main.adapter.getItemCount());
    }

    @Test
    public void categoryButtonOpensTheLoadedCategories() {
        MBIT_CategoryListActivity list = next(click(home(), R.id.category_btn), MBIT_CategoryListActivity.class);
        // The list screen receives all seven categories that the home grid loaded.
        assertEquals(7, list.categories.size());
    }

    @Test
    public void searchFindsTitlesInAnyCaseAndOpensThePlayer() {
        MBIT_MainActivity main = home();
        // handleClick is called directly with the search icon.
        main.handleClick(main.findViewById(R.id.img_search));
        MBIT_SearchActivity search = next(main, MBIT_SearchActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("BIRTHDAY");
        // An upper-case query still matches because search lowercases both sides; the results hold
        // no slots.
        assertEquals("6,8,2,4", ids(search.results));

        // Position 2 of 6,8,2,4 is template 2, Happy Birthday Sparkles.
        tap(search.findViewById(R.id.rv_search), 2);
        MBIT_PlayVideoActivity player = next(search, MBIT_PlayVideoActivity.class);
        assertEquals("Happy Birthday Sparkles", player.video.title);
    }

    @Test
    public void templateTapPlaysThatTemplate() {
        MBIT_MainActivity main = home();
        // Position 5 is template 1, after 6,3,8,12 and a slot, and its title is Love Forever.
        tap(main.videoList, 5);
        MBIT_PlayVideoActivity player = next(main, MBIT_PlayVideoActivity.class);
        assertEquals("Love Forever", ((TextView) player.findViewById(R.id.text_title)).getText().toString());
        VideoView video = player.findViewById(R.id.video_view);
        // The player streams from the local server's media path.
        assertEquals("http://127.0.0.1:18765/media/template_1.mp4", shadowOf(video).getVideoURIString());
    }
}
