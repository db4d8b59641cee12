// Stand-in for the ad animation SDK's layer (com.alimm.anim.model): static elements and particle
// emitters drawn together, clipped by the masks.
package com.alimm.anim.model;

import java.util.List;

public class LayerConfig {
    private List<StaticElementConfig> staticElementList;
    private List<EmitterConfig> emitterList;
    private List<MaskConfig> masks;

    public List<StaticElementConfig> getStaticElementList() { return staticElementList; }
    public void setStaticElementList(List<StaticElementConfig> list) { this.staticElementList = list; }
    public List<EmitterConfig> getEmitterList() { return emitterList; }
    public void setEmitterList(List<EmitterConfig> list) { this.emitterList = list; }
    public List<MaskConfig> getMasks() { return masks; }
    public void setMasks(List<MaskConfig> masks) { this.masks = masks; }
}
