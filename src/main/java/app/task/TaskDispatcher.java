/*
 * Runs an `Action` on the main thread. When the caller is already on it, the action runs
 * synchronously; otherwise it goes through a lazily created main-looper `TaskHandler` with 16 ms
 * slices and separate queues. Either way the caller gets back a `OnceTask`, already marked done in
 * the direct case.
 */
package app.task;

import android.os.Looper;

public final class TaskDispatcher
  {
    public static TaskHandler instance;
  
    public static TaskHandler getInstance()
      {
          if (instance == null)
            {
              synchronized (TaskDispatcher.class) 
                {
                  if (instance == null)
                      instance = new TaskHandler(Looper.getMainLooper(), 16, false);
                }
            }
          return instance;
      }
  
    public static Cancellable dispatch(Action action)
      {
          if (Looper.myLooper() == Looper.getMainLooper()) 
            {
              action.invoke();
              // The action has already run, so the returned task's `run` does nothing.
              return new OnceTask(action, true);
            } 
          OnceTask task = new OnceTask(action);
          // Queued on the primary queue and run later by a drain on the main thread.
          getInstance().post(task);
          return task;
      }
  }
