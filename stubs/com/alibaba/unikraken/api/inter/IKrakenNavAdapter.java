// Stand-in for the Kraken page engine's module API (com.alibaba.unikraken): the navigation adapter
// a host registers; the nav module only acts when one is set.
package com.alibaba.unikraken.api.inter;

public interface IKrakenNavAdapter {
}
