/*
 * Application subclass that adds no behaviour of its own.
 */
package com.cyvoria.palmsonbeach.application;

import android.app.Application;

public class WallpaperApplication extends Application {
}
