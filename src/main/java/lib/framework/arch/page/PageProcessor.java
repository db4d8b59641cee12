package lib.framework.arch.page;

import android.os.Bundle;

import com.youku.arch.v2.page.GenericFragment;

/**
 * A hook a page fragment offers its arguments to when it is set up: a processor that takes part in
 * the page (registers itself, sets up its config) answers true.
 */
public interface PageProcessor {
    boolean process(GenericFragment fragment, Bundle bundle);
}
