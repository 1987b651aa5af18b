/*
 * Runs a ten-round quiz in which each round shows one of 25 questions, picked at random, with its
 * three answers. Tapping any answer moves to the next round, and after the tenth it opens
 * Resultdisplay and finishes. The question text embeds MainActivity.HISNAME when the activity
 * instance is created. A Facebook banner is added only if Splash stored an id. The chosen answer
 * is never recorded.
 */
package com.like.love.doeshelikeme;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.Random;

public class quetion extends AppCompatActivity implements View.OnClickListener{
    TextView que,optionfirst,optionsec,optionthird,txtcount;
    /**
     * The 1-based number of the round to show next; it reaches 11 after the tenth round, which
     * ends the quiz.
     */
    int count =1 ;

    /**
     * Concatenated when the instance is created, so HISNAME must be set before this activity
     * starts; a null name appears as the text "null".
     */
    String [] questions = {"Does "+MainActivity.HISNAME +" know who you are?","How often do you talk with "+MainActivity.HISNAME+"?","Has "+MainActivity.HISNAME+" ever shared something personal with you?","Do you argue with each other?","How long have you been friends?","Does "+MainActivity.HISNAME+" ever give you compliments?","How much do you and "+MainActivity.HISNAME+" have in common?","Based on how " +MainActivity.HISNAME+" acts do you think he likes you?","How often does "+MainActivity.HISNAME+" make you smile??","Is "+MainActivity.HISNAME+" single?","Has "+MainActivity.HISNAME+" ever started a conversation with you?","Does "+MainActivity.HISNAME+" get kind of nervous when he is around you?","Is "+MainActivity.HISNAME+" open and honest with you?","Does "+MainActivity.HISNAME+" look you straight in you eyes?","Do your friends think "+MainActivity.HISNAME+"  likes you?","How often do you and "+MainActivity.HISNAME+" talk on social media?","Has "+MainActivity.HISNAME+" ever smiled at you?","Does "+MainActivity.HISNAME+" make an effort to hang out with you?","When you talk with "+MainActivity.HISNAME+" who starts the conversation?","Does "+MainActivity.HISNAME+" flirt with other people when you're around?","Has "+MainActivity.HISNAME+" ever bought you something or made something for you?","Does "+MainActivity.HISNAME+"'s friends like you?","Does "+MainActivity.HISNAME+" smile a lot around you?","Have you ever caught "+MainActivity.HISNAME+" staring at you?","Do you enjoy each other's company?"};

    /**
     * option1, option2 and option3 each hold 25 entries that line up with questions by index.
     */
    String [] option1 = {"Yes, we know each other","Almost every day","Yes","Never","A really long time","Yes, all of the time! ","Nothing","Yes","All the time!","Yes","Yes, lots on times","Yes","Yes, he tells me everything","Yes","Yes","All the time!","Yes, lots on times","Yes, all the time","Always him","No","Yes, just because","Yes","Yes, all the time","Yes","Yes, we're really good friends"};
    String [] option2 = {"I think so","Every once in a while","I'm not sure","Sometimes","Only recently","Occasionally","One or two things","I'm not sure","Rarely","I don't know","Only a few times","I'm not sure","Sometimes","I'm not sure","We don't talk about that","Rarely","Only a few times","Yes, but like a friend","Always me","A little","Yes, for Valentine's day or my Birthday","I don't his friends","Sometimes","No, but I get the feeling sometimes that they are looking at me","A little"};
    String [] option3 = {"No","We don't talk with each other","No","Yes, lots of times","We are not friends","No","A lot","No","Never","No, has a girlfriend","Never","No","No","No","No","Never","Never","No","50-50","Yes","No","No","No","No, I'm usually the one staring","Not at all"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quetion);

        // The id is null if the ad request failed, never ran or returned a status other than 1.
        if (Splash.facebook_banner_id != null) {
            AdView adView = new AdView(this, Splash.facebook_banner_id, AdSize.BANNER_HEIGHT_50);
            RelativeLayout adContainer = findViewById(R.id.admob);
            adContainer.addView(adView);
            adView.loadAd();
        }

        que =findViewById(R.id.txtque);
        // The asset font is applied to the question and the three answers, but not to the round
        // counter.
        Typeface face = Typeface.createFromAsset(getAssets(),"cool.ttf");
        que.setTypeface(face);

        optionfirst = findViewById(R.id.txt1);
        optionsec = findViewById(R.id.txt2);
        optionthird = findViewById(R.id.txt3);
        txtcount = findViewById(R.id.txtcount);

        optionfirst.setTypeface(face);
        optionsec.setTypeface(face);
        optionthird.setTypeface(face);
        // Shows round 1 before the listeners are attached, leaving count at 2.
        nextQuestion();

        optionfirst.setOnClickListener(this);
        optionsec.setOnClickListener(this);
        optionthird.setOnClickListener(this);
    }
    private void nextQuestion() {

        int minNumber = 0;
        if (count <= 10)
        {
            txtcount.setText(count + "/" + 10);

            Random rand = new Random();
            // The bound reduces to 25, giving an index from 0 to 24. Each round draws
            // independently from a new Random, so a question can repeat within one quiz.
            int randomNumber = rand.nextInt((minNumber + 25) - minNumber) + minNumber;
            que.setText(questions[
                    randomNumber]);
            optionfirst.setText(option1[randomNumber]);
            optionsec.setText(option2[randomNumber]);
            optionthird.setText(option3[randomNumber]);
            count++;
        }
        else {
            // Reached on the eleventh call, after ten rounds have been shown.
            Intent intent = new Intent(this,Resultdisplay.class);
            startActivity(intent);
            finish();

        }
    }

    @Override
    public void onClick(View v) {
        // The tapped view is ignored: every answer advances the quiz the same way.
        nextQuestion();


    }




}
