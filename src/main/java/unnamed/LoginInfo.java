package unnamed;

/**
 * The user a PayChannel has logged in.
 */
public class LoginInfo {
}
