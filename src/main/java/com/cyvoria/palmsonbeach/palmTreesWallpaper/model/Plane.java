/*
 * Builds a flat grid of resolution by resolution vertices into direct, native-order buffers. The
 * constructor derives the vertex, triangle and index counts, sizes each buffer from them, then
 * calls buildPatch once. buildPatch fills the buffers and rewinds them all. The getters then
 * return these buffers and counts unchanged.
 */
package com.cyvoria.palmsonbeach.palmTreesWallpaper.model;

import b.b.b.a.a_2;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;

public class Plane {
	
	/**
	 * Must run once, right after allocation: each put advances a buffer's position, so a second
	 * pass would overflow the buffers.
	 */
	private void buildPatch()
	{
		//Build a POINTER list
		a_2[] positions = new a_2[vertexCount];
		a_2[] normals = new a_2[vertexCount];
		int i;
		for(i=0;i<vertexCount;i++) {
			positions[i]=new a_2();
			normals[i]=new a_2();
		}
		//temp position
		
		float x=0.0f;
		float z=0.0f;
		
		//position step size
		float dx = width / (resolution-1); 
		// Step between neighbouring vertices, which needs resolution above 1 because 1 makes the
		// divisor zero. For example, width 10 and resolution 11 give dx 1, so the columns sit at 0
		// through 10.
		float dz = height / (resolution-1);
		
		//offsets
		float offsetx = -width/2.0f;
		// Centres the grid: x runs from -width/2 to +width/2, and z starts at +height/2 on row 0
		// and falls as rows increase.
		float offsetz = height/2.0f;
	
		//current vertex
		int cv=0;
		int row;
		int col;
		//FIRST PASS
		//build VERTEX data
		for(row=0;row<resolution;row++) { z=row*dz; 
			for(col=0;col<resolution;col++) { x=col*dx; 
				
				//Temp position(s)
				float tempX = offsetx+x;
				float tempZ = offsetz-z;
				float tempY = 0.0f;
				
				//Put vertex data
				positionBuffer.put(tempX);
				positionBuffer.put(tempY);
				positionBuffer.put(tempZ);
				positions[cv++] = new a_2(tempX,tempY,tempZ);
				
				//Texture coords
				tempX=x/width;
				// Texture coordinates use the un-offset x and z, so they run from 0 at the first
				// row and column up to 1 at the last.
				tempZ=z/height;
				textureCoordBuffer.put(tempX);
				textureCoordBuffer.put(tempZ);
				
			}
		}	
		
		//COLOR data
		for(row=0;row<resolution;row++) {
			for(col=0;col<resolution;col++) {
				colorBuffer.put(1.0f);
				colorBuffer.put(1.0f);
				colorBuffer.put(1.0f);
				colorBuffer.put(1.0f);
			}
		}
		
		//generate NORMALS
		a_2 temp1,temp2;
		a_2 temp3 = new a_2();
		// Factor passed to c() on each face result before a() gives it to the triangle's corner
		// normals.
		float temp4=0.125f;

		//now compute the normals
		for(row=0; row<resolution-1; row++)
		{
			for(col=0; col<resolution-1; col++)
			{
			   // First triangle of the quad at (row, col): temp1 runs from that corner to the
			   // vertex one row down, and temp2 to the vertex one column across; these are the
			   // corners of the first index triple below.
			   temp1 = new a_2(positions[(row+1)*resolution+col].a - positions[row*resolution+col].a,
					  positions[(row+1)*resolution+col].b - positions[row*resolution+col].b,
					  positions[(row+1)*resolution+col].c - positions[row*resolution+col].c);

			   temp2 = new a_2(positions[row*resolution+col+1].a - positions[row*resolution+col].a,
					  		positions[row*resolution+col+1].b - positions[row*resolution+col].b,
					  		positions[row*resolution+col+1].c - positions[row*resolution+col].c);
			   
			   //cross product
			   temp3.d((temp2.b * temp1.c) - (temp2.c * temp1.b),
			           (temp2.c * temp1.a) - (temp2.a * temp1.c),
			           (temp2.a * temp1.b) - (temp2.b * temp1.a));

			   //average it with the normal
			   temp3.c(temp4);
			   // Each vertex gets one a() call per adjacent triangle: six for an interior vertex,
			   // one or two for a grid corner.
			   normals[row*resolution+col].a(temp3);
			   normals[(row+1)*resolution+col].a(temp3);
			   normals[row*resolution+col+1].a(temp3);

			   // The second triangle shares the diagonal from (row+1, col) to (row, col+1), and
			   // both of its edges start at (row, col+1).
			   temp1 = new a_2(positions[(row+1)*resolution+col].a - positions[row*resolution+col+1].a,	
					  		positions[(row+1)*resolution+col].b - positions[row*resolution+col+1].b,
					  		positions[(row+1)*resolution+col].c - positions[row*resolution+col+1].c);
			   	
			   temp2 = new a_2(positions[(row+1)*resolution+col+1].a - positions[row*resolution+col+1].a,	
					  		positions[(row+1)*resolution+col+1].b - positions[row*resolution+col+1].b,
					  		positions[(row+1)*resolution+col+1].c - positions[row*resolution+col+1].c);
			   
			   //cross product
			   temp3.d((temp2.b * temp1.c) - (temp2.c * temp1.b),
			           (temp2.c * temp1.a) - (temp2.a * temp1.c),
			           (temp2.a * temp1.b) - (temp2.b * temp1.a));

			   //average it with the normal
			   temp3.c(temp4);
			   normals[row*resolution+col+1].a(temp3);
			   normals[(row+1)*resolution+col].a(temp3);
			   normals[(row+1)*resolution+col+1].a(temp3);		
		   }
		}
		//put NORMALS in buffer
		for(row=0; row<vertexCount; row++) {
			try {
				(normals[row]).b();
			}catch(Exception e) {}
			normalBuffer.put((normals[row].a));
			normalBuffer.put((normals[row].b));
			normalBuffer.put((normals[row].c));
		}
		
		// Uses the constructor's own test, so this branch's cast matches the buffer type. With
		// resolution 181 (32761 vertices) the index type is short, and the highest index, 32760,
		// fits; with 182 (33124 vertices) it is int.
		if(vertexCount>Short.MAX_VALUE) {
			//use int buffer
			for(row=0; row<resolution-1;row++)
			{
				for(col=0;col<resolution-1;col++)
				{
					((IntBuffer)indexBuffer).put((row*resolution)+col); 
					((IntBuffer)indexBuffer).put((row+1)*resolution+col); 
					((IntBuffer)indexBuffer).put(row*resolution+col+1);
		
				    ((IntBuffer)indexBuffer).put(row*resolution+col+1); 
				    ((IntBuffer)indexBuffer).put((row+1)*resolution+col); 
				    ((IntBuffer)indexBuffer).put((row+1)*resolution+col+1);   
					
				}
			}			
		}else{
			//use short buffer
			for(row=0; row<resolution-1;row++)
			{
				for(col=0;col<resolution-1;col++)
				{
					((ShortBuffer)indexBuffer).put((short)((row*resolution)+col)); 
					((ShortBuffer)indexBuffer).put((short)((row+1)*resolution+col)); 
					((ShortBuffer)indexBuffer).put((short)(row*resolution+col+1));
		
				    ((ShortBuffer)indexBuffer).put((short)(row*resolution+col+1)); 
				    ((ShortBuffer)indexBuffer).put((short)((row+1)*resolution+col)); 
				    ((ShortBuffer)indexBuffer).put((short)((row+1)*resolution+col+1));   
					
				}
			}
		}
		
		//REWIND
		positionBuffer.rewind(); 
		// Rewinding sets each position back to 0; without it, readers would find no elements
		// remaining.
		colorBuffer.rewind();
		normalBuffer.rewind();
		textureCoordBuffer.rewind();
		indexBuffer.rewind();
		
	}
	
