/*
 * Shared constants: log tags, endpoint URLs for the banner list, view and download calls, text
 * labels for server result codes, a retry limit and orientation values.
 */
package com.oblavex.sdk.model;

public class SDK_Config {

    public static final String TAG = "YallaSDK.Debug";
    public static final String TAG_Error = "YallaSDK.Error";

    /**
     * Not final, so code can assign the app key at runtime; it starts as the text "NULL KEY".
     */
    public static String API_APPKEY = "NULL KEY";

    public static final String API_LIST = "http://rest.crossbanner.example/api/post/Banner/CrossList_key";

    public static final String API_VIEW = "http://rest.crossbanner.example/api/post/Banner/CrossView";

    public static final String API_DOWNLOAD = "http://rest.crossbanner.example/api/post/Banner/CrossDownload";

    /**
     * The number in each CODE_ name matches a result code listed on Banner.getCode; for example,
     * 9000 maps to "DB Fail".
     */
    public static final String CODE_200 = "Sucess";
    public static final String CODE_9000 = "DB Fail";
    public static final String CODE_9001 = "Data leng over";
    public static final String CODE_9101 = "Ver Check!";
    public static final String CODE_9991 = "Not Data";
    public static final String CODE__9991 = "Not Data";
    public static final String CODE_9992 = "UPDATE Fail";
    public static final String CODE_9993 = "DELETE Fail";
    public static final String CODE_9998 = "Data Not Enough";
    public static final String CODE_9999 = "Method Not Enough";
    public static final String CODE__9998 = "Not Enough";

    // Retry Max count
    public static final int MAX_ATTEMPT = 5;

    /**
     * Orientation is passed as an int, 1 for portrait and 2 for landscape.
     */
    public static final int ORIENTATION_PORTRAIT = 1;
    public static final int ORIENTATION_LANDSCAPE = 2;
}
