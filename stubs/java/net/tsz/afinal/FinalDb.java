/*
 * Stand-in for afinal's net.tsz.afinal.FinalDb (afinal is not served by any registry): a small ORM
 * over android.database.sqlite, with only the calls unnamed.DaoBase makes. A class is kept in the
 * table its @Table names (else its class name with '_' for '.'); every non-static field of a plain
 * type (numbers, boolean, char, String, Date) that is not @Transient is a column, named by
 * @Property/@Id or by the field. The key is the @Id field, else a field named "id" or "_id"; a
 * number key left at 0 is given by SQLite on save and written back to the object. Tables are made
 * on first use. Values always travel as SQL parameters; the where clauses are the caller's own.
 */
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

public class FinalDb {
	private static final String TAG = "FinalDb";
	private static final String DB_NAME = "afinal.db";
	private static final Map<String, FinalDb> instances = new HashMap<String, FinalDb>();
	private static final Map<Class<?>, TableInfo> tableInfos = new HashMap<Class<?>, TableInfo>();

	private final SQLiteOpenHelper helper;
	private final boolean debug;
	/** Tables known to exist in {@link #checkedDb}; cleared when the helper opens a new database. */
	private final HashSet<String> checkedTables = new HashSet<String>();
	private SQLiteDatabase checkedDb;

	private FinalDb(Context context, boolean debug) {
		this.debug = debug;
		helper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	/** One instance per database file; isDebug logs each statement. */
	public static synchronized FinalDb create(Context context, boolean isDebug) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		String path = app.getDatabasePath(DB_NAME).getPath();
		FinalDb db = instances.get(path);
		if (db == null) {
			db = new FinalDb(app, isDebug);
			instances.put(path, db);
		}
		return db;
	}

	public void save(Object entity) {
		TableInfo info = tableInfo(entity.getClass());
		insert(database(info), info, entity);
	}

