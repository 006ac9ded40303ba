/* Stand-in for xUtils 2's HttpException: a failed request and its message. */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    public HttpException(int exceptionCode, String message) {
        super(message);
    }
}
