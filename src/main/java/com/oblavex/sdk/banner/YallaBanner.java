/*
 * Shows cross-promotion banners from a Banner list in a dimmed dialog. The constructor stores the
 * context, list and display size and builds an ImageSizer. onCreate sets the window, picks a
 * layout by orientation, then calls layoutInit. layoutInit scales the button images, wires the
 * clicks and gestures, and shows the first banner. Prev, next and horizontal flings all call
 * bannerManager, which picks a random entry, reports a view over HTTP, and loads its image and
 * icon with ImageDownloader. The download button reports current_view_idx and opens download_url.
 * Both values are set by getFirstBanner and bannerManager.
 */
package com.oblavex.sdk.banner;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblavex.sdk.R;
import com.oblavex.sdk.common.HttpConnector;
import com.oblavex.sdk.common.ImageDownloader;
import com.oblavex.sdk.model.Banner;
import com.oblavex.sdk.model.GameBanner;
import com.oblavex.sdk.model.SDK_Config;

import java.util.Random;

public class YallaBanner extends Dialog {

	/**
	 * Thresholds for onFling: minimum horizontal travel and maximum vertical drift, both in
	 * pixels, and minimum horizontal velocity in pixels per second.
	 */
	private static final int SWIPE_MIN_DISTANCE = 120;
	private static final int SWIPE_MAX_OFF_PATH = 250;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;

	private ImageView img_banner = null;
	private ImageView banner_icon = null;

	private String download_url = null;

	private TextView text_title = null;

	private Banner cross_banner = null;
	public ImageButton btn_download = null;

	public ImageButton ibtn_close = null;
	public ImageButton ibtn_prev = null;
	public ImageButton ibtn_next = null;

	private Context unity;
	private ImageSizer size_table;

	/**
	 * first_idx and viewing_banner_index are positions in the image list. current_view_idx is the
	 * banner's own getIndex() value, the number sent as crossidx.
	 */
	private int first_idx = 0;
	private int viewing_banner_index = 0;
	private int current_view_idx = 0;
	/**
	 * Static, so every instance shares this value, and each constructor overwrites it with its own
	 * rect_point.
	 */
	public static Point display_size= null;

	private GestureDetector gestureScanner;

	public YallaBanner(Context mCtx, Banner banner_list, Point rect_point) {
		super(mCtx, R.style.MyDialog);
		unity = mCtx;
		display_size = rect_point;
		cross_banner = banner_list;
    // Always built with portrait, so the button sizes come from the portrait table of the matched
    // bucket. The layout and the download image, by contrast, follow the current configuration.
    size_table = new ImageSizer(Configuration.ORIENTATION_PORTRAIT, display_size);


	}// endof
	
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().setAttributes(getMainLayoutParams());
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    // layoutInit runs after setContentView because its findViewById calls need the inflated
    // layout.
    setContentView(getOrientationLayout());
    layoutInit();
  }// endof onCreate
	
/**
 * A fresh params object that carries only the dim flag at 0.5 strength.
 */
