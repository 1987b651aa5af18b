/*
 * Robolectric tests of Splash, the launcher screen, run against the local ProviderServer. They
 * cover the entry animations and the start button, the promo grid filled from the server's app
 * list and its auto-scroll, and tapping a promo cell. They also cover a server that knows no
 * package or a path that gives no answer, and the case with no network, where no request is sent.
 * Tests that need other server data write a temporary JSON file and start a second ProviderServer
 * on it.
 */
package com.like.love.doeshelikeme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import provider.ProviderServer;

public class SplashTest extends AppHost {

    @Test
    public void startFadesInBouncesAndOpensTheNamesScreen() throws Exception {
        // Pausing the Choreographer stops the animations from advancing on their own, so the test
        // can drive the fade-in by hand.
        ShadowChoreographer.setPaused(true);
        Splash splash = launch();
        View header = splash.findViewById(R.id.helloo);
        Animation fadeIn = header.getAnimation();
        assertTrue(fadeIn instanceof AlphaAnimation);
        assertEquals(500, fadeIn.getDuration());
        // Stepping the fade-in from its start to its 500 ms end finishes it, and the header must
        // then carry the 2000 ms scale animation.
        fadeIn.getTransformation(0, new Transformation());
        fadeIn.getTransformation(500, new Transformation());
        assertTrue(header.getAnimation() instanceof ScaleAnimation);
        assertEquals(2000, header.getAnimation().getDuration());
        assertTrue(splash.findViewById(R.id.animationview).getAnimation() instanceof TranslateAnimation);

        View startApp = splash.findViewById(R.id.startApp);
        startApp.performClick();
        // The click animation must use Splash.MyBounceInterpolator, and the click must also open
        // MainActivity and finish Splash.
        assertTrue(startApp.getAnimation().getInterpolator() instanceof Splash.MyBounceInterpolator);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void promoListFillsTheGridFromTheServer() throws Exception {
        Splash splash = launch();
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        // The progress dialog stays up while the requests run and must be gone once status_pass
        // turns true.
        assertEquals("Getting Data ...", shadowOf(dialog).getMessage());
        waitUntil(() -> Splash.status_pass);

        assertFalse(dialog.isShowing());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.server_ad).getVisibility());
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.noserver_ad).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.moreapptag).getVisibility());
        RecyclerView grid = splash.findViewById(R.id.style_grid);
        // Four apps in three columns make two rows, which the scroll check below needs.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(4, grid.getAdapter().getItemCount());
        TextView name = grid.getChildAt(0).findViewById(R.id.app_name);
        assertEquals("Love Meter", name.getText().toString());
        // Icon URLs arrive absolute, because the server puts its own address in front of each
        // banner path.
        assertEquals(server.url() + "/icons/red.png", Splash.appiconList.get(0));
        int scrolled = 0;
        // Runs three ticks of 1500 ms each and keeps the largest offset seen, so a scroll at any
        // tick is enough.
        for (int tick = 0; tick < 3; tick++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            scrolled = Math.max(scrolled, grid.computeVerticalScrollOffset());
        }
        assertTrue(scrolled > 20);
    }

    @Test
    public void gridScrollsOnceEachPeriodOnlyWhenItHasMoreThanOneRow() throws Exception {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(new File("stubs/server/provider.json").toPath())));
        // Dropping the fourth app leaves three, exactly one full row.
        data.getJSONObject(RuntimeEnvironment.getApplication().getPackageName()).getJSONArray("apps").remove(3);
        File oneRow = File.createTempFile("provider", ".json");
        Files.write(oneRow.toPath(), data.toString().getBytes());
        ProviderServer threeApps = new ProviderServer(oneRow);
        String[] servers = {server.url(), threeApps.url()};
        for (int s = 0; s < 2; s++) {
            Splash.server_url = servers[s];
            Splash.status_pass = false;
            Splash splash = launch();
            waitUntil(() -> Splash.status_pass);
            final int[] scrolls = {0};
            ((RecyclerView) splash.findViewById(R.id.style_grid)).setLayoutManager(new GridLayoutManager(splash, 3) {
                @Override
                public void smoothScrollToPosition(RecyclerView view, RecyclerView.State state, int position) {
                    scrolls[0]++;
                }
            });
            // Over 4500 ms the four-app grid must scroll 3 times, once per 1500 ms period, and the
            // one-row grid must not scroll at all.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
            assertEquals(s == 0 ? 3 : 0, scrolls[0]);
        }
        threeApps.stop();
    }

    @Test
    public void promoTapOpensTheAppsLink() throws Exception {
        Splash splash = launch();
        waitUntil(() -> Splash.status_pass);
        RecyclerView grid = splash.findViewById(R.id.style_grid);
        // Position 2 is the third app, and its ads_link must come back as the ACTION_VIEW data.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.namematch", intent.getDataString());
    }

    @Test
    public void anotherStatusOrNoAnswerKeepsTheNoServerLayout() throws Exception {
        File empty = File.createTempFile("provider", ".json");
        Files.write(empty.toPath(), "{}".getBytes());
        ProviderServer unknown = new ProviderServer(empty);
        // The first server has no entry for the package, so it answers with status 0. The second
        // URL sets a base path under which the server has no handler.
        String[] servers = {unknown.url(), server.url() + "/none"};
        for (String url : servers) {
            Splash.server_url = url;
            Splash splash = launch();
            ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
            // The dialog closing marks the end in both cases, since status_pass stays false here.
            waitUntil(() -> !dialog.isShowing());
            assertFalse(dialog.isShowing());
            assertEquals(View.GONE, splash.findViewById(R.id.server_ad).getVisibility());
            assertEquals(View.VISIBLE, splash.findViewById(R.id.noserver_ad).getVisibility());
            assertFalse(Splash.status_pass);
        }
        unknown.stop();
    }

    @Test
    public void noConnectionSendsNoRequest() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network, Internetconnection.checkConnection returns false.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Splash splash = launch();
        // Gives a request time to run, had one been sent, before waitUntil(() -> true) drains the
        // looper once.
        Thread.sleep(300);
        waitUntil(() -> true);
        // No dialog and no fetched ID show that Splash made no request.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(Splash.facebook_banner_id);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.noserver_ad).getVisibility());
    }
}
