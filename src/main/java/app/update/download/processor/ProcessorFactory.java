/*
 * Creates update processors by class, first swapping in a replacement class registered for it. A
 * lookup follows only one override, not chains, and the instance comes from the no-argument
 * constructor.
 */
package app.update.download.processor;

import java.util.HashMap;
import java.util.Map;

import app.update.sdk.service.UpdateProcessor;
import app.update.sdk.task.UpdateTask;

public class ProcessorFactory {
    public static Map<Class<? extends UpdateProcessor>,Class<? extends UpdateProcessor>> processorOverrides = new HashMap<Class<? extends UpdateProcessor>, Class<? extends UpdateProcessor>>();

    public static UpdateProcessor<UpdateTask> getProcessor(Class<? extends UpdateProcessor> clazz){
        try{
            Class<? extends UpdateProcessor> override = processorOverrides.get(clazz);
            if(override != null){
                clazz = override;
            }
            return clazz.newInstance();
        }catch(Throwable e){
            // Any failure, such as a missing public no-argument constructor, is rethrown
            // unchecked.
            throw new RuntimeException(e);
        }
    }

    public static void registerSpecialProcessor(Class<? extends UpdateProcessor> clazz1,Class<? extends UpdateProcessor> clazz2){
        // Registering the same class again replaces its earlier override.
        processorOverrides.put(clazz1,clazz2);
    }
}
