/*
 * Exposes the games table as a content provider: each call matches its URI against two patterns,
 * the whole table or one row by numeric id, and turns it into a SQLite query, insert, update or
 * delete through the DatabaseHelper created in onCreate. For a single-row URI the last path
 * segment becomes an id condition, combined by AND with any caller selection. Queries run through
 * a strict SQLiteQueryBuilder whose projection map is built from the requested columns, and each
 * returned cursor is registered against the URI it was asked for.
 */
package com.alrorio.transitionprovider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class GamesProvider extends ContentProvider {

    /**
     * Created in onCreate; every data method reaches the database through it, and SQLiteOpenHelper
     * opens the file only on the first get*Database call.
     */
    private DatabaseHelper databaseHelper;

    @Override
    public boolean onCreate() {
        databaseHelper = new DatabaseHelper(getContext());
        // Returning true reports the provider as loaded; no database work happens here.
        return true;
    }

    /**
     * A UriMatcher instance
     */
    private static final UriMatcher sUriMatcher = buildUriMatcher();

    /**
     * Constants used to identify the type of URI requested
     */
    private static final int ALL_GAMES = 1;
    private static final int ONE_GAME = 2;

    /**
     * Create and initialize URI matcher.
     */
    public static UriMatcher buildUriMatcher() {
        // NO_MATCH is returned for any URI fitting neither pattern; the data methods then throw
        // and getType returns null.
        UriMatcher matcher =  new UriMatcher(UriMatcher.NO_MATCH);
        matcher.addURI(GamesContract.AUTHORITY, GamesContract.PATH_GAME, ALL_GAMES);
        // The # wildcard matches only digits, so .../transition/7 yields ONE_GAME while
        // .../transition/abc yields NO_MATCH.
        matcher.addURI(GamesContract.AUTHORITY, GamesContract.PATH_GAME + "/#", ONE_GAME);
        return matcher;
    }

    @Override
    @Nullable
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        // A null projection means every column, and it must be non-null before it is iterated to
        // fill the projection map.
        if (projection == null) {
            projection = GamesContract.Games.PROJECTION_ALL;
        }
        switch (sUriMatcher.match(uri)) {
            case ALL_GAMES:
                // The projection map simply maps each requested column to itself
                SQLiteDatabase sqLiteDatabase = databaseHelper.getReadableDatabase();
                // With strict mode on, the builder checks requested columns against this map, so
                // the map admits exactly the columns in the projection.
                Map<String, String> projectionMap = new HashMap<String, String>();
                for (String column : projection) {
                    projectionMap.put(column, column);
                }
                SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
                qb.setStrict(true);
                qb.setProjectionMap(projectionMap);
                qb.setTables(GamesContract.Games.TABLE_NAME);
                // Sort order - a user interface to specify the sort order would be added here
                if (TextUtils.isEmpty(sortOrder)) {
                    // A null or empty sort order falls back to ascending id.
                    sortOrder = GamesContract.Games.SORT_ORDER_DEFAULT;
                }
                // Perform the query
                Cursor cursor = qb.query(sqLiteDatabase, projection, selection,
                        selectionArgs, null, null, sortOrder);
                // Set notification URI so loader will be notified of any changes done to the data
                // pointed to by the URI
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
                return cursor;
            // Same steps as ALL_GAMES plus an id condition; the default sort above is applied only
            // in the ALL_GAMES branch, so sortOrder reaches this query as given.
            case ONE_GAME:
                // The projection map simply maps each requested column to itself
                SQLiteDatabase sqLiteDatabase1 = databaseHelper.getReadableDatabase();
                Map<String, String> projectionMap1 = new HashMap<String, String>();
                for (String column : projection) {
                    projectionMap1.put(column, column);
                }
                SQLiteQueryBuilder qb2 = new SQLiteQueryBuilder();
                qb2.setStrict(true);
                qb2.setProjectionMap(projectionMap1);
                // Add the row id from the URI as a where clause preselection to the SQL query
                String where = String.format("%s = \"%s\"", GamesContract.Games._ID,
                        uri.getLastPathSegment());
                qb2.setTables(GamesContract.Games.TABLE_NAME);
                // The builder ANDs this appended text with the caller's selection, so for
                // .../transition/3 the query is limited to id = "3" and a selection can only
                // narrow that further.
                qb2.appendWhere(where);
                // Perform the query
                Cursor cursor1 = qb2.query(sqLiteDatabase1, projection, selection,
                        selectionArgs, null, null, sortOrder);
                cursor1.setNotificationUri(getContext().getContentResolver(), uri);
                return cursor1;
            default:
                // Any URI outside the two patterns fails here instead of returning a cursor.
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
    }

    /**
     * The callback method used to retrieve the MIME type for the data at the given URI.
     */
    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        switch (sUriMatcher.match(uri)) {
            // Treat as a list
            case ALL_GAMES:
                return GamesContract.CONTENT_TYPE;
            // Treat as a single item
            case ONE_GAME:
                return GamesContract.CONTENT_ITEM_TYPE;
        }
        // Unlike the data methods, an unmatched URI yields null here rather than an exception.
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        // Only the table URI accepts inserts; a row URI such as .../transition/4 is rejected.
        if (sUriMatcher.match(uri) != ALL_GAMES) {
            throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
        // Insert a row - this passed the content values directly to the insert method.
        long id = sqLiteDatabase.insert(GamesContract.Games.TABLE_NAME,
                null, values);
        // SQLiteDatabase.insert returns -1 on failure; a positive row id becomes a row URI, e.g.
        // 12 gives .../transition/12, and anything else raises SQLException with the id in its
        // message.
        if (id > 0) {
            return GamesContract.Games.uriBuilder(id);
        }
        throw new SQLException(
                String.format(Locale.US,"Error inserting for URI %s - id = %d",uri, id));
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        String where;
        // The where clause depends on the URI type, while selectionArgs pass through unchanged, so
        // placeholders can only come from the caller's selection.
        switch (sUriMatcher.match(uri)) {
            case ALL_GAMES:
                where = selection;
                break;
            case ONE_GAME:
                where = String.format("%s = \"%s\"", GamesContract.Games._ID,
                        uri.getLastPathSegment());
                // The caller's selection is parenthesized so an OR inside it stays under the id
                // condition: id 2 with a=1 OR b=1 gives id = "2" AND (a=1 OR b=1).
                if (!TextUtils.isEmpty(selection)) {
                    where += " AND (" + selection + ")";
                }
                break;
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
        // The count of removed rows is returned to the caller; the log line only marks that at
        // least one row went.
        int delete = sqLiteDatabase.delete(GamesContract.Games.TABLE_NAME, where, selectionArgs);
        if(delete > 0)
        {
            Log.i("TEST","DELETED");
        }
        return delete;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        String where;
        // Builds the where clause exactly as delete does: the caller's selection alone for the
        // table URI, or the id condition ANDed with it for a row URI.
        switch (sUriMatcher.match(uri)) {
            case ALL_GAMES:
                where = selection;
                break;
            case ONE_GAME:
                where = String.format("%s = \"%s\"", GamesContract.Games._ID,
                        uri.getLastPathSegment());
                if (!TextUtils.isEmpty(selection)) {
                    where += " AND (" + selection + ")";
                }
                break;
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
        // Returns the number of changed rows; with the table URI and a null selection every row
        // receives the values.
        int update = sqLiteDatabase.update(GamesContract.Games.TABLE_NAME, values, where, selectionArgs);

        if(update > 0)
        {
            Log.i("TEST","UPDATED");
        }
        return update;
    }
}
