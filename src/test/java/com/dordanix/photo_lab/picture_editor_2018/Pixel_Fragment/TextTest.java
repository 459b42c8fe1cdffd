/*
 * Robolectric tests, with native graphics so drawn pixels are real, of the editor's text entities.
 * They cover adding a text entity, typing into its dialog, dragging and deselecting it,
 * recolouring it through the colour-picker dialog and choosing its font. Every test starts from a
 * fresh editor over a 200 × 100 red-and-blue picture built by Screens. addText() then presses the
 * text button and picks up the static motionView and its selected entity, which the later steps
 * act on.
 */
package com.dordanix.photo_lab.picture_editor_2018.Pixel_Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dordanix.photo_lab.picture_editor_2018.Pixel_Extras.widget.MotionView;
import com.dordanix.photo_lab.picture_editor_2018.Pixel_Extras.widget.entity.TextEntity;
import com.dordanix.photo_lab.picture_editor_2018.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextTest {
    /**
     * JUnit creates a new instance for each test, so these fields walk from the launcher to a
     * freshly cropped editor every time.
     */
    private final Pixel_MainFragment editor = Screens.editor(Screens.picture(200, 100));
    private final FragmentActivity host = editor.getActivity();
    private final View panel = host.findViewById(R.id.main_motion_text_entity_edit_panel);
    private MotionView motionView;
    private TextEntity text;

    private void addText() {
        host.findViewById(R.id.text_btn).performClick();
        Screens.idle();
        // motionView is static on Pixel_MainFragment and is read only after the click and the
        // idle, once the text button has run.
        motionView = Pixel_MainFragment.motionView;
        text = (TextEntity) motionView.getSelectedEntity();
    }

    private int blackPixels() {
        // This renders the motion view alone into an offscreen bitmap of its size. It then counts
        // pixels exactly equal to opaque black, so antialiased glyph edges are not counted.
        Bitmap bitmap = Bitmap.createBitmap(motionView.getWidth(), motionView.getHeight(), Bitmap.Config.ARGB_8888);
        motionView.draw(new Canvas(bitmap));
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                count += bitmap.getPixel(x, y) == Color.BLACK ? 1 : 0;
            }
        }
        return count;
    }

    @Test
    public void typedTextShowsAndCanBeMovedAndDeselected() {
        addText();
        assertEquals("Double Click to Enter Text", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, panel.getVisibility());
        RectF empty = text.getBounds();
        // A new, still empty entity is already selected with the panel shown. It has bounds of
        // non-zero size yet draws no black pixels.
        assertTrue(empty.width() > 0 && empty.height() > 0);
        Screens.tap(motionView, empty.centerX(), empty.centerY());
        assertEquals(text, motionView.getSelectedEntity());
        assertEquals(0, blackPixels());

        // The text dialog is looked up on the framework fragment manager by its class-name tag;
        // the test relies on it being open at this point.
        Pixel_TextEditorDialogFragment dialog = (Pixel_TextEditorDialogFragment) host.getFragmentManager()
                .findFragmentByTag(Pixel_TextEditorDialogFragment.class.getName());
        ((EditText) dialog.getDialog().findViewById(android.R.id.edit)).setText("Hello");
        ((android.support.v7.app.AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertEquals("Hello", text.getLayer().getText());
        // More than 50 pure black pixels after typing shows the text is now drawn, in black.
        assertTrue(blackPixels() > 50);

        PointF center = text.absoluteCenter();
        Screens.drag(motionView, center.x, center.y, center.x + 20, center.y + 30);
        // Only the centre's y is checked, to within half a pixel: the drag moves it 30 down, as
        // well as 20 right.
        assertEquals(center.y + 30, text.absoluteCenter().y, 0.5f);

        // A tap near the bottom-left corner, away from the moved text, clears the selection and
        // hides the edit panel.
        Screens.tap(motionView, 5, motionView.getHeight() - 5);
        assertEquals(null, motionView.getSelectedEntity());
        assertEquals(View.GONE, panel.getVisibility());
    }

    /** Taps the colour wheel's right (1) or left (0) edge, then the button. */
    private void pickColour(int side, int button) {
        host.findViewById(R.id.text_entity_color_change).performClick();
        Screens.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        View wheel = ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        // Side 1 taps x = width − 2, at mid height. On the stub wheel that is angle 0 in the
        // outermost ring, hue 0 at full saturation, which is pure red. Side 0 taps x = 2, at hue
        // 180, which is cyan.
        Screens.tap(wheel, side * (wheel.getWidth() - 4) + 2, wheel.getHeight() / 2f);
        dialog.getButton(button).performClick();
        Screens.idle();
    }

    @Test
    public void okRecoloursTheTextAndCancelLeavesIt() {
        addText();
        pickColour(1, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Color.RED, text.getLayer().getFont().getColor());
        pickColour(0, DialogInterface.BUTTON_NEGATIVE);
        // The cyan tap followed by Cancel must leave the red chosen earlier in place.
        assertEquals(Color.RED, text.getLayer().getFont().getColor());
    }

    @Test
    public void fontListShowsEachFontInItsFaceAndSetsTheChoice() {
        addText();
        host.findViewById(R.id.text_entity_font_change).performClick();
        ListView list = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(editor.fontProvider.getFontNames().size(), list.getAdapter().getCount());
        String second = editor.fontProvider.getFontNames().get(1);
        // getView with no recycled view builds row 1 afresh, and its typeface must be the
        // provider's face for that font name.
        Typeface face = ((TextView) list.getAdapter().getView(1, null, list)).getTypeface();
        assertEquals(editor.fontProvider.getTypeface(second), face);

        // performItemClick runs the list's item-click handler for position 1 without a row view.
        list.performItemClick(null, 1, 1);
        // The font keeps the chosen name, since getTypeface() here is compared with the name
        // string, not a Typeface.
        assertEquals(second, text.getLayer().getFont().getTypeface());
    }
}
