/*
 * Background controller whose lifecycle methods do nothing; its only data is a 16-float array that
 * getModelMatrix hands out, and nothing in this class writes to it.
 */
package com.cyvoria.palmsonbeach.palmTreesWallpaper.controller;

import com.cyvoria.palmsonbeach.palmTreesWallpaper.IController;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.PalmTreesWallpaper;

public class BackgroundController implements IController {
	
	private PalmTreesWallpaper wallpaper;
	
	public BackgroundController(PalmTreesWallpaper palmTreesWallpaper) {
		wallpaper=palmTreesWallpaper;
	}

	@Override
	public void initialize() {
		
	}

	@Override
	public void update(float timeDelta) {
		
	}

	@Override
	public void destructor() {
		
	}
	
	
	private float[] rotationMatrix = new float[16];
	public float[] getModelMatrix() {
		// Returns the same array object each time, so a caller that writes into it changes what
		// every later caller sees.
		return rotationMatrix;
	}
	
	private float angle=0.0f;

}
