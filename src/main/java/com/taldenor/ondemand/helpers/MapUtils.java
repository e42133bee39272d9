package com.taldenor.ondemand.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

/**
 * Class for data management of the map views
 */

public class MapUtils {
  /**
   * Size in dp, converted to pixels for the current screen density before drawing.
   */
  private static final float DESCRIPTION_SIZE = 11;
  private static final float ZOON_DRIVER = 16;

  private MapUtils() {
  }

  /*
   * @Description.- method to get the map icon
   * @params.- activity, resource icon
   */
  public static Bitmap createBitmapForMarker(Context activity, int resource) {
    return createBitmapForMarker(activity, resource, null, 0);
  }

  /*
   * @Description.- method to get the map icon, with description and number of icons
   * @params.- activity, resource icon, description
   */
  public static Bitmap createBitmapForMarker(Context activity, int resource, String description,
      int numberOfCountMarkers) {
    // Resource bitmaps are immutable, so a mutable ARGB_8888 copy is needed for the Canvas to draw
    // on it.
    Bitmap bm = BitmapFactory.decodeResource(activity.getResources(), resource).copy(
        Bitmap.Config.ARGB_8888, true);
    Typeface tf = Typeface.create((String) null, Typeface.BOLD);

    Paint paint = new Paint();
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(Color.BLACK);
    paint.setTypeface(tf);
    paint.setTextAlign(Paint.Align.CENTER);
    paint.setTextSize(convertToPixels(activity, (int) DESCRIPTION_SIZE));

    Rect textRect = new Rect();
    if (description == null) {
      description = "";
    }
    paint.getTextBounds(description, 0, description.length(), textRect);

    Canvas canvas = new Canvas(bm);

    //If the text is bigger than the canvas , reduce the font size
    if (textRect.width() >= (canvas.getWidth() - 4)) {
      paint.setTextSize(convertToPixels(activity, (int) DESCRIPTION_SIZE - 4));
    }
    if (numberOfCountMarkers > 1) {

      //Description
      int xDescription = getNewXPosition(canvas.getWidth(), canvas.getHeight());
      float yDescription = getNewYPosition(canvas.getWidth(), canvas.getHeight());

      //Number of images
      int xImages = getNewNumberXPosition(canvas.getWidth(), canvas.getHeight());
      float yImages = getNewNumberYPosition(canvas.getWidth(), canvas.getHeight());

      // Throws NumberFormatException when description is not numeric, including the empty string
      // used when it is null.
      if (Integer.parseInt(description) > 99) {
        paint.setTextSize(convertToPixels(activity, (int) DESCRIPTION_SIZE - 4));
      }

      canvas.drawText(description, xDescription, yDescription, paint);

      paint.setColor(Color.WHITE);
      // Counts of 100 or more have three digits, so they use the smaller 7 dp size to fit.
      if (numberOfCountMarkers > 99) {
        paint.setTextSize(convertToPixels(activity, (int) DESCRIPTION_SIZE - 4));
      } else {
        paint.setTextSize(convertToPixels(activity, (int) DESCRIPTION_SIZE));
      }
      canvas.drawText(String.valueOf(numberOfCountMarkers), xImages, yImages, paint);
    } else {
      //Normal case with only one marker
      int x = getXPosition(canvas.getWidth());
      int y = getYPosition(canvas.getHeight(), paint.descent(), paint.ascent());
      canvas.drawText(description, x, y, paint);
    }

    return bm;
  }

  /*
   * @Description.- method to get the y axis.
   * @descent.- float, if text position is above the canvas base line or below it
   * @ascent.- float, total recommended distance above the point from drawText(String, float, float,
   * android.graphics.Paint) for best appearance.
   */
  private static int getYPosition(int heightCanvas, float descent, float ascent) {
    // The 10 px upward shift puts the text in the upper part of the icon; subtracting (descent +
    // ascent) / 2 centres the glyphs vertically on that point.
    int top = (heightCanvas / 2) - 10;
    return (int) (top - ((descent + ascent) / 2));
  }

  /*
   * @Description.- method to get the x axis.
   */
  private static int getXPosition(int widthCanvas) {
    return widthCanvas / 2;
  }

  /*
   * @Description.- method to convert from dps to pixels.
   */
  private static int convertToPixels(Context activity, int dips) {
    final float scale = activity.getResources().getDisplayMetrics().density;
    // Adding 0.5 rounds to the nearest pixel; 11 dp at density 2.75 gives 30.25 + 0.5, which
    // becomes 30 px.
    return (int) (dips * scale + 0.5f);
  }

  /*
   * @Description.- method to draw a line between two coordinates.
   */
  public static Polyline drawLineBetweenTwoCoordinates(GoogleMap mMap, int color,
      LatLng geoPointOrigin, LatLng geoPointDestination) {
    return mMap.addPolyline(new PolylineOptions()
      .add(geoPointOrigin, geoPointDestination)
      .width(15)
      .color(color));
  }

  /*
   * @Description.- method to animate the Google map view.
   */
  public static void animateCameraToPosition(GoogleMap mMap, LatLng latLng) {
    CameraPosition position;
    position = new CameraPosition.Builder()
        .target(latLng)
        .zoom(ZOON_DRIVER) // change the zoom as you need
        .build(); // builds the camera position

    // The camera position is built before this check, but a null target only skips the animation.
    if (mMap != null && latLng != null) {
      mMap.animateCamera(CameraUpdateFactory.newCameraPosition(position));
    }
  }

  /*
   * @Description.- method to enable or disable the my location button
   */
  public static void setLocationUIButtonEnabled(GoogleMap mMap, boolean enable) {
    mMap.getUiSettings().setMyLocationButtonEnabled(enable);
  }

  /*
 * @Description.- method to enable or disable the map bottom toolbar
 */
  public static void setToolbarsButtonEnabled(GoogleMap mMap, boolean enable) {
    mMap.getUiSettings().setMapToolbarEnabled(enable);
  }

  /*
   * @Description.- method to enable or disable the map zoom controls.
   */
  public static void setZoomControlsEnabled(GoogleMap mMap, boolean enable) {
    mMap.getUiSettings().setZoomControlsEnabled(enable);
  }

  /**
   * Calculate the new x axis of the marker number
   */
  private static int getNewNumberXPosition(int widthCanvas, int heightCanvas) {
    // All count-marker positions scale with height minus width, so they assume the icon is taller
    // than it is wide. For 60x80 px, px is 20 and x becomes 56.
    int px = heightCanvas - widthCanvas;
    double mpx = 1.8;
    return (int) (px + mpx * px);
  }

  /**
   * Calculate the new x axis of the marker identifier
   */
  private static int getNewXPosition(int widthCanvas, int heightCanvas) {
    int px = heightCanvas - widthCanvas;
    double mpx = 2.5;
    // With px of 20, 40 - 20 / 2.5 gives 32. The division is a double division, not an integer
    // one.
    return (int) (px * 2 - px / mpx);
  }

  /**
   * Calculate the new y axis of the marker number
   */
  private static int getNewNumberYPosition(int widthCanvas, int heightCanvas) {
    return (int) (1.5 * (heightCanvas - widthCanvas));
  }

  /**
   * Calculate the new y axis of the marker identifier
   */
  private static int getNewYPosition(int widthCanvas, int heightCanvas) {
    int px = heightCanvas - widthCanvas;
    // This equals 3 * px; with px of 20 the identifier baseline is at 60 and the count at 30.
    return px * 2 + px;
  }
}
