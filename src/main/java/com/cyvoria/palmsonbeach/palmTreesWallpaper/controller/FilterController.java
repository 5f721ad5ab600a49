/*
 * Exposes one static switch, useFilter, that all instances share and that starts as true; the
 * lifecycle methods are empty, so the flag changes only when some code assigns it.
 */
package com.cyvoria.palmsonbeach.palmTreesWallpaper.controller;

import com.cyvoria.palmsonbeach.palmTreesWallpaper.IController;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.PalmTreesWallpaper;

public class FilterController implements IController {
	
	private PalmTreesWallpaper wallpaper;
	
	public FilterController(PalmTreesWallpaper palmTreesWallpaper) {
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
	
	public static boolean useFilter = true;

}
