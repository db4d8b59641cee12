package app.layer.evnelor;

import app.evnelor.util.EvneLorUtils;

import app.queue.BrivoRix;

import brivorix.layer.BrivoRixLayerInfo;
import brivorix.layer.BrivoRixManagerImpl;

/**
 * Passes shown layer info to BrivoRixManagerImpl and removes dismissed prompt layers from
 * BrivoRix.
 */
public class EvneLorDispatcher implements EvneLorManager.EvneLorListener{

    public EvneLorDispatcher(EvneLorRegistry registry) {
    }

    @Override
    public void onShow(Object object) {
        // Assumes the manager holds PromptLayers with BrivoRixLayerInfo; any other type
        // throws ClassCastException.
        BrivoRixLayerInfo layerInfo = (BrivoRixLayerInfo) object;
        new BrivoRixManagerImpl().tryOpen(layerInfo);
    }

    @Override
    public void onDismiss(Object object) {
        PromptLayer imp = (PromptLayer)object;
        BrivoRixLayerInfo layerInfo = imp.getLayerInfo();
        // Only valid configs are removed, and removal errors are printed and swallowed.
        if(EvneLorUtils.isValidConfig(layerInfo)){
            try{
                BrivoRix.getInstance().removeLayer(layerInfo);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

}
