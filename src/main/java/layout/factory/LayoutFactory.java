/*
 * Declares a factory for building layout objects from Node trees. Three methods return parsers for
 * items, components and modules from a context and a node. Three return creators for item
 * components, modules and component items from a ModuleCreateInfo of Node. One resolves a list of
 * names from a string and an integer type.
 */
package layout.factory;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.media.arch.core.create.ModuleCreateInfo;

import com.youku.arch.v2.ICreator;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.ComponentValue;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.core.ModuleValue;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.parser.ComponentParser;
import com.youku.arch.v2.core.parser.IParser;

import java.util.List;

public interface LayoutFactory {
    <I extends ItemValue> IParser<Node, I> createItemParser(IContext iContext, Node node);

    <C extends ComponentValue> ComponentParser<Node, C> createComponentParser(IContext iContext, Node node);

    ICreator<ModuleComponent, Node> createItemCreator(ModuleCreateInfo<Node> moduleCreateInfo);

    ICreator<IModule, Node> createModuleCreator(ModuleCreateInfo<Node> moduleCreateInfo);

    <I extends ModuleValue> IParser<Node, I> createModuleParser(IContext iContext, Node node);

    ICreator<ComponentItem, Node> createRuleCreator(ModuleCreateInfo<Node> moduleCreateInfo);

    List<String> resolveNames(IContext iContext, String str, int type);
}
