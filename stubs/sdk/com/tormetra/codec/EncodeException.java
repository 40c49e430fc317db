// Stand-in for the TAF codec's EncodeException (part of the tormetra SDK, whose source is only partly in src/main/java).
package com.tormetra.codec;

public class EncodeException extends RuntimeException {

    public EncodeException(String message) {
        super(message);
    }
}
