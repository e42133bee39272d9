/*
 * Formats and parses date strings and keeps a process-wide correction, sUtcOffset, between server
 * and device clocks. syncUTCtime first restores the stored offset from preferences, then pings the
 * server and recomputes it from the response's rendered_at, saving it back. getUTCstring always
 * applies the offset, getUTCString only for network-provider locations, while the local formatting
 * methods use the device clock, zone and default locale.
 */
package com.taldenor.ondemand.helpers;

import android.location.Location;
import android.location.LocationManager;

import com.taldenor.ondemand.network.ApiManager2;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import timber.log.Timber;

public class DateManager {

  private static final String TAG = "DateManager";

  /**
   * Server time minus device time in milliseconds; positive means the server is ahead, e.g. server
   * 5 s ahead gives 5000.
   */
  public static long sUtcOffset = 0;
  /**
   * Reset to false at the start of each sync and set true in the ping success callback, even when
   * rendered_at is absent.
   */
  private static boolean sLastSyncOk = false;

  public static String getLocalDate() {
    Date date = new Date();
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    return sdf.format(date);
  }

  public static String getLocalDateWithoutHour() {
    Date date = new Date();
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    return sdf.format(date);
  }

  public static String getLocalTime() {
    Date date = new Date();
    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
    return sdf.format(date);
  }

  public static String getLocalDate(int days) {
    Date date = new Date(Calendar.getInstance().getTimeInMillis() -
      days * 24L * 60 * 60 * 1000);
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    return sdf.format(date);
  }

  public static String getUTCstring() {
    return getUTCstring(0);
  }

  public static String getUTCstring(int days) {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

    long now = Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTimeInMillis();
    // Corrected now minus whole days, e.g. offset 5000 and days 2 gives 5 s ahead of the device's
    // time two days ago.
    Date date = new Date(now + sUtcOffset - days * 24L * 60 * 60 * 1000);
    String dateString = sdf.format(date);
    // The pattern has no zone letter, so the formatted text never contains UTC and the suffix is
    // always added.
    if (!dateString.contains("UTC")) {
      dateString = dateString + " UTC";
    }
    return dateString;
  }

  /**
   * Network-provider fixes are shifted by sUtcOffset; all other providers use the location time
   * unchanged. The pattern ends in a space, so the result has two spaces before "UTC".
   */
  public static String getUTCString(Location location, Locale locale) {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ", locale);
    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

    long offset;
    if (location.getProvider().contentEquals(LocationManager.NETWORK_PROVIDER)) {
      offset = sUtcOffset;
    } else {
      offset = 0;
    }

    Date date = new Date(location.getTime() + offset);
    String dateString = sdf.format(date);
    if (!dateString.contains("UTC")) {
      dateString = dateString + " UTC";
    }
    return dateString;
  }

  /**
   * Offset is the parsed server time minus the device time taken at entry; null or unparseable
   * input yields a null Date and leaves the offset unchanged.
   */
  public static void calculateUTCoffset(String renderedAt) {
    long localDate = System.currentTimeMillis();
    Timber.tag("Date").d("Calculating UTC offset from server");
    try {
      Date serverUTC = DateManager.getLocalDateFromString(renderedAt);
      if (serverUTC != null) {
        sUtcOffset = serverUTC.getTime() - localDate;
        Timber.tag("DateManager").d("Offset is " + sUtcOffset + " milliseconds");
      }
    } catch (Throwable e) {
      Timber.tag("DateManager").e(e, "calculateUTCoffset: Error trying to calculate UTC offset from server ");
    }

  }

  public static void syncUTCtime(final ApiManager2 apiManager) {

    final PreferencesManager preferencesManager = new PreferencesManager(apiManager.mContext, null);
    // The stored offset applies at once, so UTC strings are corrected before the ping answers.
    sUtcOffset = preferencesManager.getUTCoffset();

    sLastSyncOk = false;

    apiManager.ping(new ApiManager2.ResponseHandler() {
      @Override
      public void onSuccess(JsonObject resObj) {
        if (resObj.has("rendered_at")) {
          DateManager.calculateUTCoffset(resObj.get("rendered_at").getAsString());
          preferencesManager.setUTCoffset(sUtcOffset);
        }

        sLastSyncOk = true;
      }
    });
  }

  /**
   * Formats the date as "HH:mm" in the default time zone.
   *
   * @param date
   * @return the formatted time, or an empty string if it can't be formatted
   */
  public static String getRouteStartTime(Date date) {
    // Uses the device's default zone; a null date throws inside format and the catch returns the
    // empty string.
    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
    TimeZone timeZone = TimeZone.getDefault();
    sdf.setTimeZone(timeZone);
    String dateString = "";
    try {
      dateString = sdf.format(date);
    } catch (Exception e) {
      Timber.tag("DateManager").e(e, "getLocalDateString: Couldn't parse date ");
    }
    return dateString;
  }

