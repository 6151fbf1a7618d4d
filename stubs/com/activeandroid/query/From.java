// Stands in for ActiveAndroid's From (com.michaelpardo:activeandroid, not served): the where/order part of a query, and its execution.
package com.activeandroid.query;

import com.activeandroid.Model;
import com.activeandroid.ActiveAndroid;

import java.util.ArrayList;
import java.util.List;

public final class From {

	private final Class<? extends Model> type;
	private final boolean delete;
	private final StringBuilder where = new StringBuilder();
	private final List<String> arguments = new ArrayList<>();
	private String orderBy;

	From(Class<? extends Model> type, boolean delete) {
		this.type = type;
		this.delete = delete;
	}

	/** Adds a clause; several where calls are joined with AND. Booleans bind as 1/0. */
	public From where(String clause, Object... args) {
		if (where.length() > 0) {
			where.append(" AND ");
		}
		where.append('(').append(clause).append(')');
		for (Object arg : args) {
			arguments.add(arg instanceof Boolean ? ((Boolean) arg ? "1" : "0") : String.valueOf(arg));
		}
		return this;
	}

	public From orderBy(String orderBy) {
		this.orderBy = orderBy;
		return this;
	}

	public <T extends Model> List<T> execute() {
		if (delete) {
			ActiveAndroid.delete(type, where.length() > 0 ? where.toString() : null, args());
			return new ArrayList<>();
		}
		return ActiveAndroid.select(type, where.length() > 0 ? where.toString() : null, args(), orderBy, null);
	}

	public <T extends Model> T executeSingle() {
		List<T> rows = ActiveAndroid.select(type, where.length() > 0 ? where.toString() : null, args(), orderBy, "1");
		return rows.isEmpty() ? null : rows.get(0);
	}

	public int count() {
		return ActiveAndroid.count(type, where.length() > 0 ? where.toString() : null, args());
	}

	private String[] args() {
		return arguments.toArray(new String[0]);
	}
}
