/*
 * Blocking HTTP client that carries one cookie from call to call. request opens a connection with
 * 5-second timeouts, no redirects and no caching, and sends the stored cookie. It reads the whole
 * body as text, then replaces the stored cookie with the reply's Set-Cookie header. responseCode
 * and cookie live on the instance, so the outcome of a call depends on the calls made before it on
 * the same client.
 */
package com.dalvirio.surya.android.util.http;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;

/**
 * <p>
 * 基本的なHTTP通信を行う共通ライブラリ
 * <p>
 * クッキーに対応しているので特定のWebサイトとの連携が可能
 */
public final class CookieHttpClient {
    private String scheme;
    private int httpPort;
    private int httpsPort;
    private int timeoutSeconds;
    /**
     * -1 means no status has been read yet: request resets it to -1 and sets it only once a
     * response arrives.
     */
    private int responseCode = -1;
    /**
     * Null until a reply carries Set-Cookie. A later reply without that header sets it back to
     * null.
     */
    private String cookie;

    public CookieHttpClient() {
        this("http");
    }

    private CookieHttpClient(String scheme) {
        this.scheme = scheme;
        this.httpPort = 80;
        this.httpsPort = 443;
        this.timeoutSeconds = 5;
    }

    /**
     * request takes no parameters, so the query is empty and a POST sends an empty body.
     */
    private static String buildQueryString() {
        StringBuffer sb = new StringBuffer();

        for (Map.Entry<String, String> entry : Collections.<String, String>emptyMap().entrySet()) {
            sb.append(entry.getKey()).append("=").append(entry.getValue());
            sb.append("&");
        }
        return sb.toString();
    }

    /**
     * Keeps each line with its line break, so a reply of lines stays one a line. The reader, and
     * with it the stream, is closed even if reading fails.
     */
    private static String readStream(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        StringBuffer buffer = new StringBuffer();
        try {
            String line;
            while ((line = reader.readLine()) != null)
                buffer.append(line).append('\n');
        } finally {
            reader.close();
        }
        return buffer.toString();
    }

    /**
     * Returns the body text. It throws IOException for a malformed URL, a connection failure or a
     * timeout. HttpURLConnection's getInputStream also throws for error statuses, and in that case
     * the cookie is not updated.
     */
    public final String request(String urlString, String method) throws IOException {

        String result = null;
        URL url = new URL(urlString);
        HttpURLConnection urlConnection = null;
        responseCode = -1;
        try {
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setAllowUserInteraction(false);
            urlConnection.setInstanceFollowRedirects(false);
            urlConnection.setRequestMethod(method);
            urlConnection.setUseCaches(false);
            // timeoutSeconds of 5 gives 5000 ms for both the read and the connect timeout.
            urlConnection.setReadTimeout((timeoutSeconds) * 1000);
            urlConnection.setConnectTimeout((timeoutSeconds) * 1000);
            // This sets a JVM-wide system property, so it affects every HttpURLConnection in the
            // process, not only this one.
            System.setProperty("http.keepAlive", "false");

            if (cookie != null)
                urlConnection.setRequestProperty("Cookie", cookie);

            // The comparison is case-sensitive, so "post" is sent without a body.
            if (method.equals("POST")) {
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);
            }
            urlConnection.connect();

            // Only the POST branch sets both flags, so only POST writes a body.
            if (urlConnection.getDoOutput() && urlConnection.getDoInput()) {
                final DataOutputStream dos = new DataOutputStream(urlConnection.getOutputStream());
                dos.writeBytes(buildQueryString());
                dos.flush();
                dos.close();
            }
            // The status is stored before the body is read, so it stays available even when
            // getInputStream throws for an error status.
            responseCode = urlConnection.getResponseCode();
            result = readStream(urlConnection.getInputStream());
            cookie = urlConnection.getHeaderField("Set-Cookie");
        }
        finally {
            // disconnect runs in finally, so the connection is released whether reading succeeded
            // or threw.
            if (urlConnection != null)
                urlConnection.disconnect();
        }
        return result;
    }
}
