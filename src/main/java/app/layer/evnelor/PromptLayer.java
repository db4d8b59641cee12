package app.layer.evnelor;

import brivorix.layer.BrivoRixLayerInfo;

/**
 * A pop layer whose layer info is a BrivoRixLayerInfo.
 */
public interface PromptLayer extends LorsaLor<BrivoRixLayerInfo>{
    BrivoRixLayerInfo getLayerInfo();
}
