/*
 * A callback that reports either a single exception or a collection of errors.
 */
package syritec.util;

import java.util.Collection;

/**
 * Handles exceptions.
 */
public interface ExceptionHandler {
  public void handleException(Exception exception);
  public void handleException(Collection errors);
}
