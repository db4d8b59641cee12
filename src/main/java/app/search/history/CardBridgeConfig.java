/*
 * Empty subclass of the card processor base config; it adds nothing to it.
 */
package app.search.history;

import com.youku.gaiax.container.birdge.GaiaXBridgeCardProcessorConfig;

public final class CardBridgeConfig extends GaiaXBridgeCardProcessorConfig.BaseConfig {
}
