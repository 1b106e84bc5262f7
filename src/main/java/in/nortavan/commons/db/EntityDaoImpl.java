/*
 * Maps one entity class onto an SQLite table by reflection. The constructor collects the storable
 * fields once, and db() opens the shared database and creates the table on first use. add, modify,
 * select and delete turn a Criteria into a WHERE clause with ? placeholders plus its values.
 * values() and read() convert between fields and columns. All DAOs share one static
 * SQLiteOpenHelper, so every entity table lives in the same "entities.db" file.
 */
package in.nortavan.commons.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import in.nortavan.commons.db.annotation.Entity;
import in.nortavan.commons.db.bean.CommonsEntity;
import in.nortavan.commons.db.criteria.Criteria;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Stores one entity class in its own table of the app's database. The columns are the class's
 * fields of simple types (numbers, booleans, strings), clientSideId being the row id.
 */
public class EntityDaoImpl<T extends CommonsEntity> {

	/**
	 * The CommonsEntity field that becomes the INTEGER PRIMARY KEY column; values() never writes
	 * it, so SQLite assigns it.
	 */
	private static final String ID = "clientSideId";
	/**
	 * Shared by every DAO and guarded by the class lock in db(); rebuilt whenever a DAO with a
	 * different application context asks for it.
	 */
	private static SQLiteOpenHelper helper;
	private static Context helperContext;

	private final Context context;
	private final Class<T> entityClass;
	private final String table;
	private final List<Field> fields = new ArrayList<Field>();
	/**
	 * Per instance: each new DAO runs CREATE TABLE IF NOT EXISTS once, which leaves an existing
	 * table unchanged.
	 */
	private boolean created;

	public EntityDaoImpl(Context context, Class<T> entityClass) {
		this.context = context.getApplicationContext();
		this.entityClass = entityClass;
		Entity entity = entityClass.getAnnotation(Entity.class);
		// Double quotes make SQLite read the name as an identifier.
		this.table = "\"" + (entity != null ? entity.name() : entityClass.getSimpleName()) + "\"";
		// Walks up to Object, so inherited fields such as clientSideId are stored too; subclass
		// fields come first.
		for (Class<?> c = entityClass; c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				// Keeps fields of the types columnType maps and drops static and transient ones;
				// fields of other types, such as dates or enums, are not stored.
				if (columnType(field.getType()) != null && (field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0) {
					field.setAccessible(true);
					fields.add(field);
				}
			}
		}
	}

	/** Inserts the entity, sets its clientSideId and returns it. */
	public long add(T entity) {
		// The null-column hack lets a row be inserted even when values() is empty, as for
		// AnalyticsTrackError, and SQLite then assigns the next id. A failed insert throws instead
		// of returning -1.
		long id = db().insertOrThrow(table, "\"" + ID + "\"", values(entity));
		entity.setClientSideId(id);
		return id;
	}

	/** Updates the rows that match with the entity's values (not its clientSideId); returns their count. */
	public int modify(T entity, Criteria criteria) {
		List<String> args = new ArrayList<String>();
		// A Criteria without conditions gives a null WHERE, and then every row is updated.
		String where = criteria.toWhere(args);
		return db().update(table, values(entity), where, args.toArray(new String[args.size()]));
	}

	public List<T> select(Criteria criteria) {
		List<String> args = new ArrayList<String>();
		String where = criteria.toWhere(args);
		// Null columns selects all of them; a null ORDER BY leaves the order to SQLite.
		Cursor cursor = db().query(table, null, where, args.toArray(new String[args.size()]), null, null, criteria.toOrderBy());
		try {
			List<T> entities = new ArrayList<T>();
			while (cursor.moveToNext()) {
				entities.add(read(cursor));
			}
			return entities;
		} finally {
			cursor.close();
		}
	}

	public List<T> selectAll() {
		return select(new Criteria());
	}

