package com.naver.plug.core.api;

/** What failed, with a message for the user. */
public class PlugError {

    private final String errorMessage;

    public PlugError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
