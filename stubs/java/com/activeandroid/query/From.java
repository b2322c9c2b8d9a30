/*
 * Replacement (real work) for ActiveAndroid's From: ActiveAndroid is served by no registry, so this rebuilds the part of it the app calls, over
 * android.database.sqlite.
 * It builds the SELECT or DELETE of its table; where clauses are joined with AND and their
 * arguments bound as parameters.
 */
package com.activeandroid.query;

import java.util.ArrayList;
import java.util.List;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.Model;
import com.activeandroid.TableInfo;

/**
 * Only where, orderBy and execute are built here; ActiveAndroid's From also offers joins, groupBy,
 * having, limit and offset.
 */
public final class From {

    private final TableInfo table;
    private final boolean delete;
    private final StringBuilder where = new StringBuilder();
    private final List<Object> arguments = new ArrayList<Object>();
    private String orderBy;

    From(Class<? extends Model> type, boolean delete) {
        this.table = TableInfo.of(type);
        this.delete = delete;
    }

    public From where(String clause, Object... args) {
        where.append(where.length() > 0 ? " AND (" : "(").append(clause).append(')');
        for (Object arg : args) {
            arguments.add(arg);
        }
        return this;
    }

    public From orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    /** The rows selected, or null after a delete. */
    public <T extends Model> List<T> execute() {
        return run(null);
    }

    /** The first row selected or null. */
    public <T extends Model> T executeSingle() {
        List<T> models = run(" LIMIT 1");
        return models == null || models.isEmpty() ? null : models.get(0);
    }

    private <T extends Model> List<T> run(String limit) {
        SQLiteDatabase db = table.open();
        StringBuilder sql = new StringBuilder(delete ? "DELETE FROM " : "SELECT * FROM ")
                .append(table.getTableName());
        if (where.length() > 0) {
            sql.append(" WHERE ").append(where);
        }
        if (delete) {
            db.execSQL(sql.toString(), arguments.toArray());
            return null;
        }
        if (orderBy != null) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (limit != null) {
            sql.append(limit);
        }
        String[] args = new String[arguments.size()];
        for (int i = 0; i < args.length; i++) {
            args[i] = String.valueOf(arguments.get(i));
        }
        Cursor cursor = db.rawQuery(sql.toString(), args);
        try {
            return table.load(cursor);
        } finally {
            cursor.close();
        }
    }
}
