/*
 * Robolectric tests of the two page screens. Each test launches the activity with extras, checks
 * the bound header text and the URL its view last loaded, then uses back to click the close row
 * and check that the screen is finishing.
 */
package com.ixnera.cp.sdls.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ixnera.cp.sdls.mall.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PageScreensTest {

    private static void back(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Idling the main looper runs any work the click posted before isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void newPageShowsTitleAndLoadsUrlInsideView() {
        Intent intent = new Intent().putExtra("title", "活动规则").putExtra("url", "https://mall.test/rules");
        NewPageActivity page = Robolectric.buildActivity(NewPageActivity.class, intent).setup().get();

        assertEquals("活动规则", page.tv_new_page_title.getText().toString());
        assertEquals("https://mall.test/rules", shadowOf(page.cwv_new_page).getLastLoadedUrl());
        // Also checks the web view's own setup: JavaScript is enabled and a WebViewClient is set,
        // so links stay inside the view.
        assertTrue(page.cwv_new_page.getSettings().getJavaScriptEnabled());
        assertNotNull(shadowOf(page.cwv_new_page).getWebViewClient());
        back(page, R.id.rl_new_page_back);
    }

    @Test
    public void fileDisplayShowsTitleAndFile() throws Exception {
        // A real temp file, so the screen receives an absolute path.
        File file = File.createTempFile("notice", ".txt");
        Files.writeString(file.toPath(), "公告");
        Intent intent = new Intent().putExtra("title", "公告").putExtra("path", file.getPath());
        FileDisplayActivity screen = Robolectric.buildActivity(FileDisplayActivity.class, intent).setup().get();

        assertEquals("公告", screen.tv_file_display_title.getText().toString());
        assertEquals("file://" + file.getPath(), shadowOf(screen.mSuperFileView).getLastLoadedUrl());
        back(screen, R.id.rl_file_display_back);
    }
}
