/*
 * Maps an HTTP response to a result object. A status other than 200, or a missing status line
 * (reported as -1), gives an ErrorResult with the code. Otherwise the body is read as text in the
 * Content-Type charset, or UTF-8 if none is given, and then trimmed. A bare {} gives an
 * EmptyResult, and other bodies become an AdResult or InfoResult according to the request's class.
 * An IOException while reading the body propagates to the caller.
 */
package com.amoad.api;

import android.text.TextUtils;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.util.EntityUtils;

final class ResponseParser {

    static final BaseResult parse(final BaseRequest baseRequest, final HttpResponse response) throws IOException {
        final StatusLine statusLine = response.getStatusLine();
        final int statusCode = (statusLine != null) ? statusLine.getStatusCode() : -1;
        if (statusCode != HttpStatus.SC_OK) {
            return new ErrorResult("http status code=" + statusCode);
        }

        final HttpEntity entity = response.getEntity();

        // The charset comes from the Content-Type; Content-Encoding names a compression scheme.
        String encoding = EntityUtils.getContentCharSet(entity);
        if (TextUtils.isEmpty(encoding)) {
            encoding = "UTF-8";
        }

        final String responseText = EntityUtils.toString(entity, encoding);
        if (responseText == null) {
            return new ErrorResult("Response result is null.");
        }
        final String trimmed = responseText.trim();
        if ("{}".equals(trimmed)) {
            return new EmptyResult(trimmed, encoding);
        } else if (baseRequest instanceof IdRequest) {
            return new AdResult(trimmed, encoding);
        } else if (baseRequest instanceof InfoRequest) {
            return new InfoResult(trimmed, encoding);
        }
        return new ErrorResult("Response class not found.");
    }

}
