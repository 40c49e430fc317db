// Stand-in for the tormetra network SDK's Result (missing from src/main/java): a value or an error.
package com.tormetra.network.android;

public class Result<T> {

    public final T value;
    public final Throwable error;

    private Result(T value, Throwable error) {
        this.value = value;
        this.error = error;
    }

    public static <T> Result<T> failure(Throwable error) {
        return new Result<>(null, error);
    }

    public boolean isSuccess() {
        return error == null;
    }
}
