/*
 * Screen that shows the shared source bitmap in a crop view, locked to portrait, with a banner ad.
 * The user can turn the view, crop, or go back. Cropping stores the result and a transformed copy
 * in BitmapUtility's static fields, then swaps in the main fragment. Back starts the start
 * activity instead.
 */
package com.dordanix.photo_lab.picture_editor_2018.Pixel_Fragment;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.dordanix.photo_lab.picture_editor_2018.Pixel_Activity.Pixel_StartActivity;
import com.dordanix.photo_lab.picture_editor_2018.R;
import com.dordanix.photo_lab.picture_editor_2018.Utility.BitmapUtility;
import com.theartofdev.edmodo.cropper.CropImageView;

public class Pixel_CropFragment extends Fragment {

    View view;
    /**
     * This static field is reassigned each time initilize runs, so it always points at the crop
     * view of the most recently created screen.
     */
    public static CropImageView mCropImageView;
    ImageView crop_btn;
    private AdView mAdView;
    ImageView rotate_btn,crop_back;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_crop, container, false);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        initilizeadd();
       // Both setup methods look up children of the inflated view, so they must run after the view
       // is assigned above.
       initilize();

        return view;
    }
    public void initilizeadd()
    {
        mAdView = (AdView) view.findViewById(R.id.adView_crop_screen);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
    public void initilize()
    {
        mCropImageView = (CropImageView) view.findViewById(R.id.cropImageView);
        crop_btn = (ImageView) view.findViewById(R.id.cropbtn);
        rotate_btn = (ImageView) view.findViewById(R.id.rotatebtn);
        crop_back=(ImageView) view.findViewById(R.id.crop_back);
        final LinearLayout linearLayout=(LinearLayout)view.findViewById(R.id.linear_layout_crop_image);
        // The crop view shows whatever BitmapUtility.bitmap holds at this moment, so that field
        // must be set before this screen opens.
        mCropImageView.setImageBitmap(BitmapUtility.bitmap);

        crop_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The view's own transform includes the rotation added by the rotate button.
                // getCroppedImage returns the crop without that rotation, so the matrix applies it
                // again. For example, at 90 degrees a 400x300 crop becomes a 300x400 bitmap.
                Matrix m=mCropImageView.getMatrix();
                BitmapUtility.bitmapfinal= mCropImageView.getCroppedImage();
                BitmapUtility.bitmapcrop= Bitmap.createBitmap(BitmapUtility.bitmapfinal,0,0,BitmapUtility.bitmapfinal.getWidth(),BitmapUtility.bitmapfinal.getHeight(),m,true);
                linearLayout.setVisibility(View.INVISIBLE);
                Pixel_MainFragment main_fragment = new Pixel_MainFragment();
                FragmentManager mainFragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction main_fragmentTransaction = mainFragmentManager.beginTransaction();
                main_fragmentTransaction.replace(R.id.frame, main_fragment);
                // Adding to the back stack lets the back key return to this crop screen from the
                // main fragment.
                main_fragmentTransaction.addToBackStack(null);
                main_fragmentTransaction.commit();
            }
        });
        rotate_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap adds 90 degrees to the whole widget without wrapping. After four taps
                // the value is 360, which looks the same as 0.
                mCropImageView.setRotation(mCropImageView.getRotation()+90);

            }
        });
        crop_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(), Pixel_StartActivity.class);
                startActivity(intent);
                // Finishing removes this activity, so pressing back from the start screen does not
                // return here.
                getActivity().finish();
            }
        });
    }
}
