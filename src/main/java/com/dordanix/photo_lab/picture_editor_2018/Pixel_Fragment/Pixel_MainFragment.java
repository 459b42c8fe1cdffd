/*
 * Builds a photo editing screen around the cropped picture held in BitmapUtility. The picture is
 * shown in a layout, with overlay images for effects and filters chosen from three horizontal
 * lists. Image stickers and movable, editable text entities can be added, and the picture can be
 * mirrored. The share button hides sticker handles, renders the layout to a PNG in the cache
 * folder and hands its path to Pixel_ShareFragment. onCreateView must run initilize first, because
 * every click handler depends on the views, lists and providers it sets up. The three list buttons
 * share the effectFlag, filterFlag and stickerFlag fields so that only one list is open at a time.
 */
package com.dordanix.photo_lab.picture_editor_2018.Pixel_Fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.dordanix.photo_lab.picture_editor_2018.Pixel_Activity.Pixel_StartActivity;
import com.dordanix.photo_lab.picture_editor_2018.Pixel_Adapter.FontsAdapter;
import com.dordanix.photo_lab.picture_editor_2018.Pixel_Adapter.RecycleviewAdapter;
import com.dordanix.photo_lab.picture_editor_2018.Pixel_Extras.utils.FontProvider;
import com.dordanix.photo_lab.picture_editor_2018.Pixel_Extras.viewmodel.Font;
import com.dordanix.photo_lab.picture_editor_2018.Pixel_Extras.viewmodel.TextLayer;
import com.dordanix.photo_lab.picture_editor_2018.Pixel_Extras.widget.MotionView;
import com.dordanix.photo_lab.picture_editor_2018.Pixel_Extras.widget.entity.MotionEntity;
import com.dordanix.photo_lab.picture_editor_2018.Pixel_Extras.widget.entity.TextEntity;
import com.dordanix.photo_lab.picture_editor_2018.R;
import com.dordanix.photo_lab.picture_editor_2018.Utility.BitmapUtility;
import com.dordanix.photo_lab.picture_editor_2018.Utility.StickerImageView;
import com.dordanix.photo_lab.picture_editor_2018.Utility.StickerTextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles the main menu buttons itself through onClick, which switches on the view id. The text
 * panel buttons and the list items use their own listeners, which are registered in initilize.
 */
