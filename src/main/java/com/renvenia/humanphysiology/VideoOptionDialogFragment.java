/*
 * Shows an untitled dialog with a transparent background, a radio group and a submit button, and
 * sends the user to one of two video screens. Checking a radio button stores a choice code in id.
 * The submit click reads that code, dismisses the dialog, and starts either the YouTube video list
 * or the chapter selection screen tagged with the video type. With nothing chosen, submit only
 * shows a toast. A key listener dismisses the dialog on back.
 */
package com.renvenia.humanphysiology;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.Toast;

public class VideoOptionDialogFragment extends DialogFragment {

    View view;
    RadioGroup radioGroup;
    /**
     * Choice code read by the submit button: 0 means nothing chosen, 1 the YouTube list and 2 the
     * chapter screen. It starts at 0, so submit refuses until a radio button is checked.
     */
    int id = 0;
    private boolean isBackHandling;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.video_option_fragment_dialog, container);
        // Styles the dialog's window with the DialogBottomUpAnimation style, no title bar and a
        // transparent background, so only the inflated layout shows.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogBottomUpAnimation;
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        radioGroup = (RadioGroup) view.findViewById(R.id.myRadioGroup);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                View radioButton = radioGroup.findViewById(checkedId);
                // Maps by position in the group, not by view id: the first child gives 1 and the
                // second gives 2. Any other index leaves the previous code in place.
                int index = radioGroup.indexOfChild(radioButton);
                switch (index) {
                    case 0:
                        id = 1;
                        break;
                    case 1:
                        id = 2;
                        break;
                }
            }
        });

        Button submitvalue = (Button) view.findViewById(R.id.submitbtn);
        submitvalue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (id == 1) {
                    getDialog().dismiss();
                    Intent intent = new Intent(getActivity(), YouTubeVideoListActivity.class);
                    startActivity(intent);
                } else if (id == 2) {
                    getDialog().dismiss();
                    Intent intent = new Intent(getActivity(), SelectChapterActivity.class);
                    intent.putExtra("type", Constant.video_type);
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "Please select option first", Toast.LENGTH_SHORT).show();
                }
            }
        });

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    getDialog().dismiss();
                }
                // Returning true consumes every key event. Back is handled only by the explicit
                // dismiss above, and other keys are not passed on to the dialog.
                return true;
            }
        });

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

}
