/*
 * Robolectric tests of the My Videos screen over the external storage folder "My Video/Created".
 * The tests fill that folder with files that have set modification times, some with shadowed video
 * metadata, then open the screen from the start screen. They check which files are listed and in
 * what order, the empty view and its start button, that the empty view follows the folder on
 * resume, that a reloaded banner keeps a single slot, and that a tap plays the file.
 */
package com.weltatec.mbitvideostatusmaker.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

import com.google.android.gms.ads.AdRequest;
import com.videomaker.app.model.MyVideoObject;

import java.io.File;
import java.io.IOException;
import java.util.stream.Collectors;

import mbit.particlevideomaker.lyricsvideomaker.effectvideostatusmaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

@RunWith(RobolectricTestRunner.class)
public class MyVideosTest extends AppTestBase {

    /** The folder that the screen lists, emptied. */
    private static File created() {
        // This is the folder the screen reads, under Robolectric's external storage root.
        File folder = new File(Environment.getExternalStorageDirectory(), "My Video/Created");
        folder.mkdirs();
        for (File file : folder.listFiles()) {
            // Emptying the folder first keeps files from an earlier test out of this one.
            assertTrue(file.delete());
        }
        return folder;
    }

    private static void video(File folder, String name, long modified, boolean readable) throws IOException {
        File file = new File(folder, name);
        assertTrue(file.createNewFile());
        // The set times decide the newest-first order that the screen is expected to show.
        assertTrue(file.setLastModified(modified));
        if (readable) {
            // Only files given width and height metadata count as readable; broken.mp4 gets none.
            ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
            ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
        }
    }

    private static MBIT_MyVideosActivity myVideos() throws IOException {
        File folder = created();
        // Of the five files only b.mp4 and a.3gp are expected: c.MP4 has an upper-case extension,
        // notes.txt is not a video and broken.mp4 has no metadata.
        video(folder, "a.3gp", 1_000_000L, true);
        video(folder, "c.MP4", 3_000_000L, true);
        video(folder, "notes.txt", 4_000_000L, true);
        video(folder, "broken.mp4", 5_000_000L, false);
        video(folder, "b.mp4", 2_000_000L, true);
        return next(click(launch(), R.id.btn_my_video), MBIT_MyVideosActivity.class);
    }

    @Test
    public void listsReadableVideosNewestFirst() throws IOException {
        MBIT_MyVideosActivity screen = myVideos();
        assertEquals("b.mp4,a.3gp", screen.videos.stream().map(MyVideoObject::getName).collect(Collectors.joining(",")));
        // The height of 1280 comes from the metadata set in video.
        assertEquals(1280, screen.videos.get(0).height);
        assertEquals(View.GONE, screen.emptyLayout.getVisibility());
    }

    @Test
    public void noVideosOffersToStartCreating() {
        created();
        MBIT_MyVideosActivity screen = next(click(launch(), R.id.btn_my_video), MBIT_MyVideosActivity.class);
        assertEquals(View.VISIBLE, screen.emptyLayout.getVisibility());
        screen.emptyStartButton.performClick();
        next(screen, MBIT_MainActivity.class);
        // The start button opens the home grid and finishes this screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void emptyViewFollowsTheFolderWithoutASpinner() throws IOException {
        File folder = created();
        // The screen is built by hand so the test keeps its controller and can pause and resume
        // the same instance.
        Intent intent = shadowOf(click(launch(), R.id.btn_my_video)).getNextStartedActivity();
        ActivityController<MBIT_MyVideosActivity> controller = Robolectric.buildActivity(MBIT_MyVideosActivity.class, intent).setup();
        MBIT_MyVideosActivity screen = controller.get();
        // With an empty folder, no spinner stays visible.
        assertEquals(View.GONE, screen.progressBar.getVisibility());

        video(folder, "a.mp4", 1_000_000L, true);
        // Pausing and resuming rescans the folder, so the new file hides the empty view.
        controller.pause().resume();
        assertEquals(View.GONE, screen.emptyLayout.getVisibility());

        assertTrue(new File(folder, "a.mp4").delete());
        controller.pause().resume();
        assertEquals(View.VISIBLE, screen.emptyLayout.getVisibility());
    }

    @Test
    public void bannerLoadedAgainTakesTheSamePlace() throws IOException {
        MBIT_MyVideosActivity screen = myVideos();
        // Waits until the first banner sits in the container.
        idleUntil(() -> screen.bannerContainer.getChildCount() == 1);
        screen.adMobBanner.loadAd(new AdRequest.Builder().build());
        shadowOf(Looper.getMainLooper()).idle();
        // Loading the banner again must not add a second child.
        assertEquals(1, screen.bannerContainer.getChildCount());
    }

    @Test
    public void tapPlaysThatVideo() throws IOException {
        MBIT_MyVideosActivity screen = myVideos();
        // Position 1 is a.3gp, the older of the two listed files.
        tap(screen.recyclerView, 1);
        MBIT_PlayMyVideoActivity player = next(screen, MBIT_PlayMyVideoActivity.class);
        VideoView video = player.findViewById(R.id.video_view);
        // The player receives the file's absolute path.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "My Video/Created/a.3gp").getAbsolutePath(), shadowOf(video).getVideoPath());
    }
}
