package com.weltatec.mbitvideostatusmaker.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import appserver.AppServer;

import com.sun.net.httpserver.HttpServer;

import com.videomaker.app.model.VideoObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import mbit.particlevideomaker.lyricsvideomaker.effectvideostatusmaker.R;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

/** Runs the server replacement from stubs/ around each test, and walks the app as a user does. */
public abstract class AppTestBase {
    public AppServer server;
    public HttpServer emptyServer;

    @Before
    public void startServer() throws IOException {
        server = AppServer.start();
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
        if (emptyServer != null) {
            emptyServer.stop(0);
            emptyServer = null;
        }
    }

    /** Puts in the server's place one that answers every request with an empty JSON object. */
    public void serveEmptyObjects() throws IOException {
        stopServer();
        emptyServer = HttpServer.create(new InetSocketAddress("127.0.0.1", AppServer.PORT), 0);
        emptyServer.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes());
            exchange.close();
        });
        emptyServer.start();
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static void idleUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Launches the start screen and waits until its loading dialog has gone. */
    public static MBIT_StartActivity launch() {
        MBIT_StartActivity start = Robolectric.buildActivity(MBIT_StartActivity.class).setup().get();
        idleUntil(() -> !start.loadingDialog.isShowing());
        return start;
    }

    public static <T extends Activity> T click(T activity, int id) {
        activity.findViewById(id).performClick();
        return activity;
    }

    /** Checks that the screen started the given one and creates it from that intent. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The home grid, opened from the start screen, once its first load is done. */
    public static MBIT_MainActivity home() {
        MBIT_MainActivity main = next(click(launch(), R.id.btn_create_video), MBIT_MainActivity.class);
        idleUntil(() -> main.adapter != null);
        return main;
    }

    /** Taps the list item at the given position, once the list has laid it out. */
    public static void tap(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Template ids in list order, "-" for an empty slot. */
    public static String ids(List<VideoObject> videos) {
        return videos.stream().map(v -> v == null ? "-" : String.valueOf(v.id)).collect(Collectors.joining(","));
    }
}
