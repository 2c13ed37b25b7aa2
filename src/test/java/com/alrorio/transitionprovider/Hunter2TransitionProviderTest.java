/*
 * Drives the provider object's game methods (adding a game, reading its finished state, finishing
 * it, saving a reward, marking a reward received) and checks the stored rows through the content
 * resolver. The object comes from instance() and gets the Robolectric application as its context
 * before each test, so its calls and the row reader reach the same table. Rows are read in the
 * seven columns of PROJECTION_ALL: id, name, finished, coins, medals, chest, received.
 */
package com.alrorio.transitionprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class Hunter2TransitionProviderTest {

    private final Hunter2TransitionProvider games = Hunter2TransitionProvider.instance();

    @Before
    public void setContext() {
        // Runs before every test, so no game method is called without a context.
        games.setContext(RuntimeEnvironment.getApplication());
    }

    /**
     * Reads one game's row through the manifest's provider
     */
    private String[] row(String name) {
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(GamesContract.CONTENT_URI,
                GamesContract.Games.PROJECTION_ALL, GamesContract.Games.GAME_NAME + " = ?", new String[]{name}, null);
        // A name with no row fails the test here instead of returning an empty array.
        assertTrue(cursor.moveToFirst());
        String[] row = new String[cursor.getColumnCount()];
        for (int i = 0; i < row.length; i++) {
            row[i] = cursor.getString(i);
        }
        cursor.close();
        return row;
    }

    @Test
    public void insertGameAddsAFreshGameOnce() {
        assertTrue(games.InsertGame("wolf"));
        // A new game starts unfinished, with 0 coins, 0 medals, chest "none" and its reward not
        // received.
        assertEquals("[1, wolf, false, 0, 0, none, false]", Arrays.toString(row("wolf")));
        // A second insert of the same name is refused and returns false.
        assertFalse(games.InsertGame("wolf"));
    }

    @Test
    public void getGameGivesTheFinishedStateOrNoData() {
        // An unknown name gives the string "no data"; a known one gives its finished column.
        assertEquals("no data", games.GetGame("owl"));
        games.InsertGame("owl");
        assertEquals("false", games.GetGame("owl"));
    }

    @Test
    public void level6FinishedFinishesOnlyAKnownGame() {
        // Returns false for an unknown name, and for a known one sets finished to "true".
        assertFalse(games.Level6Finished("owl"));
        games.InsertGame("owl");
        assertTrue(games.Level6Finished("owl"));
        assertEquals("true", games.GetGame("owl"));
    }

    @Test
    public void saveFinishedGameStoresTheRewardOfAKnownGame() {
        assertFalse(games.SaveFinishedGame("fox", "250", "4", "silver"));
        games.InsertGame("fox");
        games.InsertGame("owl");
        assertTrue(games.SaveFinishedGame("fox", "250", "4", "silver"));
        // Saving sets finished and the three reward columns but leaves received as "false", and
        // owl's row is not touched.
        assertEquals("[1, fox, true, 250, 4, silver, false]", Arrays.toString(row("fox")));
        assertEquals("[2, owl, false, 0, 0, none, false]", Arrays.toString(row("owl")));
    }

    @Test
    public void receiveRewardMarksTheReward() {
        games.InsertGame("fox");
        games.ReceiveReward("fox");
        // Has no return value; the "no data" check below shows an unknown name gets no row.
        games.ReceiveReward("bear");
        assertEquals("true", row("fox")[6]);
        assertEquals("no data", games.GetGame("bear"));
    }
}
