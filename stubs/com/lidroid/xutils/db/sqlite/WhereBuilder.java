/*
 * Stand-in for xUtils 2's WhereBuilder, written from the app's callers: one condition
 * "column op ?" whose value is passed as a parameter.
 */
package com.lidroid.xutils.db.sqlite;

public class WhereBuilder {
    private final String mWhere;
    private final String[] mArgs;

    private WhereBuilder(String where, String[] args) {
        mWhere = where;
        mArgs = args;
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        return new WhereBuilder(columnName + " " + op + " ?", new String[]{String.valueOf(value)});
    }

    // 供 DbUtils 使用
    public String[] getArgs() {
        return mArgs;
    }

    @Override
    public String toString() {
        return mWhere;
    }
}
