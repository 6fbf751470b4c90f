/*
 * Shows a disclaimer that the user must accept with a checkbox before pressing OK. The host
 * activity must implement DiscalimerDialogListener: it receives onAgree when OK is pressed with
 * the box checked, and onCancel from the Cancel button. Pressing OK with the box unchecked tints
 * the box from white toward a translucent red with a color animation. Checking the box plays that
 * tint back.
 */
package com.evtenor.arknigthsgacha;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

public class DisclaimerDialog extends AppCompatDialogFragment {
    private CheckBox agreeBox;
    private DiscalimerDialogListener listener;
    private ValueAnimator valueAnimator;
    private int valueAnimatorInitialValue;


    public DisclaimerDialog(){
        // The back button and outside touches cannot close the dialog; only its buttons do.
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), R.style.DisclaimerDialogTheme);
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_disclaimer, null);
        agreeBox = view.findViewById(R.id.agreeBox);
        setDimAnimation();
        view.findViewById(R.id.privacyPolicyTV2).setOnClickListener(v -> {
            startActivity(new Intent(Intent.ACTION_VIEW , Uri.parse( "https://privacy-policy.example/privacy.html") ));
        });
        agreeBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked){
                System.out.println((int)valueAnimator.getAnimatedValue());
                reverseDimAnimation();
            }
        });
        builder.setView(view)
                .setPositiveButton("OK", null)
                .setNegativeButton("Cancel", (dialog, which) -> listener.onCancel());
        return builder.create();
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        super.show(manager, tag);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must implement DiscalimerDialogListener, or this cast throws
        // ClassCastException.
        listener = (DiscalimerDialogListener) context;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The buttons exist only once the dialog is shown, which is why the OK handler is
        // installed here and not in onCreateDialog.
        AlertDialog dialog = (AlertDialog) getDialog();
        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(v -> {
            if (agreeBox.isChecked()){
                listener.onAgree();
                dismiss();
            }else{
                startDimAnimation();
            }
        });
    }

    private void setDimAnimation(){
        // ArgbEvaluator blends the channels of the two colors over 130 ms. The starting value is
        // recorded so that reverseDimAnimation can tell whether the color has moved.
        valueAnimator = ObjectAnimator.ofInt(Color.parseColor("#FFFFFF"),Color.parseColor("#4DFF3C3C"));
        valueAnimator.addUpdateListener(animator1 -> agreeBox.setBackgroundColor((Integer)animator1.getAnimatedValue()));
        valueAnimator.setDuration(130);
        valueAnimator.setEvaluator(new ArgbEvaluator());
        valueAnimatorInitialValue = (int) valueAnimator.getAnimatedValue();
    }

    private void startDimAnimation(){
            valueAnimator.start();
    }

    private void reverseDimAnimation(){
        // The animation is reversed only when the box color has left white and differs from the
        // recorded start, so checking the box before any failed OK plays nothing.
        if ((int)valueAnimator.getAnimatedValue() != Color.parseColor("#FFFFFF")) {
            if ((int)valueAnimator.getAnimatedValue() == valueAnimatorInitialValue){
                return;
            }
            valueAnimator.reverse();
        }
    }

    public interface DiscalimerDialogListener{
        void onAgree();
        void onCancel();
    }
}
