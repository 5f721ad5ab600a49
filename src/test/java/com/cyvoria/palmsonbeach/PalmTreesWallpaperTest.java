/*
 * Drives the whole wallpaper scene through GameHandler with a shared camera and checks how static
 * settings become scene state on update: ground tile scrolling and wrapping, the time counters,
 * the sun's position, camera zoom and height, and the filter colour. The settings live in static
 * fields on PalmTreesWallpaper, SkyController, GroundController and FilterRenderer, so they carry
 * over between tests; buildScene resets the camera values and the change flags and builds a fresh
 * handler. Several tests set a value together with its changed flag and expect it to take effect
 * only on the next update or draw, which then clears the flag.
 */
package com.cyvoria.palmsonbeach;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.cyvoria.palmsonbeach.gameHandlers.GameHandler;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.PalmTreesWallpaper;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.controller.GroundController;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.controller.SkyController;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.view.FilterRenderer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.ShortBuffer;
import java.util.Vector;

import b.b.a.a.a_2;

@RunWith(RobolectricTestRunner.class)
public class PalmTreesWallpaperTest {

    /**
     * The camera goes into the handler's constructor, and the assertions read it back to see what
     * update wrote.
     */
    private final a_2 camera = new a_2();
    private GameHandler handler;
    private PalmTreesWallpaper wallpaper;

    @Before
    public void buildScene() {
        // These are static, so they must be reset here, or a value set by one test would leak into
        // the next.
        PalmTreesWallpaper.cameraZoom = 1f;
        PalmTreesWallpaper.cameraHeight = 2.5f;
        PalmTreesWallpaper.zoomChanged = false;
        PalmTreesWallpaper.cameraHeightChanged = false;
        SkyController.sunAngleChanged = false;
        handler = new GameHandler(RuntimeEnvironment.getApplication(), null, camera);
        // The wallpaper is fetched before initialize so the tests can reach its controllers and
        // renderers.
        wallpaper = Fields.get(handler, "wallpaper");
        handler.initialize();
        // A portrait 1080 × 1920 surface; the zoom test's numbers depend on this size.
        handler.onSurfaceChanged(1080, 1920);
    }

    @Test
    public void groundTilesScrollAndWrapAtTheTerrainWidth() {
        GroundController.movementSpeed = 100f;
        Vector<b.b.b.a.a_2> tiles = wallpaper.getGroundController().getTerrainPositions();
        // A speed of 100 for 0.404 s is 40.4 units: tile 1 reaches 0.4, while tile 0 would reach
        // 40.4 and is expected at 40.4 - 80 = -39.6, which shows the wrap.
        handler.update(0.404f);
        assertEquals(-39.6f, tiles.get(0).a, 1e-3f);
        assertEquals(0.4f, tiles.get(1).a, 1e-3f);
    }

    @Test
    public void stepsOfHalfASecondOrMoreAreDropped() {
        GroundController.movementSpeed = 1f;
        PalmTreesWallpaper.TIME_SEC_MOD1000 = 0f;
        Vector<b.b.b.a.a_2> tiles = wallpaper.getGroundController().getTerrainPositions();
        // A step of exactly 0.5 s is dropped, so neither the tile nor the clock moves.
        handler.update(0.5f);
        assertEquals(0f, tiles.get(0).a, 0f);
        assertEquals(0f, PalmTreesWallpaper.TIME_SEC_MOD1000, 0f);
        // 0.49 s at a speed of 1 moves the tile 0.49 and adds 0.49 to the clock.
        handler.update(0.49f);
        assertEquals(0.49f, tiles.get(0).a, 1e-6f);
        assertEquals(0.49f, PalmTreesWallpaper.TIME_SEC_MOD1000, 1e-6f);
    }

    @Test
    public void timeCountersWrap() {
        PalmTreesWallpaper.TIME_SEC_MOD100 = 99.98f;
        PalmTreesWallpaper.TIME_SEC_MOD1000 = 999.98f;
        PalmTreesWallpaper.TIME_SEC_MOD10000 = 9999.98f;
        // Each counter goes past its modulus by 0.03 (for example 99.98 + 0.05 = 100.03) and wraps
        // to 0.03.
        handler.update(0.05f);
        assertEquals(0.03f, PalmTreesWallpaper.TIME_SEC_MOD100, 1e-3f);
        assertEquals(0.03f, PalmTreesWallpaper.TIME_SEC_MOD1000, 1e-3f);
        // The tolerance is wider here because floats near 10000 are spaced about 0.001 apart.
        assertEquals(0.03f, PalmTreesWallpaper.TIME_SEC_MOD10000, 2e-3f);
    }

    @Test
    public void sunAngleChangeMovesTheSunOnTheNextUpdate() {
        SkyController.sunAngle = (float) (Math.PI / 2);
        SkyController.sunAngleChanged = true;
        handler.update(0.01f);
        // The expected position is (0, 0.1, -1) scaled to unit length, and 0.01 + 1 = 1.01 under
        // the root.
        float length = (float) Math.sqrt(1.01);
        assertEquals(0f, SkyController.sunsPosition.a, 1e-6f);
        assertEquals(0.1f / length, SkyController.sunsPosition.b, 1e-6f);
        assertEquals(-1f / length, SkyController.sunsPosition.c, 1e-6f);
        assertFalse(SkyController.sunAngleChanged);
    }

