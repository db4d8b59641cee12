package com.youku.kraken.component.game;

/**
 * The Kraken component "CCGame": a cocos game on a Kraken page. It is the same game component as
 * LegacyCCGameComponent (gameId / useLocalBundle / param props, sendMessage), registered under the
 * current name.
 */
public class CCGameComponent extends LegacyCCGameComponent {
    public static final String NAME = "CCGame";
}
