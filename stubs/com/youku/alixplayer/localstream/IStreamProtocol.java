// Stand-in for the player engine SDK (com.youku.alixplayer, outside SDK): a source of bytes that
// the engine plays from, opened by url and read, sought and sized by the engine.
package com.youku.alixplayer.localstream;

import java.nio.ByteBuffer;

public interface IStreamProtocol {
    /** 0 when the stream opened, a negative code otherwise. */
    int open(String url);

    /** Bytes read into buffer at offset, -1 at the end, another negative code on failure. */
    int read(ByteBuffer buffer, int offset, int length);

    /** whence: 0 from the start, 1 from the current position, 2 from the end; 0 on success. */
    int seek(long offset, int whence);

    long getSize();

    void close();
}
