/*
 * A Robolectric walkthrough that starts a ShopServer, points the app at it through the yhl.server
 * system property and drives the app from its launcher activity. Each screen goes through open,
 * which builds and sets up the activity, lets the main looper run and records the screen with
 * show. The main loop follows each activity the current one starts, and taps the guide's last page
 * when none was started. The shot counter is shared by all show calls, so the screenshot files
 * sort in the order taken. The property is cleared and the server stopped in finally, even when a
 * step throws.
 */
package com.pelbetor.yhl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelbetor.yhl.server.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: runs the app from the manifest's launcher activity under Robolectric against the shop server
 * stand-in, as a first-time user does (agree to the privacy dialog, tap through the guide, visit the three tabs),
 * following each activity it starts. For every screen it prints the activity's name, its visible texts and any
 * dialog on top, and saves a PNG under target/screens/. Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * Screenshot counter; it is incremented before use, so the first file starts with 01.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        ShopServer server = ShopServer.start(0);
        // Set before any activity exists, so the app's first requests already go to this server.
        System.setProperty("yhl.server", server.baseUrl());
        try {
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.pelbetor.yhl");
            // Takes the first activity answering a MAIN/LAUNCHER intent in this package; an empty
            // result would throw here.
            String launcher = App.getInstance().getPackageManager().queryIntentActivities(launch, 0)
                    .get(0).activityInfo.name;
            Activity activity = open(new Intent().setClassName(App.getInstance(), launcher));
            // A consent dialog shown by the launch screen is the latest dialog created, and is
            // tapped only while it is still showing.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                dialog.findViewById(R.id.tv_yse).performClick();   // agree, as a first-time user
            }
            while (activity != null) {
                settle();
                // getNextStartedActivity removes the intent it returns, so each started activity
                // is opened only once.
                Intent next = shadowOf(activity).getNextStartedActivity();
                if (next == null) {
                    View lastGuidePage = lastGuidePage(activity);
                    if (lastGuidePage == null) break;
                    lastGuidePage.performClick();
                    // Loops again without opening anything, so the next pass looks for the
                    // activity the tap started.
                    continue;
                }
                activity = open(next);
            }
            // Visits tabs 1 and 2, then returns to tab 0; a tab that is not found ends the tour.
            for (int tab : new int[]{R.id.rb_1, R.id.rb_2, R.id.rb_0}) {
                RadioButton button = activity == null ? null : activity.findViewById(tab);
                if (button == null) break;
                button.performClick();
                settle();
                show(activity);
            }
        } finally {
            System.clearProperty("yhl.server");
            server.stop();
        }
    }

    private Activity open(Intent intent) throws Exception {
        // Loads the class named in the intent's component, so the intent must name an explicit
        // class.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, postCreate, resume and visible, so the screen is laid out
        // before it is recorded.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        show(activity);
        return activity;
    }

    /** Lets the splash delay pass and the requests answer. */
    private static void settle() throws InterruptedException {
        // Twelve rounds of 250 ms advance the main looper's clock by 3 s in all; the 100 ms real
        // sleeps give network threads time to answer and post back.
        for (int i = 0; i < 12; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(100);
        }
    }

    /** The guide's last page, the one that ends the guide when tapped. */
    private static View lastGuidePage(Activity activity) {
        View pager = activity.findViewById(R.id.viewpager);
        // A screen with no ViewPager under that id, or with an empty adapter, has no guide page.
        if (!(pager instanceof android.support.v4.view.ViewPager)) return null;
        android.support.v4.view.ViewPager guide = (android.support.v4.view.ViewPager) pager;
        if (guide.getAdapter() == null || guide.getAdapter().getCount() == 0) return null;
        // Jumps to the last page without animation, then idles so the pager lays it out before its
        // child is read.
        guide.setCurrentItem(guide.getAdapter().getCount() - 1, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The last child is taken as the page just selected; it is returned only if a tap on it
        // would do something.
        View page = guide.getChildAt(guide.getChildCount() - 1).findViewById(R.id.iv_show);
        return page.hasOnClickListeners() ? page : null;
    }

    private void show(Activity activity) throws Exception {
        StringBuilder texts = new StringBuilder();
        View root = activity.getWindow().getDecorView();
        collectTexts(root, texts);
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + texts);
        // The latest dialog is printed only while it is still showing, so a dismissed consent
        // dialog is not reported on later screens.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            StringBuilder dialogTexts = new StringBuilder();
            collectTexts(dialog.getWindow().getDecorView(), dialogTexts);
            System.out.println("   dialog on top: " + dialogTexts);
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        // Kept at 1×1 or larger because createBitmap rejects zero sizes, which a decor view has
        // before layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Two-digit counter, then the simple class name: shot 3 of a class named Foo becomes
        // 03-Foo.png.
        String name = String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName());
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            // The quality argument has no effect on lossless PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collectTexts(View view, StringBuilder out) {
        // Skips hidden views and views that are wholly off screen, together with their children,
        // so only what a user could see is listed.
        if (!view.isShown() || !view.getGlobalVisibleRect(new android.graphics.Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        // Depth first, so texts come out in the order of the view tree.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
