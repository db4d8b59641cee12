package app.game.container;

/** Holds the game container once it has registered itself; null while there is none. */
public class ContainerHolder {

    public static volatile MaterialResult materialResult;
}
