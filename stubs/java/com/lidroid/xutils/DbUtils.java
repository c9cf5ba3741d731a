/*
 * Stand-in for xUtils 2 (not served by any registry): a small working replacement written from this app's calls.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 把实体对象存进 SQLite (应用 databases 目录下的 xUtils.db)。
 * 列是实体 (含父类) 中每个非 static、非 transient 的简单类型字段; 主键是名为 id 的字段,
 * 整数 id 自增, String id 照写。表在第一次用到时建立。值都以 "?" 参数传给 SQL。
 * 主线程和工作线程都会调用, 所有操作互斥。
 */
public class DbUtils {

    private static final String DB_NAME = "xUtils.db";
    /**
     * Fields of any other type, such as Date, byte[], short or char, get no column here and are
     * skipped without error; xUtils 2 stores those through its column converters.
     */
    private static final Set<Class<?>> PLAIN_TYPES = new HashSet<>(Arrays.asList(String.class,
            int.class, Integer.class, long.class, Long.class, double.class, Double.class,
            float.class, Float.class, boolean.class, Boolean.class));

    private static DbUtils instance;

    private final SQLiteDatabase db;
    private final Map<Class<?>, Mapping> mappings = new HashMap<>();

    private DbUtils(SQLiteDatabase db) {
        this.db = db;
    }

    /** 应用的数据库; 各处共用一个实例。 */
    public static synchronized DbUtils create(Context context) {
        String path = context.getDatabasePath(DB_NAME).getPath();
        if (instance == null || !instance.db.isOpen() || !instance.db.getPath().equals(path)) {
            instance = new DbUtils(context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null));
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    public <T> T findFirst(Selector selector) throws DbException {
        return run(() -> (T) first(query(selector.getEntityType(), selector.getWhereClause(),
                selector.getWhereArgs(), "1")));
    }

    public <T> T findFirst(Class<T> entityType) throws DbException {
        return run(() -> first(query(entityType, null, null, "1")));
    }

    /** 按插入顺序返回所有行。 */
    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return run(() -> query(entityType, null, null, null));
    }

    public void save(Object entity) throws DbException {
        run(() -> insert(entity));
    }

