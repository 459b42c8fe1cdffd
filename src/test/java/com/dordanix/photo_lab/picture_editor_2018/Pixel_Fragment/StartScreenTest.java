/*
 * Robolectric tests of the start screen's picture sources: a gallery pick read through the content
 * resolver, a camera shot passed as a bitmap extra, and a cancelled pick. The successful paths
 * check which source BitmapUtility records and the bitmap it holds. They also check that the
 * editor activity opens on the crop fragment.
 */
package com.dordanix.photo_lab.picture_editor_2018.Pixel_Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.dordanix.photo_lab.picture_editor_2018.Pixel_Activity.Pixel_EditorActivity;
import com.dordanix.photo_lab.picture_editor_2018.Pixel_Activity.Pixel_StartActivity;
import com.dordanix.photo_lab.picture_editor_2018.R;
import com.dordanix.photo_lab.picture_editor_2018.Utility.BitmapUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
    @Test
    public void galleryPictureOpensTheCropScreen() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The picture is encoded to PNG so the activity has real image bytes to decode from the
        // URI; its 40-pixel width is checked after decoding.
        Screens.picture(40, 30).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        Pixel_StartActivity start = Screens.start();
        // The bytes must be registered before pick, because answering the gallery request is what
        // makes the activity open this URI.
        shadowOf(start.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));

        Pixel_EditorActivity editor = Screens.pick(start, R.id.gallery, Activity.RESULT_OK, new Intent().setData(uri));

        // Per these tests, bunId is 2 after a gallery pick and 1 after a camera shot.
        assertEquals(2, BitmapUtility.bunId);
        assertEquals(40, BitmapUtility.bitmap.getWidth());
        assertTrue(editor.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof Pixel_CropFragment);
    }

    @Test
    public void cancelledPickStaysOnTheStartScreen() {
        Pixel_StartActivity start = Screens.start();
        // RESULT_CANCELED with no data starts nothing further, so pick returns null and the start
        // activity stays open.
        assertNull(Screens.pick(start, R.id.gallery, Activity.RESULT_CANCELED, null));
        assertFalse(start.isFinishing());
    }

    @Test
    public void cameraPictureOpensTheCropScreen() {
        Bitmap photo = Screens.picture(20, 10);
        Pixel_EditorActivity editor = Screens.pick(Screens.start(), R.id.camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));

        assertEquals(1, BitmapUtility.bunId);
        // sameAs compares size and pixels, so this passes whether the activity kept the same
        // bitmap object or a copy of it.
        assertTrue(photo.sameAs(BitmapUtility.bitmap));
        assertTrue(editor.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof Pixel_CropFragment);
    }
}
