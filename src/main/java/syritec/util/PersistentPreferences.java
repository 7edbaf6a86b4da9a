package syritec.util;

/**
 * Loads and saves preferences, each call receiving an ExceptionHandler.
 */
public interface PersistentPreferences {
  public void loadPreferences(ExceptionHandler handler);
  public void savePreferences(ExceptionHandler handler);
}
