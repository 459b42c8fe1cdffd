/*
 * Gets the starting picture from one of two sources and hands it on. The camera button asks for a
 * capture and the other button asks for any image content. Both answers come back through
 * onActivityResult, which turns them into one Bitmap. It stores that Bitmap and the request code
 * in the static fields of BitmapUtility before it starts Pixel_EditorActivity, so the editor finds
 * them already set. A cancelled or empty result, or a failed decode, leaves everything as it was
 * and stays on this screen.
 */
package com.dordanix.photo_lab.picture_editor_2018.Pixel_Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.dordanix.photo_lab.picture_editor_2018.R;
import com.dordanix.photo_lab.picture_editor_2018.Utility.BitmapUtility;

import java.io.IOException;
import java.io.InputStream;

/**
 * The start screen: takes a picture with the camera or picks one from the gallery, keeps it in
 * BitmapUtility.bitmap with bunId telling where it came from, and opens the editor.
 */
public class Pixel_StartActivity extends AppCompatActivity implements View.OnClickListener
{
    /**
     * Request codes; they are also written to BitmapUtility.bunId, so 1 there means camera and 2
     * means gallery.
     */
    private static final int SELECT_CAMERA = 1;
    private static final int SELECT_PICTURE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        findViewById(R.id.camera).setOnClickListener(this);
        findViewById(R.id.gallery).setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        if (view.getId() == R.id.camera)
        {
            // With no output Uri given, the camera app returns only a small thumbnail in the
            // "data" extra, which is what onActivityResult reads.
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), SELECT_CAMERA);
        }
        else
        {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, SELECT_PICTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel, or an answer with no Intent, ends here and nothing is stored.
        if (resultCode != RESULT_OK || data == null)
        {
            return;
        }
        Bitmap bitmap = null;
        if (requestCode == SELECT_CAMERA && data.getExtras() != null)
        {
            bitmap = (Bitmap) data.getExtras().get("data");
        }
        else if (requestCode == SELECT_PICTURE && data.getData() != null)
        {
            // Try-with-resources closes the stream even when decoding throws.
            try (InputStream in = getContentResolver().openInputStream(data.getData()))
            {
                bitmap = BitmapFactory.decodeStream(in);
            }
            catch (IOException e)
            {
                // After a read failure bitmap stays null, so the check below returns without
                // opening the editor.
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        // Also catches decodeStream returning null for content that is not a decodable image.
        if (bitmap == null)
        {
            return;
        }
        // Both static fields are set before the editor starts, because the editor reads them
        // rather than any Intent extra.
        BitmapUtility.bitmap = bitmap;
        BitmapUtility.bunId = requestCode;
        startActivity(new Intent(this, Pixel_EditorActivity.class));
    }
}
