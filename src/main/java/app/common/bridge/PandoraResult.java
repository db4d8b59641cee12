package app.common.bridge;

/**
 * The answer a page container's host gives back to a message from the page; a host that has
 * nothing to answer returns null.
 */
public class PandoraResult {
}
