/*
 * Wraps an `Action` so that `run` invokes it at most once after it succeeds. `done` is tested
 * before and again inside the lock, so concurrent `run` calls cannot both invoke it. Constructing
 * with `done` set to true turns `run` into a no-op.
 */
package app.task;

import java.util.Queue;

public class OnceTask implements Action, Task
  {
    public final Action action;
    public boolean done = false;
  
    public OnceTask(Action action) {this.action = action;}
  
    public OnceTask(Action action, boolean done)
      {
          this.action = action;
          this.done = done;
      }
  
    public void invoke() {this.action.invoke();}
  
    public void bind(Queue<Task> queue) {}
  
    public void run()
      {
          if (!this.done)
            {
              synchronized(this)
                { 
                  if (!this.done)
                    {
                      invoke();
                      // Set only after `invoke` returns, so if the action throws, `done` stays
                      // false and a later `run` tries again.
                      this.done = true;
                    }
                }
            }
      }
  }
