package official.kubermatka.lazy;

import java.io.InputStream;
import java.io.OutputStream;

public class Utils {

    /**
     * Copies in 1024-byte chunks until read returns -1. Neither stream is closed here.
     */
    public static void CopyStream(InputStream is, OutputStream os) {
        try {
            byte[] bytes = new byte[1024];
            while (true) {
                int count = is.read(bytes, 0, 1024);
                if (count == -1) {
                    return;
                }
                // Only count bytes are written, because a read may fill part of the buffer.
                os.write(bytes, 0, count);
            }
        } catch (Exception ignored) {
        }
    }
}
