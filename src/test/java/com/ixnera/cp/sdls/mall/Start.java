/*
 * Launches one activity under Robolectric, driven by system properties, and prints what it shows.
 * start copies each "extra.KEY" property into the launch intent and resolves the "screen" property
 * to a class in the activity package. It sets up that activity and clicks each id listed in
 * "click", in order. Then it prints named views, the latest dialog, sent broadcasts and started
 * activities. settle runs the main looper between steps, so queued work is done before anything is
 * read.
 */
package com.ixnera.cp.sdls.mall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts one screen under Robolectric, the app's host here, and prints what it shows. Not in the
 * default test run: mvn test -Dtest=Start -Dscreen=NAME [-Dextra.KEY=VALUE ...] [-Dclick=ID,ID]
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Intent intent = new Intent();
        for (String key : System.getProperties().stringPropertyNames()) {
            if (key.startsWith("extra.")) {
                // For example, -Dextra.title=Notice puts the string "Notice" under the key
                // "title"; every extra is passed as a string.
                intent.putExtra(key.substring("extra.".length()), System.getProperty(key));
            }
        }
        // For example, -Dscreen=NewPageActivity resolves to
        // com.ixnera.cp.sdls.mall.activity.NewPageActivity. An unknown name throws
        // ClassNotFoundException, and a class that is not an Activity makes asSubclass throw
        // ClassCastException.
        Class<? extends Activity> screen = Class.forName(getClass().getPackage().getName() + ".activity."
                + System.getProperty("screen")).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        // The default "" splits into one empty string, which the check below skips, so no click is
        // made.
        for (String id : System.getProperty("click", "").split(",")) {
            if (!id.isEmpty()) {
                System.out.println("click " + id);
                // Each name is looked up as an id resource in the app's package, such as
                // rl_new_page_back, then the view with that id is clicked and the looper is
                // settled again.
                activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName())).performClick();
                settle();
            }
        }
        print(activity.getWindow().getDecorView());
        // Only the most recent dialog is reported, and only while it is still showing.
        if (ShadowDialog.getLatestDialog() instanceof AlertDialog dialog && dialog.isShowing()) {
            System.out.println("dialog: " + shadowOf(dialog).getMessage());
        }
        for (Intent broadcast : shadowOf(activity.getApplication()).getBroadcastIntents()) {
            System.out.println("broadcast: " + broadcast.getAction() + " " + broadcast.getData());
        }
        // getNextStartedActivity takes each started intent off the queue, so each is printed once.
        // For a chooser, the wrapped intent's action and stream Uri are added.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            Intent inner = started.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
            System.out.println("started: " + started.getAction() + " " + started.getComponent() + (inner == null ? ""
                    : " with " + inner.getAction() + " " + inner.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class)));
        }
        System.out.println("finishing: " + activity.isFinishing());
    }

    /** Lets pictures load: runs the main looper while Glide's threads work, for two seconds. */
    private static void settle() throws InterruptedException {
        // 100 rounds of idling plus a 20 ms sleep each come to about two seconds.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static void print(View view) {
        // Views without a positive id are not printed, but their children are still walked.
        String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : null;
        if (name != null && view instanceof TextView text) {
            System.out.println(name + ": " + text.getText());
        } else if (name != null && view instanceof ImageView image) {
            Drawable picture = image.getDrawable();
            System.out.println(name + ": " + (picture != null && picture.getIntrinsicWidth() > 0
                    ? "picture " + picture.getIntrinsicWidth() + "x" + picture.getIntrinsicHeight() : "no picture")
                    + ", shown " + image.getWidth() + "x" + image.getHeight());
        } else if (name != null && view instanceof WebView web) {
            System.out.println(name + ": " + shadowOf(web).getLastLoadedUrl());
        }
        // Walks the view tree depth first, so children print after their parent.
        if (view instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