  /**
   * @param dateString
   * @return date as format "d MMM" or "H:mm" depending on whether the date is today or not
   **/
  public static String getShortDate(String dateString) {
    try {
      // A null or unparseable string gives a null Date, which the private overload turns into an
      // empty string.
      Date date = getLocalDateFromString(dateString);
      dateString = DateManager.getShortDate(date);
    } catch (Throwable e) {
      Timber.tag("DateManager").d("Error parsing date");
      e.printStackTrace();
    }

    return dateString;
  }

  /**
   * Same day means equal year and day of year in the default zone. Today gives "H:mm" with no
   * leading zero on the hour, e.g. 9:05; other days give "d MMM" in the default locale, e.g. "3
   * Mar".
   */
  private static String getShortDate(Date date) {
    String dateString = "";
    SimpleDateFormat sdf = new SimpleDateFormat("d MMM");
    try {
      Date today = Calendar.getInstance(TimeZone.getDefault()).getTime();
      Calendar cal = Calendar.getInstance();
      Calendar calToday = Calendar.getInstance();
      cal.setTime(date);
      cal.setTimeZone(TimeZone.getDefault());

      calToday.setTime(today);
      //in same day, convert to "00:00" format
      if ((cal.get(Calendar.YEAR) == calToday.get(Calendar.YEAR)) &&
        (cal.get(Calendar.DAY_OF_YEAR) == calToday.get(Calendar.DAY_OF_YEAR))) {
        dateString =
          String.format(Locale.getDefault(), "%d:%02d", cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
      }
      //in days that are different to today return "d MMM"
      else {
        dateString = sdf.format(date);
      }

    } catch (Throwable e) {
      Timber.tag("DateManager").e(e, "getShortDate: ");
    }
    return dateString;
  }

  public static Date getLocalDateFromString(String date) {
    if (date == null)
      return null;
    SimpleDateFormat sdf;
    Date result = null;
    // A trailing Z is turned into a +0000 offset, because the Z pattern letter only parses
    // inputs that carry an explicit numeric offset.
    date = date.trim().replaceFirst("Z$", "+0000");  //'T' is part of ISO8601...yes, ISO is a freak
    // The space-separated form is tried first; the first pattern that parses wins, and result
    // stays null if neither does.
    List<String> acceptedFormats = new ArrayList<>(2);
    acceptedFormats.add("yyyy-MM-dd HH:mm:ssZ");
    acceptedFormats.add("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
    for (String format : acceptedFormats) {
      try {
        sdf = new SimpleDateFormat(format);
        result = sdf.parse(date);
      } catch (ParseException ignored) {
        continue;
      }
      break;
    }
    return result;
  }

  public static String getMinutesFromDateString(String date) {
    if (date == null)
      return null;
    SimpleDateFormat sdfParse;
    SimpleDateFormat sdfFormatted;
    Date result;
    String minutes = "";
    // Every Z becomes a space and is trimmed away, so any zone marker is dropped and the text is
    // read in the device zone. parse reads from the start and ignores trailing text such as
    // fractional seconds; only the minutes field is returned, or an empty string on failure.
    date = date.replace('Z', ' ').trim();  //'T' is part of ISO8601...yes, ISO is a freak
    sdfParse = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    sdfFormatted = new SimpleDateFormat("mm");
    try {
      result = sdfParse.parse(date);
      minutes = sdfFormatted.format(result);

    } catch (ParseException e) {
      e.printStackTrace();
    }

    return minutes;
  }

  /**
   * Minutes from now until the given "yyyy-MM-dd'T'HH:mm:ss" date.
   *
   * @param previousDate
   * @return the difference in minutes, or 0 if the date can't be parsed
   */
  public static int getTimeDifference(String previousDate) {
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    SimpleDateFormat sdp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    int minutes = 0;
    try {
      Date date1 = simpleDateFormat.parse(previousDate);
      Date date2 = new Date();
      // Parsed time minus now, so future dates are positive and past ones negative.
      long difference = date1.getTime() - date2.getTime();
      long days = difference / (24 * 60 * 60 * 1000);
      long hours = difference / (60 * 60 * 1000);
      // Integer division truncates toward zero: 90 s ahead gives 1 and 90 s behind gives -1.
      minutes = (int) (difference / (60 * 1000));
      long seconds = difference / 1000;
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return minutes;
  }
}
