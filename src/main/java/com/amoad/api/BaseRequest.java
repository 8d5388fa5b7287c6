/*
 * Builds Apache HttpClient requests from parameters that subclasses add with addParam and an
 * endpoint they supply through getUrl. createRequest picks the request form from the method field:
 * for GET it appends the parameters to the URL as a query string with UTF-8 encoded values, and
 * otherwise it sends them as a URL-encoded form body in the stored charset. Both forms copy any
 * stored headers onto the request. The no-argument constructor fixes GET and UTF-8, so subclasses
 * add their parameters in their own constructors before createRequest is called.
 */
package com.amoad.api;

import android.text.TextUtils;

import com.amoad.UrlUtils;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.message.BasicNameValuePair;

public abstract class BaseRequest {

    private String method;

    private String charset;
    private List<BasicNameValuePair> headers;
    private List<BasicNameValuePair> params;

    protected BaseRequest() {
        this("GET", "UTF-8");
    }

    private BaseRequest(final String method, final String charset) {
        this.method = method;
        this.charset = charset;
    }

    private HttpPost createPostRequest() {
        try {
            // Passing the URL through URI and URL rejects a malformed address, and sneakyThrow
            // rethrows any failure here, checked or not, without wrapping it.
            final HttpPost post = new HttpPost(URI.create(getUrl()).toURL().toString());
            if (headers != null) {
                for (final BasicNameValuePair param : headers) {
                    post.setHeader(param.getName(), param.getValue());
                }
            }
            if (params != null) {
                post.setEntity(new UrlEncodedFormEntity(params, charset));
            }
            return post;
        } catch (final Throwable t) {
            throw sneakyThrow(t);
        }
    }

    protected abstract String getUrl();

    protected final void addParam(final String name, final String value) {
        // The list is created on first use, so params stays null until then and createRequest adds
        // no query string or body.
        if (params == null) {
            params = new ArrayList<BasicNameValuePair>();
        }
        params.add(new BasicNameValuePair(name, value));
    }

    public final HttpRequestBase createRequest() {
        // Any method other than GET, compared case-insensitively, takes the form-body path.
        if (!"GET".equalsIgnoreCase(method)) {
            return createPostRequest();
        }

        final StringBuilder uriBuilder = new StringBuilder(getUrl());
        if (params != null) {
            uriBuilder.append('?');
            BasicNameValuePair pair;
            for (int i = 0; i < params.size(); i++) {
                if (i > 0) {
                    uriBuilder.append('&');
                }
                pair = params.get(i);
                // Only a pair with a non-empty value writes name=value, with the value encoded as
                // UTF-8.
                if (!TextUtils.isEmpty(pair.getValue())) {
                    uriBuilder.append(pair.getName())
                            .append('=')
                            .append(UrlUtils.encode(pair.getValue(), "UTF-8"));
                }
            }
        }
        final HttpGet get = new HttpGet(uriBuilder.toString());
        if (headers != null) {
            for (final BasicNameValuePair header : headers) {
                get.setHeader(header.getName(), header.getValue());
            }
        }
        return get;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }

}
