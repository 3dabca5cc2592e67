/*
 * Generic result holder for one request: a success flag, an error message and the parsed data.
 */
package com.brinodex.cat.net;

public final class ResponeWarpper<T> {
    /**
     * Starts true, so a wrapper nobody updates reads as success with null data and no message.
     */
    public boolean isSuccess = true;
    public String errorMessage;
    public T data;

    public final boolean isSuccess() {
        return this.isSuccess;
    }

    public final void setSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    public final void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public final T getData() {
        return this.data;
    }

    public final void setData(T data) {
        this.data = data;
    }
}
