/*
 * Tests the result screen, with HISNAME set to Raj before each test. The shown value must be a
 * two-digit percentage from 40 to 90. Share must send a plain-text ACTION_SEND that holds that
 * percentage and a store link. Agin must reopen MainActivity and finish the screen.
 */
package com.like.love.doeshelikeme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class ResultdisplayTest extends AppHost {

    @Before
    public void hisName() {
        MainActivity.HISNAME = "Raj";
    }

    private static String percentage(Resultdisplay result) {
        return ((TextView) result.findViewById(R.id.result)).getText().toString();
    }

    @Test
    public void resultIsAPercentageFrom40To90() {
        // Checks 100 fresh activities, so a value outside the range has many chances to appear.
        // Each value must be two digits then %, for example 73%, and lie from 40 to 90 inclusive.
        for (int i = 0; i < 100; i++) {
            String shown = percentage(Robolectric.buildActivity(Resultdisplay.class).setup().get());
            assertTrue(shown, shown.matches("\\d\\d%"));
            int value = Integer.parseInt(shown.substring(0, 2));
            assertTrue(shown, value >= 40 && value <= 90);
        }
    }

    @Test
    public void shareSendsTheLoveText() {
        Resultdisplay result = Robolectric.buildActivity(Resultdisplay.class).setup().get();
        result.findViewById(R.id.share).performClick();
        Intent intent = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("text/plain", intent.getType());
        // The percentage follows the name with no space, for example "My Love With Raj73%
        // Strong.", then a newline and the link.
        assertEquals("My Love With Raj" + percentage(result) + " Strong.\n"
                + "  https://play.google.com/store/apps/details?id=com.like.love.doeshelikeme",
                intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void againOpensTheNamesScreen() {
        Resultdisplay result = Robolectric.buildActivity(Resultdisplay.class).setup().get();
        result.findViewById(R.id.agin).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        assertTrue(result.isFinishing());
    }
}
