package app.storytelling.util;

import android.net.Uri;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility methods for handling {@link Uri}s or URI strings.
 */
public final class UriUtils {

    private static final Logger logger = LoggerFactory.getLogger(UriUtils.class);

    private static final Pattern schemePattern =
            Pattern.compile("[a-z]+://(.+)");

    private static final Pattern httpPattern =
            Pattern.compile("^https?://.*");

    private static final Pattern filePattern =
            Pattern.compile("^file://.*");

    private UriUtils() {
    }

    /**
     * @param uri the target {@link Uri} instance
     * @return {@code true} if the given {@code uri} has a scheme, {@code false} otherwise
     */
    public static boolean hasScheme(Uri uri) {
        // The uri itself must not be null; a null or empty scheme both give false.
        return !TextUtils.isEmpty(uri.getScheme());
    }

    /**
     * @param uri the target URI string
     * @return {@code true} if the given {@code uri} has a scheme, {@code false} otherwise
     */
    public static boolean hasSchemeText(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        // Uses Uri parsing rather than a pattern, so a scheme without "//", such as "mailto:x",
        // also counts.
        return !TextUtils.isEmpty(Uri.parse(uri).getScheme());
    }

    /**
     * @param uri the target URI string
     * @return {@code true} if the given {@code uri} has a 'file://' scheme, {@code false} otherwise
     */
    public static boolean isFileUrl(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        return filePattern.matcher(uri).matches();
    }

    /**
     * @param uri the target {@link Uri}
     * @return true if the given {@code uri} is an stcontent URI
     */
    public static boolean isContentUri(Uri uri) {
        if (uri == null) {
            return false;
        }
        // The comparison is exact and case-sensitive.
        return "stcontent".equals(uri.getScheme());
    }

    /**
     * @param uri the file URI string
     * @return true if the given {@code uri} is a stcontent URI
     */
    public static boolean isContentUrl(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        return isContentUri(Uri.parse(uri));
    }

    /**
     * @param uri the target {@link Uri}
     * @return {@code true} if the given {@code uri} has a ('http://' or 'https://') scheme, {@code false} otherwise
     */
    public static boolean isHttpUri(Uri uri) {
        if (uri == null) {
            return false;
        }
        final String scheme = uri.getScheme();
        return "http".equals(scheme) || "https".equals(scheme);
    }

    /**
     * @param url the target URL string
     * @return {@code true} if the given {@code url} has a ('http://' or 'https://') scheme, {@code false} otherwise
     */
    public static boolean isHttpUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return httpPattern.matcher(url).matches();
    }

    /**
     * Removes an potential scheme from the given URI and returns the remaining part.
     * If there is no scheme, the URI is unchanged.
     *
     * @param uriString the URI to strip the scheme off
     * @return the original URI without the scheme, e.g. 'example.com' instead of 'http://example.com'
     */
    public static String stripScheme(final String uriString) {
        final Matcher matcher = schemePattern.matcher(uriString);
        if (matcher.matches()) {
            return matcher.group(1);
        }
        return uriString;
    }
}
