package app.danmaku.data.model;

/**
 * The star (a verified celebrity account) the signed-in user is, as the star check answers it;
 * a user with one sends in the star's colour. Callers only test for its presence.
 */
public class StarModel {
}
