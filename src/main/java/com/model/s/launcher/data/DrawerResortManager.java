/*
 * Keeps a SQLite table with one row per app: a caller-chosen id, the app name, the flattened
 * component and a sort index. getInstance hands out one helper per application context, insert
 * writes a row, and getSortApps reads all rows back.
 */
package com.model.s.launcher.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored order of the app drawer, one record per app.
 */
public class DrawerResortManager extends SQLiteOpenHelper {

    private static final String TABLE = "sort_apps";
    /**
     * Replaced when a different application context is passed, so the helper never keeps a context
     * from an earlier application.
     */
    private static DrawerResortManager sInstance;

    private final Context mContext;

    public static class SortApps {
        public int sId;
        public String sAppName;
        public String sComponentName;
        public int sIndex;
    }

    public static synchronized DrawerResortManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (sInstance == null || sInstance.mContext != appContext) {
            sInstance = new DrawerResortManager(appContext);
        }
        return sInstance;
    }

    private DrawerResortManager(Context context) {
        // Database file and schema version 1; onCreate builds the table the first time the file is
        // created.
        super(context, "drawer_resort.db", null, 1);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // As INTEGER PRIMARY KEY, id is the row id, so a second insert with the same id violates
        // the key and SQLiteDatabase.insert returns -1.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY, app_name TEXT,"
                + " component_name TEXT, sort_index INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns the new row's id, or -1 where it can't be written, such as an id already stored.
     */
    public long insert(SortApps sortApp, int id) {
        ContentValues values = new ContentValues();
        // The id comes from the argument, not from sortApp.sId.
        values.put("id", id);
        values.put("app_name", sortApp.sAppName);
        values.put("component_name", sortApp.sComponentName);
        values.put("sort_index", sortApp.sIndex);
        return getWritableDatabase().insert(TABLE, null, values);
    }

    public List<SortApps> getSortApps() {
        ArrayList<SortApps> sortApps = new ArrayList<>();
        // With no ORDER BY, the row order is up to SQLite; columns are read by index in the order
        // of this projection.
        Cursor cursor = getReadableDatabase().query(TABLE,
                new String[] {"id", "app_name", "component_name", "sort_index"}, null, null, null, null, null);
        while (cursor.moveToNext()) {
            SortApps sortApp = new SortApps();
            sortApp.sId = cursor.getInt(0);
            sortApp.sAppName = cursor.getString(1);
            sortApp.sComponentName = cursor.getString(2);
            sortApp.sIndex = cursor.getInt(3);
            sortApps.add(sortApp);
        }
        cursor.close();
        return sortApps;
    }
}