    @Test
    public void zoomAndCameraHeightChangesApplyOnTheNextUpdate() {
        // Portrait: the near plane lies at 1.25 times the zoom, and the frustum is 2 high.
        assertEquals(1.25f, camera.b[5], 1e-6f);
        // The 2.5 set in buildScene has already reached the camera.
        assertEquals(2.5f, camera.d.b, 0f);
        // The view matrix is copied because the camera's array is changed in place; element 13 is
        // compared after the update.
        float[] view = camera.a.clone();

        PalmTreesWallpaper.cameraZoom = 1.2f;
        PalmTreesWallpaper.zoomChanged = true;
        PalmTreesWallpaper.cameraHeight = 4f;
        PalmTreesWallpaper.cameraHeightChanged = true;
        // Setting the fields alone changes nothing until update runs.
        assertEquals(1.25f, camera.b[5], 1e-6f);
        handler.update(0.01f);

        // 1.25 × 1.2 = 1.5, and element 0 then equals 1.5 × 1920 / 1080, about 2.667, for the
        // portrait aspect.
        assertEquals(1.5f, camera.b[5], 1e-6f);
        assertEquals(1.5f * 1920 / 1080, camera.b[0], 1e-5f);
        assertEquals(4f, camera.d.b, 0f);
        assertNotEquals(view[13], camera.a[13]);
        assertFalse(PalmTreesWallpaper.zoomChanged || PalmTreesWallpaper.cameraHeightChanged);
    }

    @Test
    public void filterRecoloursFromHueSaturationAndValue() {
        FilterRenderer filter = wallpaper.getFilterRenderer();
        FilterRenderer.hue = 0f;
        FilterRenderer.saturation = 1f;
        FilterRenderer.value = 1f;
        FilterRenderer.colorChanged = true;
        // The filter picks up the colour change during draw, not during update.
        filter.draw(camera);

        // Expected colour: four RGBA groups, two pure red and two with half = 0.5^2.5 × 1.75 ≈
        // 0.309 and alpha = 0.75^2.5 ≈ 0.487.
        float half = (float) Math.pow(0.5, 2.5) * 1.75f;
        float alpha = (float) Math.pow(0.75, 2.5);
        assertArrayEquals(new float[]{
                1.75f, 0, 0, 1, 1.75f, 0, 0, 1,
                half, 1.75f, 1.75f, alpha, half, 1.75f, 1.75f, alpha}, Fields.get(filter, "color"), 1e-5f);
        assertFalse(FilterRenderer.colorChanged);
    }

    @Test
    public void buildsTheMeshesFromTheModelsAndLoadsTheTextures() {
        // The meshes are already built by initialize; each row gives the expected vertex and index
        // counts.
        assertMesh(Fields.get(wallpaper.getGroundRenderer(), "ground"), 4, 6);
        assertMesh(Fields.get(wallpaper.getPalmsRenderer(), "tree"), 16, 24);
        assertMesh(Fields.get(wallpaper.getPalmsRenderer(), "leafs"), 4, 6);
        assertMesh(Fields.get(wallpaper.getPalmsRenderer(), "sunshades"), 12, 12);
        assertMesh(Fields.get(wallpaper.getSkyRenderer(), "sphere"), 100, 486);
        assertMesh(Fields.get(wallpaper.getFilterRenderer(), "rectangleMesh"), 4, 6);

        // Texture ids are expected to be non-zero only after onSurfaceCreated, and draw then runs
        // over the loaded scene and must not throw.
        handler.onSurfaceCreated();
        assertNotEquals(0, wallpaper.getSkyRenderer().getBackgroundTextureId());
        assertNotEquals(0, (int) Fields.get(wallpaper.getGroundRenderer(), "sandNormalMap"));
        assertNotEquals(0, (int) Fields.get(wallpaper.getGroundRenderer(), "sandNormalMap2"));
        assertNotEquals(0, (int) Fields.get(wallpaper.getPalmsRenderer(), "leafTextureId"));
        assertNotEquals(0, (int) Fields.get(wallpaper.getOceanRenderer(), "oceanNormalsTexture"));
        assertNotEquals(0, (int) Fields.get(wallpaper.getCloudsRenderer(), "perlinTextureId"));
        assertNotEquals(0, (int) Fields.get(wallpaper.getCloudsRenderer(), "perlinNormalTextureId"));
        handler.draw(camera);
    }

    /**
     * Besides the counts, the index buffer must be a ShortBuffer sized to the index count, with
     * three position floats per vertex.
     */
    private static void assertMesh(b.b.a.d.a.a_2 mesh, int vertices, int indices) {
        assertEquals(vertices, mesh.c);
        assertEquals(indices, mesh.d);
        assertTrue(mesh.e instanceof ShortBuffer);
        assertEquals(indices, mesh.e.capacity());
        assertEquals(vertices * 3, mesh.c("a_Position").capacity());
    }
}
