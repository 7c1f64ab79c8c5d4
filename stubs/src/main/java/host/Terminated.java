package host;

/**
 * Stand-in (phone runtime): thrown into an application thread once its application has ended,
 * so that nothing after IApplication.terminate() runs, as on the phone.
 */
public class Terminated extends Error {
    public Terminated() {
        super("application terminated");
    }
}
