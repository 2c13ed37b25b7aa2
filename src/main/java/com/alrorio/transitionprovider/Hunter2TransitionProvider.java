/*
 * Wraps the games provider for callers that identify games by name: it inserts a game with default
 * values, marks it finished or rewarded, stores earned results and reads the finished flag back,
 * all through the ContentResolver of a stored Context. One shared object is obtained from
 * instance(), and setContext must be called before any other method because each one resolves the
 * provider through that context. Every write first calls GameExists, a name query whose row count
 * decides whether the insert or update runs, so an existing name is not inserted again and an
 * unknown name returns without writing.
 */
package com.alrorio.transitionprovider;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

public class Hunter2TransitionProvider {

    private Context context;
    /**
     * Created on the first instance() call and returned on every later one.
     */
    private static Hunter2TransitionProvider instance;

    public static Hunter2TransitionProvider instance() {
        if (instance == null) {
            instance = new Hunter2TransitionProvider();
        }
        return instance;
    }

    public void setContext(Context contextIn) {
        // Must be set before any data method runs; every query and update goes through this
        // context's resolver.
        context = contextIn;
    }

    /**
     * Returns false without writing when the name exists; otherwise the row starts unfinished,
     * with zero coins and medals, chest "none" and no reward, all as strings.
     */
    public boolean InsertGame(String name) {
        if (GameExists(name)) {
            Log.i("TEST","Already exists");
            return false;
        } else {
            ContentValues values = new ContentValues();
            values.put(GamesContract.Games.GAME_NAME, name);
            values.put(GamesContract.Games.GAME_FINISHED, "false");
            values.put(GamesContract.Games.EARNED_COINS, "0");
            values.put(GamesContract.Games.EARNED_MEDALS, "0");
            values.put(GamesContract.Games.EARNED_CHEST, "none");
            values.put(GamesContract.Games.RECEIVED_REWARD, "false");
            // Uses the table URI, the only one the provider accepts for inserts; on success it
            // returns a row URI ending in the new id.
            Uri newUri = context.getContentResolver().insert(GamesContract.CONTENT_URI, values);
            Log.i("TEST","URI? " + newUri);
            // parseId reads the trailing id, e.g. .../transition/3 gives 3, so any row URI counts
            // as success.
            if (ContentUris.parseId(newUri) >= 0) {
                Log.i("TEST","INSERTo");
                return true;
            } else {
                Log.i("TEST","NO INSERTo");
                return false;
            }
        }
    }

    public boolean Level6Finished(String name) {
        if (GameExists(name)) {
            ContentValues values = new ContentValues();
            values.put(GamesContract.Games.GAME_FINISHED, "true");
            // The row is chosen by name, not id, with the name bound through the ? placeholder.
            int i = context.getContentResolver().update(GamesContract.CONTENT_URI, values, GamesContract.Games.GAME_NAME + " = ?",new String[]{name});
            Log.i("TEST","UPDATING");
            // i is the number of rows updated, so zero means nothing changed even though the name
            // was found just before.
            if (i > 0) {

                Log.i("TEST","UPDATED");
                return true;
            } else {
                return false;
            }
        } else {
            Log.i("TEST","Doesnt exist");
            return false;
        }
    }

    /**
     * Returns the stored finished flag of the first row with that name, or "no data" when none
     * matches; the other columns read below are only logged.
     */
    public String GetGame(String name) {
        String returns = "no data";
        String[] PROJECTION = new String[]{GamesContract.Games.GAME_FINISHED,GamesContract.Games.EARNED_COINS,GamesContract.Games.EARNED_MEDALS,GamesContract.Games.EARNED_CHEST,GamesContract.Games.RECEIVED_REWARD};
        Cursor cur = context.getContentResolver().query(GamesContract.CONTENT_URI, PROJECTION, GamesContract.Games.GAME_NAME + "= ?", new String[]{name}, null);
        int count = cur.getCount();
        Log.i("TEST","Count " + count);

        // moveToFirst is false on an empty cursor, which is how a missing game leaves returns at
        // "no data".
        if (cur.moveToFirst()) {
            String columnValue = cur.getString(cur.getColumnIndex(GamesContract.Games.GAME_FINISHED));
            Log.i("TEST",columnValue);
            // The finished state is what gets returned
            returns = columnValue;
            columnValue = cur.getString(cur.getColumnIndex(GamesContract.Games.EARNED_COINS));
            Log.i("TEST",columnValue);
            columnValue = cur.getString(cur.getColumnIndex(GamesContract.Games.EARNED_MEDALS));
            Log.i("TEST",columnValue);
            columnValue = cur.getString(cur.getColumnIndex(GamesContract.Games.EARNED_CHEST));
            Log.i("TEST",columnValue);
        } else {
            Log.i("TEST","Doesnt exist");
        }
        // Closed on both branches before returning, so no cursor outlives the call.
        cur.close();
        return returns;
    }

    private boolean GameExists(String name) {
        String[] PROJECTION = new String[]{GamesContract.Games.GAME_FINISHED};
        // Only the row count matters, so one column is projected; the count is read before close
        // because a closed cursor cannot be used.
        Cursor cur = context.getContentResolver().query(GamesContract.CONTENT_URI, PROJECTION, GamesContract.Games.GAME_NAME + "= ?", new String[]{name}, null);
        int count = cur.getCount();
        cur.close();
        return count > 0;
    }

    /**
     * Sets finished to "true" and overwrites coins, medals and chest with the given strings; the
     * reward flag keeps its value.
     */
    public boolean SaveFinishedGame(String name, String coins, String medals, String chest) {
        if (GameExists(name)) {
            ContentValues values = new ContentValues();
            values.put(GamesContract.Games.GAME_FINISHED, "true");
            values.put(GamesContract.Games.EARNED_COINS, coins);
            values.put(GamesContract.Games.EARNED_MEDALS, medals);
            values.put(GamesContract.Games.EARNED_CHEST, chest);
            int i = context.getContentResolver().update(GamesContract.CONTENT_URI, values, GamesContract.Games.GAME_NAME + " = ?",new String[]{name});
            Log.i("TEST","UPDATING");
            if (i > 0) {
                Log.i("TEST","UPDATED");
                return true;
            } else {
                return false;
            }
        } else {
            Log.i("TEST","Doesnt exist");
            return false;
        }
    }

    /**
     * Sets only the reward flag to "true"; unlike the other writers it returns nothing and ignores
     * the update's row count.
     */
    public void ReceiveReward(String name) {
        if (GameExists(name)) {
            ContentValues values = new ContentValues();
            values.put(GamesContract.Games.RECEIVED_REWARD, "true");
            context.getContentResolver().update(GamesContract.CONTENT_URI, values, GamesContract.Games.GAME_NAME + " = ?",new String[]{name});
            Log.i("TEST","UPDATED");
        } else {
            Log.i("TEST","Doesnt exist");
        }
    }
}