	private float width;
	private float height;
	private int resolution;
	
	private int trianglesCount;
	
	private int vertexCount;
	
	private int indexCount;
	
	public Plane(float width,float height, int resolution) {
		this.height = height;
		this.width = width;
		this.resolution = resolution;
		
		vertexCount = resolution*resolution;
		trianglesCount = (resolution-1)*2*(resolution-1);		
		indexCount=trianglesCount*3;
		
		// Byte sizes are element count times 4 bytes per float: 3 floats per position, 4 per
		// colour, 3 per normal and 2 per texture coordinate.
		positionBuffer =
			ByteBuffer
				.allocateDirect(
						vertexCount * 3 * 4)
				.order(ByteOrder.nativeOrder())
				.asFloatBuffer();
		colorBuffer =
			ByteBuffer
				.allocateDirect(
						vertexCount * 4 * 4)
				.order(ByteOrder.nativeOrder())
				.asFloatBuffer();
		normalBuffer =
			ByteBuffer
				.allocateDirect(
						vertexCount * 3 * 4)
				.order(ByteOrder.nativeOrder())
				.asFloatBuffer();
		textureCoordBuffer =
			ByteBuffer
				.allocateDirect(
						vertexCount * 2 * 4)
				.order(ByteOrder.nativeOrder())
				.asFloatBuffer();
		indexBuffer= vertexCount > Short.MAX_VALUE ? ByteBuffer
				.allocateDirect(
						indexCount * 4)
				.order(ByteOrder.nativeOrder())
				.asIntBuffer()
				:
				ByteBuffer
				.allocateDirect(
						indexCount * 2)
				.order(ByteOrder.nativeOrder())
				.asShortBuffer()
				;
		
		//GENERATE THE VERTEX, COLOR, NORMAL, TEXCOORD and INDEX data
		buildPatch();
		
	}
	
	//VERTEX DATA
	private FloatBuffer positionBuffer;

	/**
	 * Returns the live buffer, so a caller's relative reads move its position for every other
	 * user.
	 */
	public FloatBuffer getPositionBuffer() {
		return positionBuffer;
	}
	//COLOR DATA
	private FloatBuffer colorBuffer;

	public FloatBuffer getColorBuffer() {
		return colorBuffer;
	}
	
	//NORMAL DATA
	private FloatBuffer normalBuffer;

	public FloatBuffer getNormalBuffer() {
		return normalBuffer;
	}
	
	//TEXTURE COORDINATE DATA
	private FloatBuffer textureCoordBuffer;

	public FloatBuffer getTextureCoordBuffer() {
		return textureCoordBuffer;
	}
	
	//INDEX DATA
	private Buffer indexBuffer;

	public Buffer getIndexBuffer() {
		return indexBuffer;
	}
	
	public int getVertexCount() {
		return vertexCount;
	}

	public int getIndexCount() {
		return indexCount;
	}
	public int getTrianglesCount() {
		return trianglesCount;
	}
	
}
