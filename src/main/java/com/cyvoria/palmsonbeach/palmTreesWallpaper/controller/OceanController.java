/*
 * Holds the ocean's material settings as public static fields that all instances share; the
 * lifecycle methods are empty, so nothing here changes them over time.
 */
package com.cyvoria.palmsonbeach.palmTreesWallpaper.controller;

import b.b.b.a.a_2;

import com.cyvoria.palmsonbeach.palmTreesWallpaper.IController;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.PalmTreesWallpaper;

public class OceanController implements IController {
	
	private PalmTreesWallpaper wallpaper;
	
	public OceanController(PalmTreesWallpaper palmTreesWallpaper) {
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
	
	public static a_2 diffuse_color1=null;
	public static a_2 diffuse_color2=null;
	public static a_2 emissive_color = new a_2(1.0f,1.0f,1.0f);
	public static final float emissive_contribution = 0.0f;
	public static final float diffuse_contribution = 1.0f;
	public static final float specular_contribution = 1.0f;
	public static final float ambient_contribution = 0.0f;
	
	static {
		// Static initializers run in textual order, so both diffuse colours are null until this
		// block runs after the constants above. Only diffuse_color1 then gets c(0.5f) called on
		// it.
		diffuse_color1 = new a_2(0.0f,0.3f,0.63f);
		diffuse_color1.c(0.5f);
		diffuse_color2 = new a_2(47.0f/255.0f,153/255.0f,200/255.0f);
	}
}
