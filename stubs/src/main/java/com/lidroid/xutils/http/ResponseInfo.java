/* Stand-in for xUtils 2's ResponseInfo: a finished request (its result is not kept). */
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

    public ResponseInfo(T result) {
    }
}