private WindowManager.LayoutParams getMainLayoutParams() {
  
  WindowManager.LayoutParams params = new WindowManager.LayoutParams();
  params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
  params.dimAmount = 0.5f;
  
  return params;
}


	private void layoutInit() {

		// With no images, none of the views are wired and gestureScanner stays null, which
		// onTouchEvent handles.
		if(1 <= cross_banner.getImagesCount()) {

			// Besides returning the banner to show, this call seeds first_idx,
			// viewing_banner_index, current_view_idx and download_url.
			GameBanner banner = getFirstBanner();

			ibtn_prev = this.findViewById(R.id.ibtn_prev);
			Log.d("YallaSDK.Debug", "Banner R.id.ibtn_prev");
			Bitmap prev_img = BitmapFactory.decodeResource(ibtn_prev.getResources(),
					getIdentifierId("left", "drawable"));

			// The left drawable is looked up by name, then scaled to the ImageSizer prev size, for
			// example 110x110 in the 720 bucket.
			ibtn_prev.setImageBitmap(resizer(prev_img, size_table.getPrevW(), size_table.getPrevH()));


			ibtn_prev.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Prev and next do the same thing: bannerManager picks at random, so neither
					// button steps through the list in order.
					bannerManager(v);
					Animation anim = AnimationUtils.loadAnimation(
							unity.getApplicationContext(), getIdentifierId("scale_strech", "anim"));
					ibtn_prev.startAnimation(anim);
					Log.d("YallaSDK.Debug", "previous click");
				}
			});

			ibtn_next = this.findViewById(R.id.ibtn_next);
			Log.d("YallaSDK.Debug", "Banner R.id.ibtn_next");
			Bitmap next_img = BitmapFactory.decodeResource(ibtn_next.getResources(),
					getIdentifierId("right", "drawable"));

			   ibtn_next.setImageBitmap(resizer(next_img, size_table.getNextW(), size_table.getNextH()));


			ibtn_next.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					bannerManager(v);
					Animation anim = AnimationUtils.loadAnimation(
							unity.getApplicationContext(), getIdentifierId("scale_strech", "anim"));
					ibtn_next.startAnimation(anim);
					Log.d("YallaSDK.Debug", "next click");

				}
			});

			ibtn_close = this.findViewById(R.id.ibtn_close);
			Log.d("YallaSDK.Debug", "Banner R.id.ibtn_close");
			Bitmap close_img = BitmapFactory.decodeResource(ibtn_close.getResources(),
					getIdentifierId("close", "drawable"));

			ibtn_close.setImageBitmap(resizer(close_img, size_table.getCloseW(), size_table.getCloseH()));


			ibtn_close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Animation anim = AnimationUtils.loadAnimation(
							unity.getApplicationContext(), getIdentifierId("scale_strech", "anim"));
					ibtn_close.startAnimation(anim);
					Log.d("YallaSDK.Debug", "Banner Close");
					YallaBanner.this.dismiss();
				}
			});

			btn_download = this.findViewById(R.id.btn_down);
			Log.d("YallaSDK.Debug", "Banner R.id.btn_down");
			Bitmap download_img = null;
			// The download image is chosen by the live configuration orientation, but it is scaled
			// to the portrait download size from size_table.
			if(unity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				download_img = BitmapFactory.decodeResource(btn_download.getResources(),
						getIdentifierId("heightdown", "drawable"));
			} else if(unity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				download_img = BitmapFactory.decodeResource(btn_download.getResources(),
						getIdentifierId("widthdown", "drawable"));
			}

			Log.d("YallaSDK.Debug", "Y : " + display_size.y + " X : " + display_size.x);

			btn_download.setImageBitmap(resizer(download_img, size_table.getDownW(), size_table.getDownH()));

			btn_download.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Animation anim = AnimationUtils.loadAnimation(
							unity.getApplicationContext(), getIdentifierId("scale_strech", "anim"));
					btn_download.startAnimation(anim);
					// The download is reported with current_view_idx before the store URL is
					// opened, so both refer to the last banner shown.
					getHttpRequest(bannerDownloadParam(current_view_idx));
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(download_url));
					unity.startActivity(intent);
					Log.d("YallaSDK.Debug", "download click");
				}
			});

			// The same detector receives events from the banner layout's touch listener and from
			// the dialog's own onTouchEvent.
			gestureScanner = new GestureDetector(unity, mGestureListener);


			LinearLayout img_layout = this.findViewById(R.id.banner_layout);
			img_layout.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return gestureScanner.onTouchEvent(event);
				}
			});


			// Imaging...
			img_banner = this.findViewById(R.id.game_image_view);
			text_title = this.findViewById(R.id.game_title);
			banner_icon = this.findViewById(R.id.game_icon);

			text_title.setText(banner.getSubject());

			// Reports the first banner as viewed, using the getIndex() value set by
			// getFirstBanner.
			getHttpRequest( bannerViewParam(current_view_idx) );

			// download banner ad image from remote server (async-task)
			ImageDownloader image_banner = new ImageDownloader(img_banner);
			// Image URLs are the list's base URL concatenated with each banner's relative image or
			// icon path.
			image_banner.execute(cross_banner.getBaseUrl() + banner.getImage());

			ImageDownloader image_banner_icon = new ImageDownloader(banner_icon);
			image_banner_icon.execute(cross_banner.getBaseUrl() + banner.getIcon());

		}


	}// endof instance intialize

	/**
	 * Returns 0 when the orientation is neither portrait nor landscape, because no layout name is
	 * looked up then.
	 */
	private int getOrientationLayout() {
	  
	  int layout_id = 0;
	  
	  if (unity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
      layout_id = getIdentifierId("cross_banner_p","layout"); 
      Log.d("YallaSDK.Debug", "ORIENTATION_PORTRAIT");
	  }
    else if(unity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){   
      layout_id = getIdentifierId("cross_banner_l","layout"); 
      Log.d("YallaSDK.Debug", "ORIENTATION_LANDSCAPE");
    }

	  return layout_id;
	}
	
	private void bannerManager( View mView ) {

		if(1 <= cross_banner.getImagesCount()) {
			// Picks a random entry and updates viewing_banner_index. The fields below then move to
			// that entry.
			GameBanner current_banner = bannerPicker();

			// The view is reported with the picked banner's getIndex() value, not its list
			// position.
			getHttpRequest( bannerViewParam(current_banner.getIndex()) );

			// image url
			String sub = cross_banner.getBaseUrl() + current_banner.getImage();
			download_url = current_banner.getStoreURL();
			// Updated here so the next download click reports and opens the banner now on screen.
			current_view_idx = current_banner.getIndex();

			text_title.setText(current_banner.getSubject());

			String sub_icon = cross_banner.getBaseUrl() + current_banner.getIcon();

			ImageDownloader image_banner = new ImageDownloader(img_banner);
			image_banner.execute(sub);

			ImageDownloader image_icon = new ImageDownloader(banner_icon);
			image_icon.execute(sub_icon);

		}// endof if

	}// endof


	/**
	 * Returns the banner whose index matches the first index, or the first entry in the list.
	 */
	private GameBanner getFirstBanner() {
		int index = 0;

		GameBanner banner = null;

		// Linear search for the entry whose getIndex() equals getFirstIdx(). For example, with
		// indices [7, 3, 9] and first index 3, the match is at position 1, so first_idx = 1 and
		// current_view_idx = 3.
		while(index < cross_banner.getImagesCount() ) {

			if(cross_banner.getFirstIdx() == cross_banner.getImageList().get(index).getIndex()) {
				first_idx = index;
				viewing_banner_index = index;
				current_view_idx = cross_banner.getImageList().get(index).getIndex();
				download_url = cross_banner.getImageList().get(index).getStoreURL();
				Log.d("YallaSDK.Debug", "found first banner in Cross-Banner.. ");

				banner = cross_banner.getImageList().get(index);
				break;
			}else {
				index++;
			}

		}// endof while

		// The fallback to entry 0 keeps current_view_idx and download_url on that entry too.
		if(null == banner ) {
			// When nothing matches, first_idx and viewing_banner_index keep their initial 0, which
			// agrees with entry 0.
			banner = cross_banner.getImageList().get(0);
			current_view_idx = banner.getIndex();
			download_url = banner.getStoreURL();
		}

		return banner;
	}// endof getFirstBanner()

	/**
	 * Picks a random banner, trying up to 20 times to get one other than the one being viewed.
	 */
	private GameBanner bannerPicker() {
		// Up to 20 draws are made to find a list position different from viewing_banner_index.
		// With one image every draw is 0, so the loop runs out and the same banner comes back.
		Random generator = new Random();

		int picked_idx = first_idx;

		final int maximum = 20;
		for(int i = 0 ; i < maximum; i++ ) {

			picked_idx = generator.nextInt( cross_banner.getImagesCount() );

			if(viewing_banner_index != picked_idx) {
				viewing_banner_index = picked_idx;
				break;
			}// endof if
		}//endof for()

		// If all 20 draws equal the current position, this returns that same entry and
		// viewing_banner_index stays unchanged.
		return cross_banner.getImageList().get(picked_idx);
	}// endof bannerPicker()


	private Bitmap resizer(Bitmap image, int newWidth, int newHeight) {
		// Passing true enables filtering while scaling to the exact width and height, without
		// keeping the aspect ratio.
		return Bitmap.createScaledBitmap(image, newWidth, newHeight, true);
	}// end of resizer()


	/**
	 * Element 0 is the endpoint; the remaining elements are key=value strings, all handed to
	 * HttpConnector.execute.
	 */
	private void getHttpRequest(String[] request_params) {
		Log.d("YallaSDK.Debug", "getHttpRequest : " + request_params[0]);
		new HttpConnector().execute(request_params);
	}// endof getHttpRequest()

	/**
	 * Builds the view report: endpoint, then crossidx and the app key from SDK_Config.
	 * bannerDownloadParam has the same shape with another endpoint.
	 */
	private String[] bannerViewParam( int index ) {
		return new String[]{"http://rest.sdk.example/api/post/Banner/CrossView", "crossidx="+index, "appkey="+SDK_Config.API_APPKEY};
	}

	private String[] bannerDownloadParam(int index) {
		return new String[]{"http://rest.sdk.example/api/post/Banner/CrossDownload", "crossidx="+index, "appkey="+SDK_Config.API_APPKEY };
	}

	/**
	 * Resolves a resource by name and type in the context's package. Android's getIdentifier
	 * returns 0 when no such resource exists.
	 */
	private int getIdentifierId(String id, String resource_type) {
		return unity.getResources().getIdentifier(id, resource_type,	unity.getPackageName() );
	}
  
	private GestureDetector.OnGestureListener mGestureListener = new GestureDetector.OnGestureListener() {

		@Override
		public boolean onDown(MotionEvent motionEvent) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {

		}

		@Override
		public boolean onSingleTapUp(MotionEvent motionEvent) {
			Log.d("YallaSDK.Debug", "onSingleTap(On Click)");
			return false;
		}


		//onscroll 메소드도 비슷하지만 e1에는 처음 터치한 위치가 들어오고, e2에는 드래그하면서 현재 터치하고 있는 위치가 들어온다.
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// Only logs when the vertical travel exceeds 100 px and the latest scroll step
				// exceeds SWIPE_MAX_OFF_PATH; it never changes the banner.
				if (e1.getY() - e2.getY() > 100.0f
						&& Math.abs(distanceY) > SWIPE_MAX_OFF_PATH) {
					Log.d("YallaSDK.Debug", "onScroll UP");
				} else if (e2.getY() - e1.getY() > 100.0f
						&& Math.abs(distanceY) > SWIPE_MAX_OFF_PATH) {
					Log.d("YallaSDK.Debug", "onScroll DOWN");
				}
			
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			Log.d("YallaSDK.Debug", "Long Click");
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		    // Flings that drift more than 250 px vertically are ignored before any horizontal
		    // check.
		    if(Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH) {
		    	return false;
		    }		    			

		    // Example: a start x of 500, an end x of 300 and velocityX of -800 give travel 200 >
		    // 120 and speed 800 > 200, so this counts as a left swipe. Both directions call
		    // bannerManager.
		    if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
		    	Log.d("YallaSDK.Debug", "Left Swipe Gesture");
		    	bannerManager(getWindow().getDecorView());
		    	}  else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {		            
		    	Log.d("YallaSDK.Debug", "Right Swipe Gesture");
		    	bannerManager(getWindow().getDecorView());
		            }
		  
			return false;
		}

	};// endof mGestureListener{}
	
	@Override
	public boolean onTouchEvent(MotionEvent me) {
		// Falls back to Dialog's default handling when layoutInit skipped creating the detector
		// because the list had no images.
		return gestureScanner != null ? gestureScanner.onTouchEvent(me) : super.onTouchEvent(me);
	}

}// endof class definition
