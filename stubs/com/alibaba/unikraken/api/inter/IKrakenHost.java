// Stand-in for the Kraken page engine's module API (com.alibaba.unikraken): what hosts a Kraken
// page, its context and the Flutter messenger the page talks over.
package com.alibaba.unikraken.api.inter;

import android.content.Context;

import io.flutter.plugin.common.BinaryMessenger;

public interface IKrakenHost {
    Context getHostContext();

    BinaryMessenger getHostBinaryMessenger();
}
