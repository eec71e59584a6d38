/*
 * Stand-in for xUtils 2's DbException, written from the app's callers: a database error of the
 * stand-in DbUtils.
 */
package com.lidroid.xutils.exception;

public class DbException extends Exception {

    public DbException(Throwable cause) {
        super(cause);
    }
}
