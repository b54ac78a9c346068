/*
 * Builds two view animations on request: a half-second fade from transparent to opaque, and a
 * two-second slide moving a view 800 pixels right and 1000 down.
 */
package com.oblavex.sdk;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class CustomAnimation {

	public AlphaAnimation getFadeIn() {
		
		AlphaAnimation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
		
		fadeInAnimation.setDuration(500);
		fadeInAnimation.setRepeatCount(0);
		// With a repeat count of 0 the animation plays once, so the reverse mode is never used.
		fadeInAnimation.setRepeatMode(Animation.REVERSE);
		
		return fadeInAnimation;
	}
	
	public TranslateAnimation getTranslate(){
		TranslateAnimation an = new TranslateAnimation (0,800,0,1000); 
		an.setDuration(2000);
		return an;
	}
}
