package app.config;

import com.youku.promptcontrol.config.BaseConfigItem;

/**
 * Concrete fastjson target for config entries; adds nothing to BaseConfigItem.
 */
public class PromptConfig extends BaseConfigItem {
    public PromptConfig() {
    }
}