	public int delete(Criteria criteria) {
		List<String> args = new ArrayList<String>();
		String where = criteria.toWhere(args);
		return db().delete(table, where, args.toArray(new String[args.size()]));
	}

	public int deleteAll() {
		return db().delete(table, null, null);
	}

	/** The app's database (one helper per application), with this entity's table created when first needed. */
	private SQLiteDatabase db() {
		SQLiteDatabase db;
		// Helper creation and getWritableDatabase run one DAO at a time.
		synchronized (EntityDaoImpl.class) {
			if (helperContext != context) {
				helperContext = context;
				// Version 1 with empty callbacks: tables are created by each DAO in db(), not
				// here.
				helper = new SQLiteOpenHelper(context, "entities.db", null, 1) {
					public void onCreate(SQLiteDatabase db) {
					}

					public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
					}
				};
			}
			db = helper.getWritableDatabase();
		}
		if (!created) {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table + " (\"" + ID + "\" INTEGER PRIMARY KEY AUTOINCREMENT");
			for (Field field : fields) {
				if (!field.getName().equals(ID)) {
					sql.append(", \"").append(field.getName()).append("\" ").append(columnType(field.getType()));
				}
			}
			db.execSQL(sql.append(")").toString());
			created = true;
		}
		return db;
	}

	private static String columnType(Class<?> type) {
		if (type == String.class) {
			return "TEXT";
		}
		if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
			return "REAL";
		}
		if (type == long.class || type == Long.class || type == int.class || type == Integer.class || type == short.class
				|| type == Short.class || type == byte.class || type == Byte.class || type == boolean.class || type == Boolean.class) {
			return "INTEGER";
		}
		return null;
	}

	private ContentValues values(T entity) {
		ContentValues values = new ContentValues();
		try {
			for (Field field : fields) {
				Object value = field.get(entity);
				if (field.getName().equals(ID)) {
					continue;
				} else if (value == null) {
					values.putNull(field.getName());
				} else if (value instanceof Boolean) {
					// Booleans become 1 or 0, the same as Restrictions.toArg, and read() turns any
					// non-zero value back into true.
					values.put(field.getName(), (Boolean) value ? 1 : 0);
				} else if (value instanceof Number && !(value instanceof Double || value instanceof Float)) {
					// Integer, short, byte and long values are widened to long; for example
					// Integer 7 is stored as 7L.
					values.put(field.getName(), ((Number) value).longValue());
				} else if (value instanceof Number) {
					values.put(field.getName(), ((Number) value).doubleValue());
				} else {
					values.put(field.getName(), (String) value);
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		return values;
	}

	private T read(Cursor cursor) {
		try {
			// Needs a no-argument constructor, which may be private; a missing one is rethrown as
			// RuntimeException.
			Constructor<T> constructor = entityClass.getDeclaredConstructor();
			constructor.setAccessible(true);
			T entity = constructor.newInstance();
			for (Field field : fields) {
				int column = cursor.getColumnIndex(field.getName());
				// A missing or NULL column leaves the field at its default: null for wrappers, 0
				// or false for primitives.
				if (column < 0 || cursor.isNull(column)) {
					continue;
				}
				Class<?> type = field.getType();
				if (type == String.class) {
					field.set(entity, cursor.getString(column));
				} else if (type == long.class || type == Long.class) {
					field.set(entity, cursor.getLong(column));
				} else if (type == int.class || type == Integer.class) {
					field.set(entity, cursor.getInt(column));
				} else if (type == short.class || type == Short.class) {
					field.set(entity, cursor.getShort(column));
				} else if (type == byte.class || type == Byte.class) {
					field.set(entity, (byte) cursor.getInt(column));
				} else if (type == double.class || type == Double.class) {
					field.set(entity, cursor.getDouble(column));
				} else if (type == float.class || type == Float.class) {
					field.set(entity, cursor.getFloat(column));
				} else {
					// Only boolean fields reach this branch, because the constructor keeps no
					// other type.
					field.set(entity, cursor.getInt(column) != 0);
				}
			}
			return entity;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
