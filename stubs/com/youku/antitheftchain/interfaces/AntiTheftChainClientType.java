// Stand-in for the anti-theft-chain SDK (com.youku.antitheftchain): whether the caller is the app itself or an outside client.
package com.youku.antitheftchain.interfaces;

public enum AntiTheftChainClientType {
    Internal,
    External
}
