// Stands in for Firebase Storage's StorageException: why an upload or a URL request failed.
package com.google.firebase.storage;

/**
 * Carries no error code or HTTP result, unlike the library's getErrorCode and getHttpResultCode.
 */
public class StorageException extends Exception {
    StorageException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