	/** Saves every entity of the list in one transaction. */
	public void saveByTransection(List<?> entities) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// Tables are made before the transaction, so no other thread's lock is awaited inside it.
		for (Object entity : entities) {
			db = database(tableInfo(entity.getClass()));
		}
		db.beginTransaction();
		try {
			for (Object entity : entities) {
				insert(db, tableInfo(entity.getClass()), entity);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/** Writes every column of the entity to the row with the same key. */
	public void update(Object entity) {
		TableInfo info = tableInfo(entity.getClass());
		if (info.id == null) {
			throw new IllegalStateException(entity.getClass().getName() + " has no id to update by");
		}
		ContentValues values = values(info, entity, false);
		String key = String.valueOf(get(info.id, entity));
		log("UPDATE " + info.table + " SET " + values + " WHERE " + info.idColumn + "=" + key);
		database(info).update(info.table, values, info.idColumn + "=?", new String[] { key });
	}

	public void deleteAll(Class<?> clazz) {
		deleteByWhere(clazz, null);
	}

	public void deleteByWhere(Class<?> clazz, String strWhere) {
		TableInfo info = tableInfo(clazz);
		log("DELETE FROM " + info.table + (strWhere == null ? "" : " WHERE " + strWhere));
		database(info).delete(info.table, strWhere, null);
	}

	public <T> List<T> findAll(Class<T> clazz) {
		return findAllByWhere(clazz, null);
	}

	/** The matching rows as new objects, in row order; an empty list when none match. */
	public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere) {
		TableInfo info = tableInfo(clazz);
		log("SELECT * FROM " + info.table + (strWhere == null ? "" : " WHERE " + strWhere));
		List<T> result = new ArrayList<T>();
		Cursor cursor = database(info).query(info.table, null, strWhere, null, null, null, null);
		try {
			Constructor<T> constructor = clazz.getDeclaredConstructor();
			constructor.setAccessible(true);
			while (cursor.moveToNext()) {
				T entity = constructor.newInstance();
				if (info.id != null) {
					read(cursor, info.idColumn, info.id, entity);
				}
				for (Map.Entry<String, Field> column : info.columns.entrySet()) {
					read(cursor, column.getKey(), column.getValue(), entity);
				}
				result.add(entity);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException("cannot create " + clazz.getName(), e);
		} finally {
			cursor.close();
		}
		return result;
	}

	private void insert(SQLiteDatabase db, TableInfo info, Object entity) {
		ContentValues values = values(info, entity, true);
		log("INSERT INTO " + info.table + " " + values);
		long rowId = db.insert(info.table, null, values);
		// A number key SQLite chose is handed back to the object, so it can be updated later.
		if (rowId != -1 && info.id != null && !values.containsKey(info.idColumn)) {
			Class<?> type = info.id.getType();
			if (type == int.class || type == Integer.class) {
				set(info.id, entity, (int) rowId);
			} else if (type == long.class || type == Long.class) {
				set(info.id, entity, rowId);
			}
		}
	}

	/** The column values of the entity; the key only when withId and it is set (not null or 0). */
	private ContentValues values(TableInfo info, Object entity, boolean withId) {
		ContentValues values = new ContentValues();
		if (withId && info.id != null) {
			Object key = get(info.id, entity);
			if (key != null && !(key instanceof Number && ((Number) key).longValue() == 0)) {
				put(values, info.idColumn, key);
			}
		}
		for (Map.Entry<String, Field> column : info.columns.entrySet()) {
			put(values, column.getKey(), get(column.getValue(), entity));
		}
		return values;
	}

	private static void put(ContentValues values, String column, Object value) {
		if (value == null) {
			values.putNull(column);
		} else if (value instanceof Boolean) {
			values.put(column, ((Boolean) value) ? 1 : 0);
		} else if (value instanceof Date) {
			values.put(column, ((Date) value).getTime());
		} else if (value instanceof Double || value instanceof Float) {
			values.put(column, ((Number) value).doubleValue());
		} else if (value instanceof Number) {
			values.put(column, ((Number) value).longValue());
		} else {
			values.put(column, value.toString());
		}
	}

	private static void read(Cursor cursor, String column, Field field, Object entity) {
		int index = cursor.getColumnIndex(column);
		if (index < 0) {
			return;
		}
		Class<?> type = field.getType();
		if (cursor.isNull(index)) {
			if (!type.isPrimitive()) {
				set(field, entity, null);
			}
		} else if (type == int.class || type == Integer.class) {
			set(field, entity, cursor.getInt(index));
		} else if (type == long.class || type == Long.class) {
			set(field, entity, cursor.getLong(index));
		} else if (type == short.class || type == Short.class) {
			set(field, entity, cursor.getShort(index));
		} else if (type == byte.class || type == Byte.class) {
			set(field, entity, (byte) cursor.getInt(index));
		} else if (type == boolean.class || type == Boolean.class) {
			set(field, entity, cursor.getInt(index) != 0);
		} else if (type == float.class || type == Float.class) {
			set(field, entity, cursor.getFloat(index));
		} else if (type == double.class || type == Double.class) {
			set(field, entity, cursor.getDouble(index));
		} else if (type == Date.class) {
			set(field, entity, new Date(cursor.getLong(index)));
		} else if (type == char.class || type == Character.class) {
			String s = cursor.getString(index);
			if (s.length() > 0) {
				set(field, entity, s.charAt(0));
			}
		} else {
			set(field, entity, cursor.getString(index));
		}
	}

	private static Object get(Field field, Object entity) {
		try {
			return field.get(entity);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private static void set(Field field, Object entity, Object value) {
		try {
			field.set(entity, value);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/** The open database, with the class's table made if it is not there yet. */
	private synchronized SQLiteDatabase database(TableInfo info) {
		SQLiteDatabase db = helper.getWritableDatabase();
		if (db != checkedDb) {
			checkedDb = db;
			checkedTables.clear();
		}
		if (checkedTables.add(info.table)) {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(info.table).append(" (");
			String separator = "";
			if (info.id != null) {
				sql.append(info.idColumn).append(' ').append(sqlType(info.id.getType())).append(" PRIMARY KEY");
				separator = ", ";
			}
			for (Map.Entry<String, Field> column : info.columns.entrySet()) {
				sql.append(separator).append(column.getKey()).append(' ').append(sqlType(column.getValue().getType()));
				separator = ", ";
			}
			sql.append(')');
			log(sql.toString());
			db.execSQL(sql.toString());
		}
		return db;
	}

	private void log(String sql) {
		if (debug) {
			Log.d(TAG, sql);
		}
	}

	/** The SQLite type of a field type, or null for a type FinalDb does not store. */
	private static String sqlType(Class<?> type) {
		if (type == int.class || type == Integer.class || type == long.class || type == Long.class
				|| type == short.class || type == Short.class || type == byte.class || type == Byte.class
				|| type == boolean.class || type == Boolean.class || type == Date.class) {
			return "INTEGER";
		}
		if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
			return "REAL";
		}
		if (type == String.class || type == char.class || type == Character.class) {
			return "TEXT";
		}
		return null;
	}

	private static synchronized TableInfo tableInfo(Class<?> clazz) {
		TableInfo info = tableInfos.get(clazz);
		if (info != null) {
			return info;
		}
		info = new TableInfo();
		Table table = clazz.getAnnotation(Table.class);
		info.table = table != null ? table.name() : clazz.getName().replace('.', '_');
		List<Field> fields = new ArrayList<Field>();
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()
						&& !field.isAnnotationPresent(Transient.class) && sqlType(field.getType()) != null) {
					field.setAccessible(true);
					fields.add(field);
				}
			}
		}
		for (Field field : fields) {
			if (field.isAnnotationPresent(Id.class)) {
				info.id = field;
			}
		}
		for (Field field : fields) {
			if (info.id == null && ("id".equals(field.getName()) || "_id".equals(field.getName()))) {
				info.id = field;
			}
		}
		for (Field field : fields) {
			if (field == info.id) {
				Id id = field.getAnnotation(Id.class);
				info.idColumn = id != null && id.column().length() > 0 ? id.column() : field.getName();
			} else {
				Property property = field.getAnnotation(Property.class);
				info.columns.put(property != null && property.column().length() > 0 ? property.column()
						: field.getName(), field);
			}
		}
		tableInfos.put(clazz, info);
		return info;
	}

	private static final class TableInfo {
		String table;
		Field id;
		String idColumn;
		final LinkedHashMap<String, Field> columns = new LinkedHashMap<String, Field>();
	}
}
