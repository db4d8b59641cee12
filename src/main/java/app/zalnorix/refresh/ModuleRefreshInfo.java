/*
 * A data holder handed to ContentRefreshTask. It carries a module with an index, its components,
 * nodes and module value, all public, mutable and filled by the constructor.
 */
package app.zalnorix.refresh;

import app.core.arch.model.ModuleComponent;

import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.ModuleValue;
import com.youku.arch.v2.core.Node;

import java.util.List;

public class ModuleRefreshInfo {
    public IModule module;
    public int index;
    public List<ModuleComponent> components;
    public List<Node> nodes;
    public ModuleValue moduleValue;

    public ModuleRefreshInfo(IModule module, int index, List<ModuleComponent> components, List<Node> nodes, ModuleValue moduleValue) {
        this.module = module;
        this.index = index;
        this.components = components;
        this.nodes = nodes;
        this.moduleValue = moduleValue;
    }
}