public class Pixel_MainFragment extends Fragment implements View.OnClickListener
{
    /**
     * Static fields are overwritten each time a fragment instance creates its view, and cleared
     * when that view is destroyed.
     */
    public static RelativeLayout relativeLayout,relativeLayouttextpanel;
    /**
     * Only one of these three lists is meant to be visible at a time, because each button's open
     * branch hides the other two.
     */
    RecyclerView recyclerViewEffect,recyclerviewFilter,recyclerviewSticker;
    /**
     * Holds the sticker created by the most recent tap. hideControls also uses it as its loop
     * variable, so after a save it points to the last sticker in the list.
     */
    StickerImageView iv_sticker;
    StickerTextView tv_sticker;
    StringBuilder sb;
    /**
     * Every sticker added to stickerLayout is also added here, so that hideControls can reach each
     * sticker on screen before a snapshot is taken.
     */
    ArrayList<StickerImageView> iv_sticker_arraylist;
    public ImageView filterImage,effectImage,blend_image;
    public ImageView textDone,effectDone,stickerDone,filterDone,rotateDone,btnmain_back,btn_save;
    /**
     * Drawable ids used as list thumbnails. An item's index is the adapter position that the
     * matching click listener receives.
     */
    ArrayList<Integer> stickerImageList,filterImageList,effectImageList;
    private static final int NONE = 0;
    private static final int DRAGStk = 1;
    private static final int ZOOMStk = 2;
    int modeStk = NONE;
    int j=0;
    float oldDistStk = 1f;
    float dStk = 0f;
    float newRotStk = 0f;
    float[] lastEventStk = null;
    private Matrix matrixStk = new Matrix();
    private Matrix savedMatrixStk = new Matrix();
    private PointF startStk = new PointF();
    private PointF midStk = new PointF();
    protected View textEntityEditPanel;
    private static final int NONEStk = 0;
    FrameLayout stickerLayout;
    private int SELECT_PICTURE = 2;
    private int SELECT_CAMERA = 1;
    /**
     * Static like relativeLayout, so it refers to the motion view of the fragment whose view is
     * showing, and is null once that view is destroyed.
     */
    public static MotionView motionView;
    ImageButton color, font;
    String Colorcode;
    private int currentBackgroundColor = Color.WHITE;
    private View root;
    View view;
    /**
     * Created again on every initilize call, so each time the view is built a new interstitial
     * request is made.
     */
    InterstitialAd mInterstitialAd;
    private AdView mAdView;
    /**
     * Supplies the default font name for new text layers and the font names for the font dialog.
     * It has to exist before either one is used.
     */
    FontProvider fontProvider;
    /**
     * Each flag tracks the list it is named for. 1 means that list was opened by its button, 0
     * means it is closed. All three start at 0, to match the lists being hidden in initilize.
     */
    int effectFlag = 0 ,filterFlag = 0 ,stickerFlag = 0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated with attachToRoot false, because the fragment manager attaches the returned
        // view itself. The view field is set before initilize runs, because every findViewById in
        // initilize reads it.
        view = inflater.inflate(R.layout.fragment_main,container,false);
        // Inflate the layout for this fragment
        initilize();
        return view;
    }

    private void initilize()
    {
        //Admob Banner
        mAdView =(AdView)view.findViewById(R.id.adView_main_screen);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        //Interstitial
        initilizeadd();
        //Sticker
        iv_sticker_arraylist = new ArrayList<>();

        // font initialization
        fontProvider = new FontProvider(getResources());


        //Image Buttons
        textDone = (ImageView) view.findViewById(R.id.text_btn);
        effectDone = (ImageView) view.findViewById(R.id.effect_btn);
        filterImage = (ImageView) view.findViewById(R.id.img_filter);
        effectImage = (ImageView) view.findViewById(R.id.img_effect);
        blend_image = (ImageView) view.findViewById(R.id.img_pixel);
        stickerDone = (ImageView) view.findViewById(R.id.sticker_btn);
        filterDone = (ImageView) view.findViewById(R.id.filter_btn);
        rotateDone = (ImageView) view.findViewById(R.id.rotate_btn);
        btn_save = (ImageView) view.findViewById(R.id.btn_share);
        btnmain_back= (ImageView)view.findViewById(R.id.main_back);
        stickerLayout = (FrameLayout) view.findViewById(R.id.sticker_framelayout);

        //relative layout
        relativeLayout = (RelativeLayout) view.findViewById(R.id.relative_layout_pixel);
        relativeLayouttextpanel = (RelativeLayout) view.findViewById(R.id.relative_layout_text_panel);

        //Recycler view
        recyclerViewEffect = (RecyclerView) view.findViewById(R.id.recycle_view_effect);
        recyclerviewFilter = (RecyclerView) view.findViewById(R.id.recycle_view_filter);
        recyclerviewSticker = (RecyclerView) view.findViewById(R.id.recycle_view_sticker);


        //Motion View
        motionView = (MotionView)view.findViewById(R.id.main_motion_view);
        motionView.setMotionViewCallback(motionViewCallback);
        textEntityEditPanel = view.findViewById(R.id.main_motion_text_entity_edit_panel);

        //text color and font change btn
        color = (ImageButton)view.findViewById(R.id.text_entity_color_change);
        font = (ImageButton)view.findViewById(R.id.text_entity_font_change);

        // Hidden at start to match the three flags starting at 0. A flag and its list's visibility
        // have to stay in step, or the first tap on a button would close a list that was never
        // shown.
        recyclerviewSticker.setVisibility(View.GONE);
        recyclerViewEffect.setVisibility(View.GONE);
        recyclerviewFilter.setVisibility(View.GONE);

        //Creating Item's Lists
        createEffectList();
        createStickerList();
        createFilterList();

        //Text panel click listener
        color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeTextEntityColor();
            }
        });

        font.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeTextEntityFont();
            }
        });

        effectDone.setOnClickListener(this);
        stickerDone.setOnClickListener(this);
        filterDone.setOnClickListener(this);
        rotateDone.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        btnmain_back.setOnClickListener(this);
        textDone.setOnClickListener(this);

        // Effect recycle view click listener
        recyclerViewEffect.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener()
        {
            @Override
            public void onItemClick(View view, int position)
            {
                if (position == 0)
                {
                    effectImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.backeffect0));
                }
                if (position == 1)
                {
                    effectImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.effect1));
                }
                if (position == 2)
                {
                    effectImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.effect2));
                }
                if (position == 3) {

                    effectImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.effect3));
                }
                if (position == 4)
                {
                    effectImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.effect4));
                }
                if (position == 5)
                {
                    effectImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.effect5));
                }
                if (position == 6)
                {
                    effectImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.effect6));
                }
                if (position == 7)
                {
                    effectImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.effect7));
                }
                if (position == 8)
                {
                    effectImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.effect8));
                }
                if (position == 9)
                {
                    effectImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.effect9));
                }
                if (position == 10)
                {
                    effectImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.effect10));
                }
                if (position == 11)
                {
                    effectImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.effect11));
                }
                if (position == 12)
                {
                    effectImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.effect12));
                }
                if (position == 13)
                {
                    effectImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.effect13));
                }
                if (position == 14)
                {
                    effectImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.effect14));
                }
                if (position == 15)
                {
                    effectImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.effect15));
                }
                if (position == 16)
                {
                    effectImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.effect16));
                }
                if (position == 17)
                {
                    effectImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.effect17));
                }
                if (position == 18)
                {
                    effectImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.effect18));
                }
                if (position == 19)
                {
                    effectImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.effect19));
                }
                if (position == 20)
                {
                    effectImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.effect20));
                }
                if (position == 21)
                {
                    effectImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.effect21));
                }
                if (position == 22)
                {
                    effectImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.effect22));
                }
                if (position == 23)
                {
                    effectImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.effect23));
                }
                if (position == 24)
                {
                    effectImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.effect24));
                }
            }
        }));

        /// Filter recycle view click listener
        recyclerviewFilter.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener()
        {
            @Override
            public void onItemClick(View view, int position)
            {
                if(position==0)
                {
                    filterImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.backeffect0));
                }
                if(position==1)
                {
                    filterImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.backeffect1));
                }
                if(position==2)
                {
                    filterImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.backeffect2));
                }
                if (position==3)
                {
                    filterImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.backeffect3));
                }
                if (position==4)
                {

                    filterImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.backeffect4));
                }

                if (position==5)
                {
                    filterImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.backeffect6));
                }
                if (position==6)
                {
                    filterImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.backeffect7));
                }
                if (position==7)
                {
                    filterImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.backeffect8));
                }
                if (position==8)
                {
                    filterImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.backeffect9));
                }
                if (position==9)
                {
                    filterImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.backeffect10));
                }
                if (position==10)
                {
                    filterImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.backeffect11));
                }
                if (position==11)
                {
                    filterImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.backeffect12));
                }
                if (position==12)
                {
                    filterImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.backeffect13));
                }
                if (position==13)
                {
                    filterImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.backeffect14));
                }
                if (position==14)
                {
                    filterImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.backeffect15));
                }
            }
        }));

        // Sticker recycle view click listener
        recyclerviewSticker.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener()
        {
            @Override
            public void onItemClick(View view, int position)
            {
                if(position==0)
                {
                    iv_sticker = new StickerImageView(getActivity());
                    iv_sticker.setImageDrawable(getResources().getDrawable(R.drawable.sticker1));
                    iv_sticker_arraylist.add(iv_sticker);
                    stickerLayout.addView(iv_sticker);
                }
                if(position==1)
                {
                    iv_sticker = new StickerImageView(getActivity());
                    iv_sticker.setImageDrawable(getResources().getDrawable(R.drawable.sticker2));
                    iv_sticker_arraylist.add(iv_sticker);
                    stickerLayout.addView(iv_sticker);
                }
                if(position==2)
                {
                    iv_sticker = new StickerImageView(getActivity());
                    iv_sticker.setImageDrawable(getResources().getDrawable(R.drawable.sticker3));
                    iv_sticker_arraylist.add(iv_sticker);
                    stickerLayout.addView(iv_sticker);
                }
                if (position==3)
                {

                    iv_sticker = new StickerImageView(getActivity());
                    iv_sticker.setImageDrawable(getResources().getDrawable(R.drawable.sticker4));
                    iv_sticker_arraylist.add(iv_sticker);
                    stickerLayout.addView(iv_sticker);
                }
                if (position==4)
                {
                    iv_sticker = new StickerImageView(getActivity());
                    iv_sticker.setImageDrawable(getResources().getDrawable(R.drawable.sticker5));
                    iv_sticker_arraylist.add(iv_sticker);
                    stickerLayout.addView(iv_sticker);
                }

                if (position==5)
                {
                    iv_sticker = new StickerImageView(getActivity());
                    iv_sticker.setImageDrawable(getResources().getDrawable(R.drawable.sticker6));
                    iv_sticker_arraylist.add(iv_sticker);
                    stickerLayout.addView(iv_sticker);
                }
                if (position==6)
                {
                    iv_sticker = new StickerImageView(getActivity());
                    iv_sticker.setImageDrawable(getResources().getDrawable(R.drawable.sticker7));
                    iv_sticker_arraylist.add(iv_sticker);
                    stickerLayout.addView(iv_sticker);
                }
                if (position==7)
                {
                    iv_sticker = new StickerImageView(getActivity());
                    iv_sticker.setImageDrawable(getResources().getDrawable(R.drawable.sticker8));
                    iv_sticker_arraylist.add(iv_sticker);
                    stickerLayout.addView(iv_sticker);
                }
                if (position==8)
                {
                    iv_sticker = new StickerImageView(getActivity());
                    iv_sticker.setImageDrawable(getResources().getDrawable(R.drawable.sticker9));
                    iv_sticker_arraylist.add(iv_sticker);
                    stickerLayout.addView(iv_sticker);
                }
                if (position==9)
                {
                    iv_sticker = new StickerImageView(getActivity());
                    iv_sticker.setImageDrawable(getResources().getDrawable(R.drawable.sticker10));
                    iv_sticker_arraylist.add(iv_sticker);
                    stickerLayout.addView(iv_sticker);
                }
                if (position==10)
                {
                    iv_sticker = new StickerImageView(getActivity());
                    iv_sticker.setImageDrawable(getResources().getDrawable(R.drawable.sticker11));
                    iv_sticker_arraylist.add(iv_sticker);
                    stickerLayout.addView(iv_sticker);
                }
                if (position==11)
                {
                    iv_sticker = new StickerImageView(getActivity());
                    iv_sticker.setImageDrawable(getResources().getDrawable(R.drawable.sticker12));
                    iv_sticker_arraylist.add(iv_sticker);
                    stickerLayout.addView(iv_sticker);
                }
                if (position==12)
                {
                    iv_sticker = new StickerImageView(getActivity());
                    iv_sticker.setImageDrawable(getResources().getDrawable(R.drawable.sticker13));
                    iv_sticker_arraylist.add(iv_sticker);
                    stickerLayout.addView(iv_sticker);
                }
                if (position==13)
                {
                    iv_sticker = new StickerImageView(getActivity());
                    iv_sticker.setImageDrawable(getResources().getDrawable(R.drawable.sticker14));
                    iv_sticker_arraylist.add(iv_sticker);
                    stickerLayout.addView(iv_sticker);
                }
                if (position==14)
                {
                    iv_sticker = new StickerImageView(getActivity());
                    iv_sticker.setImageDrawable(getResources().getDrawable(R.drawable.sticker15));
                    iv_sticker_arraylist.add(iv_sticker);
                    stickerLayout.addView(iv_sticker);
                }
                if (position==15)
                {
                    iv_sticker = new StickerImageView(getActivity());
                    iv_sticker.setImageDrawable(getResources().getDrawable(R.drawable.sticker16));
                    iv_sticker_arraylist.add(iv_sticker);
                    stickerLayout.addView(iv_sticker);
                }
                if (position==16)
                {
                    iv_sticker = new StickerImageView(getActivity());
                    iv_sticker.setImageDrawable(getResources().getDrawable(R.drawable.sticker17));
                    iv_sticker_arraylist.add(iv_sticker);
                    stickerLayout.addView(iv_sticker);
                }
                if (position==17)
                {
                    iv_sticker = new StickerImageView(getActivity());
                    iv_sticker.setImageDrawable(getResources().getDrawable(R.drawable.sticker18));
                    iv_sticker_arraylist.add(iv_sticker);
                    stickerLayout.addView(iv_sticker);
                }
                if (position==18)
                {
                    iv_sticker = new StickerImageView(getActivity());
                    iv_sticker.setImageDrawable(getResources().getDrawable(R.drawable.sticker19));
                    iv_sticker_arraylist.add(iv_sticker);
                    stickerLayout.addView(iv_sticker);
                }
                if (position==19)
                {
                    iv_sticker = new StickerImageView(getActivity());
                    iv_sticker.setImageDrawable(getResources().getDrawable(R.drawable.sticker20));
                    iv_sticker_arraylist.add(iv_sticker);
                    stickerLayout.addView(iv_sticker);
                }
            }
        }));

        // Posted so the code runs after the first layout pass, when getMeasuredWidth returns the
        // real size rather than 0. The new LayoutParams replace whatever params the layout had
        // before, including any RelativeLayout rules or margins.
        relativeLayout.post(new Runnable() {
            @Override
            public void run()
            {
                int width = relativeLayout.getMeasuredWidth();
                int height = relativeLayout.getMeasuredWidth();
                RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(width,height);
                relativeLayout.setLayoutParams(parms);
            }
        });

        // Only bunId values SELECT_CAMERA and SELECT_PICTURE set the picture; any other value
        // leaves blend_image as it is. In both cases BitmapUtility.bitmapcrop must be non-null,
        // because the copy is called on it directly.
        if(BitmapUtility.bunId==SELECT_CAMERA)
        {
            blend_image.setImageBitmap(setBlendCam(BitmapUtility.bitmapcrop));
        }
        if(BitmapUtility.bunId==SELECT_PICTURE)
        {
            blend_image.setImageBitmap(setBlendGal(BitmapUtility.bitmapcrop));
        }
    }

    public void initilizeadd()
    {
        // The ad unit id comes from a string resource.
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

        AdRequest adRequest = new AdRequest.Builder().build();

        // Loading is asynchronous, so the listener is still in place before the ad arrives even
        // though it is set after loadAd.
        mInterstitialAd.loadAd(adRequest);

        // Show the ad as soon as it has loaded
        mInterstitialAd.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded() {
                // Shows the ad as soon as it loads, which happens again each time onCreateView
                // builds the view.
                showInterstitial();
            }
        });
    }

    private void showInterstitial()
    {
        // Show the ad if it's ready
        if (mInterstitialAd.isLoaded())
        {
            mInterstitialAd.show();
        }
    }


    //Text entity methods
    private final MotionView.MotionViewCallback motionViewCallback = new MotionView.MotionViewCallback()
    {

        @Override
        public void onEntitySelected(@Nullable MotionEntity entity)
        {
            // A null entity, meaning nothing is selected, fails instanceof and so hides the panel.
            if (entity instanceof TextEntity)
            {
                textEntityEditPanel.setVisibility(View.VISIBLE);
            } else
            {
                textEntityEditPanel.setVisibility(View.GONE);
            }
        }

        @Override
        public void onEntityDoubleTap(@NonNull MotionEntity entity) {
            // Fires for any entity type. startTextEntityEditing does nothing unless the selected
            // entity is text.
            startTextEntityEditing();
        }
    };


    /**
     * Opens a color wheel that starts at the selected text's current color. It does nothing when
     * no text entity is selected.
     */
    private void changeTextEntityColor()
    {
        TextEntity textEntity = currentTextEntity();
        if (textEntity != null)
        {
            int color = textEntity.getLayer().getFont().getColor();
            ColorPickerDialogBuilder
                    .with(getActivity())
                    .setTitle("Choose Color")
                    .initialColor(color)
                    .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                    .density(8)
                    .setPositiveButton("Ok", new ColorPickerClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int selectedColor, Integer[] allColors) {
                            // The selection is read again when OK is pressed, because it may have
                            // changed while the dialog was open. The new color goes to whatever
                            // text is selected at that moment.
                            TextEntity textEntity = currentTextEntity();
                            if (textEntity != null) {
                                textEntity.getLayer().getFont().setColor(selectedColor);
                                // The entity is rebuilt from its changed font first, and then the
                                // view is invalidated so the new look is drawn.
                                textEntity.updateEntity();
                                motionView.invalidate();
                            }
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        // Cancel leaves the color unchanged.
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    })
                    .build()
                    .show();
        }
    }

    /**
     * Lists every font name from fontProvider. The chosen name is applied to the text entity that
     * is selected when a row is tapped.
     */
    private void changeTextEntityFont()
    {
        final List<String> fonts = fontProvider.getFontNames();
        // The adapter is built from the same fonts list that the click handler indexes. That is
        // why fonts.get(i) is the font shown on the tapped row.
        FontsAdapter fontsAdapter = new FontsAdapter(getActivity(), fonts, fontProvider);
        new AlertDialog.Builder(getActivity())
                .setTitle("Select Font")
                .setAdapter(fontsAdapter, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        TextEntity textEntity = currentTextEntity();
                        if (textEntity != null) {
                            // If nothing is selected as text when the row is tapped, the choice is
                            // dropped and the dialog closes.
                            textEntity.getLayer().getFont().setTypeface(fonts.get(i));
                            textEntity.updateEntity();
                            motionView.invalidate();
                        }
                    }
                })
                .show();
    }
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Clears the static references so they no longer point at views of a destroyed layout.
        // Readers of motionView, such as currentTextEntity, must check for null.
        relativeLayout = relativeLayouttextpanel = null;
        motionView = null;
    }

    //onHardbackpress
    @Override
    public void onResume() {
        super.onResume();

        // getView is null when onCreateView returned no view, and then there is nothing to attach
        // a key listener to.
        if (getView() == null)
        {
            return;
        }
        // The root view has to be focusable and hold focus, or the back key event would not reach
        // its OnKeyListener.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                    // Only the key-up of the back key is handled and consumed. The matching
                    // key-down returns false and passes on.
                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                        // Closes the hosting activity and opens Pixel_StartActivity, the same
                        // result as the main_back button.
                        getActivity().finish();
                        Intent intent = new Intent(getActivity(), Pixel_StartActivity.class);
                        startActivity(intent);
                        return true;
                    }
                return false;
            }
        });
    }

    //Main Effect Normal Blend
    private Bitmap setBlendCam(Bitmap bitmapcrop)
    {
        return bitmapcrop.copy(Bitmap.Config.ARGB_8888, true);
    }
    private Bitmap setBlendGal(Bitmap bitmapcrop)
    {
        return bitmapcrop.copy(Bitmap.Config.ARGB_8888, true);
    }

    //All Items Adding to Arraylist Values
    private void createEffectList()
    {
        effectImageList = new ArrayList<Integer>();

        effectImageList.add(R.drawable.normal);
        effectImageList.add(R.drawable.effect1);
        effectImageList.add(R.drawable.effect2);
        effectImageList.add(R.drawable.effect3);
        effectImageList.add(R.drawable.effect4);
        effectImageList.add(R.drawable.effect5);
        effectImageList.add(R.drawable.effect6);
        effectImageList.add(R.drawable.effect7);
        effectImageList.add(R.drawable.effect8);
        effectImageList.add(R.drawable.effect9);
        effectImageList.add(R.drawable.effect10);
        effectImageList.add(R.drawable.effect11);
        effectImageList.add(R.drawable.effect12);
        effectImageList.add(R.drawable.effect13);
        effectImageList.add(R.drawable.effect14);
        effectImageList.add(R.drawable.effect15);
        effectImageList.add(R.drawable.effect16);
        effectImageList.add(R.drawable.effect17);
        effectImageList.add(R.drawable.effect18);
        effectImageList.add(R.drawable.effect19);
        effectImageList.add(R.drawable.effect20);
        effectImageList.add(R.drawable.effect21);
        effectImageList.add(R.drawable.effect22);
        effectImageList.add(R.drawable.effect23);
        effectImageList.add(R.drawable.effect24);
    }
    /**
     * Builds 20 entries, where index N is sticker(N+1), matching the sticker click listener.
     */
    private void createStickerList()
    {
        stickerImageList = new ArrayList<Integer>();
        stickerImageList.add(R.drawable.sticker1);
        stickerImageList.add(R.drawable.sticker2);
        stickerImageList.add(R.drawable.sticker3);
        stickerImageList .add(R.drawable.sticker4);
        stickerImageList.add(R.drawable.sticker5);
        stickerImageList.add(R.drawable.sticker6);
        stickerImageList.add(R.drawable.sticker7);
        stickerImageList.add(R.drawable.sticker8);
        stickerImageList.add(R.drawable.sticker9);
        stickerImageList.add(R.drawable.sticker10);
        stickerImageList.add(R.drawable.sticker11);
        stickerImageList.add(R.drawable.sticker12);
        stickerImageList.add(R.drawable.sticker13);
        stickerImageList.add(R.drawable.sticker14);
        stickerImageList.add(R.drawable.sticker15);
        stickerImageList.add(R.drawable.sticker16);
        stickerImageList.add(R.drawable.sticker17);
        stickerImageList.add(R.drawable.sticker18);
        stickerImageList.add(R.drawable.sticker19);
        stickerImageList.add(R.drawable.sticker20);
    }
    /**
     * Builds 15 entries. It goes from backeffect4 straight to backeffect6, so index 5 holds
     * backeffect6 and the last index, 14, holds backeffect15.
     */
    private void createFilterList()
    {
        filterImageList = new ArrayList<Integer>();
        filterImageList.add(R.drawable.normal);
        filterImageList.add(R.drawable.backeffect1);
        filterImageList.add(R.drawable.backeffect2);
        filterImageList.add(R.drawable.backeffect3);
        filterImageList.add(R.drawable.backeffect4);
        filterImageList.add(R.drawable.backeffect6);
        filterImageList.add(R.drawable.backeffect7);
        filterImageList.add(R.drawable.backeffect8);
        filterImageList.add(R.drawable.backeffect9);
        filterImageList.add(R.drawable.backeffect10);
        filterImageList.add(R.drawable.backeffect11);
        filterImageList.add(R.drawable.backeffect12);
        filterImageList.add(R.drawable.backeffect13);
        filterImageList.add(R.drawable.backeffect14);
        filterImageList.add(R.drawable.backeffect15);
    }

    //Creating Recylcer View Click Listener
    public static class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener
    {
        private OnItemClickListener mListener;
        public interface OnItemClickListener
        {
            public void onItemClick(View view, int position);
        }

        GestureDetector mGestureDetector;
        public RecyclerItemClickListener(Context context, OnItemClickListener listener)
        {
            mListener = listener;
            // onSingleTapUp returns true, so onTouchEvent reports true only for the up event that
            // ends a single tap. Drags and flings report false.
            mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener()
            {
                @Override
                public boolean onSingleTapUp(MotionEvent e)
                {
                    return true;
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e)
        {
            View childView = view.findChildViewUnder(e.getX(), e.getY());
            // Because of short-circuit evaluation, the gesture detector is fed only the events
            // that land on a child view while a listener is set.
            if(childView!=null && mListener!=null && mGestureDetector.onTouchEvent(e))
            {
                // getChildAdapterPosition can return RecyclerView.NO_POSITION (-1), for example
                // while the adapter is changing. The listeners in this class ignore that value
                // because they have no branch for it.
                mListener.onItemClick(childView, view.getChildAdapterPosition(childView));
            }
            // Always returns false, so the RecyclerView still receives every event and can scroll.
            // The click is reported without taking over the gesture.
            return false;
        }
        @Override
        public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) { }
        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) { }

    }

    private void toast(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    private void changeBackgroundColor(int selectedColor) {
        currentBackgroundColor = selectedColor;
        root.setBackgroundColor(this.currentBackgroundColor);
    }

    /**
     * Hides the controls of every image sticker so they do not show up in the saved snapshot. An
     * empty list is skipped.
     */
    public void hideControls()
    {

        // The size is read once. The loop does not change the list, so the bound stays valid.
        int iv_sicker_arraylist_size = iv_sticker_arraylist.size();
        if (!iv_sticker_arraylist.isEmpty())
        {
            for (int i = 0; i <= iv_sicker_arraylist_size - 1; i++) {
                iv_sticker = iv_sticker_arraylist.get(i);
                iv_sticker.setControlItemsHidden(true);
                iv_sticker.setControlsVisibility(false);
            }
        }
    }

    //Main Menu Button OnClick
    @Override
    public void onClick(View view)
    {
        // Each case matches one button id registered in initilize.
        switch(view.getId())
        {
            // Builds the intent before finishing, then finishes the activity and opens
            // Pixel_StartActivity.
            case R.id.main_back:
                Intent intent=new Intent(getActivity(),Pixel_StartActivity.class);
                getActivity().finish();
                startActivity(intent);
                break;

            case R.id.btn_share:

                try
                {
                    // Any NullPointerException from hiding the sticker controls is swallowed, so
                    // the save still goes ahead with the controls possibly visible.
                    hideControls();
                }
                catch (NullPointerException e)
                {

                }
                // When the layout is not visible, nothing is saved and the case simply ends.
                if(relativeLayout.getVisibility()==View.VISIBLE)
                {
                    relativeLayout.invalidate();
                    // The drawing cache captures the layout with its children, which are the
                    // picture, the overlays and the stickers.
                    relativeLayout.buildDrawingCache();
                    Bitmap drawingCache = relativeLayout.getDrawingCache();
                    // The cache is scaled to the layout's measured size. With matching sizes the
                    // result keeps the same pixel dimensions, and filtering smooths it when they
                    // differ.
                    Bitmap snapshot = Bitmap.createScaledBitmap(drawingCache,relativeLayout.getMeasuredWidth(), relativeLayout.getMeasuredHeight(),true);

                    // The bitmap is written to the cache folder, because in the fragment arguments
                    // it would be kept in the saved state and outgrow the transaction limit. Its
                    // path travels under the key "BITMAP". Pixel_ShareFragment has to read the same key.
                    File picture = new File(getActivity().getCacheDir(), "share.png");
                    try
                    {
                        // The stream is closed before the result of compress is checked, so the
                        // file is complete before its path is passed on.
                        FileOutputStream out = new FileOutputStream(picture);
                        boolean written = snapshot.compress(Bitmap.CompressFormat.PNG, 100, out);
                        out.close();
                        // A failed PNG encoding is turned into an IOException, so it takes the
                        // same toast-and-stop path as a write error.
                        if (!written) throw new IOException("PNG encoding failed");
                    }
                    catch (IOException e)
                    {
                        Toast.makeText(getActivity(), "Could not save the picture", Toast.LENGTH_SHORT).show();
                        // Leaves the switch, so no share fragment is opened after a failed save.
                        break;
                    }
                    Bundle bit_args = new Bundle();
                    bit_args.putString("BITMAP",picture.getPath());
                    Pixel_ShareFragment fragment_share = new Pixel_ShareFragment();
                    FragmentManager share_fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction share_fragmentTransaction  = share_fragmentManager.beginTransaction();
                    fragment_share.setArguments(bit_args);
                    // Replaces the content of R.id.frame. Adding the transaction to the back stack
                    // lets the back key return to this editor.
                    share_fragmentTransaction.replace(R.id.frame,fragment_share);
                    share_fragmentTransaction.addToBackStack(null);
                    share_fragmentTransaction.commit();
                }
                break;
            case R.id.filter_btn:
                // Tapping opens the filter list and marks it as the only open one. Tapping again
                // while filterFlag is 1 closes it. For example, effect open, then filter tapped,
                // gives filterFlag 1, effectFlag 0 and only the filter list visible.
                if(filterFlag==0)
                {
                    filterFlag=1;
                    stickerFlag=0;
                    effectFlag=0;
                    recyclerviewFilter.setVisibility(View.VISIBLE);
                    recyclerViewEffect.setVisibility(View.GONE);
                    recyclerviewSticker.setVisibility(View.GONE);
                    // INVISIBLE hides the text panel but keeps its space in the layout, unlike
                    // GONE.
                    relativeLayouttextpanel.setVisibility(View.INVISIBLE);

                    // A new adapter and layout manager are set each time the list opens. Scroll
                    // position therefore starts from the beginning on every open.
                    RecycleviewAdapter recycle_adapter = new RecycleviewAdapter(getActivity(),filterImageList);
                    recyclerviewFilter.setAdapter(recycle_adapter);
                    LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                    recyclerviewFilter.setLayoutManager(horizontalLayoutManagaer);
                }
                else if(filterFlag==1)
                {
                    filterFlag=0;
                    effectFlag=0;
                    stickerFlag=0;
                    recyclerviewFilter.setVisibility(View.GONE);
                }
                break;
            case R.id.effect_btn:
                // Same toggle as the filter button, applied to the effect list and effectFlag.
                if(effectFlag==0)
                {
                    effectFlag=1;
                    filterFlag=0;
                    stickerFlag=0;
                    recyclerviewSticker.setVisibility(View.GONE);
                    recyclerviewFilter.setVisibility(View.GONE);
                    recyclerViewEffect.setVisibility(View.VISIBLE);
                    relativeLayouttextpanel.setVisibility(View.INVISIBLE);
                    RecycleviewAdapter recycle_adapter = new RecycleviewAdapter(getActivity(), effectImageList);
                    recyclerViewEffect.setAdapter(recycle_adapter);
                    LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                    recyclerViewEffect.setLayoutManager(horizontalLayoutManagaer);
                }
                else if(effectFlag==1)
                {
                    effectFlag=0;
                    filterFlag=0;
                    stickerFlag=0;
                    recyclerViewEffect.setVisibility(View.GONE);
                }
                break;
            case R.id.text_btn:
                // Shows the text panel and adds a new text entity every time. The list flags and
                // list visibility are left as they are.
                relativeLayouttextpanel.setVisibility(View.VISIBLE);
                Toast.makeText(getActivity(),"Double Click to Enter Text",Toast.LENGTH_SHORT).show();
                addTextSticker();
                break;
            case R.id.sticker_btn:
                // Same toggle as the filter button, applied to the sticker list and stickerFlag.
                if(stickerFlag==0)
                {
                    stickerFlag=1;
                    filterFlag=0;
                    effectFlag=0;
                    recyclerviewSticker.setVisibility(View.VISIBLE);
                    recyclerviewFilter.setVisibility(View.GONE);
                    recyclerViewEffect.setVisibility(View.GONE);
                    relativeLayouttextpanel.setVisibility(View.INVISIBLE);
                    RecycleviewAdapter recycle_adapter = new RecycleviewAdapter(getActivity(), stickerImageList);
                    recyclerviewSticker.setAdapter(recycle_adapter);
                    LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                    recyclerviewSticker.setLayoutManager(horizontalLayoutManagaer);
                }
                else if(stickerFlag==1)
                {
                    stickerFlag=0;
                    effectFlag=0;
                    stickerFlag=0;
                    recyclerviewSticker.setVisibility(View.GONE);
                }
                break;
            // rotationY + 180 mirrors the image horizontally. The value keeps growing (180, 360,
            // 540 and so on), and an even number of taps shows the unmirrored image. Only
            // effectImage and blend_image are flipped. The flags are cleared and the lists are
            // hidden with them, so the next tap on a list button opens its list.
            case R.id.rotate_btn:
                // The text panel is hidden along with the three lists, so only the mirrored
                // picture stays in view.
                relativeLayouttextpanel.setVisibility(View.INVISIBLE);
                recyclerviewFilter.setVisibility(View.GONE);
                recyclerViewEffect.setVisibility(View.GONE);
                recyclerviewSticker.setVisibility(View.GONE);
                effectImage.setRotationY(effectImage.getRotationY() + 180);
                blend_image.setRotationY(blend_image.getRotationY() + 180);
                filterFlag=0;
                stickerFlag=0;
                effectFlag=0;
                break;
        }
    }

    //Adding Text View
    protected void addTextSticker()
    {
        // Creates a text entity sized to the motion view, adds it, moves it up and opens the
        // editor. The motion view must already be laid out, or its width and height would be 0.
        TextLayer textLayer = createTextLayer();
        TextEntity textEntity = new TextEntity(textLayer, motionView.getWidth(), motionView.getHeight(), fontProvider);
        motionView.addEntityAndPosition(textEntity);

        // move text sticker up
        PointF center = textEntity.absoluteCenter();
        // Halving y moves the center halfway toward the top edge. For example, a center at y 800
        // moves to y 400, while x stays the same.
        center.y = center.y * 0.5F;
        textEntity.moveCenterTo(center);

        // redraw
        motionView.invalidate();

        // The editor opens only if the motion view has the new entity selected as text; otherwise
        // currentTextEntity returns null and nothing is shown.
        startTextEntityEditing();
    }

    //Creating Text Layer
    private TextLayer createTextLayer()
    {
        // New text starts black, at font size 0.075F and in the provider's default typeface. The
        // layer's text is not set here.
        TextLayer textLayer = new TextLayer();
        Font font = new Font();
        font.setColor(Color.BLACK);
        font.setSize(0.075F);
        font.setTypeface(fontProvider.getDefaultFontName());
        textLayer.setFont(font);
        return textLayer;
    }

    //Methods for text panel
    private void startTextEntityEditing()
    {
        TextEntity textEntity = currentTextEntity();
        if (textEntity != null)
        {
            // The dialog receives the selected layer's current text, so editing starts from what
            // is already shown.
            Pixel_TextEditorDialogFragment fragment = Pixel_TextEditorDialogFragment.getInstance(textEntity.getLayer().getText());
            // Shown through the activity's framework fragment manager. The share fragment, by
            // contrast, goes through the support manager.
            fragment.show(getActivity().getFragmentManager(), Pixel_TextEditorDialogFragment.class.getName());
        }
    }

    @Nullable
    private TextEntity currentTextEntity()
    {
        // motionView is null after onDestroyView, and a null selection fails instanceof, so both
        // cases return null instead of throwing.
        if (motionView != null && motionView.getSelectedEntity() instanceof TextEntity)
        {
            return (TextEntity) motionView.getSelectedEntity();
        } else
        {
            return null;
        }
    }
}
