package official.kubermatka.lazy;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Utils {

    /**
     * Copies in 1024-byte chunks until read returns -1. Neither stream is closed here. A failed read
     * or write is thrown, so the caller never takes a partial copy for a whole one.
     */
    public static void CopyStream(InputStream is, OutputStream os) throws IOException {
        byte[] bytes = new byte[1024];
        while (true) {
            int count = is.read(bytes, 0, 1024);
            if (count == -1) {
                return;
            }
            // Only count bytes are written, because a read may fill part of the buffer.
            os.write(bytes, 0, count);
        }
    }
}
