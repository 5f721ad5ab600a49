/*
 * Holds palm rendering settings as public static fields. There is a render switch plus two
 * parallel material sets, one prefixed leaves_ and one unprefixed, each with two diffuse colours,
 * an emissive colour and four contribution weights. The lifecycle methods are empty, so the values
 * change only by direct assignment.
 */
package com.cyvoria.palmsonbeach.palmTreesWallpaper.controller;

import b.b.b.a.a_2;

import com.cyvoria.palmsonbeach.palmTreesWallpaper.IController;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.PalmTreesWallpaper;

public class PalmsController implements IController {
	
	private PalmTreesWallpaper wallpaper;
	
	public PalmsController(PalmTreesWallpaper palmTreesWallpaper) {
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

	public static boolean renderPalms = true;
	
	/**
	 * The two sets start from the same channel values divided by 255, but each field gets its own
	 * a_2 object, so changing one set's colour leaves the other alone.
	 */
	public static a_2 leaves_diffuse_color1=new a_2(44.0f/255.0f,89/255.0f,131/255.0f);
	public static a_2 leaves_diffuse_color2=new a_2(47.0f/255.0f,153/255.0f,200/255.0f);
	public static a_2 leaves_emissive_color = new a_2(1.0f,1.0f,1.0f);
	
	public static final float leaves_emissive_contribution = 0.0f;
	public static final float leaves_diffuse_contribution = 1.0f;
	public static final float leaves_specular_contribution = 1.0f;
	public static final float leaves_ambient_contribution = 1.0f;
	
	public static a_2 diffuse_color1=new a_2(44.0f/255.0f,89/255.0f,131/255.0f);
	public static a_2 diffuse_color2=new a_2(47.0f/255.0f,153/255.0f,200/255.0f);
	public static a_2 emissive_color = new a_2(1.0f,1.0f,1.0f);
	public static final float emissive_contribution = 0.0f;

	public static final float diffuse_contribution = 1.0f;
	public static final float specular_contribution = 1.0f;
	public static final float ambient_contribution = 1.0f;

}
