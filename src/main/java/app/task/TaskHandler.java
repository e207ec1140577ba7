/*
 * Runs posted tasks on a looper's thread in time slices. `post` adds a `Task` to `primaryQueue`,
 * and the first add to a queue that is not running sends a handler message whose code selects that
 * queue. `handleMessage` then calls `drain`, which runs tasks in FIFO order until the queue
 * empties or the slice has elapsed. When the slice runs out, it posts another message and returns,
 * letting other looper messages run between slices. Each queue's `running` flag keeps only one
 * drain message pending or active for it at a time.
 */
package app.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import java.util.LinkedList;
import java.util.NoSuchElementException;
import java.util.Queue;

public final class TaskHandler extends Handler
{
    public final TaskQueue primaryQueue;
    public final TaskQueue secondaryQueue;
    /**
     * Static and overwritten by every constructor, so the most recently built `TaskHandler` sets
     * the slice for all queues.
     */
    public static int sliceMillis = 16;
  
    public static int getSliceMillis()
      { return sliceMillis;}
  
    // shareQueue: when true, both message kinds drain the same queue
    public TaskHandler(Looper looper, int slice, boolean shareQueue)
      {
          super(looper);
          sliceMillis = slice; 
          primaryQueue = new TaskQueue(new LinkedList<Task>(), new TaskQueue.IdleListener() 
            { 
              // This message code makes `handleMessage` drain `primaryQueue`.
              public void onIdle() { TaskHandler.this.postMessage(269488144);}
            });
          if (!shareQueue) 
            {
              this.secondaryQueue = new TaskQueue(new LinkedList<Task>(), new TaskQueue.IdleListener() 
                {
                  // This message code makes `handleMessage` drain `secondaryQueue`.
                  public void onIdle() { TaskHandler.this.postMessage(538976288);} 
                });
            } 
          else secondaryQueue = this.primaryQueue;
      }
  
    /**
     * `sendMessage` returns false when the looper is quitting, and that case is turned into an
     * exception.
     */
    public final void postMessage(int what) { if (!sendMessage(obtainMessage(what))) throw new RuntimeException("Could not send handler message");}
  
    /**
     * Only `primaryQueue` receives tasks through this method.
     */
    public void post(Task msg) { this.primaryQueue.add(msg);}
  
    public void handleMessage(Message msg)
      {
          switch (msg.what) 
            {
              default:
                  super.handleMessage(msg);
                  return;
              case 269488144: this.primaryQueue.drain();
                  return;
              case 538976288: this.secondaryQueue.drain();
                  return;
            }
          
      }
  
    public static class TaskQueue
        { 
          public final Queue<Task> queue;
          public TaskHandler.TaskQueue.IdleListener idleListener;
          /**
           * True from the add that scheduled a drain until a drain finds the queue empty; set and
           * cleared under the queue's lock in `add` and in the empty check of `drain`.
           */
          public boolean running;
          
          public TaskQueue(Queue<Task> mailbox, TaskHandler.TaskQueue.IdleListener idleListener) 
            {
              this.queue = mailbox;
              this.idleListener = idleListener;
            }
          
          public void add(Task runnable) 
            {
                synchronized (this.queue)
                { 
                    this.queue.offer(runnable);
                    // Called while holding the queue lock; `OnceTask.bind` does nothing.
                    runnable.bind(this.queue);
                    // If already running, a drain is pending or in progress and will pick up this
                    // task, so no second message is sent.
                    if (this.running) return;
                    this.running = true;
                    if (this.idleListener != null) this.idleListener.onIdle(); 
                }
            }
          
          public void drain() 
            {
                try
                  {
                    long startTime = SystemClock.uptimeMillis();
                    for (;;)
                      {
                        Runnable runnable = poll();
                        // The retry under the lock makes the final empty check and clearing
                        // `running` atomic with `add`, so a task offered in between still gets a
                        // drain scheduled.
                        if (runnable == null)
                          synchronized (this.queue)
                            {
                              runnable = poll();
                              if (runnable == null)
                                {
                                  this.running = false;
                                  return;
                                }
                            }
        
                        // Tasks run outside the lock, so they may add more tasks, which go to the
                        // tail of the queue.
                        runnable.run();
        
                        long now = SystemClock.uptimeMillis();
                        // Checked after each task, so at least one task runs per drain and one
                        // long task can overrun the slice. For example, with 16 ms and 10 ms
                        // tasks, two run (10, then 20 ≥ 16) before a new message is posted.
                        if (now - startTime >= TaskHandler.getSliceMillis())
                          {
                            if (this.idleListener != null)
                              this.idleListener.onIdle();
                            break;
                          }
                      }
                  } catch (Throwable e) {
                    // If a task throws, the flag is cleared and the throwable leaves
                    // `handleMessage`; leftover tasks wait until the next `add` schedules a fresh
                    // drain.
                    this.running = false;
                    throw e;
                  }
                // time slice used up: the rest stays queued and a new message was posted
                this.running = true;
          }
            
          public final Runnable poll() 
            {
                synchronized (this.queue)
                  {
                    try 
                      {
                        // `Queue.poll` returns null on an empty queue, which `drain` treats as the
                        // end of work.
                        return this.queue.poll();
                      }
                    catch (NoSuchElementException e)
                      {
                        e.printStackTrace();
                        return null;
                      }
                  }
             }
          
          public interface IdleListener
            {
                void onIdle();
            }
      } 
}
