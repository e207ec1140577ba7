/*
 * Shows a toast, using long duration when the message equals the previous one and short duration
 * for a new message, which is then remembered.
 */
package app.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil
{
  public static long lastShowTime = 0L;
  public static String lastMessage;
  public static long now;

  public static void show(Context context, String message)
  {
    now = System.currentTimeMillis();
    // A null message throws here, because `equals` is called on it.
    if (message.equals(lastMessage)) {
      // A repeat in the same millisecond as the last show is skipped, yet `lastShowTime` is still
      // updated below.
      if (now - lastShowTime > 0L)
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
    else {
      lastMessage = message;

      Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
    lastShowTime = now;
  }
}
