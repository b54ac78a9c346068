/*
 * Turns incoming push messages into system notifications, using each message's "title" and "msg"
 * extras and opening BasicInfo when tapped. Only onMessage overrides the base class's message
 * callback. onMessage2, onMessage3 and onBtnInBox build other notifications the same way but are
 * separate methods. Errors, registration and unregistration are only logged.
 */
package com.oblavex.heroesoflegend;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;

public class GCMIntentService extends GCMBaseIntentService 
{
	public GCMIntentService()
	{
		// The sender id is read from BasicInfo.PROJECT_ID once, when the service is constructed,
		// so setGCMinfo must run before that for a new id to apply here.
		super(BasicInfo.PROJECT_ID);
	}
	
	private final String LOG_TAG = "VENDOR_GCM";

	@Override
	protected void onError(Context context, String errorId) 
	{
		Log.d(LOG_TAG, "onError : " + errorId);
	}

	@Override
	protected void onMessage(Context context, Intent intents) 
	{
		// If an extra is missing, getStringExtra yields null, and that null is passed on to every
		// text setter below.
		String strTitle = intents.getStringExtra("title");
		String strMsg = intents.getStringExtra("msg");
		
    	Resources resources = context.getResources();
    	
		Intent intent = new Intent(this, BasicInfo.class);
    	// Request code 0 with the same intent means every message shares one PendingIntent for
    	// BasicInfo rather than getting its own.
    	PendingIntent contentIntent = PendingIntent.getActivity(this, 0 ,intent, 0); 

    	Notification.Builder builder = new Notification.Builder(this);
    	
    	builder.setContentTitle(strTitle);
    	builder.setContentText(strMsg);
    	builder.setDefaults(603979793);
    	builder.setTicker(strTitle);
    	builder.setWhen(System.currentTimeMillis());
    	builder.setContentIntent(contentIntent);
    	builder.setAutoCancel(true);
    	// Icons are found by name at run time, and getIdentifier returns 0 when a drawable is
    	// missing, so app_icon and app_icon_small must exist in this package's resources.
    	builder.setLargeIcon(BitmapFactory.decodeResource(resources, resources.getIdentifier("app_icon", "drawable", context.getPackageName())));
    	builder.setSmallIcon(resources.getIdentifier("app_icon_small", "drawable", context.getPackageName()));
    	
    	// Waits 0 ms, then vibrates for 1000 ms.
    	long vibrate[] = {0,1000};
    	builder.setVibrate(vibrate);
    	
    	// When expanded, the full msg is shown; the collapsed view keeps the content text set
    	// above.
    	Notification.BigTextStyle style = new Notification.BigTextStyle(builder);
    	style.setBigContentTitle(strTitle);
    	style.bigText(strMsg);
    	style.setSummaryText(strMsg);
    	
    	builder.setStyle(style);

    	NotificationManager nm = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
    	
    	// A later notify with an id that is already showing replaces that notification instead of
    	// adding another.
    	nm.notify((int) System.currentTimeMillis() /1000, builder.build());	
	}
	
	public void onBtnInBox(Context context, Intent intents) 
	{ 

		Resources res = getResources(); 

		// Shows a fixed summary and three fixed lines, with nothing taken from the intent and no
		// tap action or auto-cancel.
		Notification.InboxStyle notification = new Notification.InboxStyle(new Notification.Builder(getApplicationContext())

		    .setSmallIcon(res.getIdentifier("app_icon", "drawable", context.getPackageName())));

		notification.setSummaryText("Test"); 

		notification.addLine("첫 번째 줄"); 

		notification.addLine("두 번째 줄"); 

		notification.addLine("세 번째 줄"); 

		NotificationManager nm = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE); 

		nm.notify((int) System.currentTimeMillis() /1000, notification.build()); 
		} 
	
	protected void onMessage2(Context context, Intent intents)
	{
		String strTitle = intents.getStringExtra("title");
		String strMsg = intents.getStringExtra("msg");
		
		Resources resources = getResources();
		NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		Intent intent = new Intent(context, BasicInfo.class);
	    PendingIntent contentIntent = PendingIntent.getActivity(this, 0 ,intent, 0);
		
		// Finds the icon by a fully qualified package:type/entry name, whereas onMessage builds
		// the lookup from the running package name.
		Notification.Builder builder = new Notification.Builder(context) 		        
		           .setSmallIcon(resources.getIdentifier("com.oblavex.heroesoflegend:drawable/app_icon", null, null))
		           .setContentTitle(strTitle) 
		           .setStyle(new Notification.BigTextStyle().bigText(strMsg))
		           .setContentText(strMsg); 
		
		long vibrate[] = {0, 3000};
		builder.setVibrate(vibrate);
		
		builder.setAutoCancel( true );
		builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), resources.getIdentifier("com.oblavex.heroesoflegend:drawable/app_icon", null,null)));
		builder.setContentIntent(contentIntent);
		Notification notification = builder.build();
		// Notification 보이기 
		notificationManager.notify( (int) System.currentTimeMillis() /1000, notification ); 
	}
	
	protected void onMessage3(Context context, Intent intents)
	{
		String strTitle = intents.getStringExtra("title");
		String strMsg = intents.getStringExtra("msg");
		
		Log.i(LOG_TAG, "Vendor.GCM arival : " + strMsg);
		
		Resources resources = getResources();
		
		// onMessage3 posts a plain notification with no tap action, style, vibration or
		// auto-cancel, after logging the message.
		Notification.Builder builder = new Notification.Builder(context) 		        
		           .setSmallIcon(resources.getIdentifier("app_icon", "drawable", context.getPackageName()))
		           .setContentTitle(strTitle) 
		           .setContentText(strMsg); 
		
		builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), resources.getIdentifier("com.oblavex.heroesoflegend:drawable/app_icon", null,null)));				
		  
		NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);				
		// Notification 보이기
		notificationManager.notify((int) System.currentTimeMillis() /1000, builder.build());

	}

	@Override
	protected void onRegistered(Context context, String registrationId) 
	{
		// Only logs the id; nothing here stores it in BasicInfo.RegistrationId.
		Log.d(LOG_TAG, "registered : " + registrationId);
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) 
	{
		Log.d(LOG_TAG, "unregistered : " + registrationId);
	}

}
