/*
 * Base class for the Robolectric tests. Before each test it starts a ProviderServer on loopback
 * from stubs/server/provider.json, points Splash.server_url at it and clears the static fields
 * that Splash fills. After each test it stops the server and unpauses the Choreographer, which
 * SplashTest pauses. launch starts the app through its launcher intent, and waitUntil pumps the
 * main looper while the background requests finish.
 */
package com.like.love.doeshelikeme;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import provider.ProviderServer;

/** Starts the provider server stand-in on loopback and points Splash at it, for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {
    ProviderServer server;

    @Before
    public void startServer() throws Exception {
        server = new ProviderServer(new File("stubs/server/provider.json"));
        Splash.server_url = server.url();
        // Splash keeps its results in static fields that outlive each activity and each test, so
        // they are reset here.
        Splash.appnamelist = Splash.appiconList = Splash.appopenlist = null;
        Splash.status_pass = false;
        Splash.banner_home_footer = Splash.interstitial_ad_unit_id = null;
        Splash.facebook_banner_id = Splash.facebook_interstitial_id = null;
    }

    @After
    public void stopServer() {
        server.stop();
        // Undoes any ShadowChoreographer.setPaused(true) made by a test, so the pause does not
        // carry into later tests.
        ShadowChoreographer.setPaused(false);
    }

    /** Launches what the manifest marks MAIN/LAUNCHER, as Android does. */
    static Splash launch() throws Exception {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
        // The launcher class comes from the manifest; asSubclass throws ClassCastException if it
        // is not Splash.
        Class<?> launcher = Class.forName(intent.getComponent().getClassName());
        return (Splash) Robolectric.buildActivity(launcher.asSubclass(Splash.class), intent).setup().get();
    }

    /** Runs the main looper until done holds, while Splash's requests run on their threads. */
    static void waitUntil(Callable<Boolean> done) throws Exception {
        // Gives up after 10 seconds without failing, and the caller's assertions then report what
        // is missing.
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            // Advances 10 ms of looper time, then sleeps 10 ms of real time so that worker threads
            // can make progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // One more idle runs the callbacks posted by the step that made done true.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }
}
