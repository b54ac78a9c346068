/*
 * Checks CustomAnimation's two animations by sampling their transformations. The fade-in must run
 * 500 ms from alpha 0 to 1, and the translate must run 2000 ms and end at an offset of 800, 1000.
 */
package com.oblavex.sdk;

import static org.junit.Assert.assertEquals;

import android.view.animation.AlphaAnimation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomAnimationTest {

    @Test
    public void fadeInAndTranslateHaveTheirValuesAndDurations() {
        AlphaAnimation fadeIn = new CustomAnimation().getFadeIn();
        assertEquals(500, fadeIn.getDuration());
        Transformation t = new Transformation();
        fadeIn.getTransformation(0, t);
        assertEquals(0f, t.getAlpha(), 0.001f);
        fadeIn.getTransformation(500, t);
        assertEquals(1f, t.getAlpha(), 0.001f);

        TranslateAnimation translate = new CustomAnimation().getTranslate();
        assertEquals(2000, translate.getDuration());
        // Sizes of 10 for the object and parent resolve any relative values. Sampling at time 0
        // starts the animation, so time 2000 is its end.
        translate.initialize(10, 10, 10, 10);
        translate.getTransformation(0, t);
        translate.getTransformation(2000, t);
        float[] m = new float[9];
        t.getMatrix().getValues(m);
        // In the 3×3 matrix, m[2] is the x translation and m[5] the y translation.
        assertEquals(800f, m[2], 0.001f);
        assertEquals(1000f, m[5], 0.001f);
    }
}
