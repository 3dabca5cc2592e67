/*
 * Unchecked exception type whose five constructors pass message, cause and the suppression and
 * stack-trace flags straight to RuntimeException, adding no state of its own.
 */
package com.brinodex.common.rx;

public class QbException extends RuntimeException {
    public QbException() {
    }

    public QbException(String message) {
        super(message);
    }

    public QbException(String message, Throwable cause) {
        super(message, cause);
    }

    public QbException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }

    public QbException(Throwable cause) {
        super(cause);
    }
}
