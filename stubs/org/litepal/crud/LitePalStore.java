// Part of the LitePal stand-in (not served): reads assets/litepal.xml (dbname, version, <list><mapping class=".."/>)
// and keeps one SQLite table per mapped class. Columns: the class's non-static, non-transient fields of type
// int/long/float/double/boolean/String, plus the row id "id" (also written to a field named id, if any).
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public final class LitePalStore {
    private static Context context;
    private static SQLiteOpenHelper helper;

    public static void initialize(Context appContext) {
        context = appContext.getApplicationContext();
        helper = null;
    }

    private static synchronized SQLiteDatabase database() {
        if (helper == null) {
            String name = "litepal";
            int version = 1;
            final List<Class<?>> classes = new ArrayList<>();
            try (InputStream in = context.getAssets().open("litepal.xml")) {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                    if (e != XmlPullParser.START_TAG) continue;
                    if ("dbname".equals(parser.getName())) name = parser.getAttributeValue(null, "value");
                    if ("version".equals(parser.getName())) version = Integer.parseInt(parser.getAttributeValue(null, "value"));
                    if ("mapping".equals(parser.getName())) classes.add(Class.forName(parser.getAttributeValue(null, "class")));
                }
            } catch (Exception e) {
                throw new IllegalStateException("litepal.xml", e);
            }
            helper = new SQLiteOpenHelper(context, name.endsWith(".db") ? name : name + ".db", null, version) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    for (Class<?> c : classes) {
                        StringBuilder sql = new StringBuilder("create table if not exists " + c.getSimpleName()
                                + " (id integer primary key autoincrement");
                        for (Field f : columns(c)) {
                            Class<?> t = f.getType();
                            sql.append(", ").append(f.getName()).append(t == String.class ? " text"
                                    : t == float.class || t == double.class ? " real" : " integer");
                        }
                        db.execSQL(sql.append(")").toString());
                    }
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    // Only creates tables that are missing, so a field added to a class whose
                    // table exists gets no column and every save of it fails; LitePal instead
                    // alters the table to add and drop columns when the version goes up.
                    onCreate(db);
                }
            };
        }
        return helper.getWritableDatabase();
    }

    private static List<Field> columns(Class<?> c) {
        List<Field> fields = new ArrayList<>();
        for (; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                Class<?> t = f.getType();
                // Boxed numbers and booleans, short, char, Date and byte[] get no column here,
                // though LitePal maps them too.
                boolean supported = t == int.class || t == long.class || t == float.class || t == double.class
                        || t == boolean.class || t == String.class;
                if (supported && !f.isSynthetic() && !f.getName().equalsIgnoreCase("id")
                        && (f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    private static void setId(Object model, long id) throws IllegalAccessException {
        if (model instanceof LitePalSupport) ((LitePalSupport) model).baseObjId = id;
        for (Class<?> c = model.getClass(); c != null && c != LitePalSupport.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equals("id") && (f.getType() == long.class || f.getType() == int.class)) {
                    f.setAccessible(true);
                    if (f.getType() == long.class) f.setLong(model, id); else f.setInt(model, (int) id);
                    return;
                }
            }
        }
    }

    static boolean save(LitePalSupport model) {
        try {
            ContentValues values = new ContentValues();
            for (Field f : columns(model.getClass())) {
                Object v = f.get(model);
                if (v instanceof Boolean) v = (Boolean) v ? 1 : 0;
                if (v == null) values.putNull(f.getName()); else values.put(f.getName(), v.toString());
            }
            String table = model.getClass().getSimpleName();
            if (model.baseObjId > 0) {
                return database().update(table, values, "id = ?", new String[]{String.valueOf(model.baseObjId)}) == 1;
            }
            long id = database().insert(table, null, values);
            if (id == -1) return false;
            setId(model, id);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static <T> List<T> query(Class<T> modelClass, String orderBy, String limit) {
        List<T> result = new ArrayList<>();
        List<Field> fields = columns(modelClass);
        try (Cursor cursor = database().query(modelClass.getSimpleName(), null, null, null, null, null, orderBy, limit)) {
            while (cursor.moveToNext()) {
                T model = modelClass.getDeclaredConstructor().newInstance();
                for (Field f : fields) {
                    int i = cursor.getColumnIndex(f.getName());
                    if (i < 0 || cursor.isNull(i)) continue;
                    Class<?> t = f.getType();
                    if (t == int.class) f.setInt(model, cursor.getInt(i));
                    else if (t == long.class) f.setLong(model, cursor.getLong(i));
                    else if (t == float.class) f.setFloat(model, cursor.getFloat(i));
                    else if (t == double.class) f.setDouble(model, cursor.getDouble(i));
                    else if (t == boolean.class) f.setBoolean(model, cursor.getInt(i) != 0);
                    else f.set(model, cursor.getString(i));
                }
                setId(model, cursor.getLong(cursor.getColumnIndexOrThrow("id")));
                result.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }
}
