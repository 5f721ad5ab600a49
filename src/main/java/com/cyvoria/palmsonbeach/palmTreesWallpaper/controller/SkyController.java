/*
 * Keeps sky settings in static fields and derives sunsPosition from sunAngle. Code that changes
 * sunAngle must also set sunAngleChanged. The next update then rebuilds the position from the
 * angle's cosine and negated sine, calls b() on it and clears the flag. Without the flag, a new
 * angle is ignored.
 */
package com.cyvoria.palmsonbeach.palmTreesWallpaper.controller;

import b.b.b.a.a_2;

import com.cyvoria.palmsonbeach.R;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.IController;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.PalmTreesWallpaper;

public class SkyController implements IController {

	private PalmTreesWallpaper wallpaper;

	public SkyController(PalmTreesWallpaper palmTreesWallpaper) {
		wallpaper = palmTreesWallpaper;
	}

	@Override
	public void initialize() {

	}

	@Override
	public void update(float timeDelta) {
		if (sunAngleChanged) {
			sunsPosition.d((float) Math.cos(sunAngle), 0.1f,
					(float) -Math.sin(sunAngle));
			sunsPosition.b();
			sunAngleChanged = false;
		}
	}

	@Override
	public void destructor() {

	}

	public static int skyBoxResourceId = R.drawable.skybox;

	public static a_2 ambient_color = new a_2(35.0f / 255.0f, 83 / 255.0f,
			109 / 255.0f);
	public static a_2 ambient_color2 = null;
	public static a_2 specular_color = new a_2(255.0f / 255.0f, 183 / 255.0f,
			200 / 255.0f);
	public static float sunAngle = 2.268928f;
	public static boolean sunAngleChanged = false;
	/**
	 * Static fields initialize in order, so sunAngle is already set here; the static block below
	 * then calls b() once, as update does after each change.
	 */
	public static a_2 sunsPosition = new a_2((float) Math.cos(sunAngle), 0.1f,
			(float) -Math.sin(sunAngle));
	static {
		ambient_color2 = new a_2(224.0f / 255.0f, 57 / 255.0f, 0 / 255.0f);
		ambient_color2.c(0.5f);
		sunsPosition.b();

	}

	public static float skyBrightness = 6.0f;

}
