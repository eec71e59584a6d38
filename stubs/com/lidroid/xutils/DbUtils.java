/*
 * Stand-in for xUtils 2's DbUtils, written from the app's callers (ProjectApp, UserManager): a
 * small working store over Android's SQLite. A bean's table is named after its class; its
 * columns are its declared non-static fields of type String, int, long, boolean, float or double
 * (or their boxes); other fields are not stored. Values always go in as parameters.
 */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DbUtils {
    private final SQLiteDatabase mDatabase;

    /**
     * When the stored version differs and no upgrade listener is set, this stub keeps the existing
     * tables, whereas xUtils 2 drops the whole database in that case before it sets the new
     * version.
     */
    private DbUtils(DaoConfig config) {
        if (config.mDbDir != null) {
            File dir = new File(config.mDbDir);
            dir.mkdirs();
            mDatabase = SQLiteDatabase.openOrCreateDatabase(new File(dir, config.mDbName), null);
        } else {
            mDatabase = config.mContext.openOrCreateDatabase(config.mDbName, Context.MODE_PRIVATE, null);
        }
        // 新建的库只记下版本，已有的库版本变了才通知升级
        int oldVersion = mDatabase.getVersion();
        if (oldVersion != config.mDbVersion) {
            if (oldVersion != 0 && config.mDbUpgradeListener != null) {
                config.mDbUpgradeListener.onUpgrade(this, oldVersion, config.mDbVersion);
            }
            mDatabase.setVersion(config.mDbVersion);
        }
    }

    /**
     * This stub builds a new instance with its own newly opened database on every call, while
     * xUtils 2 keeps one instance per database name and hands that same instance back on later
     * calls.
     */
    public static DbUtils create(DaoConfig daoConfig) {
        return new DbUtils(daoConfig);
    }

    public boolean tableIsExist(Class<?> entityType) throws DbException {
        Cursor cursor = query("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?", tableName(entityType));
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    public long count(Class<?> entityType) throws DbException {
        if (!tableIsExist(entityType)) {
            return 0;
        }
        Cursor cursor = query("SELECT COUNT(*) FROM " + tableName(entityType));
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public <T> T findFirst(Class<T> entityType) throws DbException {
        if (!tableIsExist(entityType)) {
            return null;
        }
        Cursor cursor = query("SELECT * FROM " + tableName(entityType) + " LIMIT 1");
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            T entity = entityType.newInstance();
            for (Field field : columns(entityType)) {
                int index = cursor.getColumnIndex(field.getName());
                if (index >= 0 && !cursor.isNull(index)) {
                    field.set(entity, read(cursor, index, field.getType()));
                }
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new DbException(e);
        } finally {
            cursor.close();
        }
    }

    public void save(Object entity) throws DbException {
        Class<?> entityType = entity.getClass();
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(entityType)).append(" (");
        List<Field> columns = columns(entityType);
        for (int i = 0; i < columns.size(); i++) {
            sql.append(i > 0 ? ", " : "").append(columns.get(i).getName()).append(' ').append(columnType(columns.get(i).getType()));
        }
        try {
            mDatabase.execSQL(sql.append(')').toString());
            mDatabase.insertOrThrow(tableName(entityType), null, values(entity, null));
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    /**
     * Writes only the named columns of the rows that match; names that are no column are skipped.
     */
    public void update(Object entity, WhereBuilder whereBuilder, String... updateColumnNames) throws DbException {
        if (!tableIsExist(entity.getClass())) {
            return;
        }
        ContentValues values = values(entity, Arrays.asList(updateColumnNames));
        if (values.size() == 0) {
            return;
        }
        try {
            mDatabase.update(tableName(entity.getClass()), values, whereBuilder.toString(), whereBuilder.getArgs());
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    public void deleteAll(Class<?> entityType) throws DbException {
        if (!tableIsExist(entityType)) {
            return;
        }
        try {
            mDatabase.delete(tableName(entityType), null, null);
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    private Cursor query(String sql, String... args) throws DbException {
        try {
            return mDatabase.rawQuery(sql, args);
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    private static String tableName(Class<?> entityType) {
        return entityType.getName().replace('.', '_');
    }

    private static List<Field> columns(Class<?> entityType) {
        List<Field> columns = new ArrayList<Field>();
        for (Field field : entityType.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic() && columnType(field.getType()) != null) {
                field.setAccessible(true);
                columns.add(field);
            }
        }
        return columns;
    }

    private static String columnType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        return null;
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == String.class) {
            return cursor.getString(index);
        }
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        }
        if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        }
        if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        }
        if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        }
        return cursor.getDouble(index);
    }

    // names 为 null 时取全部列
    private static ContentValues values(Object entity, List<String> names) throws DbException {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(entity.getClass())) {
                String name = field.getName();
                Object value = field.get(entity);
                if (names != null && !names.contains(name)) {
                    continue;
                }
                if (value == null) {
                    values.putNull(name);
                } else if (value instanceof String) {
                    values.put(name, (String) value);
                } else if (value instanceof Boolean) {
                    values.put(name, (Boolean) value ? 1 : 0);
                } else if (value instanceof Float || value instanceof Double) {
                    values.put(name, ((Number) value).doubleValue());
                } else {
                    values.put(name, ((Number) value).longValue());
                }
            }
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
        return values;
    }

    public static class DaoConfig {
        private final Context mContext;
        private String mDbName = "xUtils.db";
        private int mDbVersion = 1;
        private String mDbDir;
        private DbUpgradeListener mDbUpgradeListener;

        public DaoConfig(Context context) {
            mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public void setDbName(String dbName) {
            mDbName = dbName;
        }

        public void setDbVersion(int dbVersion) {
            mDbVersion = dbVersion;
        }

        public void setDbDir(String dbDir) {
            mDbDir = dbDir;
        }

        public void setDbUpgradeListener(DbUpgradeListener dbUpgradeListener) {
            mDbUpgradeListener = dbUpgradeListener;
        }
    }

    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }
}
