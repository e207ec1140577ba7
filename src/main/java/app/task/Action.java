/*
 * A single no-argument callback, run by `OnceTask` and `TaskDispatcher`.
 */
package app.task;

public interface Action
  {  
	  void invoke();
  }
