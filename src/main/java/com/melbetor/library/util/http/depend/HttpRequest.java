/*
 * Holds the unchecked exception HttpUtil throws in place of IOException.
 */
package com.melbetor.library.util.http.depend;

import java.io.IOException;

/**
 * 功能：http请求相关定义
 */
public class HttpRequest {

    /**
     * 请求失败（IO异常）
     */
    public static class HttpRequestException extends RuntimeException {
        /**
         * Keeps the original IOException as the cause.
         */
        public HttpRequestException(IOException cause) {
            super(cause);
        }
    }
}
