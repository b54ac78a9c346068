/*
 * Shows a titleless dialog that dims what is behind it at half strength. It inflates the layout
 * named "popup" from the constructing context's package and closes itself when the view with id
 * game_icon is tapped.
 */
package com.oblavex.sdk.banner;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.oblavex.sdk.R;

public class MyDialog extends Dialog{

  private final String TAG = "com.oblavex.sdk.test-dialog";
  /** The context this dialog was constructed with. */
  Context unity = null;
  ImageButton dialog_button = null;
  public MyDialog(Context context) {
    super(context);
    // Kept so onCreate can resolve the layout by name through this context's resources and package
    // name.
    unity = context;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
    layoutParams.dimAmount = 0.5f;
    getWindow().setAttributes(layoutParams);
    // Requesting the no-title feature must happen before setContentView, so this call stays ahead
    // of the layout being set.
    requestWindowFeature(Window.FEATURE_NO_TITLE);

    setContentView( unity.getResources().getIdentifier("popup", "layout", unity.getPackageName()) );
    // The popup layout must contain a view with this id that is an ImageButton. Otherwise the cast
    // or the listener call below fails.
    dialog_button =  findViewById(R.id.game_icon);

    dialog_button.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        MyDialog.this.dismiss();
        Log.d(TAG, "close image-button click");
      }
    });
  }
}// endof class definition
