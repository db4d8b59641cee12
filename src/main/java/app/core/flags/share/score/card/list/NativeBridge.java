package app.core.flags.share.score.card.list;

/**
 * The page a share row (BaseActivity2) acts for: a tap on an entry shares the page's picture to
 * the entry's platform, or saves it. The score share page is one.
 */
public interface NativeBridge {
}
