package app.arch.env;

/**
 * The arch framework's environment of this process (one instance).
 */
public class ArchEnvironment {
    public static final ArchEnvironment instance = new ArchEnvironment();

    private ArchEnvironment() {
    }
}
