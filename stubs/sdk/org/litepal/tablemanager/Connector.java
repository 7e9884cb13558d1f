// Stand-in for the LitePal ORM, written for this app (see the class comment).
package org.litepal.tablemanager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Xml;

import org.litepal.LitePalApplication;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for LitePal's Connector (org.litepal): opens the SQLite database named in assets/litepal.xml and
 * creates one table per mapped bean class (table = simple class name, an autoincrement id, one TEXT column per
 * String field).
 */
public class Connector {

	private static SQLiteDatabase db;

	public static synchronized SQLiteDatabase getDatabase() {
		if (db == null || !db.isOpen()) {
			Context context = LitePalApplication.getContext();
			String name = "litepal";
			List<String> classes = new ArrayList<>();
			// The version tag is ignored, so unlike LitePal, tables are never upgraded.
			try (InputStream in = context.getAssets().open("litepal.xml")) {
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(in, "UTF-8");
				for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
					if (e == XmlPullParser.START_TAG && "dbname".equals(parser.getName())) {
						name = parser.getAttributeValue(null, "value");
					} else if (e == XmlPullParser.START_TAG && "mapping".equals(parser.getName())) {
						classes.add(parser.getAttributeValue(null, "class"));
					}
				}
				db = context.openOrCreateDatabase(name + ".db", Context.MODE_PRIVATE, null);
				for (String c : classes) {
					StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
					sql.append(Class.forName(c).getSimpleName()).append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
					for (Field f : columns(Class.forName(c))) {
						sql.append(", ").append(f.getName()).append(" TEXT");
					}
					db.execSQL(sql.append(")").toString());
				}
			} catch (Exception e) {
				throw new RuntimeException("litepal.xml", e);
			}
		}
		return db;
	}

	/** The String fields of a bean, the columns of its table. */
	public static List<Field> columns(Class<?> type) {
		List<Field> fields = new ArrayList<>();
		for (Field f : type.getDeclaredFields()) {
			// Only String fields map; LitePal also maps numbers and dates.
			if (f.getType() == String.class && (f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0) {
				f.setAccessible(true);
				fields.add(f);
			}
		}
		return fields;
	}
}
