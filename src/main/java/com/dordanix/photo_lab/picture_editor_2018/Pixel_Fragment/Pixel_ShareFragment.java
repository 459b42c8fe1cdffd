/*
 * Shows the finished picture and lets it be saved or shared. It decodes the image file whose path
 * comes in the "BITMAP" argument and shows it. Both buttons first call save. save inserts the
 * picture into MediaStore once and keeps the returned Uri. Send then offers that Uri to a share
 * chooser, so sharing always uses the saved copy.
 */
package com.dordanix.photo_lab.picture_editor_2018.Pixel_Fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.dordanix.photo_lab.picture_editor_2018.R;

/**
 * Shows the edited picture whose file path is passed under "BITMAP", saves it to the gallery and shares it.
 */
public class Pixel_ShareFragment extends Fragment implements View.OnClickListener
{
    /**
     * Package-private; the tests read bitmap and savedUri directly.
     */
    Bitmap bitmap;
    Uri savedUri;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_share, container, false);
        // A path travels in the arguments rather than the pixels, which keeps the saved fragment
        // state small.
        bitmap = BitmapFactory.decodeFile(getArguments().getString("BITMAP"));
        ((ImageView) view.findViewById(R.id.share_image)).setImageBitmap(bitmap);
        view.findViewById(R.id.share_save).setOnClickListener(this);
        view.findViewById(R.id.share_send).setOnClickListener(this);
        return view;
    }

    /**
     * Stores the picture in the gallery once; later calls give the same Uri. Null if it failed.
     */
    private Uri save()
    {
        // savedUri being non-null marks a picture as already saved, so pressing save and then send
        // stores it once.
        if (savedUri == null)
        {
            // insertImage returns the new item's Uri as a String, or null when the insert fails.
            String url = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bitmap,
                    "Picture " + System.currentTimeMillis(), null);
            // A failure leaves savedUri null, so the next press tries again.
            savedUri = url == null ? null : Uri.parse(url);
            Toast.makeText(getActivity(), savedUri == null ? "Could not save the picture" : "Saved to gallery",
                    Toast.LENGTH_SHORT).show();
        }
        return savedUri;
    }

    @Override
    public void onClick(View view)
    {
        // Both buttons save; send adds the share step only when a Uri exists.
        Uri uri = save();
        if (view.getId() == R.id.share_send && uri != null)
        {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/*");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            // A chooser lets the user pick the target app every time.
            startActivity(Intent.createChooser(share, "Share Image"));
        }
    }
}
