/*
 * Robolectric tests of the crop screen built by Screens.cropScreen. They check that a 90 degree
 * rotation swaps the cropped size, that dragging the crop window's corner crops the area under it,
 * and that the back button returns to the start screen.
 */
package com.dordanix.photo_lab.picture_editor_2018.Pixel_Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.dordanix.photo_lab.picture_editor_2018.Pixel_Activity.Pixel_EditorActivity;
import com.dordanix.photo_lab.picture_editor_2018.Pixel_Activity.Pixel_StartActivity;
import com.dordanix.photo_lab.picture_editor_2018.R;
import com.dordanix.photo_lab.picture_editor_2018.Utility.BitmapUtility;
import com.theartofdev.edmodo.cropper.CropImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CropScreenTest {
    @Test
    public void cropAfterARotationTurnsThePicture() {
        // A 200 by 100 picture, wide, so a rotation visibly swaps its sides.
        Pixel_EditorActivity host = Screens.cropScreen(Screens.picture(200, 100));
        host.findViewById(R.id.rotatebtn).performClick();
        // One press of the rotate button turns the crop view by exactly 90 degrees.
        assertEquals(90f, Pixel_CropFragment.mCropImageView.getRotation(), 0f);

        host.findViewById(R.id.cropbtn).performClick();
        Screens.idle();

        // After the crop, a 200 by 100 picture turned by 90 degrees is stored as 100 by 200.
        assertEquals(100, BitmapUtility.bitmapcrop.getWidth());
        assertEquals(200, BitmapUtility.bitmapcrop.getHeight());
        Bitmap shown = ((BitmapDrawable) ((ImageView) host.findViewById(R.id.img_pixel)).getDrawable()).getBitmap();
        // The picture shown in img_pixel must be the turned one, 200 px high.
        assertEquals(200, shown.getHeight());
    }

    @Test
    public void movingTheWindowsCornerCropsThePartUnderIt() {
        Screens.cropScreen(Screens.picture(200, 100));
        CropImageView view = Pixel_CropFragment.mCropImageView;
        // The fit-centre scale of the picture in the view: a 400 by 400 view gives min(2, 4) = 2.
        float scale = Math.min(view.getWidth() / 200f, view.getHeight() / 100f);
        // The picture's bottom right corner on screen; with scale 2 that is (400, 300).
        float right = (view.getWidth() + 200 * scale) / 2, bottom = (view.getHeight() + 100 * scale) / 2;

        // Dragging that corner left by 100 picture pixels leaves a window over the left half, 100
        // by 100.
        Screens.drag(view, right, bottom, right - 100 * scale, bottom);
        Bitmap cropped = view.getCroppedImage();

        assertEquals(100, cropped.getWidth());
        assertEquals(100, cropped.getHeight());
        // Pixel (99, 50) is on the right edge of the crop, halfway down; the test relies on
        // Screens.picture being red there.
        assertEquals(Color.RED, cropped.getPixel(99, 50));
    }

    @Test
    public void backOpensTheStartScreen() {
        Pixel_EditorActivity host = Screens.cropScreen(Screens.picture(20, 20));
        host.findViewById(R.id.crop_back).performClick();
        // The back button must start Pixel_StartActivity and finish this screen.
        assertEquals(Pixel_StartActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertTrue(host.isFinishing());
    }
}
