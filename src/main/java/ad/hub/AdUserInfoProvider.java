package ad.hub;

/**
 * Gives the ad SDK the signed-in user's session token.
 */
public interface AdUserInfoProvider {
    String getStoken();
}
