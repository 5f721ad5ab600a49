/*
 * Builds the scene's controllers and renderers and keeps them in two ordered lists, then passes
 * each lifecycle call out over them. initialize, update and destructor go to the controllers,
 * while draw and the surface callbacks go to the renderers. Static fields hold state shared across
 * the program, such as frame clocks, screen size, camera zoom and camera height, and other classes
 * read them directly, as TreeShader does with TIME_SEC_MOD1000. The camera is configured from that
 * state when the surface changes, and again during update whenever zoomChanged or
 * cameraHeightChanged is set.
 */
package com.cyvoria.palmsonbeach.palmTreesWallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import b.b.a.a.a_2;
import b.b.a.g.c.b_2;

import com.cyvoria.palmsonbeach.GLWallpaperService;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.controller.BackgroundController;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.controller.CloudsController;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.controller.FilterController;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.controller.GroundController;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.controller.OceanController;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.controller.PalmsController;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.controller.SkyController;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.controller.SunshadeController;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.controller.WindController;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.view.CloudsRenderer;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.view.FilterRenderer;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.view.GroundRenderer;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.view.OceanRenderer;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.view.PalmsRenderer;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.view.SkyFilterRenderer;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.view.SkyRenderer;

import java.util.Vector;

/**
 * Main wallpaper class.
 */
public class PalmTreesWallpaper {

    public static long CURRENT_TIME;
    /**
     * The chained assignment gives START_TIME and CURRENT_TIME the same wall-clock millisecond
     * when the class loads; update then refreshes CURRENT_TIME every frame.
     */
    public static long START_TIME = CURRENT_TIME = System.currentTimeMillis();
    /**
     * Three clocks sum frame durations in seconds and wrap at 100, 1000 and 10000. For example,
     * TIME_SEC_MOD1000 at 999.98 plus a 0.04 s frame becomes 0.02. The larger the wrap, the
     * coarser the float's precision near the top.
     */
    public static float TIME_SEC_MOD100 = 0;
    public static float TIME_SEC_MOD1000 = 0;
    public static float TIME_SEC_MOD10000 = 0;
    /**
     * setCameraProjectionMatrix scales this by 1.5 in landscape or 1.25 in portrait. After
     * changing it, set zoomChanged so the next update applies it.
     */
    public static float cameraZoom = 1;
    public static boolean zoomChanged = false;
    // Current surface size
    public static int screenWidth = 0;
    /**
     * Written in onSurfaceChanged and read by setCameraProjectionMatrix; both stay 0 until the
     * first surface change.
     */
    public static int screenHeight = 0;
    /**
     * Becomes the second component of the first vector that setCameraPosition builds. Set
     * cameraHeightChanged after changing it so that update applies it.
     */
    public static float cameraHeight = 2.50f;
    public static boolean cameraHeightChanged = false;
    // Vector containing components of the game/application
    private Vector<IController> controllerVector;
    private Vector<IView> viewVector;
    private a_2 camera;
    private Context context;
    private WindController windController;
    private SkyController skyController;
    private CloudsController cloudsController;
    private BackgroundController backgroundController;
    private GroundController groundController;
    private PalmsController palmsController;
    private FilterController filterController;
    private OceanController oceanController;
    private SunshadeController sunshadeController;
    private SkyRenderer skyRenderer;
    private CloudsRenderer cloudsRenderer;
    private GroundRenderer groundRenderer;
    private PalmsRenderer palmsRenderer;
    private FilterRenderer filterRenderer;
    private OceanRenderer oceanRenderer;
    private SkyFilterRenderer skyFilterRenderer;

