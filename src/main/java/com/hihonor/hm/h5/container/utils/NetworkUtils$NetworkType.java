/*
 * Enumerates network connection kinds, from ethernet to 2G, plus unknown and none.
 */
package com.hihonor.hm.h5.container.utils;

public enum NetworkUtils$NetworkType {
  NETWORK_ETHERNET,
  NETWORK_WIFI,
  NETWORK_5G,
  NETWORK_4G,
  NETWORK_3G,
  NETWORK_2G,
  NETWORK_UNKNOWN,
  NETWORK_NO,
}
