package com.vellatra.wordimagetrick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.vellatra.wordimagetrick.data.DatabaseAccess;

import org.junit.Test;

public class HomeTest extends AppTest {

    @Test
    public void startsOnHomeScreen() {
        MainActivity home = start(MainActivity.class);
        String levels = ((TextView) home.findViewById(R.id.totalLevel)).getText().toString();
        String solved = ((TextView) home.findViewById(R.id.textSolvedQuestion)).getText().toString();
        String videos = ((TextView) home.findViewById(R.id.btn_coin)).getText().toString();
        System.out.println("Home screen: " + levels + " | " + solved + " | videos today: " + videos);
        assertEquals("Levels 0/3", levels);
        assertEquals("Solved 0/8", solved);
        assertEquals("3", videos);
        assertEquals(3, new DatabaseAccess(home).getProgressLevels().size());
    }
}