    /**
     * Each key falls back to the field's current value, so a missing preference leaves that
     * setting unchanged, while a key stored under another type makes SharedPreferences throw
     * ClassCastException. Nothing here sets zoomChanged or cameraHeightChanged. A loaded zoom or
     * height therefore reaches the camera only when setCameraProjectionMatrix or setCameraPosition
     * next runs, for example in onSurfaceChanged.
     */
    public static void loadFromSharedPreferences(Context context) {
        // Each stored value falls back to the current static value.
        SharedPreferences prefs = context.getSharedPreferences("comWomcdPalms1Prefs", Context.MODE_PRIVATE);
        GroundController.movementSpeed = prefs.getFloat("movementSpeed", GroundController.movementSpeed);
        WindController.windStrength = prefs.getFloat("windStrength", WindController.windStrength);
        CloudsController.cloudsDensity = prefs.getFloat("cloudsDensity", CloudsController.cloudsDensity);
        SkyController.sunAngle = prefs.getFloat("sunAngle", SkyController.sunAngle);
        cameraZoom = prefs.getFloat("cameraZoom", cameraZoom);
        SkyController.skyBrightness = prefs.getFloat("skyBrightness", SkyController.skyBrightness);
        cameraHeight = prefs.getFloat("cameraHeight", cameraHeight);
        GLWallpaperService.doubleTap = prefs.getBoolean("doubleTap", GLWallpaperService.doubleTap);
    }

