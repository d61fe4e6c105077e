package com.pelbetor.yhl.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StringUtils {

    /**
     * null or "" counts as empty; blanks do not.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Reads the whole stream as UTF-8 text and closes it.
     */
    public static String readStream(InputStream in) {
        // The stream is closed on every path, including a read failure.
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = stream.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Decoding once at the end keeps a multi-byte character that is split across two reads
            // intact.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            // Callers get null, not an empty string, when reading fails.
            return null;
        }
    }

    /**
     * The address Glide loads for an image; an empty one becomes "".
     */
    public static String getImageUrl(String url) {
        return isEmpty(url) ? "" : url;
    }
}
