// Stands in for ActiveAndroid (com.michaelpardo:activeandroid, not served): opens the one database and makes tables on first use.
package com.activeandroid;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ActiveAndroid {

	public static final String DATABASE_NAME = "goconsole.db";

	private static SQLiteOpenHelper helper;
	private static final Set<Class<?>> created = new HashSet<>();
	private static final Map<Class<?>, List<Field>> columns = new HashMap<>();

	private ActiveAndroid() {
	}

	/** Opens the database; called once by the app (again only when the app is made anew, as under tests). */
	public static synchronized void initialize(Context context) {
		if (helper != null) {
			helper.close();
		}
		helper = new SQLiteOpenHelper(context.getApplicationContext(), DATABASE_NAME, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		created.clear();
	}

	/** The database, with the table of the given model made if it is not there yet. */
	static synchronized SQLiteDatabase getDatabase(Class<?> type) {
		if (helper == null) {
			throw new IllegalStateException("ActiveAndroid.initialize(Context) was not called");
		}
		SQLiteDatabase db = helper.getWritableDatabase();
		if (created.add(type)) {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(getTableName(type))
					.append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
			for (Field field : getColumns(type)) {
				sql.append(", ").append(field.getAnnotation(Column.class).name()).append(' ').append(sqlType(field.getType()));
			}
			db.execSQL(sql.append(')').toString());
		}
		return db;
	}

	static String getTableName(Class<?> type) {
		Table table = type.getAnnotation(Table.class);
		return table != null ? table.name() : type.getSimpleName();
	}

	static synchronized List<Field> getColumns(Class<?> type) {
		List<Field> fields = columns.get(type);
		if (fields == null) {
			fields = new ArrayList<>();
			for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
				for (Field field : c.getDeclaredFields()) {
					if (field.isAnnotationPresent(Column.class) && !Modifier.isStatic(field.getModifiers())) {
						field.setAccessible(true);
						fields.add(field);
					}
				}
			}
			columns.put(type, fields);
		}
		return fields;
	}

	/** Rows of the model's table matching the where clause, as objects made by its no-arg constructor. */
	public static <T extends Model> List<T> select(Class<? extends Model> type, String where, String[] args, String orderBy, String limit) {
		List<T> rows = new ArrayList<>();
		Cursor cursor = getDatabase(type).query(getTableName(type), null, where, args, null, null, orderBy, limit);
		try {
			Constructor<? extends Model> constructor = type.getDeclaredConstructor();
			constructor.setAccessible(true);
			while (cursor.moveToNext()) {
				@SuppressWarnings("unchecked")
				T row = (T) constructor.newInstance();
				row.loadFromCursor(cursor);
				rows.add(row);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		} finally {
			cursor.close();
		}
		return rows;
	}

	public static void delete(Class<? extends Model> type, String where, String[] args) {
		getDatabase(type).delete(getTableName(type), where, args);
	}

	public static int count(Class<? extends Model> type, String where, String[] args) {
		return (int) DatabaseUtils.queryNumEntries(getDatabase(type), getTableName(type), where, args);
	}

	private static String sqlType(Class<?> type) {
		if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
			return "REAL";
		}
		if (type.isPrimitive() || Number.class.isAssignableFrom(type) || type == Boolean.class || type == Date.class) {
			return "INTEGER";
		}
		return "TEXT";
	}
}
