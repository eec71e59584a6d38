package com.melbetor.library.util.http.depend;

/**
 * 功能：请求回调句柄
 * 说明：目前所有调用方都传null，HttpUtil不回调它
 */
public class HttpResponseHandle {
}
