/*
 * Unchecked exception that carries a message; WrongThreadThrower throws it.
 */
package com.talvirio.sdk.util;

public class DebugCheckException extends RuntimeException {

    public DebugCheckException(String message) {
        super(message);
    }
}
