// Stand-in for the anti-theft-chain SDK (com.youku.antitheftchain). The real SDK signs the request
// with its own secured algorithm; without it no ckey can be made, so getCkey checks its inputs and
// then always throws, which callers already treat as "no ckey".
package com.youku.antitheftchain.interfaces;

import com.youku.antitheftchain.exception.AntiTheftChainException;

public class AntiTheftChainFactory {

    public static IAntiTheftChain create() {
        return new IAntiTheftChain() {
            @Override
            public String getCkey(AntiTheftChainParam param) throws AntiTheftChainException {
                if (param == null || param.getContext() == null) {
                    throw new AntiTheftChainException("ckey request without a context");
                }
                throw new AntiTheftChainException("no ckey generator in this build");
            }
        };
    }
}
