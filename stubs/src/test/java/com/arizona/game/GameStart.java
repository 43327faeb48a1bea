package com.arizona.game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import WebViews.Main;

// The start: Robolectric creates the game's activity as Android would, and the game starts both plug-ins.
@RunWith(RobolectricTestRunner.class)
public class GameStart {
    @Test
    public void start() {
        Robolectric.buildActivity(GTASA.class).setup();
        System.out.println("WebViews version: " + Main.getVersion());
        System.out.println("UDP port: " + Main.getUDPPort());
    }
}
