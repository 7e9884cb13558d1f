// Stand-in for the LitePal ORM, written for this app (see the class comment).
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;

import org.litepal.tablemanager.Connector;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for LitePal's DataSupport (org.litepal): rows of the bean's table over android.database.sqlite.
 * Conditions are a where clause with "?" followed by its values, which are bound as SQL parameters.
 */
public class DataSupport {

	public static Query where(String... conditions) {
		return new Query(conditions);
	}

	public static <T> List<T> findAll(Class<T> type) {
		return where().find(type);
	}

	public static int deleteAll(Class<?> type, String... conditions) {
		return Connector.getDatabase().delete(type.getSimpleName(), clause(conditions), args(conditions));
	}

	public void saveThrows() {
		// Unlike LitePal, the new row's id is not set on the bean.
		Connector.getDatabase().insertOrThrow(getClass().getSimpleName(), null, values(false));
	}

	/** Updates the matching rows with the fields of this bean that are set (non-null). */
	public int updateAll(String... conditions) {
		return Connector.getDatabase().update(getClass().getSimpleName(), values(true), clause(conditions), args(conditions));
	}

	private ContentValues values(boolean setOnly) {
		ContentValues values = new ContentValues();
		try {
			for (Field f : Connector.columns(getClass())) {
				if (!setOnly || f.get(this) != null) {
					values.put(f.getName(), (String) f.get(this));
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		return values;
	}

	private static String clause(String[] conditions) {
		return conditions.length == 0 ? null : conditions[0];
	}

	private static String[] args(String[] conditions) {
		return conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
	}

	public static class Query {

		private final String[] conditions;

		Query(String[] conditions) {
			this.conditions = conditions;
		}

		public <T> List<T> find(Class<T> type) {
			List<T> result = new ArrayList<>();
			List<Field> fields = Connector.columns(type);
			try (Cursor cursor = Connector.getDatabase().query(type.getSimpleName(), null, clause(conditions), args(conditions), null, null, "id")) {
				while (cursor.moveToNext()) {
					T bean = type.getDeclaredConstructor().newInstance();
					for (Field f : fields) {
						f.set(bean, cursor.getString(cursor.getColumnIndexOrThrow(f.getName())));
					}
					result.add(bean);
				}
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
			return result;
		}
	}
}
