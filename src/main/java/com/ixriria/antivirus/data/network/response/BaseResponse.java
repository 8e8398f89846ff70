package com.ixriria.antivirus.data.network.response;

public class BaseResponse<T> {
    public ServerError error;

    public T result;

    /**
     * Success means only that error is null; result may still be null.
     */
    public final boolean isSuccessfully() {
        return error == null;
    }
}
