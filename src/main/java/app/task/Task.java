/*
 * A `Runnable` that `TaskHandler` queues, told through `bind` which queue now holds it.
 */
package app.task;

import java.util.Queue;

public interface Task extends Runnable, Cancellable
  {
	  void bind(Queue<Task> queue);
  }
