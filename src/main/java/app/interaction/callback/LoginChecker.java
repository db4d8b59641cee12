package app.interaction.callback;

/**
 * Set on the interaction SDK's auth config when the host can tell whether the user is logged in;
 * its presence switches requests to the login-aware path (the login state itself comes from
 * Passport).
 */
public interface LoginChecker {
}
