/*
 * Builds a dialog that either adds a new operator or edits an existing one, choosing the mode from
 * the fragment tag it was shown with. The tag's first field sets the title and the positive-button
 * text. In edit mode the name and rarity fields fill in the text box and the spinner. The spinner
 * callback turns the selected position into a rarity keyword. The positive button sends the name,
 * that keyword and the unchanged tag to the host, which onAttach requires to implement the
 * listener interface.
 */
package com.evtenor.arknigthsgacha;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class AddOperatorDialogue extends AppCompatDialogFragment implements AdapterView.OnItemSelectedListener {
    private EditText InputName;
    private TextView titleTV;
    private Spinner raritySpinner;
    /**
     * Rarity keyword for the current spinner position; only onItemSelected writes it, and it is
     * read when the positive button is pressed.
     */
    private String rarity;
    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateDialog, so the spinner
     * adapter below gets a non-null context.
     */
    private Context ctx;

    private AddOperatorDialogueListener listener;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());

        LayoutInflater inflater = requireActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.add_operator, null);

        String positiveString = "";
        InputName = view.findViewById(R.id.InputName);
        titleTV = view.findViewById(R.id.titleTV);

        raritySpinner = view.findViewById(R.id.raritySpinner);
        raritySpinner.setOnItemSelectedListener(this);
        List<String> star = new ArrayList<String>();

        // The four labels run from highest to lowest rarity, and their positions 0 to 3 must match
        // both the switch below and onItemSelected.
        star.add("\u26056");
        star.add("\u26055");
        star.add("\u26054");
        star.add("\u26053");

        ArrayAdapter<String> starAdapter = new ArrayAdapter<String>(ctx, android.R.layout.simple_spinner_item, star);
        starAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        raritySpinner.setAdapter(starAdapter);

        // Tag format: "<title>:...:<name>:<rarity>"
        String[] Tag = getTag().split(":");



        // Only the edit branch reads the name and rarity fields, so an add tag needs just its
        // first field.
        if(Tag[0].equals("Add Operator")){
            titleTV.setText("Add Operator");
            positiveString = "Add";

        } else if(Tag[0].equals("Edit Operator")){
            titleTV.setText("Edit Operator");
            InputName.setText(Tag[2]);
            // Puts the cursor after the filled-in name, for example at offset 5 for a five-letter
            // name.
            InputName.setSelection(Tag[2].length());
            positiveString = "Edit";

            // An unrecognised rarity keyword leaves the spinner on its default first item.
            switch(Tag[3]){
                case "sixstar":
                    raritySpinner.setSelection(0);
                    break;
                case "fivestar":
                    raritySpinner.setSelection(1);
                    break;
                case "fourstar":
                    raritySpinner.setSelection(2);
                    break;
                case "threestar":
                    raritySpinner.setSelection(3);
                    break;
            }
        }

        builder.setView(view)
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                }).setPositiveButton(positiveString, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                String operatorName = InputName.getText().toString();


                // The whole tag is sent back so the listener can tell an add from an edit and find
                // the edited operator's earlier name.
                listener.inputData(operatorName,rarity,getTag());
            }
        });

        return builder.create();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        ctx = context;
        try{
            listener = (AddOperatorDialogueListener) context;
        } catch (ClassCastException e){
            throw new ClassCastException(context.toString() + "must implement ExampleDialogListener");
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // This equals position; for example, choosing the third label gives 2 and so fourstar.
        int pos = parent.getSelectedItemPosition();

        if (pos == 0) {
            rarity = "sixstar";
        } else if (pos == 1) {
            rarity = "fivestar";
        } else if (pos == 2) {
            rarity = "fourstar";
        }else if (pos == 3) {
            rarity = "threestar";
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    public interface AddOperatorDialogueListener {
        void inputData(String operatorName,String rarity,String Tag);
    }
}
