/*
 * Shows a splash screen and, when a connection check passes, sends two POST requests carrying the
 * app's package name to a provider server. The first response fills three parallel static lists
 * and shows them in a three-column grid that scrolls on its own; the second stores ad unit ids in
 * static fields, one of which quetion reads for its banner. Both background tasks start together
 * and write to the one shared httpURLConnection field. A fade-in animation chain plays on the
 * header, and tapping the start image opens MainActivity and finishes this screen.
 */
package com.like.love.doeshelikeme;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Splash extends AppCompatActivity {
    ProgressDialog pDialog;
    LinearLayout moreapptag;
    RelativeLayout animationview;
    RecyclerView frame_grid;
    /**
     * Parallel lists: index k in each describes the same app. They stay null until a response with
     * status 1 arrives, and each such response replaces them with new lists.
     */
    public static ArrayList<String> appnamelist;
    public static ArrayList<String> appiconList;
    public static ArrayList<String> appopenlist;
    FrameGridAdapter frameGridAdapter;

    ImageView startApp;
    Animation bounce;
    LinearLayout server_ad;
    RelativeLayout noserver_ad;
    /**
     * Set to true only after the grid adapter is attached. Being static, it keeps its value for
     * the life of the process, across new instances of this activity.
     */
    public static boolean status_pass = false;
    RelativeLayout mHeader;
    private Animation mFadeIn;
    private Animation mFadeOut;
    private Animation mFadeInScale;
    /**
     * Both background tasks assign this field, so it holds whichever connection was opened last.
     */
    HttpURLConnection httpURLConnection;
    /**
     * Created with the activity instance, so runnables posted here run on the UI thread; onDestroy
     * clears them.
     */
    final Handler handler = new Handler();

    /**
     * These four ids stay null unless the ad request returns status 1; quetion checks
     * facebook_banner_id for null before adding a banner.
     */
    public static String banner_home_footer;
    public static String interstitial_ad_unit_id;
    public static String facebook_banner_id;
    public static String facebook_interstitial_id;
    /**
     * Base address of the provider server that both requests are sent to.
     */
    public static String server_url = "https://apps.provider.example";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        startApp = findViewById(R.id.startApp);
        server_ad = findViewById(R.id.server_ad);
        server_ad.setVisibility(View.GONE);
        noserver_ad = findViewById(R.id.noserver_ad);
        noserver_ad.setVisibility(View.VISIBLE);

        pDialog = new ProgressDialog(this);
        moreapptag = findViewById(R.id.moreapptag);
        moreapptag.setVisibility(View.GONE);

        // If the check fails, neither task runs, animationview and frame_grid are never looked up,
        // and the no-server layout stays visible.
        if (Internetconnection.checkConnection(this)) {

            animationview = findViewById(R.id.animationview);
            frame_grid = findViewById(R.id.style_grid);

            // Both tasks are started back to back; only GetAppList shows the blocking progress
            // dialog.
            new GetAppList().execute();
            new getFromAdmob().execute();

            bounce = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.sample_animation);
            animationview.setAnimation(bounce);
        }

        mHeader = findViewById(R.id.helloo);
        initAnim();
        setListener();

        startApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bounce = AnimationUtils.loadAnimation(Splash.this, R.anim.bounce);
                // Use bounce interpolator with amplitude 0.2 and frequency 20
                MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 20);
                bounce.setInterpolator(interpolator);
                startApp.startAnimation(bounce);

                Intent i = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(i);
                finish();
            }
        });
    }

    /**
     * The durations set here override whatever the animation resources define. Only mFadeIn is
     * started; setListener, called next, chains the rest, and both must run after mHeader is
     * looked up.
     */
    private void initAnim() {
        mFadeIn = AnimationUtils.loadAnimation(this, R.anim.welcome_fade_in);
        mFadeIn.setDuration(500);
        mFadeInScale = AnimationUtils.loadAnimation(this, R.anim.welcome_fade_in_scale);
        mFadeInScale.setDuration(2000);
        mFadeOut = AnimationUtils.loadAnimation(this, R.anim.welcome_fade_out);
        mFadeOut.setDuration(500);

        mHeader.startAnimation(mFadeIn);
    }

    /**
     * The chain is fade-in (500 ms) followed by fade-in-scale (2000 ms); the other listener bodies
     * are empty.
     */
    public void setListener() {
        mFadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mHeader.startAnimation(mFadeInScale);
            }
        });

        mFadeInScale.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });

        mFadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
    }

    /**
     * Scrolls the grid back and forth one position every 1500 ms. With 5 items, count starts at 0
     * and the positions visited are 1, 2, 3, 4, 3, 2, 1, 0, 1 and so on: reaching the last index
     * flips the direction down, and reaching 0 flips it up. It is started only when there are more
     * than three items.
     */
    public void autoScroll() {
        final int speedScroll = 1500;
        final Runnable runnable = new Runnable() {
            int count = 0;
            boolean flag = true;

            @Override
            public void run() {
                // The runnable reschedules itself only while count is inside the adapter's range.
                if (count < frameGridAdapter.getItemCount()) {
                    if (count == frameGridAdapter.getItemCount() - 1) {
                        flag = false;
                    } else if (count == 0) {
                        flag = true;
                    }
                    if (flag) count++;
                    else count--;

                    frame_grid.smoothScrollToPosition(count);
                    handler.postDelayed(this, speedScroll);
                }
            }
        };

        handler.postDelayed(runnable, speedScroll);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending scroll runnable so it cannot touch the grid after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Fetches the promoted app list. The spinner shown in onPreExecute cannot be cancelled and is
     * dismissed in onPostExecute whatever the result.
     */
    private class GetAppList extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog.setMessage("Getting Data ...");
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        public String doInBackground(String... arg) {
            try {

                // The body is form-encoded as package_name followed by the URL-encoded package
                // name of this app.
                URL url = new URL(server_url + "/super_admin/app_responces/get_banner");
                httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setDoOutput(true);
                httpURLConnection.setDoInput(true);

                OutputStream outputStream = httpURLConnection.getOutputStream();
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
                String post_data = URLEncoder.encode("package_name") + "=" + URLEncoder.encode(getPackageName());
                bufferedWriter.write(post_data);

                bufferedWriter.flush();
                bufferedWriter.close();
                outputStream.close();
                InputStream inputStream = httpURLConnection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                // The result starts with one space and lines are joined without separators;
                // JSONObject skips leading whitespace, so parsing is unaffected.
                String result = " ";
                String line = "";
                while ((line = bufferedReader.readLine()) != null) {
                    result += line;
                }
                Log.d("Data is.....", result);

                bufferedReader.close();
                inputStream.close();
                httpURLConnection.disconnect();
                return result;

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                httpURLConnection.disconnect();
            }
            // Null is returned on any caught failure; onPostExecute then only dismisses the
            // dialog.
            return null;
        }

        @Override
        @SuppressLint("LongLogTag")
        public void onPostExecute(String json) {
            pDialog.dismiss();

            // Expects an object with an int "status" and, when it is 1, a "data" array of objects
            // with "app_name", "banner" and "ads_link". Any other status leaves the views as they
            // were.
            if (json != null) {
                Log.d("GETTING JSON IS", json);


                try {
                    JSONObject jsonObj = new JSONObject(json);

                    int status = jsonObj.getInt("status");

                    if (status == 1) {

                        try {
                            // The layouts are switched before the array is parsed, so a missing
                            // key in one entry throws after the server layout is already visible
                            // and the lists hold only the entries read so far.
                            server_ad.setVisibility(View.VISIBLE);
                            noserver_ad.setVisibility(View.INVISIBLE);

                            moreapptag.setVisibility(View.VISIBLE);
                            appnamelist = new ArrayList<>();
                            appiconList = new ArrayList<>();
                            appopenlist = new ArrayList<>();

                            JSONArray data = jsonObj.getJSONArray("data");
                            for (int k = 0; k < data.length(); k++) {
                                JSONObject app = data.getJSONObject(k);
                                appnamelist.add(app.getString("app_name"));
                                appiconList.add(app.getString("banner"));
                                appopenlist.add(app.getString("ads_link"));
                            }

                            // Three columns per row, which is why auto-scroll starts only when
                            // there are more than three items.
                            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(Splash.this, 3);
                            frame_grid.setLayoutManager(mLayoutManager);

                            // The three lists are filled before the adapter is created and
                            // attached.
                            frameGridAdapter = new FrameGridAdapter(Splash.this);

                            Log.d("Data Receive from :::>>>", "" + frameGridAdapter);

                            frame_grid.setAdapter(frameGridAdapter);

                            status_pass = true;

                            int total = frameGridAdapter.getItemCount();
                            if (total > 3) {
                                autoScroll();
                            }

                        } catch (final JSONException e) {

                            e.printStackTrace();
                        }

                    }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends the same package-name request to the ad endpoint without a progress dialog, and
     * decodes the response as ISO-8859-1 instead of UTF-8.
     */
    private class getFromAdmob extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... arg) {

            try {

                URL url = new URL(server_url + "/super_admin/app_responces/ads_for_admob");
                httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setDoOutput(true);
                httpURLConnection.setDoInput(true);

                OutputStream outputStream = httpURLConnection.getOutputStream();
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
                String post_data = URLEncoder.encode("package_name") + "=" + URLEncoder.encode(getPackageName());
                bufferedWriter.write(post_data);

                bufferedWriter.flush();
                bufferedWriter.close();
                outputStream.close();
                InputStream inputStream = httpURLConnection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "iso-8859-1"));
                String result = " ";
                String line = "";
                while ((line = bufferedReader.readLine()) != null) {
                    result += line;
                }
                Log.d("Data is.....", result);

                bufferedReader.close();
                inputStream.close();
                httpURLConnection.disconnect();
                return result;

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                httpURLConnection.disconnect();
            }
            return null;
        }

        @Override
        @SuppressLint("LongLogTag")
        public void onPostExecute(String json) {
            // Expects "status" and, when it is 1, the keys "banner", "interstitial", "fb_banner"
            // and "fb_interstitial". They are read in that order, so a missing later key leaves
            // the earlier fields already assigned.
            if (json != null) {
                Log.d("GETTING JSON IS", json);
                try {
                    JSONObject jsonObj = new JSONObject(json);
                    int status = jsonObj.getInt("status");

                    if (status == 1) {

                        banner_home_footer = jsonObj.getString("banner");
                        interstitial_ad_unit_id = jsonObj.getString("interstitial");
                        facebook_banner_id = jsonObj.getString("fb_banner");
                        facebook_interstitial_id = jsonObj.getString("fb_interstitial");
                    }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * Computes 1 - e^(-t/amplitude) * cos(frequency * t), which starts at 0 and swings above and
     * below 1 with shrinking size. With 0.2 and 20, t = 0.16 gives about 1 - 0.449 * (-0.998) ≈
     * 1.45, an overshoot, and t = 1 gives about 1 - 0.0067 * 0.408 ≈ 0.997.
     */
    class MyBounceInterpolator implements Interpolator {
        private double mAmplitude = 1;
        private double mFrequency = 10;

        /**
         * The defaults of 1 and 10 above are always overwritten here.
         */
        MyBounceInterpolator(double amplitude, double frequency) {
            mAmplitude = amplitude;
            mFrequency = frequency;
        }

        @Override
        public float getInterpolation(float time) {
            return (float) (-1 * Math.pow(Math.E, -time / mAmplitude) *
                    Math.cos(mFrequency * time) + 1);
        }
    }


}
