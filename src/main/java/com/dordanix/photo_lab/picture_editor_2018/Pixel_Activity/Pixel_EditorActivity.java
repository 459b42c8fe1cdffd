/*
 * Starts the edit flow: when created fresh it shows a Pixel_CropFragment in the R.id.frame
 * container of activity_editor.
 */
package com.dordanix.photo_lab.picture_editor_2018.Pixel_Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dordanix.photo_lab.picture_editor_2018.Pixel_Fragment.Pixel_CropFragment;
import com.dordanix.photo_lab.picture_editor_2018.R;

/**
 * Hosts the editor's screens in R.id.frame, starting with the cropper.
 */
public class Pixel_EditorActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);
        // A restored instance already has its fragments back from the fragment manager, so adding
        // the cropper again would stack a second one over it.
        if (savedInstanceState == null)
        {
            getSupportFragmentManager().beginTransaction().add(R.id.frame, new Pixel_CropFragment()).commit();
        }
    }
}
