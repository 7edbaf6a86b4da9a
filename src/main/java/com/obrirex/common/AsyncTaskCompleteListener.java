package com.obrirex.common;

/**
 * Receives the result of a background task on its completion.
 */
public interface AsyncTaskCompleteListener<T> {
    void onTaskComplete(T result);
}
