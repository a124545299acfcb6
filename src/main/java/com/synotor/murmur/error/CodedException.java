/*
 * An Exception that carries an integer code, set by its single constructor and read back through
 * getCode.
 */
package com.synotor.murmur.error;

/**
 * Exception with a error code.
 */
public class CodedException extends Exception {
    private int code = -1;

    public CodedException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
