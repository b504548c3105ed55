package app.storytelling.util;

import androidx.annotation.NonNull;

import java.security.NoSuchAlgorithmException;

import okio.Buffer;

/**
 * Utility class implementing methods to generate and work with MD5 hashes.
 */
public final class Md5Utils {

    private Md5Utils() {
    }

    /**
     * Lowercase hex of the MD5 of the value's UTF-8 bytes.
     */
    @NonNull
    public static String md5Hex(String value) throws NoSuchAlgorithmException {
        try (Buffer buffer = new Buffer()) {
            buffer.writeUtf8(value);
            return buffer.md5().hex();
        }
    }
}
