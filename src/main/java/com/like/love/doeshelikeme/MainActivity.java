/*
 * Collects two names on the entry screen, stores them in static fields that later screens read,
 * and opens the quetion screen only when both are filled. A banner is attached on creation when
 * Splash holds a banner id, and each button click goes through count(), which starts loading an
 * interstitial from the third click on.
 */
package com.like.love.doeshelikeme;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class MainActivity extends AppCompatActivity {
EditText name,hisname;
Button btn;
/**
 * Public static so other activities can read the last entered names; the values outlive this
 * screen's instance and are overwritten on each click.
 */
public static String NAME,HISNAME;
int total;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset per instance, so a recreated activity counts clicks again from zero.
        total=0;
        setContentView(R.layout.activity_main);
        if (Splash.facebook_banner_id!=null) {
            AdView adView= new AdView(MainActivity.this, Splash.facebook_banner_id, AdSize.BANNER_HEIGHT_50);
            RelativeLayout adContainer = findViewById(R.id.admob);
            adContainer.addView(adView);
            adView.loadAd();
        }
        name=findViewById(R.id.name);
        hisname=findViewById(R.id.hisname);
        btn=findViewById(R.id.btn);

        Typeface typeface = Typeface.createFromAsset(getAssets(), "cool.ttf");

        btn.setTypeface(typeface);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
// Counted before the fields are checked, so clicks with an empty name also move toward the
// interstitial.
count();

                NAME=name.getText().toString();
               HISNAME=hisname.getText().toString();
                // Both fields must be non-empty; a field holding only spaces still passes.
                if (!NAME.equals("")&&!HISNAME.equals("")) {
                    Intent intent = new Intent(MainActivity.this, quetion.class);

                    startActivity(intent);
                }else {
                    Toast.makeText(MainActivity.this,"plzzz enter nanme",Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * With total starting at 0, clicks one and two raise it to 1 and 2; from click three on total
     * stays at 2 and every click calls Load.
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
     * Does nothing without an interstitial id; the ad is shown from onAdLoaded once loading
     * finishes, and a load failure is ignored by the empty onError.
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
