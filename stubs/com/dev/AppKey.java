/*
 * Stand-in for the app key of a developer tool's environment back door, written from the app's
 * callers.
 */
package com.dev;

public class AppKey {
    public static final String FANGJIAZUSHOU = "fangjiazushou";
}
