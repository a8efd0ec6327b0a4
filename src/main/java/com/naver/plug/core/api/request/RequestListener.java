/*
 * Receives a request's outcome; CafeRequest calls exactly one method, on the main thread.
 */
package com.naver.plug.core.api.request;

import android.support.annotation.NonNull;

import com.naver.plug.core.api.PlugError;

public interface RequestListener<T> {

    void onSuccess(@NonNull T response);

    void onFailure(@NonNull PlugError error);
}
