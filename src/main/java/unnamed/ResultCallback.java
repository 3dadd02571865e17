package unnamed;

/**
 * Receives the result of a PayChannel call such as login or share.
 */
public interface ResultCallback {
}
