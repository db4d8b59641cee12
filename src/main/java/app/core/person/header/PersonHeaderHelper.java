package app.core.person.header;

/**
 * The personal page's header state of one answer of the page: a new one is made for each answer
 * (see PersonChannelFragment.onNodeResponse); nothing reads it yet.
 */
public class PersonHeaderHelper {
}
