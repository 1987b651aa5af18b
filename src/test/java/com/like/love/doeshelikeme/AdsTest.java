/*
 * Robolectric tests of how the screens use the ad IDs that Splash fetches. The first test launches
 * the app against the local ProviderServer and waits for the IDs. It then checks that
 * MainActivity, quetion and Resultdisplay each put an AdView into their admob container, and
 * counts interstitial shows through the log lines of the ad stub. The second test starts
 * MainActivity with the IDs left null by AppHost and expects no banner and no show.
 */
package com.like.love.doeshelikeme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.facebook.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class AdsTest extends AppHost {

    /**
     * Idles the main looper first, so posted loads and shows have run. It then counts the log
     * lines written for placement fb-interstitial-2002; the count adds up over the whole test.
     */
    private static int interstitialsShown() {
        shadowOf(Looper.getMainLooper()).idle();
        int shown = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("InterstitialAd")) {
            if (item.msg.equals("interstitial fb-interstitial-2002 shown")) shown++;
        }
        return shown;
    }

    private static void click(View view, int times) {
        for (int i = 0; i < times; i++) view.performClick();
    }

    @Test
    public void fetchedIdsAddBannersAndAnInterstitialOnEachClickFromTheThird() throws Exception {
        launch();
        // The wait ends once facebook_interstitial_id is set, and the other three IDs are expected
        // to be set by then.
        waitUntil(() -> Splash.facebook_interstitial_id != null);
        assertEquals("admob-banner-1001", Splash.banner_home_footer);
        assertEquals("admob-interstitial-1002", Splash.interstitial_ad_unit_id);
        assertEquals("fb-banner-2001", Splash.facebook_banner_id);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(((ViewGroup) main.findViewById(R.id.admob)).getChildAt(0) instanceof AdView);
        Button btn = main.findViewById(R.id.btn);
        // Two clicks show nothing, while the third and fourth each show one, so interstitials
        // begin on the third click.
        click(btn, 2);
        assertEquals(0, interstitialsShown());
        click(btn, 1);
        assertEquals(1, interstitialsShown());
        click(btn, 1);
        assertEquals(2, interstitialsShown());

        MainActivity.HISNAME = "Raj";
        quetion quiz = Robolectric.buildActivity(quetion.class).setup().get();
        assertTrue(((ViewGroup) quiz.findViewById(R.id.admob)).getChildAt(0) instanceof AdView);

        Resultdisplay result = Robolectric.buildActivity(Resultdisplay.class).setup().get();
        assertTrue(((ViewGroup) result.findViewById(R.id.admob)).getChildAt(0) instanceof AdView);
        // Two share clicks leave the count at 2, and one click on agin then raises it to 3.
        click(result.findViewById(R.id.share), 2);
        assertEquals(2, interstitialsShown());
        click(result.findViewById(R.id.agin), 1);
        assertEquals(3, interstitialsShown());
    }

    @Test
    public void withoutIdsNothingIsAddedAndNothingLoads() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.admob)).getChildCount());
        click(main.findViewById(R.id.btn), 3);
        assertEquals(0, interstitialsShown());
    }
}
