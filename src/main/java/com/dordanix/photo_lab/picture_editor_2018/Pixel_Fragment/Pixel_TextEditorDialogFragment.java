/*
 * Asks for new text in an AlertDialog, seeded from the "editor_text_arg" argument. On Done it
 * writes the text into whatever TextEntity is selected on the static Pixel_MainFragment.motionView
 * at that moment. It then relayouts that entity and redraws the view. With no such view or no text
 * entity selected, Done changes nothing. Dismissing the dialog changes nothing either.
 */
package com.dordanix.photo_lab.picture_editor_2018.Pixel_Fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.dordanix.photo_lab.picture_editor_2018.Pixel_Extras.widget.MotionView;
import com.dordanix.photo_lab.picture_editor_2018.Pixel_Extras.widget.entity.TextEntity;

/**
 * Edits the text of the text entity selected on Pixel_MainFragment.motionView.
 */
public class Pixel_TextEditorDialogFragment extends DialogFragment
{
    private static final String ARG_TEXT = "editor_text_arg";

    /**
     * The text goes through the arguments Bundle so it is still there when the fragment is
     * recreated.
     */
    public static Pixel_TextEditorDialogFragment getInstance(String text)
    {
        Bundle args = new Bundle();
        args.putString(ARG_TEXT, text);
        Pixel_TextEditorDialogFragment fragment = new Pixel_TextEditorDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        final EditText editText = new EditText(getActivity());
        // A view needs an id for its state, the text typed so far, to be saved and restored.
        editText.setId(android.R.id.edit);
        editText.setText(getArguments().getString(ARG_TEXT));
        // The cursor starts after the existing text.
        editText.setSelection(editText.length());
        return new AlertDialog.Builder(getActivity())
                .setTitle("Enter Text")
                .setView(editText)
                .setPositiveButton("Done", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i)
                    {
                        // The entity is looked up when Done is pressed, not when the dialog
                        // opened.
                        MotionView motionView = Pixel_MainFragment.motionView;
                        if (motionView != null && motionView.getSelectedEntity() instanceof TextEntity)
                        {
                            TextEntity textEntity = (TextEntity) motionView.getSelectedEntity();
                            textEntity.getLayer().setText(editText.getText().toString());
                            // updateEntity relayouts the new text around the same centre;
                            // invalidate then redraws it.
                            textEntity.updateEntity();
                            motionView.invalidate();
                        }
                    }
                })
                .create();
    }
}
