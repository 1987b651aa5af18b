/*
 * Tests MainActivity's name form. With both names filled, the button starts quetion and stores the
 * second name in the static HISNAME. With either name empty, it shows a toast and starts nothing.
 */
package com.like.love.doeshelikeme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppHost {

    /**
     * Builds a fresh activity, fills both fields and clicks the button. It returns the activity so
     * the test can read the started intent.
     */
    private static MainActivity names(String yours, String his) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.name)).setText(yours);
        ((EditText) main.findViewById(R.id.hisname)).setText(his);
        main.findViewById(R.id.btn).performClick();
        return main;
    }

    @Test
    public void bothNamesOpenTheQuiz() {
        MainActivity main = names("Mia", "Raj");
        assertEquals(quetion.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Raj", MainActivity.HISNAME);
    }

    @Test
    public void anEmptyNameShowsTheToastAndOpensNothing() {
        // Each case leaves one field empty: first your name, then his.
        String[][] cases = {{"", "Raj"}, {"Mia", ""}};
        for (String[] names : cases) {
            MainActivity main = names(names[0], names[1]);
            assertEquals("plzzz enter nanme", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(main).getNextStartedActivity());
        }
    }
}
