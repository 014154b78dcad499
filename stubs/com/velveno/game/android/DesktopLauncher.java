/*
 * Runs Prime via LWJGL3 in a window titled Prime.
 */
package com.velveno.game.android;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Stand-in for the phone: there is no Android device here, so this opens Prime in a desktop
 * window of a phone's shape, where mouse clicks are touches.
 */
public class DesktopLauncher {
	public static void main (String[] arg) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Prime");
		config.setWindowedMode(360, 640);
		new Lwjgl3Application(new Prime(), config);
	}
}
