/*
 * Builds one NodeFilterProcessor per holder from the given context; the static processors list is
 * shared by all holders.
 */
package app.ralsara.filter;

import com.youku.arch.v2.core.IContext;

import java.util.List;

public class ProcessorHolder {

    public static List<DataProcessor> processors;

    public NodeFilterProcessor dataProcessor;

    public ProcessorHolder(IContext context) {
        dataProcessor = new NodeFilterProcessor(context);
    }
}
