/*
 * Holds wind settings in static fields. When code changes windDir and sets windDirChanged, the
 * next update clears the flag and rebuilds windDirectionVector from the angle's cosine and sine,
 * with 0 as the middle argument.
 */
package com.cyvoria.palmsonbeach.palmTreesWallpaper.controller;

import b.b.b.a.a_2;

import com.cyvoria.palmsonbeach.palmTreesWallpaper.IController;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.PalmTreesWallpaper;

public class WindController implements IController {
	
	private PalmTreesWallpaper wallpaper;
	
	public WindController(PalmTreesWallpaper palmTreesWallpaper) {
		wallpaper=palmTreesWallpaper;
	}

	@Override
	public void initialize() {
		
	}

	@Override
	public void update(float timeDelta) {
		if(windDirChanged) {
			windDirChanged = false;
			// At windDir 0 the arguments are 1, 0 and 0, the same values the static initializer
			// produces.
			windDirectionVector.d((float)Math.cos(windDir), 0.0f, (float)Math.sin(windDir));
		}
	}

	@Override
	public void destructor() {
		
	}
	
	/**
	 * Must stay above windDirectionVector, whose initializer reads it.
	 */
	public static float windDir = 0.0f;
	public static boolean windDirChanged = false;
	public static a_2 windDirectionVector = new a_2((float)Math.cos(windDir), 0.0f, (float)Math.sin(windDir));
	public static float windStrength = 0.025f;

}
