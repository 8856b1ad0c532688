/*
 * A Runnable that throws a DebugCheckException with a fixed prefix before the given message,
 * failing whichever thread runs it.
 */
package com.talvirio.sdk.util;

final class WrongThreadThrower implements Runnable {
    final String message;

    WrongThreadThrower(String message) {
        this.message = message;
    }

    @Override
    public void run() {
        String errorMsg = "This must be wrong!" + this.message;
        throw new DebugCheckException(errorMsg);
    }
}
