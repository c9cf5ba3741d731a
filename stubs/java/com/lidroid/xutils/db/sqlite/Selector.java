/*
 * Stand-in for xUtils 2 (not served by any registry): a small working replacement written from this app's calls.
 */
package com.lidroid.xutils.db.sqlite;

/**
 * 查询条件: 一个实体类和一个 "列 op 值" 条件, 值作为参数传给 SQL。
 */
public class Selector {

    private final Class<?> entityType;
    private String whereClause;
    private String[] whereArgs;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    /** op 是比较符, 如 "="。 */
    public Selector where(String column, String op, Object value) {
        whereClause = "\"" + column + "\" " + op + " ?";
        whereArgs = new String[]{String.valueOf(value)};
        return this;
    }

    /** 以下由 DbUtils 读取。 */
    public Class<?> getEntityType() {
        return entityType;
    }

    public String getWhereClause() {
        return whereClause;
    }

    public String[] getWhereArgs() {
        return whereArgs;
    }
}
