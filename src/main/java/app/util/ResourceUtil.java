package app.util;

import android.content.Context;

public class ResourceUtil
{
  /**
   * Returns 0 when the resource is missing or the lookup throws. Note that Resources.getIdentifier
   * takes name before type.
   */
  public static int getIdentifier(Context context, String type, String name)
  {
    int id = 0;
    try {
      id = context.getResources().getIdentifier(name, type, 
        context.getPackageName());
    } catch (Exception e) {
      e.printStackTrace();
    }
    return id;
  }
}
