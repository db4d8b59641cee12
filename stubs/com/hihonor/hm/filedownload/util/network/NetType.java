// Stand-in for the Honor file-download SDK's network type (com.hihonor.hm.filedownload.util.network):
// the connection kinds that NetworkTypeUtil reports and the download tasks compare against.
package com.hihonor.hm.filedownload.util.network;

public enum NetType {
    TYPE_WIFI,
    TYPE_OTHER,
    TYPE_NONE
}
