/*
 * Prints what each provider method returns for a list of game names, then prints the whole table,
 * as a demonstration run by hand rather than a set of assertions. Names and reward come from the
 * comma-separated system properties "games" and "reward", with defaults wolf,owl and 250,4,silver.
 * For each name the calls run in a fixed order: insert, read, finish, save the reward, mark it
 * received.
 */
package com.alrorio.transitionprovider;

import android.content.Context;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Example: a game's part under Robolectric, not in the test run.
 * mvn -B test -Dtest=TransitionExample -Dgames=wolf,owl -Dreward=250,4,silver
 */
@RunWith(RobolectricTestRunner.class)
public class TransitionExample {

    @Test
    public void run() {
        Context context = RuntimeEnvironment.getApplication();
        Hunter2TransitionProvider games = Hunter2TransitionProvider.instance();
        games.setContext(context);
        // The reward needs at least three comma-separated parts, since the save call reads indexes
        // 0 to 2.
        String[] reward = System.getProperty("reward", "250,4,silver").split(",");
        for (String name : System.getProperty("games", "wolf,owl").split(",")) {
            System.out.println("InsertGame(" + name + ") = " + games.InsertGame(name));
            System.out.println("GetGame(" + name + ") = " + games.GetGame(name));
            System.out.println("Level6Finished(" + name + ") = " + games.Level6Finished(name));
            System.out.println("SaveFinishedGame(" + name + ", " + String.join(", ", reward) + ") = "
                    + games.SaveFinishedGame(name, reward[0], reward[1], reward[2]));
            games.ReceiveReward(name);
            System.out.println("ReceiveReward(" + name + ") done");
        }
        // Queries every column of every row, with no selection and no sort order.
        Cursor cursor = context.getContentResolver().query(GamesContract.CONTENT_URI,
                GamesContract.Games.PROJECTION_ALL, null, null, null);
        // One header line of column names, then one line per row, both joined with " | ".
        System.out.println(String.join(" | ", cursor.getColumnNames()));
        while (cursor.moveToNext()) {
            String[] row = new String[cursor.getColumnCount()];
            for (int i = 0; i < row.length; i++) {
                row[i] = cursor.getString(i);
            }
            System.out.println(String.join(" | ", row));
        }
        cursor.close();
    }
}
