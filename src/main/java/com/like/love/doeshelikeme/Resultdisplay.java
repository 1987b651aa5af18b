/*
 * Shows a random love percentage for the name entered on MainActivity, with one button that shares
 * it as plain text and one that returns to MainActivity. Like MainActivity it attaches a banner
 * when Splash has a banner id, and both buttons go through its own count(), whose third and later
 * calls load an interstitial. The percentage is picked once in onCreate, so the shared number is
 * the one on screen.
 */
package com.like.love.doeshelikeme;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.Random;

public class Resultdisplay extends AppCompatActivity {
Button share,again;
TextView result;
/**
 * Holds the shown number as text without the % sign; the share message reuses it.
 */
String percentage;
/**
 * Per-instance click counter used by count(), shared by both buttons.
 */
int total;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        total=0;
        setContentView(R.layout.activity_resultdisplay);
        if (Splash.facebook_banner_id!=null) {
            AdView adView= new AdView(Resultdisplay.this, Splash.facebook_banner_id, AdSize.BANNER_HEIGHT_50);
            RelativeLayout adContainer = findViewById(R.id.admob);
            adContainer.addView(adView);
            adView.loadAd();
        }
        result=findViewById(R.id.result);
        share=findViewById(R.id.share);
        again=findViewById(R.id.agin);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share and again feed the same counter, so for example two shares followed by
                // again reach Load on that third click.
                count();
                // The package name builds the store link appended to the shared text.
                String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // This relies on MainActivity.HISNAME from the last click on the entry screen, and
                // on percentage, which onCreate has already set.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "My Love With " +MainActivity.HISNAME+percentage+"% Strong." +"\n" +
                        "  https://play.google.com/store/apps/details?id=" + appPackageName);
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });
        again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count();

                Intent intent=new Intent(Resultdisplay.this,MainActivity.class);
                startActivity(intent);
                // Removes this result screen so it is not left beneath the new MainActivity in the
                // back stack.
                finish();
            }
        });
        Random rand= new Random();
        int no1=40;
        int no2=50;
        // With no1 at 40 and no2 at 50, n3 is 11, so nextInt gets a bound of 51 and returns 0 to
        // 50 before no1 is added.
        int n3=no2-no1+1;
        // result lies between 40 and 90 inclusive
        int ans=rand.nextInt(no1+n3)+no1;
        // ans is at least 40, so the loop always runs and leaves percentage equal to ans. It runs
        // on the UI thread inside onCreate, so only the last value is ever seen.
        for (int k=1;k<=ans;k++){

percentage= String.valueOf(k);
            result.setText(percentage+"%");


        }
        // Sets the same text the last loop pass already set, so the screen does not change here.
        result.setText(percentage+"%");
    }

    /**
     * Same rule as MainActivity: calls one and two raise total to 2, and every later call goes to
     * Load.
     */
    private void count() {
        if (total<=1){
            total=total+1;
        }
        else {
              Load();
        }
    }

    /**
     * Returns without work when no interstitial id is set; otherwise the ad shows itself from
     * onAdLoaded and errors fall into the empty onError.
     */
    private void Load() {
        if (Splash.facebook_interstitial_id!=null) {
            final InterstitialAd interstitialAd = new InterstitialAd(this, Splash.facebook_interstitial_id);
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {

                    interstitialAd.show();
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });

            interstitialAd.loadAd();
        }
    }
}
