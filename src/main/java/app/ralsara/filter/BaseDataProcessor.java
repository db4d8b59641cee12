/*
 * Holds the page context for subclasses; process is an empty hook they may override.
 */
package app.ralsara.filter;

import com.youku.arch.v2.core.IContext;

public abstract class BaseDataProcessor<T> {

    public IContext context;

    public BaseDataProcessor(IContext context) {
        this.context = context;
    }

    public void process(T t) {

    }
}
