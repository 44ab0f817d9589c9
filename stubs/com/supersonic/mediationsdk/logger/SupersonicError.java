/* Stand-in for Supersonic's error (not the real library). */
package com.supersonic.mediationsdk.logger;

/**
 * Unlike Supersonic's class, this stub offers no getErrorCode().
 */
public class SupersonicError {
    private final int errorCode;
    private final String errorMessage;

    public SupersonicError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return errorCode + ": " + errorMessage;
    }
}
