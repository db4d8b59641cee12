// Stand-in for the TV share library's asynchronous socket device (TV helper SDK): one socket the
// NIO engine serves. The engine is not part of this build, so none is ever opened.
package com.renretra.tv.lib.ali_tvsharelib.all.nioasynsock;

public class NioDev {
}
