// Stand-in for the anti-theft-chain SDK (com.youku.antitheftchain): the ckey generator.
package com.youku.antitheftchain.interfaces;

import com.youku.antitheftchain.exception.AntiTheftChainException;

public interface IAntiTheftChain {
    String getCkey(AntiTheftChainParam param) throws AntiTheftChainException;
}
