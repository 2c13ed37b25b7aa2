package com.alrorio.transitionprovider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DBNAME = "application.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade for an existing database file. onCreate
     * runs only when no file exists yet, so schema changes in onCreate never reach installed
     * databases.
     */
    private static final int DBVERSION = 1;

    DatabaseHelper(Context context)
    {
        super(context, DBNAME, null, DBVERSION);
    }

    /**
     * Creates the database structure - in this case the games table
     */
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        db.execSQL(GamesContract.Games.CREATE_SQLITE_TABLE);
    }

    /**
     * Handles DB upgrades - currently only logs the requested version change
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        Log.d("DatabaseHelper", String.format("Database requires upgrade from %d to %d", oldVersion, newVersion));
    }
}
