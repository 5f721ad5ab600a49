/*
 * Shows a full-screen OpenGL ES 2.0 scene and hands drawing, touch and back-key handling to an a_2
 * renderer. Without ES 2.0 support, onCreate only shows a toast and sets no content view. Each
 * resume starts a new 20 ms polling thread that watches the renderer's d field. Once d reads
 * false, the thread posts a message whose handler finishes the activity on the main thread.
 */
package com.cyvoria.palmsonbeach;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import b.b.a.c.a_2;

/**
 * Hosts a GLSurfaceView driven by an OpenGL ES 2.0 renderer. A polling thread started on resume
 * and interrupted on pause finishes the activity through the handler.
 */
public class Skeleton extends Activity {

	private double scoreHandler;
	private static final String TAG = "com.cyvoria.ima";
	/**
	 * Created without a Looper argument during construction, so it binds to the main thread;
	 * finish() therefore runs on the UI thread even though the polling thread sends the message.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Skeleton.this.finish();
		}
	};

	private GLSurfaceView glSurfaceView = null;
	/**
	 * Stays false when ES 2.0 is unsupported, so onPause and onResume then never touch the view or
	 * the thread.
	 */
	private boolean rendererSet = false;
	private a_2 renderer = null;
	private View.OnTouchListener onTouchListener;
	private Thread updateThread;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		System.out.println("on create Skeleton");
		super.onCreate(savedInstanceState);

		if (glSurfaceView == null) {
			glSurfaceView = new GLSurfaceView(this);
		}

		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		final ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		final ConfigurationInfo configurationInfo = activityManager
				.getDeviceConfigurationInfo();

		// Emulators are treated as supporting OpenGL ES 2.0.
		final boolean supportsEs2 = configurationInfo.reqGlEsVersion >= 0x20000
				|| (Build.FINGERPRINT.startsWith("generic")
						|| Build.FINGERPRINT.startsWith("unknown")
						|| Build.MODEL.contains("google_sdk")
						|| Build.MODEL.contains("Emulator") || Build.MODEL
							.contains("Android SDK built for x86"));

		// reqGlEsVersion holds the major version in its upper 16 bits, so 0x20000 means 2.0 or
		// later.
		if (supportsEs2) {

			if (renderer == null) {
				// Request an OpenGL ES 2.0 compatible context.
				renderer = new a_2(this);
				renderer.i = 24;
				glSurfaceView.setEGLContextClientVersion(2);
				// Set the renderer.
				glSurfaceView.setRenderer(renderer);
				rendererSet = true;
			}

			onTouchListener = new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event == null)
						return false;
					renderer.b(event, v);
					// Returning true consumes the gesture, so the move and up events after a down
					// event keep arriving here.
					return true;
				}
			};

			glSurfaceView.setOnTouchListener(onTouchListener);

			setContentView(glSurfaceView);

		} else {
			Toast.makeText(this,
					"This device does not support OpenGL ES 2.0.",
					Toast.LENGTH_LONG).show();
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == 1) {
			if (resultCode == RESULT_CANCELED) {
				Log.i(TAG, "Unos otkazan");
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		if (this.renderer != null) {
			this.renderer.a();
		}
		this.finish();
	}

	@Override
	public void onPause() {
		super.onPause();
		// GLSurfaceView must be paused along with the activity, and the polling thread stops.
		if (rendererSet) {
			glSurfaceView.onPause();
			// updateThread is assigned in onResume, which precedes onPause. The interrupt ends a
			// sleep with InterruptedException or stops the loop at its next isInterrupted check.
			updateThread.interrupt();
			Log.i(TAG, "onPause glSurfaceView");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The view resumes and a new polling thread starts on every resume.
		if (rendererSet) {
			glSurfaceView.onResume();

			// Finishes the activity once the renderer stops running.
			updateThread = new Thread() {
				@Override
				public void run() {
					try {
						// The loop exits on an interrupt, on a null renderer, or when d reads
						// false; only the last case asks the handler to finish.
						while (true) {
							if (isInterrupted()) {
								break;
							}
							Thread.sleep(20);
							if (Skeleton.this.renderer != null
									&& !Skeleton.this.renderer.d) {
								Skeleton.this.scoreHandler = 0;
								Skeleton.this.handler.sendEmptyMessage(0);
								break;
							} else if (Skeleton.this.renderer == null) {
								break;
							}
						}
						return;
					} catch (InterruptedException e) {
						System.out.println("interupted");
					}
				}
			};
			updateThread.start();

			Log.i(TAG, "onResume glSurfaceView");
		}
		 
	}
}
