package com.valvivan.working.api;

/**
 * Receives the events of one Api instance. Only the result methods must be written.
 */
public abstract class SimpleCallback {

    public void onStart() {
    }

    public void onFinish() {
    }

    public void onProgress(long bytesWritten, long totalSize) {
    }

    public void onCancel() {
    }

    public abstract void onSuccess(String result);

    public abstract void onFailure(String error);
}
