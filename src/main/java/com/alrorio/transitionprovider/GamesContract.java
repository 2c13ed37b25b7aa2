/*
 * Defines the constants shared by the provider, its client and the database helper: the authority
 * and content URIs, the MIME strings, and the games table's name, columns, default order and
 * CREATE TABLE statement. Apart from the integer primary key, every column is declared TEXT NOT
 * NULL, so flags and counts are stored as strings and an insert must supply all six.
 */
package com.alrorio.transitionprovider;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

public class GamesContract {

    public static final String AUTHORITY = "com.alrorio.hunter2transition";
    public static final String PATH_GAME = "transition";
    public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + AUTHORITY);
    /**
     * Appending PATH_GAME gives the URI that GamesProvider matches as the whole table; adding a
     * numeric id segment to it reaches the single-row case.
     */
    public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_GAME).build();

    /**
     * MIME type definitions
     */
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/" + CONTENT_URI + "/" + PATH_GAME;
    /**
     * Both types embed the full CONTENT_URI string followed again by the path segment; these are
     * the values GamesProvider.getType returns.
     */
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/" + CONTENT_URI + "/" + PATH_GAME;


    /**
     * Definition of the games table
     */
    public static final class Games implements BaseColumns {

        /**
         * MIME type definitions
         */
        static final String BASE_TYPE = "/vnd.com.alrorio.transition.models.";
        public static final String CONTENT_DIR_TYPE = "vnd.android.cursor.dir" + BASE_TYPE + Games.TABLE_NAME;
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item" + BASE_TYPE + Games.TABLE_NAME;

        /**
         * URI definitions
         */
        public static final String DIR_BASEPATH = "games";
        /**
         * This wildcard pattern is not registered by the provider, whose matcher uses PATH_GAME
         * and PATH_GAME + "/#" instead.
         */
        public static final String ITEM_BASEPATH = DIR_BASEPATH + "/*";

        /**
         * Helper method to build a complete URI from a numeric ID
         */
        public static Uri uriBuilder(long id) {
            // Appends the id as the last path segment of CONTENT_URI, e.g. id 5 gives
            // .../transition/5, which the provider matches as one game; insert builds its returned
            // URI this way.
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }

        /**
         * Database table and column names
         */
        public static final String TABLE_NAME = "games";
        /**
         * Hides BaseColumns._ID, so within Games the key column is named "id"; the CREATE
         * statement, PROJECTION_ALL, the default sort and the provider's id filters all use this
         * name.
         */
        public static final String _ID  = "id";
        public static final String GAME_NAME = "gameName";
        public static final String GAME_FINISHED = "gameIsFinished";
        public static final String EARNED_COINS = "earnedCoins";
        public static final String EARNED_MEDALS = "earnedMedals";
        public static final String EARNED_CHEST = "earnedChest";
        public static final String RECEIVED_REWARD = "receivedReward";

        /**
         * Default "ORDER BY" clause
         */
        public static final String SORT_ORDER_DEFAULT = _ID + " ASC";

        /**
         * All columns of the games table
         */
        public static final String[] PROJECTION_ALL = new String[] {_ID, GAME_NAME, GAME_FINISHED, EARNED_COINS, EARNED_MEDALS, EARNED_CHEST, RECEIVED_REWARD};

        /**
         * SQL to create the table
         */
        public static final String CREATE_SQLITE_TABLE =
                "CREATE TABLE " + TABLE_NAME + " (" +
                        _ID + " INTEGER PRIMARY KEY, " +
                        GAME_NAME + " TEXT NOT NULL, " +
                        GAME_FINISHED + " TEXT NOT NULL, " +
                        EARNED_COINS + " TEXT NOT NULL, " +
                        EARNED_MEDALS + " TEXT NOT NULL, " +
                        EARNED_CHEST + " TEXT NOT NULL, " +
                        RECEIVED_REWARD + " TEXT NOT NULL " + ");";
    }
}
