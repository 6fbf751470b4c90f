/*
 * Shows a banner's pull rate for each rarity tier and the names of the operators in each tier's
 * pool. The rates come from the rate string-array entry at the banner's index. The names come from
 * OperatorsData's included and rate-up lists, joined with slashes. The index is also stored in the
 * fragment arguments. When the system re-creates the dialog through the no-argument constructor,
 * onCreateDialog rebuilds OperatorsData from the app's files directory and resources.
 */
package com.evtenor.arknigthsgacha;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

public class BannerDetailsDialog extends AppCompatDialogFragment {
    TextView FiveStarPoolTV;
    TextView FourStarPoolTV;
    TextView SixStarPoolTV;
    TextView fiveStarDetailTV;
    TextView fourStarDetailTV;
    TextView sixStarDetailTV;
    OperatorsData operatorsData;
    BannerDetailsDialogListener listener;

    // The fragment manager re-creates the dialog through this one after a rotation or restore
    public BannerDetailsDialog() {
    }

    /**
     * Keeps the given data for the first display and saves only its index for later re-creation.
     */
    public BannerDetailsDialog(OperatorsData operatorsData) {
        this.operatorsData = operatorsData;
        Bundle arguments = new Bundle();
        arguments.putInt("index", operatorsData.index);
        setArguments(arguments);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        // A re-created dialog loads the same banner's data again
        if (operatorsData == null) {
            operatorsData = new OperatorsData(requireActivity().getFilesDir(), getResources(), requireArguments().getInt("index"));
        }

        LayoutInflater inflater = requireActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.banner_details_dialog,null);

        SixStarPoolTV = view.findViewById(R.id.SixStarPoolTV);
        FiveStarPoolTV = view.findViewById(R.id.FiveStarPoolTV);
        FourStarPoolTV= view.findViewById(R.id.FourStarPoolTV);

        sixStarDetailTV = view.findViewById(R.id.sixStarDetailTV);
        fiveStarDetailTV = view.findViewById(R.id.fiveStarDetailTV);
        fourStarDetailTV = view.findViewById(R.id.fourStarDetailTV);

        StringBuilder SixStarlistOperators = new StringBuilder();
        StringBuilder FiveStarlistOperators = new StringBuilder();
        StringBuilder FourStarlistOperators = new StringBuilder();

        // Rate entry format: "<six>/<five>/<four>" as fractions
        String rate = getResources().getStringArray(R.array.rate)[operatorsData.index];
        String [] splitRate = rate.split("/");
        // Each fraction becomes a whole percentage; an entry 0.02/0.08/0.5 gives 2, 8 and 50, and
        // rounding absorbs floating-point error such as 0.07 * 100 yielding 7.000000000000001.
        int sixStar = (int) Math.round(Double.parseDouble(splitRate[0]) * 100);
        int FiveStar = (int) Math.round(Double.parseDouble(splitRate[1]) * 100);
        int FourStar = (int) Math.round(Double.parseDouble(splitRate[2]) * 100);

        sixStarDetailTV.setText("\u26056" + " Operators: " + sixStar + "%");
        fiveStarDetailTV.setText("\u26055" + " Operators: " + FiveStar + "%");
        fourStarDetailTV.setText("\u26054" + " Operators: " + FourStar + "%");

            // Six-star names list included operators first, then both rate-up groups, with a slash
            // after each name.
            for(Operator sixStarIncluded: operatorsData.getIncludedSixStarOperators()){
                SixStarlistOperators.append(sixStarIncluded.getName());
                SixStarlistOperators.append("/");
            }
        for(Operator sixStarRateUp: operatorsData.getRateUpSixStarOperators()){
            SixStarlistOperators.append(sixStarRateUp.getName());
            SixStarlistOperators.append("/");
        }
        for(Operator sixStarRateUp2: operatorsData.getRateUpSixStarOperators2()){
            SixStarlistOperators.append(sixStarRateUp2.getName());
            SixStarlistOperators.append("/");
        }
// The five-star and four-star tiers have one rate-up group each, so their names are included ones
// first, then rate-up ones.
for(Operator fiveStarIncluded: operatorsData.getIncludedFiveStarOperators()){
    FiveStarlistOperators.append(fiveStarIncluded.getName());
            FiveStarlistOperators.append("/");
}
for(Operator fiveStarRateUp: operatorsData.getRateUpFiveStarOperators()){
    FiveStarlistOperators.append(fiveStarRateUp.getName());
            FiveStarlistOperators.append("/");
}
for(Operator fourStarIncluded: operatorsData.getIncludedFourStarOperators()){
    FourStarlistOperators.append(fourStarIncluded.getName());
            FourStarlistOperators.append("/");
}
for(Operator fourStarRateUp: operatorsData.getRateUpFourStarOperators()){
    FourStarlistOperators.append(fourStarRateUp.getName());
            FourStarlistOperators.append("/");
}
        // Drop the trailing separator; a tier without operators stays empty
        SixStarPoolTV.setText(SixStarlistOperators.toString().replaceAll("/$", ""));
        // The regex is anchored at the end, so only the final slash is removed: A/B/ becomes A/B.
        FiveStarPoolTV.setText(FiveStarlistOperators.toString().replaceAll("/$", ""));
        FourStarPoolTV.setText(FourStarlistOperators.toString().replaceAll("/$", ""));

        builder.setView(view);

        // The dialog has no buttons, so it closes through the default cancel behaviour, such as
        // the back key or a tap outside.
        return builder.create();
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Only forwards to the superclass with the given tag.
        super.show(manager, tag);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }



    /**
     * Declares a callback with no arguments for the host of this dialog.
     */
    public interface BannerDetailsDialogListener{
        void dialogInput();
    }
}
