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
	 * Final, so subclasses can change only the name lookup below. Hands the intent on to the
	 * IntentService and reports RESULT_OK.
	 */
	@Override
	public final void onReceive(Context context, Intent intent)
	{
		
		Log.e(TAG, "on received : " +intent.getAction());
		
		String gcmIntentSVCName = getGCMIntentServiceClassName(context);
		Log.e(TAG, "Vendor.GCM IntentService class: " + gcmIntentSVCName);
		intent.setClassName(context, gcmIntentSVCName);
		context.startService(intent);
		
		setResult(Activity.RESULT_OK, null, null);
	}
	
	/**
	 * Returns this package's GCMIntentService class name.
	 */
	protected String getGCMIntentServiceClassName(Context context)
	{
		return context.getPackageName() + ".GCMIntentService";
	}
}
