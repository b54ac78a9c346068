/*
 * Bridges static calls from a Unity game into Android. setInitialize stores the current Unity
 * activity, its base context and the app key in static fields. It then fetches banner JSON over
 * HTTP with retries, parses it with Gson into a Banner and, if that worked, shows a full-screen
 * cross-promotion dialog on the UI thread. Most other methods read these shared static fields, so
 * they rely on setInitialize having run first. Progress is echoed both to logcat and to a Unity
 * GameObject through UnitySendMessage, and several toast methods try different ways of reaching
 * the main thread.
 */
package com.oblavex.sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.gson.Gson;
import com.unity3d.player.UnityPlayer;
import com.oblavex.sdk.banner.MyDialog;
import com.oblavex.sdk.banner.YallaBanner;
import com.oblavex.sdk.common.HttpConnector;
import com.oblavex.sdk.model.Banner;
import com.oblavex.sdk.model.SDK_Config;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.ExecutionException;

public class BridgeActivity extends Activity {

    /**
     * Base context of the Unity activity, set in setInitialize; the toast methods check it for
     * null before showing anything.
     */
    static Context unity_context = null;
    /**
     * Display size in pixels, measured in bannerInit and handed to every YallaBanner.
     */
    static public Point rect_size = null;
    /**
     * Unity host activity taken from UnityPlayer.currentActivity; it owns the dialogs and is used
     * to post work to the UI thread.
     */
    static Activity unity_current_activity;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /** Toast 출력 (UI 쓰레드) */
    static public void getToast(Activity unityActivity, String get_param){
        Log.d("YallaSDK.Debug", "{ CALL : getToast } " + get_param);
        resultTransmissionUnity("{ SDK.static : getToast } " + get_param + " - " + unityActivity.toString());

        if(unity_context != null){
            // Toasts need a Looper thread, so the toast is passed to the UI thread; runOnUiThread
            // runs it at once if already there, otherwise it queues it.
            unity_current_activity.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(BridgeActivity.unity_context, "{ ANDROID } Running on Android UI Thread..", Toast.LENGTH_SHORT).show();
                }
            });
        }else{
            resultTransmissionUnity("{ SDK.Context : NULL } " + get_param);
        }
    }

    /** Toast 출력 (메인 Looper 핸들러) */
    static public void getHandlerTest(Activity unityActivity, String get_param) {
        Log.d("YallaSDK.Debug", "{ CALL : getHandlerTest }");
        resultTransmissionUnity("{ SDK.static : getHandlerTest } " + get_param + "\n" + unityActivity.toString());

        if(unity_context != null) {
            // Unlike runOnUiThread, posting with a zero delay always queues the toast for the main
            // thread's next turn, even when called from the main thread.
            Handler mHandler = new Handler(Looper.getMainLooper());
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(BridgeActivity.unity_context, "{ ANDROID } Running on Android Handler.Looper Thread..", Toast.LENGTH_SHORT).show();
                }
            }, 0);
        }else {
            resultTransmissionUnity("{ SDK.Context : NULL } " + get_param);
        }
    }

    /** Toast 출력 (Unity 액티비티 Looper 핸들러) */
    static public void getHandlerTest2(String get_param){
        Log.d("YallaSDK.Debug", "{ CALL : _getJsonFile }");
        // Refreshes the activity here, so this variant does not need setInitialize for the
        // activity, though the toast still needs unity_context.
        unity_current_activity = UnityPlayer.currentActivity;
        resultTransmissionUnity("{ SDK.static : getHandlerTest2 } " + get_param + "\n" + BridgeActivity.unity_current_activity.toString());

        if(unity_context != null) {
            // An activity's getMainLooper is the application's main looper, so this reaches the
            // same thread as getHandlerTest.
            Handler uni_handler = new Handler(unity_current_activity.getMainLooper());
            uni_handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(BridgeActivity.unity_context, "{ ANDROID } Running on Android Handler.Looper Thread..", Toast.LENGTH_SHORT).show();
                }
            });
        }
        else{
            resultTransmissionUnity("{ unity_current_activity is NULL } " + get_param);
        }
    }

    /** banner 상태 */
    private static Banner yalla_gamez_banner = null;
    /**
     * Last raw response from getHttpResult.
     */
    private static String http_result = null;
    /**
     * Set only in bannerInit after a successful parse and never reset to false; both banner
     * display methods check it first.
     */
    private static boolean banner_ready = false;

    /** Call Init Banner. **/
    static public void setInitialize(String get_param){
        // Activity and context are captured before anything else because bannerInit and
        // getInitCrossBanner read them.
        BridgeActivity.unity_current_activity = UnityPlayer.currentActivity;
        unity_context = BridgeActivity.unity_current_activity.getBaseContext();
        // A null key skips all the steps below, so banner_ready stays false and no status is sent
        // to Unity.
        if(get_param != null){
            SDK_Config.API_APPKEY = get_param;

            // Frame 0 of a freshly created exception is the method that created it, so this yields
            // "setInitialize".
            String method_name = new Exception().getStackTrace()[0].getMethodName();
            Log.d("YallaSDK.Debug", "{ CALL : " + method_name + " }");
            resultTransmissionUnity("{ SDK.static : " + method_name + ".. } \n" + BridgeActivity.unity_current_activity.toString() +
                    "\n" + unity_context.toString());

            // bannerInit waits for the HTTP result before it returns, so getInitCrossBanner runs
            // only after parsing has succeeded or every attempt has failed.
            bannerInit();           // Step1. 서버에서 배너 정보 수집

            getInitCrossBanner();   // Step2. 배너 팝업
        }
    }

    /** Banner Init.. */
    static public void bannerInit() {
         Log.d("YallaSDK.Debug", "{ CALL : getCrossBanner }");
        resultTransmissionUnity("{ SDK.static : bannerInit } " + unity_current_activity.toString());

        // Step1. 사이즈 체크 ( Rect )
        rect_size = getDisplaySize();

        // Step2. Gson 파싱..
        Gson gson = new Gson();
        String[] params = bannerListParam(SDK_Config.API_APPKEY);
        String banner_result = getHttpResult(params);

        // Any non-null response marks the banner ready; JSON that Gson cannot parse throws out of
        // fromJson before banner_ready is set.
        if(banner_result != null) {
            yalla_gamez_banner = gson.fromJson(banner_result, Banner.class);
            banner_ready = true;
        }

        // Step3. 배너 파라메터 모니터링 콘솔
        resultInit(banner_ready);
        String method_name = new Exception().getStackTrace()[0].getMethodName(); // bannerInit
        resultTransmissionUnity("\n_ Init START _____________________________________________\n");
        // When no banner was parsed, Gson serialises the null field as the text "null".
        resultTransmissionUnity("{ SDK.static : Cross-Banner " + method_name + ".. } \n" + gson.toJson(yalla_gamez_banner));
        resultTransmissionUnity("\n_______________________________________________ Init END _\n");
    }

    /** 콜백 펑션 */
    static public void onReady(String get_param){
        Log.d("YallaSDK.Debug", "{ CALL : onReady } " + get_param);
        resultTransmissionUnity("{ SDK.static : onReady } " + get_param);
    }

    /** Cross-Banner 배너 콜 */
    static public void getCrossBanner(){
        if(banner_ready){
            String method_name = new Exception().getStackTrace()[0].getMethodName();
            Log.d("YallaSDK.Debug", "{ CALL : " + method_name + " }");
            resultTransmissionUnity("{ SDK.static : " + method_name + " } " + BridgeActivity.unity_current_activity.toString() +
                    "\n" + BridgeActivity.unity_context.toString());

            if((unity_current_activity != null) && (yalla_gamez_banner != null)){
                YallaBanner cross_banner = new YallaBanner(unity_current_activity, yalla_gamez_banner, rect_size);

                // Both dimensions are set to MATCH_PARENT so the dialog covers the whole screen
                // instead of wrapping its content.
                WindowManager.LayoutParams layoutParams_cross_banner = cross_banner.getWindow().getAttributes();
                layoutParams_cross_banner.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams_cross_banner.height = WindowManager.LayoutParams.MATCH_PARENT;
                cross_banner.getWindow().setAttributes(layoutParams_cross_banner);

                cross_banner.show();
            }
        }
    }

    /** Cross-Banner 배너 콜 (UI 쓰레드) */
    static public void getInitCrossBanner(){
        if(banner_ready){
            String method_name = new Exception().getStackTrace()[0].getMethodName();
            Log.d("YallaSDK.Debug", "{ CALL : " + method_name + " }");
            resultTransmissionUnity("{ SDK.static : " + method_name + " } " + BridgeActivity.unity_current_activity.toString() +
                    "\n" + BridgeActivity.unity_context.toString());

            if((unity_current_activity != null) && (yalla_gamez_banner != null)){
                // The runnable reads the static activity, banner and size when it runs on the UI
                // thread, not when it is posted.
                unity_current_activity.runOnUiThread(new Runnable() {
                    public void run() {
                        YallaBanner cross_banner = new YallaBanner(unity_current_activity, yalla_gamez_banner, rect_size);

                        WindowManager.LayoutParams layoutParams_cross_banner = cross_banner.getWindow().getAttributes();
                        layoutParams_cross_banner.width = WindowManager.LayoutParams.MATCH_PARENT;
                        layoutParams_cross_banner.height = WindowManager.LayoutParams.MATCH_PARENT;
                        cross_banner.getWindow().setAttributes(layoutParams_cross_banner);

                        cross_banner.show();
                    }
                });
            }
        }
    }

    /** TEST */
    static public void getAlretDialog(){

        Log.d("YallaSDK.Debug", "{ CALL : getAlretDialog }");
        if(unity_current_activity != null){
            resultTransmissionUnity("{ SDK.static : getAlretDialog } " + BridgeActivity.unity_current_activity.toString() +"\n" +
                    BridgeActivity.unity_context.toString());

            MyDialog dialog = new MyDialog(unity_current_activity);

            // Sized like the banner dialogs: the window is stretched to the full screen before
            // show.
            WindowManager.LayoutParams layoutParams_dialog = dialog.getWindow().getAttributes();

            layoutParams_dialog.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams_dialog.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(layoutParams_dialog);

            dialog.show();
        }
        else{
            resultTransmissionUnity("{ SDK.Context : NULL } " + BridgeActivity.unity_current_activity);
        }
    }

    /** resultTransmissionUnity() "Unity 콘솔로 SetLog 메시지를 보내는 펑션" */
    static private void resultTransmissionUnity(String message){
        // Frame 0 is resultTransmissionUnity itself, so the log tag names this method rather than
        // its caller; class and method names are joined with no separator.
        StackTraceElement[] caller_list = new Throwable().getStackTrace();
        Log.d("YallaSDK.Debug", "{ D^" + caller_list[0].getClassName() + caller_list[0].getMethodName() + " } " + message);
        // Sends the message to the SetLog method of the named Unity GameObject.
        UnityPlayer.UnitySendMessage("MaxonsoftSDK", "SetLog", message);
    }

    /**
     * Converts the banner-ready flag into one of two status strings for the Unity side.
     */
    static private void resultInit(boolean result){
        StackTraceElement[] caller_list = new Throwable().getStackTrace();
        Log.d("YallaSDK.Debug", "{ Banner status : " + caller_list[0].getClassName() + caller_list[0].getMethodName() + " } " + result);

        if(result) {
            UnityPlayer.UnitySendMessage("MaxonsoftSDK", "SetBannerStatus", "ok");
        }else{
            UnityPlayer.UnitySendMessage("MaxonsoftSDK", "SetBannerStatus", "init check..");
        }
    }


    /** 배너 리스트 요청 파라미터 ( URL, appkey ) */
    static private String[] bannerListParam(String param){
        // The key itself is never logged, only a placeholder when it is non-null.
        Log.d("YallaSDK.Debug", "bannerListParam : " + (param != null ? "<hidden>" : null));
        // Index 0 is the request URL and index 1 is the "appkey=<key>" parameter; string
        // concatenation turns a null key into "appkey=null".
        String[] params = {"http://rest.bannerhub.example/api/post/Banner/CrossList_key", "appkey="+ param};
        Log.d("YallaSDK.Debug", "bannerListParams : " + params.toString());
        return params;
    }

    /** HttpConnector 결과 최대 5번 시도.. 500밀리세컨 간격 */
    static public String getHttpResult(String[] param_uri){

        Log.d("YallaSDK.Debug", "getHttpResult : " + param_uri[0]);
        String result = null;

        // Stops at the first non-null result; for example, if the first two attempts return null
        // and the third succeeds, the thread has slept 1000 ms in total.
        for(int attempt = 0; attempt < SDK_Config.MAX_ATTEMPT; attempt++){
            try {
                result = new HttpConnector().execute(param_uri).get();
            }catch(InterruptedException interrupt_exception){
                Log.e("YallaSDK.Error","InterruptedException!");
                interrupt_exception.printStackTrace();
            }catch(ExecutionException execution_exception){
                execution_exception.printStackTrace();
            }

            if(result != null){
                break;
            }else{
                try{
                    // Waits 500 ms after every failed attempt, including the last one, before the
                    // loop ends.
                    Thread.sleep(500);
                }catch(InterruptedException interrupt_exception){
                    interrupt_exception.printStackTrace();
                }
            }
        }

        http_result = result;
        Log.d("YallaSDK.Debug", "{ CALL : getHttpResult }" + http_result);

        // Unity 시스템 콘솔 로그 출력
        resultTransmissionUnity("\n_ HttpClient START ___________________________________________\n");
        resultTransmissionUnity("{ SDK.static : getHttpResult } \n" + result);
        resultTransmissionUnity("\n___________________________________________ HttpClient END ___\n");

        return result;
    }




    /** TEST */
    public String _getJsonFile(){
        StringBuilder stringBuilder = new StringBuilder();
        try (InputStream json_resource = getResources().openRawResource(R.raw.reult_json);
             BufferedReader br = new BufferedReader(new InputStreamReader(json_resource))) {

            // 2048 * 1024 = 2,097,152 chars per read.
            int bufferSize = 2048*1024;
            char[] readBuf = new char[bufferSize];

            int resultSize = 0;
            while((resultSize = br.read(readBuf)) != -1){
                // A full buffer is appended whole; a partial read appends only its first
                // resultSize chars, so leftover chars from an earlier, longer read are not
                // repeated.
                if(resultSize == bufferSize){
                    stringBuilder.append(readBuf);
                }else{
                    for(int i =0; i < resultSize; i++){
                        stringBuilder.append(readBuf[i]);
                    }
                }
            }
        }catch(IOException ie){
            Log.e("I/O Err","resource Not readable..",ie);
        }catch(Exception e){
            Log.e("Execption","resource Unexist..",e);
        }

        Log.d("YallaSDK.Debug", "{ CALL : _getJsonFile }");

        // Unity 시스템 콘솔 로그 출력
        resultTransmissionUnity("{ SDK.static : _getJsonFile } \n" + stringBuilder.toString());

        return stringBuilder.toString();
    }

    static private int getIdentifierId(String resourceName, String type){
        // Looks the name up in the host app's package; Android returns 0 when no such resource
        // exists.
        return unity_current_activity.getResources().getIdentifier(resourceName, type, unity_current_activity.getPackageName());
    }

    static private Point getDisplaySize(){

        Log.d("YallaSDK.Debug", "{ CALL : getDisplaySize }");

        resultTransmissionUnity("{ SDK.static : getDisplaySize } \n" + unity_current_activity.toString());
        // Display.getSize reports the usable area in pixels, which may leave out system decoration
        // areas.
        Display display = unity_current_activity.getWindowManager().getDefaultDisplay();
        Point rect_size = new Point();
        display.getSize(rect_size);
        return rect_size;
    }
}
