/*
 * Starts the Prime game on Android: after the activity's own setup, libGDX is handed a new Prime
 * with a default configuration.
 */
package com.velveno.game.android;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

public class AndroidLauncher extends AndroidApplication {
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initialize(new Prime(), new AndroidApplicationConfiguration());
	}
}
