/*
 * Runs the cafe API's GET requests. The URL is built from two string resources, the fetch and
 * parse run on a new thread, and the outcome is posted to the main looper, so dialogs and
 * listeners are touched only there. request asks for the cafe's own record with no progress, while
 * CafeInfoRequest calls get with "/info".
 */
package com.naver.plug.cafe.api.requests;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.naver.glink.android.sdk.R;
import com.naver.plug.cafe.api.Responses;
import com.naver.plug.core.api.PlugError;
import com.naver.plug.core.api.Response;
import com.naver.plug.core.api.request.RequestListener;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Asks the cafe API for the cafe set in the resources; delivers a Responses.CafeResponse. */
public class CafeRequest {

    /**
     * Needs no progress dialog, so null is passed and nothing is dismissed.
     */
    public static void request(Context context, RequestListener<Response> listener) {
        get(context, "", Responses.CafeResponse.class, null, listener);
    }

    /**
     * GETs the cafe's path off the main thread and reads its JSON as type. On the main thread, the
     * progress, if any, is dismissed and the listener gets the response or what failed.
     */
    static <T extends Response> void get(Context context, String path, Class<T> type, Dialog progress, RequestListener<? super T> listener) {
        // With path "/info" this gives {base}/cafes/{id}/info, which the stub server maps to the
        // cafe's info.json; an empty path gives {base}/cafes/{id}.
        String url = context.getString(R.string.cafe_api_base_url) + "/cafes/" + context.getString(R.string.cafe_id) + path;
        // Bound to the main looper, so the result lands on the UI thread whichever thread calls
        // get.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            T response = null;
            // Kept when the body parses to null, as Gson returns null for an empty body, so
            // onFailure still gets a message.
            String error = "The cafe server sent nothing.";
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // Any status but 200, such as the stub server's 404 for an unknown cafe, leaves
                // response null.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    error = "The cafe server answered HTTP " + connection.getResponseCode() + ".";
                } else {
                    try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                        // JSON fields that the class lacks are ignored, and class fields missing
                        // from the JSON keep their defaults.
                        response = new Gson().fromJson(reader, type);
                    }
                }
            } catch (IOException e) {
                error = "The cafe server can't be reached: " + e.getMessage();
            } catch (JsonParseException e) {
                error = "The cafe server's answer can't be read.";
            }
            // Copied to effectively final locals so the posted lambda can capture them.
            T result = response;
            PlugError failure = new PlugError(error);
            mainHandler.post(() -> {
                if (progress != null) {
                    progress.dismiss();
                }
                // Exactly one listener method runs for each request, after the progress is gone.
                if (result != null) {
                    listener.onSuccess(result);
                } else {
                    listener.onFailure(failure);
                }
            });
        }).start();
    }
}
