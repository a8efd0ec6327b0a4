/*
 * Builds a one-shot request for the cafe's /info record, with an optional spinner, and hands both
 * to CafeRequest.get, which dismisses the spinner and calls the listener on the main thread.
 */
package com.naver.plug.cafe.api.requests;

import android.app.ProgressDialog;
import android.content.Context;

import com.naver.plug.cafe.api.Responses;
import com.naver.plug.core.api.request.RequestListener;

/** Asks the cafe API for the info of the cafe set in the resources. */
public class CafeInfoRequest {

    private boolean showProgress;

    public static CafeInfoRequest create() {
        return new CafeInfoRequest();
    }

    public CafeInfoRequest showProgress(boolean showProgress) {
        this.showProgress = showProgress;
        return this;
    }

    public void execute(Context context, RequestListener<Responses.CafeInfoResponse> listener) {
        // Null when no progress is wanted, which CafeRequest.get takes as nothing to dismiss.
        ProgressDialog progress = showProgress ? ProgressDialog.show(context, null, null, true) : null;
        CafeRequest.get(context, "/info", Responses.CafeInfoResponse.class, progress, listener);
    }
}
