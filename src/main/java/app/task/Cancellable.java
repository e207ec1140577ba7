/*
 * Marker type with no methods; `TaskDispatcher.dispatch` returns tasks as this type.
 */
package app.task;

public interface Cancellable
  {
  }
