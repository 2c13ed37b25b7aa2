/*
 * Runs the games content provider through the application's ContentResolver under Robolectric, so
 * each call passes through the provider's URI matching and its table. The insert helper adds one
 * fresh game and returns the item URI that the provider hands back. The rows helper flattens a
 * query into one string, so each test checks a whole result with one equality. Every test expects
 * ids to start at 1, so each relies on an empty table at its start.
 */
package com.alrorio.transitionprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GamesProviderTest {

    /**
     * JUnit makes a new test instance per test method, so this resolver is fetched again for each
     * test.
     */
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Fills all six data columns with a fresh game's values (coins "0", medals "0", chest "none",
     * reward "false"), since the provider rejects a row that lacks any of them.
     */
    private Uri insert(String name, String finished) {
        ContentValues values = new ContentValues();
        values.put(GamesContract.Games.GAME_NAME, name);
        values.put(GamesContract.Games.GAME_FINISHED, finished);
        values.put(GamesContract.Games.EARNED_COINS, "0");
        values.put(GamesContract.Games.EARNED_MEDALS, "0");
        values.put(GamesContract.Games.EARNED_CHEST, "none");
        values.put(GamesContract.Games.RECEIVED_REWARD, "false");
        return resolver.insert(GamesContract.CONTENT_URI, values);
    }

    /**
     * The rows a query of the uri gives, as "id name coins" each
     */
    private String rows(Uri uri, String selection, String... selectionArgs) {
        // The projection's order fixes the indexes read below: 0 is the id, 1 the name, 2 the
        // coins; a null sort order leaves row order to the provider.
        Cursor cursor = resolver.query(uri, new String[]{GamesContract.Games._ID, GamesContract.Games.GAME_NAME,
                GamesContract.Games.EARNED_COINS}, selection, selectionArgs, null);
        StringBuilder rows = new StringBuilder();
        // Each row ends in ';', so an empty result gives "" and two rows give, e.g., "1 wolf 0;3
        // fox 0;".
        while (cursor.moveToNext()) {
            rows.append(cursor.getLong(0)).append(' ').append(cursor.getString(1)).append(' ')
                    .append(cursor.getString(2)).append(';');
        }
        cursor.close();
        return rows.toString();
    }

    @Test
    public void insertGivesTheNewRowsUriAndNeedsEveryColumn() {
        // The first row in an empty table gets id 1, and the returned URI is the collection URI
        // with that id appended.
        assertEquals(Uri.parse("content://com.alrorio.hunter2transition/transition/1"), insert("wolf", "false"));
        ContentValues nameOnly = new ContentValues();
        nameOnly.put(GamesContract.Games.GAME_NAME, "owl");
        // Only the name is set here, so the insert must fail with SQLException.
        assertThrows(SQLException.class, () -> resolver.insert(GamesContract.CONTENT_URI, nameOnly));
    }

    @Test
    public void queryFiltersBySelectionInIdOrder() {
        insert("wolf", "true");
        insert("owl", "false");
        insert("fox", "true");
        // Owl, with finished "false", drops out, and the two matches come back as ids 1 and 3 in
        // id order.
        assertEquals("1 wolf 0;3 fox 0;", rows(GamesContract.CONTENT_URI, GamesContract.Games.GAME_FINISHED + " = ?", "true"));
    }

    @Test
    public void getTypeAndQueryKnowOnlyTheMatchersUris() {
        assertEquals(GamesContract.CONTENT_TYPE, resolver.getType(GamesContract.CONTENT_URI));
        assertEquals(GamesContract.CONTENT_ITEM_TYPE, resolver.getType(GamesContract.Games.uriBuilder(2)));
        Uri other = Uri.withAppendedPath(GamesContract.BASE_CONTENT_URI, GamesContract.Games.DIR_BASEPATH);
        // This path is not one the matcher knows, so getType gives null and a query of it throws
        // IllegalArgumentException.
        assertNull(resolver.getType(other));
        assertThrows(IllegalArgumentException.class, () -> rows(other, null));
    }

    @Test
    public void itemUriFromInsertReadsUpdatesAndDeletesThatRow() {
        Uri wolf = insert("wolf", "false");
        Uri owl = insert("owl", "false");
        // The item URI for id 2 limits the query to that one row, with no selection needed.
        assertEquals("2 owl 0;", rows(owl, null));
        ContentValues coins = new ContentValues();
        coins.put(GamesContract.Games.EARNED_COINS, "9");
        // Each change through an item URI touches exactly one row and returns a count of 1.
        assertEquals(1, resolver.update(wolf, coins, null, null));
        assertEquals(1, resolver.delete(owl, null, null));
        assertEquals("1 wolf 9;", rows(GamesContract.CONTENT_URI, null));
    }

    @Test
    public void collectionDeleteMatchesTheSelectionsOwnColumn() {
        insert("wolf", "true");
        insert("owl", "false");
        insert("fox", "true");
        assertEquals(2, resolver.delete(GamesContract.CONTENT_URI, GamesContract.Games.GAME_FINISHED + " = ?", new String[]{"true"}));
        // Owl keeps id 2 after wolf and fox go, so ids are not renumbered after a delete.
        assertEquals("2 owl 0;", rows(GamesContract.CONTENT_URI, null));
    }
}
