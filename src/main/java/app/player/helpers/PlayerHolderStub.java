package app.player.helpers;

/**
 * The seek preview's tracking holder: each seek thumbnail layer keeps one for the speed-up seeks
 * it shows.
 */
public class PlayerHolderStub {
}