    public void saveAll(List<?> entities) throws DbException {
        run(() -> {
            db.beginTransaction();
            try {
                for (Object entity : entities) {
                    insert(entity);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            return null;
        });
    }

    /** id 为空或还没有这一行时插入, 否则更新所有列。 */
    public void saveOrUpdate(Object entity) throws DbException {
        run(() -> {
            Mapping mapping = mapping(entity.getClass());
            if (mapping.id.get(entity) == null || update(mapping, entity, mapping.columns.keySet()) == 0) {
                insert(entity);
            }
            return null;
        });
    }

    /** 按 id 更新给出的列; 不认识的名字略过, 不给列名时更新所有列。 */
    public void update(Object entity, String... columnNames) throws DbException {
        run(() -> {
            Mapping mapping = mapping(entity.getClass());
            return update(mapping, entity,
                    columnNames.length == 0 ? mapping.columns.keySet() : Arrays.asList(columnNames));
        });
    }

    public void deleteAll(Class<?> entityType) throws DbException {
        run(() -> db.delete(quote(mapping(entityType).table), null, null));
    }

    private interface Work<R> {
        R run() throws ReflectiveOperationException;
    }

    private synchronized <R> R run(Work<R> work) throws DbException {
        try {
            return work.run();
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new DbException(e);
        }
    }

    /** 实体类的映射; 第一次用到时建表。 */
    private Mapping mapping(Class<?> type) {
        Mapping mapping = mappings.get(type);
        if (mapping == null) {
            mapping = new Mapping(type);
            db.execSQL(mapping.createSql());
            mappings.put(type, mapping);
        }
        return mapping;
    }

    private <T> List<T> query(Class<T> type, String where, String[] args, String limit)
            throws ReflectiveOperationException {
        Mapping mapping = mapping(type);
        Constructor<T> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        List<T> list = new ArrayList<>();
        try (Cursor cursor = db.query(quote(mapping.table), null, where, args, null, null, "rowid", limit)) {
            while (cursor.moveToNext()) {
                T entity = constructor.newInstance();
                for (Map.Entry<String, Field> column : mapping.columns.entrySet()) {
                    int index = cursor.getColumnIndex(column.getKey());
                    if (index >= 0 && !cursor.isNull(index)) {
                        column.getValue().set(entity, read(cursor, index, column.getValue().getType()));
                    }
                }
                list.add(entity);
            }
        }
        return list;
    }

    /** 插入一行; 自增 id 不写入, 插入后把新 id 设回实体。 */
    private long insert(Object entity) throws IllegalAccessException {
        Mapping mapping = mapping(entity.getClass());
        List<String> columns = new ArrayList<>();
        List<Object> values = new ArrayList<>();
        for (Map.Entry<String, Field> column : mapping.columns.entrySet()) {
            if (!(mapping.autoId && column.getValue() == mapping.id)) {
                columns.add(quote(column.getKey()));
                values.add(column.getValue().get(entity));
            }
        }
        String sql = "INSERT INTO " + quote(mapping.table) + " (" + String.join(", ", columns)
                + ") VALUES (" + String.join(", ", Collections.nCopies(columns.size(), "?")) + ")";
        long rowId;
        try (SQLiteStatement statement = statement(sql, values)) {
            rowId = statement.executeInsert();
        }
        // The new row id is written back after every insert, so save and saveAll set it too; in
        // xUtils 2 only saveBindingId and saveBindingIdAll do that.
        if (mapping.autoId) {
            Class<?> idType = mapping.id.getType();
            mapping.id.set(entity, idType == long.class || idType == Long.class ? (Object) rowId : (Object) (int) rowId);
        }
        return rowId;
    }

    /** 更新 id 所在行的这些列 (只取认识的非 id 列), 返回改动的行数。 */
    private int update(Mapping mapping, Object entity, Collection<String> names) throws IllegalAccessException {
        List<String> assignments = new ArrayList<>();
        List<Object> values = new ArrayList<>();
        for (String name : names) {
            Field field = mapping.columns.get(name);
            if (field != null && field != mapping.id) {
                assignments.add(quote(name) + " = ?");
                values.add(field.get(entity));
            }
        }
        if (assignments.isEmpty()) {
            return 0;
        }
        // A null id is bound as is and matches no row, so the update changes nothing and raises no
        // error; xUtils 2 throws DbException for an entity whose id is null.
        values.add(mapping.id.get(entity));
        String sql = "UPDATE " + quote(mapping.table) + " SET " + String.join(", ", assignments)
                + " WHERE " + quote(mapping.idColumn) + " = ?";
        try (SQLiteStatement statement = statement(sql, values)) {
            return statement.executeUpdateDelete();
        }
    }

    private SQLiteStatement statement(String sql, List<Object> values) {
        SQLiteStatement statement = db.compileStatement(sql);
        for (int i = 0; i < values.size(); i++) {
            DatabaseUtils.bindObjectToProgram(statement, i + 1, values.get(i));
        }
        return statement;
    }

    private static <T> T first(List<T> list) {
        return list.isEmpty() ? null : list.get(0);
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == String.class) {
            return cursor.getString(index);
        } else if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        }
        return cursor.getInt(index) != 0;
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        } else if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL";
        }
        return "INTEGER";
    }

    /** 实体类与表的对应: 表名、列名到字段、主键。 */
    private static final class Mapping {
        final String table;
        final Map<String, Field> columns = new LinkedHashMap<>();
        Field id;
        String idColumn;
        boolean autoId;

        Mapping(Class<?> type) {
            Table tableAnnotation = type.getAnnotation(Table.class);
            table = tableAnnotation != null ? tableAnnotation.name() : type.getName().replace('.', '_');
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)
                            || !PLAIN_TYPES.contains(field.getType())) {
                        continue;
                    }
                    Column column = field.getAnnotation(Column.class);
                    String name = column != null ? column.column() : field.getName();
                    if (columns.containsKey(name)) {
                        continue;
                    }
                    field.setAccessible(true);
                    columns.put(name, field);
                    // Only a field named id becomes the key here; xUtils 2 also takes a field
                    // annotated @Id or one named _id.
                    if (id == null && field.getName().equals("id")) {
                        id = field;
                        idColumn = name;
                        Class<?> idType = field.getType();
                        autoId = idType == int.class || idType == Integer.class
                                || idType == long.class || idType == Long.class;
                    }
                }
            }
        }

        String createSql() {
            List<String> definitions = new ArrayList<>();
            for (Map.Entry<String, Field> column : columns.entrySet()) {
                String definition = quote(column.getKey()) + " " + sqlType(column.getValue().getType());
                if (column.getValue() == id) {
                    definition += autoId ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY";
                }
                definitions.add(definition);
            }
            return "CREATE TABLE IF NOT EXISTS " + quote(table) + " (" + String.join(", ", definitions) + ")";
        }
    }
}
