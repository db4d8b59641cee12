package app.core.arch.config;

/** Constants of the card architecture. */
public class ArchConstants {
    /** The log tag of the card architecture. */
    public static final String TAG = "OneArch";
}
