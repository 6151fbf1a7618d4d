// Stands in for ActiveAndroid's Model (com.michaelpardo:activeandroid, not served): a row of its @Table, one column per @Column field.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;

import java.lang.reflect.Field;
import java.util.Date;

public abstract class Model {

	private Long mId = null;

	public final Long getId() {
		return mId;
	}

	public final Long save() {
		ContentValues values = new ContentValues();
		try {
			for (Field field : ActiveAndroid.getColumns(getClass())) {
				String name = field.getAnnotation(Column.class).name();
				Object value = field.get(this);
				if (value == null) {
					values.putNull(name);
				} else if (value instanceof Boolean) {
					values.put(name, (Boolean) value ? 1 : 0);
				} else if (value instanceof Date) {
					values.put(name, ((Date) value).getTime());
				} else if (value instanceof Long || value instanceof Integer || value instanceof Short || value instanceof Byte) {
					values.put(name, ((Number) value).longValue());
				} else if (value instanceof Number) {
					values.put(name, ((Number) value).doubleValue());
				} else {
					values.put(name, value.toString());
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		String table = ActiveAndroid.getTableName(getClass());
		if (mId == null || ActiveAndroid.getDatabase(getClass()).update(table, values, "Id=?", new String[]{mId.toString()}) == 0) {
			if (mId != null) {
				values.put("Id", mId);
			}
			mId = ActiveAndroid.getDatabase(getClass()).insert(table, null, values);
		}
		return mId;
	}

	public final void delete() {
		if (mId != null) {
			ActiveAndroid.getDatabase(getClass()).delete(ActiveAndroid.getTableName(getClass()), "Id=?", new String[]{mId.toString()});
		}
	}

	/** Fills this object from the cursor's current row. */
	final void loadFromCursor(Cursor cursor) {
		mId = cursor.getLong(cursor.getColumnIndex("Id"));
		try {
			for (Field field : ActiveAndroid.getColumns(getClass())) {
				int index = cursor.getColumnIndex(field.getAnnotation(Column.class).name());
				if (index < 0 || cursor.isNull(index)) {
					if (!field.getType().isPrimitive()) {
						field.set(this, null);
					}
					continue;
				}
				Class<?> type = field.getType();
				if (type == String.class) {
					field.set(this, cursor.getString(index));
				} else if (type == boolean.class || type == Boolean.class) {
					field.set(this, cursor.getLong(index) != 0);
				} else if (type == int.class || type == Integer.class) {
					field.set(this, cursor.getInt(index));
				} else if (type == long.class || type == Long.class) {
					field.set(this, cursor.getLong(index));
				} else if (type == double.class || type == Double.class) {
					field.set(this, cursor.getDouble(index));
				} else if (type == float.class || type == Float.class) {
					field.set(this, cursor.getFloat(index));
				} else if (type == Date.class) {
					field.set(this, new Date(cursor.getLong(index)));
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
