// Replacement for KJFrame's KJDB, written from the project's callers (KJFrame is not served by
// any registry): objects kept in SQLite, a table per class, a column per field (inherited ones
// too; static, transient and @Transient fields are left out).
package org.kymjs.kjframe;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.kymjs.kjframe.database.annotate.Id;
import org.kymjs.kjframe.database.annotate.Transient;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class KJDB {
    private static final String DB_NAME = "kjdb.db";
    private static final Map<String, KJDB> OPEN = new HashMap<String, KJDB>();
    private final SQLiteDatabase db;
    private final Map<Class<?>, Table> tables = new HashMap<Class<?>, Table>();

    private KJDB(SQLiteDatabase db) {
        this.db = db;
    }

    /** One database file per app data dir, shared by every caller. */
    public static synchronized KJDB create(Context context) {
        String path = context.getDatabasePath(DB_NAME).getPath();
        KJDB kjdb = OPEN.get(path);
        if (kjdb == null || !kjdb.db.isOpen()) {
            kjdb = new KJDB(context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null));
            OPEN.put(path, kjdb);
        }
        return kjdb;
    }

    public void save(Object entity) {
        Table t = table(entity.getClass());
        List<String> cols = new ArrayList<String>();
        List<Object> args = new ArrayList<Object>();
        for (Field f : t.fields) {
            Object v = get(f, entity);
            // an integer key left at 0 is assigned by SQLite
            if (f == t.id && t.autoId() && (v == null || ((Number) v).longValue() == 0)) continue;
            cols.add(q(f.getName()));
            args.add(v);
        }
        String marks = String.join(",", java.util.Collections.nCopies(cols.size(), "?"));
        db.execSQL("INSERT INTO " + q(t.name) + " (" + String.join(",", cols) + ") VALUES (" + marks + ")",
                args.toArray());
    }

    public void save(List<?> list) {
        db.beginTransaction();
        try {
            for (Object o : list) save(o);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Writes every column but the key on the rows matching where. */
    public void update(Object entity, String where) {
        update(entity, where, (String[]) null);
    }

    /** Writes only the named columns on the rows matching where. */
    public void update(Object entity, String where, String... columns) {
        Table t = table(entity.getClass());
        List<String> named = columns == null ? null : Arrays.asList(columns);
        StringBuilder set = new StringBuilder();
        List<Object> args = new ArrayList<Object>();
        for (Field f : t.fields) {
            if (named == null ? f == t.id : !named.contains(f.getName())) continue;
            set.append(set.length() > 0 ? "," : "").append(q(f.getName())).append("=?");
            args.add(get(f, entity));
        }
        if (set.length() == 0) return;
        db.execSQL("UPDATE " + q(t.name) + " SET " + set + (where == null ? "" : " WHERE " + where), args.toArray());
    }

    /** Deletes the rows whose key equals the entity's. */
    public void delete(Object entity) {
        Table t = table(entity.getClass());
        db.execSQL("DELETE FROM " + q(t.name) + " WHERE " + q(t.id.getName()) + "=?", new Object[]{get(t.id, entity)});
    }

    /** A null where deletes every row. */
    public void deleteByWhere(Class<?> clazz, String where) {
        db.execSQL("DELETE FROM " + q(table(clazz).name) + (where == null ? "" : " WHERE " + where));
    }

    public <T> List<T> findAll(Class<T> clazz) {
        return findAllByWhere(clazz, null, null);
    }

    public <T> List<T> findAll(Class<T> clazz, String orderBy) {
        return findAllByWhere(clazz, null, orderBy);
    }

    public <T> List<T> findAllByWhere(Class<T> clazz, String where) {
        return findAllByWhere(clazz, where, null);
    }

    public <T> List<T> findAllByWhere(Class<T> clazz, String where, String orderBy) {
        Table t = table(clazz);
        String sql = "SELECT * FROM " + q(t.name) + (where == null ? "" : " WHERE " + where)
                + (orderBy == null ? "" : " ORDER BY " + orderBy);
        List<T> list = new ArrayList<T>();
        Cursor c = db.rawQuery(sql, null);
        try {
            Constructor<T> ctor = clazz.getDeclaredConstructor();
            ctor.setAccessible(true);
            while (c.moveToNext()) {
                T o = ctor.newInstance();
                for (Field f : t.fields) read(c, f, o);
                list.add(o);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            c.close();
        }
        return list;
    }

    private Table table(Class<?> clazz) {
        synchronized (tables) {
            Table t = tables.get(clazz);
            if (t == null) {
                t = new Table(clazz);
                db.execSQL(t.createSql());
                tables.put(clazz, t);
            }
            return t;
        }
    }

    private static String q(String name) {
        return "\"" + name + "\"";
    }

    private static String sqlType(Class<?> c) {
        if (c == String.class) return "TEXT";
        if (c == int.class || c == Integer.class || c == long.class || c == Long.class
                || c == boolean.class || c == Boolean.class) return "INTEGER";
        if (c == double.class || c == Double.class || c == float.class || c == Float.class) return "REAL";
        return null;
    }

    private static Object get(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static void read(Cursor c, Field f, Object o) throws IllegalAccessException {
        int i = c.getColumnIndex(f.getName());
        if (i < 0 || c.isNull(i)) return;
        Class<?> t = f.getType();
        if (t == String.class) f.set(o, c.getString(i));
        else if (t == int.class || t == Integer.class) f.set(o, c.getInt(i));
        else if (t == long.class || t == Long.class) f.set(o, c.getLong(i));
        else if (t == boolean.class || t == Boolean.class) f.set(o, c.getInt(i) != 0);
        else if (t == double.class || t == Double.class) f.set(o, c.getDouble(i));
        else f.set(o, c.getFloat(i));
    }

    private static class Table {
        final String name;
        final List<Field> fields = new ArrayList<Field>();
        Field id;

        Table(Class<?> clazz) {
            name = clazz.getName().replaceAll("[.$]", "_");
            Set<String> seen = new HashSet<String>();
            for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()
                            || f.isAnnotationPresent(Transient.class) || sqlType(f.getType()) == null
                            || !seen.add(f.getName())) continue;
                    f.setAccessible(true);
                    fields.add(f);
                    if (id == null && f.isAnnotationPresent(Id.class)) id = f;
                }
            }
            for (Field f : fields) {
                if (id == null && (f.getName().equals("id") || f.getName().equals("_id"))) id = f;
            }
        }

        /** An int or long key is SQLite's own row key. A text key is not unique: the DAOs keep the
         * same id once per appUserId (and per type for conversations). */
        boolean autoId() {
            return id != null && "INTEGER".equals(sqlType(id.getType())) && id.getType() != boolean.class
                    && id.getType() != Boolean.class;
        }

        String createSql() {
            StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS " + q(name) + " (");
            for (Field f : fields) {
                sb.append(q(f.getName())).append(' ').append(sqlType(f.getType()));
                if (f == id && autoId()) sb.append(" PRIMARY KEY AUTOINCREMENT");
                sb.append(',');
            }
            sb.setCharAt(sb.length() - 1, ')');
            return sb.toString();
        }
    }
}
