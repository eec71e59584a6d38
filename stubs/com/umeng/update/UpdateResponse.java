/*
 * Stand-in for the Umeng update SDK's UpdateResponse, written from the app's callers: the
 * stand-in agent never finds an update, so it holds nothing.
 */
package com.umeng.update;

public class UpdateResponse {

    UpdateResponse() {
    }
}
