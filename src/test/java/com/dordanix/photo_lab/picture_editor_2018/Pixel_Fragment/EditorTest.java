/*
 * Robolectric tests of the main editor screen, which each start from a fresh 200 by 100 picture
 * through Screens.editor. pick opens a list with its button and taps one item in the middle,
 * letting the main looper run after each step. The tests cover effect and filter overlays, adding,
 * dragging, hiding and deleting stickers, mirroring, and saving then sharing. They also cover
 * going back to the start screen and loading the interstitial ad.
 */
package com.dordanix.photo_lab.picture_editor_2018.Pixel_Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dordanix.photo_lab.picture_editor_2018.Pixel_Activity.Pixel_StartActivity;
import com.dordanix.photo_lab.picture_editor_2018.R;
import com.dordanix.photo_lab.picture_editor_2018.Utility.StickerImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own editor and host.
     */
    private final Pixel_MainFragment editor = Screens.editor(Screens.picture(200, 100));
    private final FragmentActivity host = editor.getActivity();

    /** Taps item position of the list that button opens. */
    private void pick(int button, int list, int position) {
        // The button makes the list appear; idle lets it lay out before an item is looked up.
        host.findViewById(button).performClick();
        Screens.idle();
        RecyclerView recyclerView = host.findViewById(list);
        // findViewByPosition finds only items that are laid out, so the item is scrolled into view
        // first.
        recyclerView.scrollToPosition(position);
        Screens.idle();
        View item = recyclerView.getLayoutManager().findViewByPosition(position);
        // A real tap at the item's centre, so the item's own click handling runs.
        Screens.tap(recyclerView, (item.getLeft() + item.getRight()) / 2f, (item.getTop() + item.getBottom()) / 2f);
        Screens.idle();
    }

    private int background(int view) {
        // The Robolectric shadow gives the resource id the background drawable was made from.
        return shadowOf(host.findViewById(view).getBackground()).getCreatedFromResId();
    }

    @Test
    public void effectItemSetsTheOverlayAndTheButtonClosesTheList() {
        // Position 7 is expected to map to effect7, and pressing the button again hides the list.
        pick(R.id.effect_btn, R.id.recycle_view_effect, 7);
        assertEquals(R.drawable.effect7, background(R.id.img_effect));
        host.findViewById(R.id.effect_btn).performClick();
        assertEquals(View.GONE, host.findViewById(R.id.recycle_view_effect).getVisibility());
    }

    @Test
    public void filterItemSetsTheBackground() {
        // Position 14 is expected to map to backeffect15, and opening the filters must leave the
        // effect list hidden.
        pick(R.id.filter_btn, R.id.recycle_view_filter, 14);
        assertEquals(R.drawable.backeffect15, background(R.id.img_filter));
        assertEquals(View.GONE, host.findViewById(R.id.recycle_view_effect).getVisibility());
    }

    @Test
    public void stickersAreAddedMovedAndDeleted() {
        // Picked twice, so two stickers exist and child 1 is the later one, drawn on top.
        pick(R.id.sticker_btn, R.id.recycle_view_sticker, 3);
        pick(R.id.sticker_btn, R.id.recycle_view_sticker, 3);
        ViewGroup stickers = host.findViewById(R.id.sticker_framelayout);
        assertEquals(2, stickers.getChildCount());
        StickerImageView sticker = (StickerImageView) stickers.getChildAt(1);
        // Child 0 of a sticker is its main ImageView, which shows the picked sticker4 drawable.
        assertEquals(R.drawable.sticker4, shadowOf(((ImageView) sticker.getChildAt(0)).getDrawable()).getCreatedFromResId());

        // A drag from (100, 100) to (130, 140) on the canvas moves the top sticker by 30 and 40
        // from where it started, at (0, 0).
        Screens.drag(host.findViewById(R.id.relative_layout_pixel), 100, 100, 130, 140);
        assertEquals(30f, sticker.getX(), 0.5f);
        assertEquals(40f, sticker.getY(), 0.5f);

        editor.hideControls();
        // After hideControls only the main view, child 0, stays visible; the border and both
        // controls are invisible.
        for (int i = 0; i < sticker.getChildCount(); i++) {
            View child = sticker.getChildAt(i);
            assertEquals(i == 0 ? View.VISIBLE : View.INVISIBLE, child.getVisibility());
        }
        // Child 2 is the delete control, and clicking it removes that sticker from the frame.
        sticker.getChildAt(2).performClick();
        assertEquals(1, stickers.getChildCount());
    }

    @Test
    public void mirrorFlipsThePictureAndTheEffect() {
        // The mirror button flips the picture and the effect overlay together, by 180 degrees
        // about the y axis.
        host.findViewById(R.id.rotate_btn).performClick();
        assertEquals(180f, host.findViewById(R.id.img_pixel).getRotationY(), 0f);
        assertEquals(180f, host.findViewById(R.id.img_effect).getRotationY(), 0f);
    }

    @Test
    public void saveOpensTheShareScreenThatSharesTheSavedPicture() {
        View canvas = host.findViewById(R.id.relative_layout_pixel);
        // The editing canvas is square, and the saved picture must match its size.
        assertEquals(canvas.getWidth(), canvas.getHeight());
        host.findViewById(R.id.btn_share).performClick();
        Screens.idle();
        Pixel_ShareFragment share = (Pixel_ShareFragment) host.getSupportFragmentManager().findFragmentById(R.id.frame);
        // Leaving the editor must clear the static motionView.
        assertEquals(null, Pixel_MainFragment.motionView);
        Parcel state = Parcel.obtain();
        state.writeBundle(share.getArguments());
        // Under 10000 bytes shows the arguments carry a path, not the bitmap's pixels.
        assertTrue(state.dataSize() < 10000);
        Bitmap picture = share.bitmap;
        assertEquals(canvas.getWidth(), picture.getWidth());
        assertEquals(canvas.getWidth(), picture.getHeight());

        host.findViewById(R.id.share_send).performClick();
        Intent chooser = shadowOf(host).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Send shares exactly the Uri that save stored.
        assertEquals(share.savedUri, send.getParcelableExtra(Intent.EXTRA_STREAM));

        // Back returns from sharing to the editor fragment.
        host.onBackPressed();
        Screens.idle();
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof Pixel_MainFragment);
    }

    @Test
    public void backButtonAndBackKeyOpenTheStartScreen() {
        host.findViewById(R.id.main_back).performClick();
        assertEquals(Pixel_StartActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertTrue(host.isFinishing());

        Pixel_MainFragment other = Screens.editor(Screens.picture(20, 20));
        // A down and an up are both sent, to match a full press of the back key.
        other.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        other.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(Pixel_StartActivity.class.getName(), shadowOf(other.getActivity()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(other.getActivity().isFinishing());
    }

    @Test
    public void interstitialLoads() {
        // Expects the ad to have loaded by the time the editor is shown.
        assertTrue(editor.mInterstitialAd.isLoaded());
    }
}
