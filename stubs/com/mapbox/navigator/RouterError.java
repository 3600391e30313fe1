// Stands in for the native navigator's router error.
package com.mapbox.navigator;

public final class RouterError {
    private final String message;
    private final Integer code;
    private final RouterErrorType type;

    public RouterError(String message, Integer code, RouterErrorType type) {
        this.message = message;
        this.code = code;
        this.type = type;
    }

    public String getMessage() { return message; }

    public Integer getCode() { return code; }

    public RouterErrorType getType() { return type; }

    @Override
    public String toString() { return "RouterError(" + type + ", " + code + ", " + message + ")"; }
}
