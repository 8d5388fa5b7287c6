/*
 * Builds the ad request for the configured ad URL. It adds parameters in a fixed order from the
 * caller's values, plus constant app and version values and the package name.
 */
package com.amoad.api;

import android.content.Context;
import android.text.TextUtils;

import com.amoad.ApiConfig;

public final class IdRequest extends BaseRequest {

    public IdRequest(
            final Context context,
            final String appName,
            final String sid,
            final String uid,
            final String idType,
            final boolean optout,
            final String acSegs,
            final String aid,
            final String fq) {

        addParam("sid", sid);
        addParam("uid", uid);
        addParam("id_type", idType);
        addParam("app", "1");
        addParam("version", "3.0.7");
        addParam("appdomain", context.getPackageName());
        addParam("appname", appName);

        // aid and fq are sent only when they are non-empty.
        if (!TextUtils.isEmpty(aid)) {
            addParam("aid", aid);
        }
        if (!TextUtils.isEmpty(fq)) {
            addParam("fq", fq);
        }

        // Opting out sends optout=1 and drops acSegs, so segments are sent only when the user has
        // not opted out and acSegs is non-empty.
        if (optout) {
            addParam("optout", "1");
        } else if (!TextUtils.isEmpty(acSegs)) {
            addParam("ac_segs", acSegs);
        }
    }

    @Override
    public final String getUrl() {
        return ApiConfig.adUrl;
    }

}
