/*
 * Holds push settings as public, mutable statics on the Unity activity, and setGCMinfo overwrites
 * them from string arguments. GCMIntentService reads PROJECT_ID when it is constructed, and it
 * opens this activity when a notification is tapped.
 */
package com.oblavex.heroesoflegend;

import com.unity3d.player.UnityPlayerActivity;

public class BasicInfo extends UnityPlayerActivity {
	public static String PROJECT_ID = "YOUR_GCM_SENDER_ID";
	public static String RegistrationId = "Android";
	public static String TOAST_MESSAGE_ACTION = "com.oblavex.heroesoflegend.TOAST_MESSAGE";
	
	public static String MAXONSOFT_SERVER_IP = "http://mailsvc.example/pushsvc";
	public static String MAXONSOFT_CONTENT_PROVIDER = "MAXONSOFT_WHM2";
	public static String MAXONSOFT_CONTROL_CODE = "gcm-whm2-regid";
	public static int NOTIFICATION_ID = 100002;
	
	public static String VIBRATE = "ON";
	public static String SOUND = "ON";
	
	public static String GAME_USER_ID = null;
	public static String OAUTH_CLIENT_ID = null;
	public static String OAUTH_CLIENT_SECRET = null;
	public static String OAUTH_CLIENT_NAME = null;
	
	// serverURL is accepted but not applied
	public void setGCMinfo(String projectid, String registrationID,String serverURL, String provider, String controlCode, String notiID, String vibrate, String sound, String userIndex)
	{
		PROJECT_ID = projectid;
		RegistrationId = registrationID;
		MAXONSOFT_CONTENT_PROVIDER = provider;
		MAXONSOFT_CONTROL_CODE = controlCode;
		// parseInt throws NumberFormatException for a null or non-numeric notiID such as "abc". By
		// then the four fields above have already changed, while VIBRATE, SOUND and GAME_USER_ID
		// keep their old values.
		NOTIFICATION_ID = Integer.parseInt(notiID);
		VIBRATE = vibrate;
		SOUND = sound;
		GAME_USER_ID = userIndex;
	}
}