    private void setCameraPosition() {
        // Sets eye position, look-at point and up vector, then updates the camera.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // New vectors are made on every call. With the default cameraHeight of 2.5 the first
            // one is (10, 2.5, -1), and only its height varies.
            camera.d = new b.b.b.a.a_2(10, cameraHeight, -1);
            camera.e = new b.b.b.a.a_2(2, 10, -20);
            camera.f = new b.b.b.a.a_2(0, 1, 0);
        } else {
            camera.d = new b.b.b.a.a_2(10, cameraHeight, -1);
            camera.e = new b.b.b.a.a_2(2, 10, -20);
            camera.f = new b.b.b.a.a_2(0, 1, 0);
        }
        camera.a();
    }


    /**
     * Only constructs objects, passing this wallpaper to each controller and renderer so they can
     * reach the getters below. No initialize or surface callback runs until the caller makes one,
     * as GameHandler does through its forwarding methods.
     */
    public PalmTreesWallpaper(Context context, a_2 camera) {
        super();

        // Initialize objects
        this.context = context;
        this.camera = camera;
        controllerVector = new Vector<IController>();
        viewVector = new Vector<IView>();

        windController = new WindController(this);
        skyController = new SkyController(this);
        cloudsController = new CloudsController(this);
        backgroundController = new BackgroundController(this);
        groundController = new GroundController(this);
        palmsController = new PalmsController(this);
        filterController = new FilterController(this);
        oceanController = new OceanController(this);
        sunshadeController = new SunshadeController(this);
        // Change the order here to change the order in which objects are updated

        controllerVector.add(windController);
        controllerVector.add(skyController);
        controllerVector.add(backgroundController);
        controllerVector.add(cloudsController);
        controllerVector.add(groundController);
        controllerVector.add(palmsController);
        controllerVector.add(filterController);
        controllerVector.add(oceanController);
        controllerVector.add(sunshadeController);

        skyRenderer = new SkyRenderer(this);
        cloudsRenderer = new CloudsRenderer(this);
        groundRenderer = new GroundRenderer(this);
        palmsRenderer = new PalmsRenderer(this);
        filterRenderer = new FilterRenderer(this);
        oceanRenderer = new OceanRenderer(this);
        skyFilterRenderer = new SkyFilterRenderer(this);
        // Change the order here to change the order in which objects are drawn

        viewVector.add(groundRenderer);
        viewVector.add(palmsRenderer);
        viewVector.add(skyRenderer);
        viewVector.add(cloudsRenderer);
        viewVector.add(oceanRenderer);
        viewVector.add(filterRenderer);
    }

    /**
     * Uses the stored screen size and a zoom factor chosen by orientation. With cameraZoom 1 the
     * factor is 1.5 in landscape and 1.25 in portrait, while the last argument stays 2000 in both.
     */
    private void setCameraProjectionMatrix() {
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            camera.b(screenWidth, screenHeight, cameraZoom * 1.5f, 2000);
        } else {
            camera.b(screenWidth, screenHeight, cameraZoom * 1.25f, 2000);
        }
    }

    /**
     * Tears down only the controllers, in list order; IView declares no destructor for the
     * renderers.
     */
    public void destructor() {
        for (int i = 0; i < controllerVector.size(); i++) {
            controllerVector.elementAt(i).destructor();
        }
    }

    /**
     * The camera parameter shadows the camera field, so views draw with the camera the caller
     * passes, in viewVector order.
     */
    public void draw(a_2 camera) {
        for (int i = 0; i < viewVector.size(); i++) {
            viewVector.elementAt(i).draw(camera);
        }
    }

    public BackgroundController getBackgroundController() {
        return backgroundController;
    }

    public a_2 getCamera() {
        return camera;
    }

    public CloudsController getCloudsController() {
        return cloudsController;
    }

    public CloudsRenderer getCloudsRenderer() {
        return cloudsRenderer;
    }

    public Context getContext() {
        return context;
    }

    public FilterController getFilterController() {
        return filterController;
    }

    public FilterRenderer getFilterRenderer() {
        return filterRenderer;
    }

    public GroundController getGroundController() {
        return groundController;
    }

    public GroundRenderer getGroundRenderer() {
        return groundRenderer;
    }

    public OceanController getOceanController() {
        return oceanController;
    }

    public OceanRenderer getOceanRenderer() {
        return oceanRenderer;
    }

    public PalmsController getPalmsController() {
        return palmsController;
    }

    public PalmsRenderer getPalmsRenderer() {
        return palmsRenderer;
    }

    public SkyController getSkyController() {
        return skyController;
    }

    public SkyRenderer getSkyRenderer() {
        return skyRenderer;
    }

    public SunshadeController getSunshadeController() {
        return sunshadeController;
    }

    public WindController getWindController() {
        return windController;
    }

    public void handleTouchDrag(b_2 e) {
    }

    public void handleTouchPress(b_2 e) {
    }

    /**
     * Initializes only the controllers, in the same order update uses; renderers get no initialize
     * call.
     */
    public void initialize() {
        for (int i = 0; i < controllerVector.size(); i++) {
            controllerVector.elementAt(i).initialize();
        }
    } // end void initialize()

    public void onActionUp(b_2 e) {
    }

    /**
     * Called when the rendering surface has been changed. Stores the screen width and height,
     * resets the camera projection matrix and position, and alerts the views.
     */
    public void onSurfaceChanged(int width, int height) {

        // Stored before the camera calls below, because setCameraProjectionMatrix reads these
        // static fields rather than this method's arguments.
        screenWidth = width;
        screenHeight = height;

        setCameraProjectionMatrix();
        setCameraPosition();
        // Views learn of the change only after the camera has its new projection and position.
        for (int i = 0; i < viewVector.size(); i++) {
            viewVector.elementAt(i).onSurfaceChanged(width, height);
        }
    }

    /**
     * Called when the rendering surface is created so we can alert the views.
     */
    public void onSurfaceCreated() {
        // Only the views are notified; controllers get no surface callbacks.
        for (int i = 0; i < viewVector.size(); i++) {
            viewVector.elementAt(i).onSurfaceCreated();
        }
    }

    /**
     * Advances the clocks, applies pending camera changes, then updates the controllers.
     * GameHandler forwards only frames shorter than 0.5 s, so a long stall does not make the
     * clocks jump.
     */
    public void update(float secondsPerFrame) {
        CURRENT_TIME = System.currentTimeMillis();
        TIME_SEC_MOD100 = (TIME_SEC_MOD100 + secondsPerFrame) % 100;
        TIME_SEC_MOD1000 = (TIME_SEC_MOD1000 + secondsPerFrame) % 1000;
        TIME_SEC_MOD10000 = (TIME_SEC_MOD10000 + secondsPerFrame) % 10000;

        // Apply camera changes made while running.
        if (zoomChanged) {
            setCameraProjectionMatrix();

            zoomChanged = false;
        }

        if (cameraHeightChanged) {
            setCameraPosition();
            cameraHeightChanged = false;
        }

        // Runs in controllerVector order, so wind and sky update before the rest each frame.
        for (int i = 0; i < controllerVector.size(); i++) {
            controllerVector.elementAt(i).update(secondsPerFrame);
        }
    }
}
