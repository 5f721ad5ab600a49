/*
 * A controller that keeps only a PalmTreesWallpaper reference; its initialize, update and
 * destructor do nothing.
 */
package com.cyvoria.palmsonbeach.palmTreesWallpaper.controller;

import com.cyvoria.palmsonbeach.palmTreesWallpaper.IController;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.PalmTreesWallpaper;

public class SunshadeController implements IController {
	
	private PalmTreesWallpaper wallpaper;
	
	public SunshadeController(PalmTreesWallpaper palmTreesWallpaper) {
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

}
