package app.flags.callback;

/** What a half-screen card hands the fragment it shows, so the fragment can reach the card. */
public interface HalfScreenCallback {
}
