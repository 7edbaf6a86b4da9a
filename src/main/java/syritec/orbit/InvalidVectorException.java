package syritec.orbit;

/**
 * This is a checked exception, so callers must catch or declare it. The constructors mirror the
 * four forms of Exception.
 */
public class InvalidVectorException extends Exception {

    /**
     * Creates a new instance of <code>InvalidVectorException</code> without
     * detail message.
     */
    public InvalidVectorException() {
    }

    /**
     * Constructs an instance of <code>InvalidVectorException</code> with the
     * specified detail message.
     *
     * @param msg the detail message.
     */
    public InvalidVectorException(String msg) {
        super(msg);
    }

    public InvalidVectorException(String message, Throwable cause) {
        super(message, cause);
    }

    public InvalidVectorException(Throwable cause) {
        super(cause);
    }
}
