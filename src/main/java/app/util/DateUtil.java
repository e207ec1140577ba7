/*
 * Compares a timestamp's calendar day with today in the device's default time zone.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil
{
  public static boolean isSameDay(long time)
  {
    // Values of ten digits or fewer are taken as seconds and scaled to milliseconds; the two dates
    // are then compared as `yyyyMMdd` strings.
    if (String.valueOf(time).length() <= 10) {
      time *= 1000L;
    }
    Date date1 = new Date(time);
    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

    return sdf.format(date1).equals(sdf.format(new Date()));
  }

  public static long now()
  {
    return new Date().getTime();
  }
}
