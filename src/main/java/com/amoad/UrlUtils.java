package com.amoad;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class UrlUtils {

    /** The value URL-encoded in the charset; an unknown charset gives UTF-8. */
    public static String encode(final String value, final String charset) {
        try {
            return URLEncoder.encode(value, charset);
        } catch (final UnsupportedEncodingException e) {
            return URLEncoder.encode(value, java.nio.charset.StandardCharsets.UTF_8);
        }
    }
}
