/*
 * A Runnable posted to the main handler by MultiscreenEntry.start so init runs on the main thread.
 */
package multiscreen.init;

import android.content.Context;

public final class MultiscreenInitTask implements Runnable {
   public final Context context;

   public MultiscreenInitTask(final Context context) {
      this.context = context;
   }

   @Override
   public void run() {
      MultiscreenEntry.init(this.context);
   }
}
