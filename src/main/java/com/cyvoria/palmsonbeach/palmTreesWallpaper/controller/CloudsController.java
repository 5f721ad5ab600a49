/*
 * Holds cloud rendering settings as public static fields: an on/off switch, a density, colour
 * objects and four fixed contribution weights. All instances share them, and because the lifecycle
 * methods are empty, they change only by direct assignment.
 */
package com.cyvoria.palmsonbeach.palmTreesWallpaper.controller;

import b.b.b.a.a_2;

import com.cyvoria.palmsonbeach.palmTreesWallpaper.IController;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.PalmTreesWallpaper;

public class CloudsController implements IController {
	
	private PalmTreesWallpaper wallpaper;
	
	public CloudsController(PalmTreesWallpaper palmTreesWallpaper) {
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

	public static boolean renderClouds = true;
	public static float cloudsDensity = 0.5f;
	public static a_2 emissive_color = new a_2(1.0f,1.0f,1.0f);
	/**
	 * Channel values from 0 to 255 are divided by 255.0f to give fractions between 0 and 1; the
	 * float divisor makes each division floating-point even when the numerator is an int literal.
	 */
	public static a_2 diffuse_color1 = new a_2(44.0f/255.0f,89/255.0f,131/255.0f);
	public static a_2 diffuse_color2 = new a_2(47.0f/255.0f,153/255.0f,200/255.0f);
	/**
	 * The weights are final constants, while the colours above stay reassignable.
	 */
	public static final float emissive_contribution = 0.0f;
	public static final float diffuse_contribution = 1.0f;
	public static final float specular_contribution = 1.0f;
	public static final float ambient_contribution = 0.0f;

}
