/*
 * Robolectric tests that go from the home grid to the category list and into one category, against
 * the local AppServer. They check each category's name and icon, the templates a category loads
 * and their sort order, retry after the server was down, a reply with no data, and that tapping a
 * template opens the player with that template.
 */
package com.weltatec.mbitvideostatusmaker.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.io.IOException;

import mbit.particlevideomaker.lyricsvideomaker.effectvideostatusmaker.R;

import appserver.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest extends AppTestBase {

    private static MBIT_CategoryListActivity categoryList() {
        // colorIndex is static and keeps its value from one test to the next, so it is reset to
        // start each run from the same state.
        MBIT_CategoryListActivity.colorIndex = 0;
        return next(click(home(), R.id.category_btn), MBIT_CategoryListActivity.class);
    }

    private static MBIT_CategoryDataActivity open(MBIT_CategoryListActivity list, int position) {
        tap(list.recyclerView, position);
        return next(list, MBIT_CategoryDataActivity.class);
    }

    @Test
    public void listShowsEachCategoryOnIconsInTurnAndOpensOne() {
        MBIT_CategoryListActivity list = categoryList();
        // Seven categories share six icons, so the seventh row (i = 6) wraps back to icon 0.
        for (int i = 0; i < 7; i++) {
            // The tap also scrolls the row into layout, so its holder can be read on the next
            // line.
            tap(list.recyclerView, i);
            TextView row = (TextView) list.recyclerView.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(list.categories.get(i).getName(), row.getText().toString());
            assertEquals((int) MBIT_CategoryListActivity.buttonIcons.get(i % 6),
                    shadowOf(row.getBackground()).getCreatedFromResId());
            // Each tap starts one MBIT_CategoryDataActivity; next consumes that intent, and the
            // assertion checks that it carries the tapped category.
            assertEquals(list.categories.get(i).getId(), next(list, MBIT_CategoryDataActivity.class).category.getId());
        }
        assertEquals("Love", list.categories.get(0).getName());
    }

    @Test
    public void categoryShowsItsOwnTemplatesInTheChosenOrder() {
        MBIT_CategoryDataActivity love = open(categoryList(), 0);
        assertEquals("Love", love.titleText.getText().toString());
        idleUntil(() -> love.adapter != null);
        // A '-' is an empty slot; one slot follows each four templates, so Love's five templates
        // give six entries.
        assertEquals("3,1,5,7,-,9", ids(love.videos));

        // A sort reloads into a new adapter, so a different adapter instance shows that the reload
        // is done.
        Object before = love.adapter;
        love.filterButton.performClick();
        love.filterPopup.getContentView().findViewById(R.id.layout_oldest).performClick();
        idleUntil(() -> love.adapter != before);
        // In oldest order template 1 comes before 3, and the slot still follows the fourth
        // template.
        assertEquals("1,3,5,7,-,9", ids(love.videos));
    }

    @Test
    public void serverDownShowsRetryAndTryAgainLoadsOnceItIsUp() throws IOException {
        MBIT_CategoryListActivity list = categoryList();
        // The server stops after the list has loaded, so only the category's own request fails.
        stopServer();
        MBIT_CategoryDataActivity birthday = open(list, 1);
        idleUntil(() -> birthday.tryAgainLayout.getVisibility() == View.VISIBLE);

        // A new server on the same port lets try again load the templates and hide the retry view.
        server = AppServer.start();
        birthday.tryAgainButton.performClick();
        idleUntil(() -> birthday.adapter != null);
        assertEquals(View.GONE, birthday.tryAgainLayout.getVisibility());
        assertEquals("6,8,2,4", ids(birthday.videos));
    }

    @Test
    public void replyWithoutDataHidesTheSpinnerAndLeavesTouchOn() throws IOException {
        MBIT_CategoryListActivity list = categoryList();
        // Every reply is now {}, valid JSON that holds no template data.
        serveEmptyObjects();
        MBIT_CategoryDataActivity birthday = open(list, 1);
        idleUntil(() -> birthday.progressBar.getVisibility() == View.GONE);
        // Zero means FLAG_NOT_TOUCHABLE is clear, so the screen still takes touches after the
        // empty reply.
        assertEquals(0, birthday.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Test
    public void templateTapPlaysThatTemplate() {
        MBIT_CategoryDataActivity love = open(categoryList(), 0);
        idleUntil(() -> love.adapter != null);
        // Position 1 in Love's list 3,1,5,7,-,9 is template 1, whose title and URL are checked
        // next.
        tap(love.videoList, 1);
        MBIT_PlayVideoActivity player = next(love, MBIT_PlayVideoActivity.class);
        assertEquals("Love Forever", player.video.title);
        // The URL points at the local test server's port and media path.
        assertEquals("http://127.0.0.1:18765/media/template_1.mp4", player.video.videoUrl);
    }
}
