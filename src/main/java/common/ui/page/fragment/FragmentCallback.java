package common.ui.page.fragment;

/**
 * A fragment that names itself to its host, e.g. for logs and back-key handling.
 */
public interface FragmentCallback {

    String alias();
}
