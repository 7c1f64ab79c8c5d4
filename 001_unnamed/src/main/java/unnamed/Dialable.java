package unnamed;

/**
 * Marks content that holds a number the phone can call.
 */
public interface Dialable {
}
