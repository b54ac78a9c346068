/*
 * Sends a POST request on a background thread to the URL passed as the first argument and returns
 * the response text. Any further arguments are joined with "&" and written as a form-encoded body.
 * A 200 response yields its body; other statuses yield a small JSON object holding the status
 * code; an exception yields null. After each request that gets a status, a summary line is logged
 * and sent to the Unity player through resultTransmissionUnity.
 */
package com.oblavex.sdk.common;

import android.os.AsyncTask;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Arrays;

public class HttpConnector extends AsyncTask<String, Void, String> {

    private static String TAG = "YallaSDK.HTTP";
    private static String TAG_E = "YallaSDK.HTTP.E";

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... request_param) {

        String res_data = null;
        // Builds only the log text, starting from the URL; it is never sent to the server.
        StringBuilder req_params = new StringBuilder();

        HttpURLConnection http_connection = null;

        req_params.append(request_param[0]);
        Log.d(TAG, "HttpClient.doInBackground(" + req_params.toString() + ")");

        try {
            URL api_host = new URL(request_param[0]);
            http_connection = (HttpURLConnection) api_host.openConnection();
            http_connection.setRequestMethod("POST");
            http_connection.setDoOutput(true);
            http_connection.setDoInput(true);
            // Both timeouts are 1000 ms, so a server that is slower than one second to connect or
            // to send data raises an IOException, caught below, and the result stays null.
            http_connection.setReadTimeout(1000);
            http_connection.setConnectTimeout(1000);
            http_connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            http_connection.setRequestProperty("charset", "utf-8");

            http_connection.setUseCaches(false);
            http_connection.setDefaultUseCaches(false);

            // Only arguments after the URL form the body: ("u", "a=1", "b=2") writes "a=1&b=2".
            // With just a URL, no output stream is opened and no body is written.
            if (1 < request_param.length) {
                Log.d(TAG, "HttpClient.doInBackground.PARAM1(" + request_param[1] + ")");
                OutputStream outStream = http_connection.getOutputStream();
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outStream, "UTF-8"));
                bufferedWriter.write(String.join("&", Arrays.copyOfRange(request_param, 1, request_param.length)));
                bufferedWriter.flush();
                // Closing ends the body before getResponseCode sends the request and waits for the
                // reply.
                bufferedWriter.close();
                outStream.close();

                // Only the first body argument goes into the log text, so the example above logs
                // "u?a=1".
                req_params.append("?" + request_param[1]);
            }


            int http_connection_status = http_connection.getResponseCode();
            if (http_connection_status == HttpURLConnection.HTTP_OK) {// 응답 데이터 읽음
                InputStream input_stream = http_connection.getInputStream();
                StringBuilder builder = new StringBuilder();
                BufferedReader reader = new BufferedReader(new InputStreamReader(input_stream, "UTF-8"));
                String m_line;
                // readLine drops line breaks, so a multi-line body becomes one line, and a 200
                // with an empty body gives "" rather than null.
                while (null != input_stream && null != (m_line = reader.readLine())) {
                    builder.append(m_line);
                }
                res_data = builder.toString();
                input_stream.close();
                reader.close();
            }
            // 응답 데이터가 없을 경우 서버 응답 코드로 결과값 지정
            if (res_data == null) {
                // Reached only for a status other than 200; for example, 404 gives
                // {"response_code":404}.
                res_data = "{\"response_code\":" + http_connection_status + "}";
            }
            // Skipped when an exception is thrown above, so failed connections send nothing to
            // Unity.
            resultTransmissionUnity("{ SDK.HttpClient : API Call } " + req_params.toString() + "\n Stat : " + http_connection_status);
        } catch (MalformedURLException
                | ProtocolException e) {
            // MalformedURLException comes from bad URL text and ProtocolException from
            // setRequestMethod. Both are IOException subclasses, so this clause must stay before
            // the one below, and both leave the result null.
            Log.e(TAG_E, "MalformedURLException or ProtocolException..");
            e.printStackTrace();
        } catch (IOException io) {
            Log.e(TAG_E, "IOException..");
            io.printStackTrace();
        } finally {
            // Runs on every path, including after exceptions.
            if ( http_connection != null ) http_connection.disconnect();
        }

        Log.d(TAG, "HttpClient.doInBackground.result : " + res_data);

        return res_data;
    }

    /**
     * Frame 0 of a Throwable made here is this method itself, so the log shows this class and
     * method name. UnitySendMessage then calls SetLog on the named Unity object with the message.
     */
    private static void resultTransmissionUnity(String message) {
        StackTraceElement[] caller_list = new Throwable().getStackTrace();
        Log.d(TAG, "{ D^" + caller_list[0].getClassName() + caller_list[0].getMethodName() + " } " + message);
        UnityPlayer.UnitySendMessage("MaxonsoftSDK", "SetLog", message);
    }

    /**
     * Only calls super, so the result reaches callers through the task's own result and not
     * through any callback here.
     */
    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
    }
}
