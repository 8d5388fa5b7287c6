/*
 * Runs one BaseRequest on a new DefaultHttpClient and turns the reply into a BaseResult. The
 * request is built and executed, then handed to ResponseParser, which picks the result type. Any
 * exception on that path is caught and returned as an ErrorResult carrying its message, so callers
 * receive a result object rather than an exception.
 */
package com.amoad.api;

import android.text.TextUtils;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public final class HttpExecutor {

    public static final BaseResult execute(
            final BaseRequest baseRequest,
            final String defaultUserAgent) {

        final DefaultHttpClient httpclient = new DefaultHttpClient();
        final HttpParams params = httpclient.getParams();
        // Connecting may take at most 1000 ms, and each wait for data at most 4000 ms; exceeding
        // either ends the call with an ErrorResult.
        HttpConnectionParams.setConnectionTimeout(params, 1000);
        HttpConnectionParams.setSoTimeout(params, 4000);
        if (!TextUtils.isEmpty(defaultUserAgent)) {
            params.setParameter(CoreProtocolPNames.USER_AGENT, defaultUserAgent);
        }
        HttpRequestBase httpRequestBase;
        HttpResponse httpResponse;
        try {
            httpRequestBase = baseRequest.createRequest();
            httpResponse = httpclient.execute(httpRequestBase);
            new StringBuilder("--REQUEST:")
                    .append(baseRequest.getClass().getSimpleName())
                    .append('\n')
                    .append(httpRequestBase.getURI().toString().replaceAll("&", "\n&"));
            final BaseResult baseResult = ResponseParser.parse(baseRequest, httpResponse);
            new StringBuilder("--RESPONSE:")
                    .append(baseResult.getClass().getSimpleName())
                    .append('\n')
                    .append(baseResult.toString().replaceAll(",", ",\n"));
            return baseResult;
        } catch (final Exception e) {
            return new ErrorResult(e.getMessage());
        } finally {
            // A client is created for each call, so its connection manager is shut down after
            // every call, whether it succeeded or failed.
            httpclient.getConnectionManager().shutdown();
        }
    }

}
