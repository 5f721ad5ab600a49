/*
 * Scrolls two ground tiles so they loop without a gap. The constructor adds one default position
 * and one a tile width behind. Each update adds movementSpeed times timeDelta to each tile's a
 * field and wraps any tile past terrainWidth. Static fields hold the ground's material settings.
 */
package com.cyvoria.palmsonbeach.palmTreesWallpaper.controller;

import b.b.b.a.a_2;

import com.cyvoria.palmsonbeach.palmTreesWallpaper.IController;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.PalmTreesWallpaper;

import java.util.Vector;

public class GroundController implements IController {
	
	private PalmTreesWallpaper wallpaper;
	
	public GroundController(PalmTreesWallpaper palmTreesWallpaper) {
		// Field initializers run before this body, so terrainPositions and terrainWidth are ready
		// here even though they are declared further down.
		terrainPositions.add(new a_2());
		terrainPositions.add(new a_2(-terrainWidth, 0.0f, 0.0f));
		
		wallpaper=palmTreesWallpaper;
	}

	@Override
	public void initialize() {
		
	}

	@Override
	public void update(float timeDelta) {
		// With two tiles, wrapping subtracts two widths. For example, with speed 0.5 and timeDelta
		// 0.4 a step adds 0.2: a tile at 39.9 reaches 40.1 and wraps to -39.9, while its partner
		// at -0.1 moves to 0.1, keeping them 40 apart.
		for(int t=0;t<terrainPositions.size();t++) {
			terrainPositions.elementAt(t).a += (movementSpeed) * timeDelta;
			if(terrainPositions.elementAt(t).a>terrainWidth) 
				terrainPositions.elementAt(t).a -= 2*terrainWidth;
		}
	}

	@Override
	public void destructor() {
		
	}
	
	private float terrainWidth = 40.0f;
	private float terrainDepth = 40.0f;
	
	private Vector<a_2> terrainPositions = new Vector<a_2>();
	public Vector<a_2> getTerrainPositions() {
		return terrainPositions;
	}
	
	public static float movementSpeed = 0.5f;
	

	public static a_2 diffuse_color1=null;
	public static a_2 diffuse_color2=null;
	public static a_2 emissive_color = new a_2(1.0f,1.0f,1.0f);
	static {
		diffuse_color1 = new a_2(1.0f,220/255.0f,142/255.0f);
		diffuse_color1.c(0.7f);
		diffuse_color2 = new a_2(47.0f/255.0f,153/255.0f,200/255.0f);
	}
	
	public static final float emissive_contribution = 0.0f;
	public static final float diffuse_contribution = 1.0f;
	public static final float specular_contribution = 1.0f;
	public static final float ambient_contribution = 1.0f;

}
