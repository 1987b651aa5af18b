/*
 * Takes the quiz screen through all ten rounds with HISNAME set to Raj. Each round checks the n/10
 * counter and that the shown question is one of the 25 in quiz.questions. It also checks that the
 * three options come from option1, option2 and option3 at that same index, and that no activity
 * has started yet. After the tenth answer, Resultdisplay must start and the quiz must finish.
 */
package com.like.love.doeshelikeme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class QuetionTest extends AppHost {

    private static String text(quetion quiz, int id) {
        return ((TextView) quiz.findViewById(id)).getText().toString();
    }

    @Test
    public void tenQuestionsWithHisNameThenTheResult() {
        MainActivity.HISNAME = "Raj";
        quetion quiz = Robolectric.buildActivity(quetion.class).setup().get();
        assertEquals(25, quiz.questions.length);
        // The first question must contain his name.
        assertEquals("Does Raj know who you are?", quiz.questions[0]);
        int[] answers = {R.id.txt1, R.id.txt2, R.id.txt3};
        for (int n = 1; n <= 10; n++) {
            assertEquals(n + "/10", text(quiz, R.id.txtcount));
            // The question is found by its text, so the test holds whatever order the screen
            // picks; k then indexes all four arrays.
            int k = Arrays.asList(quiz.questions).indexOf(text(quiz, R.id.txtque));
            assertTrue(k >= 0);
            assertEquals(quiz.option1[k], text(quiz, R.id.txt1));
            assertEquals(quiz.option2[k], text(quiz, R.id.txt2));
            assertEquals(quiz.option3[k], text(quiz, R.id.txt3));
            assertNull(shadowOf(quiz).getNextStartedActivity());
            assertFalse(quiz.isFinishing());
            // n % 3 cycles through the answers: round 1 clicks txt2, round 2 clicks txt3 and round
            // 3 clicks txt1, so every option gets clicked.
            quiz.findViewById(answers[n % 3]).performClick();
        }
        assertEquals(Resultdisplay.class.getName(), shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());
        assertTrue(quiz.isFinishing());
    }
}
