// Stand-in for OkGo's HttpException (com.lzy.okgo.exception.HttpException), not served; what a 404 or 5xx answer ends in.
package com.lzy.okgo.exception;

/**
 * A checked exception here; OkGo's HttpException is a RuntimeException.
 */
public class HttpException extends Exception {
    public HttpException(String message) {
        super(message);
    }
}
