/*
 * Builds a fixed table of pixel sizes for banner controls from the display's shorter side and the
 * given orientation. The constructor picks one bucket: a shorter side of exactly 480, 720 or 1080,
 * or a default for any other value. It fills a string-keyed table with display, prev, next, close
 * and download sizes. The getters then read single entries back as ints, so they depend on the
 * constructor having stored every key.
 */
package com.oblavex.sdk.banner;

import android.content.res.Configuration;
import android.graphics.Point;
import android.util.Log;

import java.util.Dictionary;
import java.util.Hashtable;

public class ImageSizer {
  
  /**
   * Keys are the literal names used in the constructor's put calls. Values are autoboxed int
   * literals, and Hashtable accepts neither null keys nor null values.
   */
  private Dictionary<String, Integer> size_table;
  
  /**
   * display_size must be non-null, because its x and y are read at once for the log line and the
   * bucket choice.
   */
  public ImageSizer (int orientation, Point display_size) {
    
    size_table = new Hashtable<String, Integer>();
    
    Log.d("YallaSDK.Debug", "ORIENTATION : " + orientation + " display_size : x:" + display_size.x + " y:" + display_size.y);
    
    // Holds the shorter of the two sides, so the same bucket is chosen whichever way the display
    // is turned. For example, 1280x720 and 720x1280 both give 720. Equal sides take x, which gives
    // the same value.
    int default_size = 0;
    
    if(display_size.x > display_size.y)
      default_size = display_size.y;
    else
      default_size = display_size.x;
    
    // Only exact matches select a bucket. For example, a 768x1280 display gives 768, matches none
    // of 480, 720 or 1080, and falls through to the default branch.
    if(480 == default_size) {
      // Callers must pass either portrait or landscape in the three matched buckets. With any
      // other orientation value no key is stored, and every getter then calls intValue() on a null
      // lookup.
      if( orientation == Configuration.ORIENTATION_PORTRAIT ) {

        size_table.put("display_width", 480);
        size_table.put("display_height", 800);
        
        size_table.put("prev_height", 90);
        size_table.put("prev_width", 90);
        size_table.put("next_width", 90);
        size_table.put("next_height", 90);
        
        size_table.put("close_height", 80);
        size_table.put("close_width", 80);
        
        // The download button is wide and short, 420x90, unlike the square prev, next and close
        // buttons.
        size_table.put("download_height", 90);
        size_table.put("download_width", 420);
        

      }
      
      else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
        
        size_table.put("display_width", 800);
        size_table.put("display_height", 480);
        
        
        size_table.put("prev_height", 90);
        size_table.put("prev_width", 90);
        size_table.put("next_width", 90);
        size_table.put("next_height", 90);
        
        size_table.put("close_height", 80);
        size_table.put("close_width", 80);
        
        size_table.put("download_height", 90);
        size_table.put("download_width", 420);
        
      }
    }
    
    else if (720 == default_size) {
      // Entered when the shorter side is exactly 720, e.g. a 720x1280 or 1280x720 display.
      if( orientation == Configuration.ORIENTATION_PORTRAIT ) {
        
        
        size_table.put("display_width", 720);
        size_table.put("display_height", 1280);
        
        size_table.put("prev_height", 110);
        size_table.put("prev_width", 110);
        size_table.put("next_height", 110);
        size_table.put("next_width", 110);
        
        size_table.put("close_height", 90);
        size_table.put("close_width", 90);
        
        size_table.put("download_height", 160);
        size_table.put("download_width", 620);
        
      }
      
      else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
        
 
        size_table.put("display_width", 1280);
        size_table.put("display_height", 720);
        
        
        size_table.put("prev_height", 110);
        size_table.put("prev_width", 110);
        size_table.put("next_height", 110);
        size_table.put("next_width", 110);
        
        size_table.put("close_height", 90);
        size_table.put("close_width", 90);
        
        size_table.put("download_height", 160);
        size_table.put("download_width", 620);

        
      }
    }
    
        else if (1080 == default_size) {
          // Entered when the shorter side is exactly 1080, e.g. a 1080x1920 or 1920x1080 display.
          if( orientation == Configuration.ORIENTATION_PORTRAIT ) {
            
    
            size_table.put("display_width", 1080);
            size_table.put("display_height", 1920);
            
            
            size_table.put("prev_height", 180);
            size_table.put("prev_width", 180);
            size_table.put("next_height", 180);
            size_table.put("next_width", 180);

            
            size_table.put("close_height", 120);
            size_table.put("close_width", 120);

            
            // Within the 1080 bucket, the download size depends on orientation: 938x158 here,
            // against 670x150 in landscape.
            size_table.put("download_height", 158);
            size_table.put("download_width", 938);
            
          }
          
          else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            
            
            size_table.put("display_width", 1920);
            size_table.put("display_height", 1080);
            
 
          	size_table.put("prev_height", 180);
            size_table.put("prev_width", 180);
            size_table.put("next_height", 180);
            size_table.put("next_width", 180);
            
            size_table.put("close_height", 120);
            size_table.put("close_width", 120);
            
            size_table.put("download_height", 150);
            size_table.put("download_width", 670);
            
      
          }
        }    // default
    else {

      // The default branch ignores orientation and always stores landscape 1920x1080 display
      // values. For example, a 1440x2560 display lands here.
      size_table.put("display_width", 1920);
      size_table.put("display_height", 1080);
      
        	size_table.put("prev_height", 180);
            size_table.put("prev_width", 180);
            size_table.put("next_height", 180);
            size_table.put("next_width", 180);
            
            size_table.put("close_height", 120);
            size_table.put("close_width", 120);
            
            // The default download size, 880x210, differs from both 1080-bucket entries, although
            // the button sizes are the same.
            size_table.put("download_height", 210);
            size_table.put("download_width", 880);
      
    }
    
    
    
    
  }
  
  /**
   * Each getter unboxes one table entry. These values become the target sizes handed to bitmap
   * scaling in the banner dialog.
   */
  public int getDisplayW() { return  size_table.get("display_width").intValue(); }
  public int getDisplayH() { return  size_table.get("display_height").intValue(); }
  public int getPrevH() { return  size_table.get("prev_height").intValue(); }
  public int getPrevW() { return  size_table.get("prev_width").intValue(); }
  public int getNextH() { return  size_table.get("next_height").intValue(); }
  public int getNextW() { return  size_table.get("next_width").intValue(); }
  public int getCloseH() { return  size_table.get("close_height").intValue(); }
  public int getCloseW() { return  size_table.get("close_width").intValue(); }
  public int getDownH() { return  size_table.get("download_height").intValue(); }
  public int getDownW() { return  size_table.get("download_width").intValue(); }  
  
}// end of class definition
