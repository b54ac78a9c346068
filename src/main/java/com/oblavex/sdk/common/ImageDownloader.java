/*
 * Downloads an image on a background thread and scales it to the width in
 * YallaBanner.display_size.x, keeping the aspect ratio. The scaled image is then set on the main
 * thread into the ImageView given to the constructor. Any exception is logged and leaves a null
 * bitmap, which is still passed to the view.
 */
package com.oblavex.sdk.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import com.oblavex.sdk.banner.YallaBanner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageDownloader extends AsyncTask<String, Void, Bitmap> {

    private static String TAG = "OblaVex.HTTP.Image";
    private static String TAG_E = "OblaVex.HTTP.Image.E";

    ImageView bitmap_image;

    public ImageDownloader(ImageView bmImage) {
        this.bitmap_image = bmImage;
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        String image_url = urls[0];
        Log.d(TAG, "HttpImgGatter.doInBackground: " + image_url);
        Bitmap re_image = null;

        HttpURLConnection http_connection = null;

        try {
            URL api_host = new URL(image_url);
            http_connection = (HttpURLConnection) api_host.openConnection();
            http_connection.setDoInput(true);
            http_connection.connect();

            InputStream in = http_connection.getInputStream();
            // decodeStream returns null for data it cannot decode, and the getHeight call below
            // then throws, which is caught as a general Exception.
            Bitmap _image = BitmapFactory.decodeStream(in);
            in.close();

            Log.d(TAG, "HttpImgGatter.result_status : " + http_connection.getResponseCode());
            // Integer math multiplies before dividing: a 400x200 image with width 1080 becomes
            // 1080x540 (200*1080/400).
            re_image = Bitmap.createScaledBitmap( _image,
                    YallaBanner.display_size.x,
                    _image.getHeight() * YallaBanner.display_size.x / _image.getWidth(),
                    true );

        } catch (Exception e) {
            Log.e(TAG_E, e.getMessage());
            e.printStackTrace();
        } finally {
            if (http_connection != null) http_connection.disconnect();
        }
        return re_image;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        // result is null after any failure, and it is still set on the view.
        bitmap_image.setImageBitmap(result);
    }
}
