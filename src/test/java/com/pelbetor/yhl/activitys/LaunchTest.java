/*
 * Covers the app's start: the splash consent dialog, the timed move to the guide or the main
 * screen, the agreement and privacy links, the update prompt and the double-Back exit. idle
 * advances the main looper's clock so that delayed posts fire, next consumes the next started
 * intent, and name gives that intent's class. UserPrefs keeps the first-load and consent flags
 * across activities within a test, and the second test relies on that to follow later launches.
 */
package com.pelbetor.yhl.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.pelbetor.yhl.R;
import com.pelbetor.yhl.ShopTestCase;
import com.pelbetor.yhl.adapter.FragmentAdapter;
import com.pelbetor.yhl.prefs.UserPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class LaunchTest extends ShopTestCase {

    private static void idle(long millis) {
        // idleFor runs every task due within the given span and moves the looper clock forward by
        // that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String name(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void firstRunAgreesThenGuideThenMainTabs() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_yse).performClick();
        assertFalse(dialog.isShowing());
        // Worked timing: nothing has started at 500 ms, but after another 600 ms (1100 in all) the
        // guide has. The splash delay therefore lies between those two.
        idle(500);
        assertNull(next(splash));
        idle(600);
        Intent guide = next(splash);
        assertEquals(StartActivity.class.getName(), name(guide));
        assertFalse(splash.isFinishing());   // first run: Back from the guide returns to the splash

        StartActivity start = Robolectric.buildActivity(StartActivity.class, guide).setup().get();
        ViewPager pager = start.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        // The jump to the last page is made without animation, and idle(0) runs the pending work
        // so its page view exists.
        pager.setCurrentItem(2, false);
        idle(0);
        View last = null;
        int tappable = 0;
        // Only the pages the ViewPager currently holds are counted, by checking which guide image
        // has a click listener.
        for (int k = 0; k < pager.getChildCount(); k++) {
            View page = pager.getChildAt(k).findViewById(R.id.iv_show);
            if (page.hasOnClickListeners()) {
                last = page;
                tappable++;
            }
        }
        assertEquals(1, tappable);   // only the last guide page ends the guide
        last.performClick();
        assertEquals(MainActivity.class.getName(), name(next(start)));
        assertTrue(start.isFinishing());
        // Ending the guide clears the first-load flag, so later launches skip it.
        assertFalse(UserPrefs.getInstance().isFirstLoad());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager tabs = main.findViewById(R.id.vp_fragment);
        waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));   // no update for the app's 1.0
        FragmentAdapter pages = (FragmentAdapter) tabs.getAdapter();
        // The radio buttons map one to one onto pager indexes 0 to 2.
        main.findViewById(R.id.rb_1).performClick();
        assertEquals(1, tabs.getCurrentItem());
        main.findViewById(R.id.rb_2).performClick();
        assertEquals(2, tabs.getCurrentItem());
        // The third tab's fragment shows the logged-out name label, since no login was made.
        assertEquals("未登录", ((TextView) pages.getItem(2).getView().findViewById(R.id.tv_name)).getText().toString());
        main.findViewById(R.id.rb_0).performClick();
        assertEquals(0, tabs.getCurrentItem());
    }

    @Test
    public void refusingStillGoesOnButAsksAgainLaterRunsGoStraightToMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_not).performClick();
        // 1100 ms covers the splash delay found in the first test.
        idle(1100);
        assertEquals(StartActivity.class.getName(), name(next(splash)));
        // Refusing still leads on to the guide but leaves the consent flag set.
        assertTrue(UserPrefs.getInstance().isFirstLoadDeal());

        // The dialog was refused: the next launch asks again.
        ShadowDialog.reset();
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Agreed and guided before: no dialog, one second, then MainActivity and the splash closes.
        UserPrefs.getInstance().setFirstLoadDeal(false);
        UserPrefs.getInstance().setFirstLoad(false);
        ShadowDialog.reset();
        SplashActivity later = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A null latest dialog after the reset proves that no consent dialog was shown.
        assertNull(ShadowDialog.getLatestDialog());
        idle(1100);
        assertEquals(MainActivity.class.getName(), name(next(later)));
        assertTrue(later.isFinishing());
    }

    @Test
    public void agreementLinkFetchesItsUrlAndPrivacyLinkOpensTheFixedPage() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_user_deal).performClick();
        // The agreement link starts nothing at once. The test waits on peekNextStartedActivity,
        // which does not consume the intent.
        assertNull(next(splash));   // the URL comes from lyVersion/sele first
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent agreement = next(splash);
        assertEquals(WebLoadActivity.class.getName(), name(agreement));
        assertEquals(server.baseUrl() + "/page/agreement.html", agreement.getStringExtra("loadurl"));
        // The "type" extra tells the web page which document it holds: 1 for the agreement, 2 for
        // the privacy page.
        assertEquals(1, agreement.getIntExtra("type", 0));

        dialog.findViewById(R.id.tv_private_deal).performClick();
        // The privacy link starts its page in the same click, with a fixed URL and no request
        // first.
        Intent privacy = next(splash);
        assertEquals(WebLoadActivity.class.getName(), name(privacy));
        assertEquals("http://app-host.example/privacy.html", privacy.getStringExtra("loadurl"));
        assertEquals(2, privacy.getIntExtra("type", 0));
        assertTrue(dialog.isShowing());   // reading the pages does not answer the dialog
    }

    @Test
    public void updateDialogIsOptionalOrForcedByUpgradeWay() {
        // The second argument sets the upgrade way: 0 gives an update dialog that can be
        // cancelled, 1 one that cannot.
        server.setLatestVersion("1.1", 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog optional = ShadowDialog.getLatestDialog();
        assertEquals("修复已知问题，提升稳定性。", ((TextView) optional.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.VISIBLE, optional.findViewById(R.id.tv_cancel).getVisibility());
        optional.findViewById(R.id.tv_ensure).performClick();
        assertFalse(optional.isShowing());
        // Confirming opens the download page with an ACTION_VIEW intent on the server's URL.
        Intent download = next(main);
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(server.baseUrl() + "/page/download.html", download.getDataString());

        server.setLatestVersion("1.1", 1);
        // Reset so that waitFor below waits for this second MainActivity's dialog, not the first
        // one.
        ShadowDialog.reset();
        MainActivity forcedMain = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog forced = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, forced.findViewById(R.id.tv_cancel).getVisibility());
        forced.onBackPressed();   // Back is ignored
        assertTrue(forced.isShowing());
        forced.findViewById(R.id.tv_ensure).performClick();
        // Confirming a forced update opens the download but keeps the dialog showing.
        assertTrue(forced.isShowing());
        assertEquals(Intent.ACTION_VIEW, next(forcedMain).getAction());
    }

    @Test
    public void secondBackWithinOneAndAHalfSecondsExits() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first press only shows the toast and records its time.
        main.onBackPressed();
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.lastBackPressTime = System.currentTimeMillis() - 1600;   // the first press was 1.6 s ago
        main.onBackPressed();
        // At 1.6 s the press falls outside the 1.5 s window, so it does not exit. It becomes the
        // new first press, and the immediate third press then exits.
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
