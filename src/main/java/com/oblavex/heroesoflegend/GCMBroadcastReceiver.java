package com.oblavex.heroesoflegend;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class GCMBroadcastReceiver extends BroadcastReceiver 
{
	static final String TAG = "Vendor.GCM";
	
	/**
	 * Final, so subclasses can change only the name lookup below. Beyond logging, this receiver
	 * only reports RESULT_OK.
	 */
	@Override
	public final void onReceive(Context context, Intent intent)
	{
		
		Log.e(TAG, "on received : " +intent.getAction());
		
		String gcmIntentSVCName = getGCMIntentServiceClassName(context);
		Log.e(TAG, "Vendor.GCM IntentService class: " + gcmIntentSVCName);
		
		setResult(Activity.RESULT_OK, null, null);
	}
	
	/**
	 * Returns the package name, not a class name.
	 */
	protected String getGCMIntentServiceClassName(Context context)
	{
		return context.getPackageName();
	}
}
