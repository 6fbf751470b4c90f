/*
 * Lets the user choose which six-, five- and four-star operators are on the custom banner and set
 * its pull rates, then stores both. onCreate loads the stored rates from Settings and the rarity
 * lists from OperatorsData. Each list goes to its own BannerCharacterAdapter in a two-column grid,
 * and the star buttons switch which grid is visible. The arrow and its label share one listener
 * that opens or closes the rate panel, and the arrow's tag tracks whether the panel is open. The
 * save button merges the three lists and checks the rates. On success it writes both through
 * OperatorsData.save and Settings.save and closes the screen.
 */
package com.evtenor.arknigthsgacha;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Hosts the three grids and acts as their item listener. The list fields are the same objects
 * handed to the adapters, so saving reads whatever state the adapters left in them.
 */
public class BannerSetting extends AppCompatActivity implements BannerCharacterAdapter.ItemClicked {
    LinearLayout RateSettingsLL;
    ImageView rateDropDownBtn, fourStarButtonIV, fivetarButtonIV, sixStarButtonIV;
    TextView rateDropDownTV;
    EditText sixStarRateTV, fiveStarRateTV, fourStarRateTV, sixStarRateUpTV, fiveStarRateUpTV, fourStarRateUpTV;
    Button setBannerBtn;
    RecyclerView recyclerView, recyclerView2, recyclerView3;
    RecyclerView.LayoutManager layoutManager, layoutManager2, layoutManager3;
    BannerCharacterAdapter myAdapter, myAdapter2, myAdapter3;
    /**
     * Only the six-, five- and four-star lists are given to a grid, and only those three are
     * merged into the saved banner.
     */
    ArrayList<Operator> operators, sixStarOperators, fiveStarOperators, fourStarOperators, threeStarOperators;
    OperatorsData data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //Set theme
        getApplication().setTheme(R.style.Theme_ArknigthsGacha);
        // The theme is applied before super.onCreate and setContentView, because it must already
        // be in place when the layout's views are inflated.
        setTheme(R.style.Theme_ArknigthsGacha);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner_setting);

        setBannerBtn = findViewById(R.id.setBannerBtn);
        sixStarButtonIV = findViewById(R.id.sixStarButtonIV);
        fivetarButtonIV = findViewById(R.id.fivetarButtonIV);
        fourStarButtonIV = findViewById(R.id.fourStarButtonIV);

        rateDropDownBtn = findViewById(R.id.rateDropDownBtn);
        // The tag records whether the rate panel is open. "hide" means closed, which matches the
        // GONE visibility set just below; the shared listener and showBannerRate flip it.
        rateDropDownBtn.setTag("hide");
        rateDropDownTV = findViewById(R.id.rateDropDownTV);
        RateSettingsLL = findViewById(R.id.RateSettingsLL);
        RateSettingsLL.setVisibility(View.GONE);

        //initialize banner rate
        Settings settings = new Settings(getFilesDir());
        sixStarRateTV = findViewById(R.id.sixStarRateTV);
        // Settings holds rates as fractions, while the fields show whole percentages. Rounding
        // before the int cast matters: 0.29*100 is 28.999999999999996, which a plain cast would
        // turn into 28 instead of 29.
        sixStarRateTV.setText(String.valueOf((int)Math.round(settings.sixStarRate*100.0)));
        fiveStarRateTV = findViewById(R.id.fiveStarRateTV);
        fiveStarRateTV.setText(String.valueOf((int)Math.round(settings.fiveStarRate*100.0)));
        fourStarRateTV = findViewById(R.id.fourStarRateTV);
        fourStarRateTV.setText(String.valueOf((int)Math.round(settings.fourStarRate*100.0)));
        sixStarRateUpTV = findViewById(R.id.sixStarRateUpTV);
        sixStarRateUpTV.setText(String.valueOf((int)Math.round(settings.sixStarRateUpRate*100.0)));
        fiveStarRateUpTV = findViewById(R.id.fiveStarRateUpTV);
        fiveStarRateUpTV.setText(String.valueOf((int)Math.round(settings.fiveStarRateUpRate*100.0)));
        fourStarRateUpTV = findViewById(R.id.fourStarRateUpTV);
        fourStarRateUpTV.setText(String.valueOf((int)Math.round(settings.fourStarRateUpRate*100.0)));

        //initialize data lists
        data = new OperatorsData(getFilesDir(), getResources());
        operators = data.getAllOperator();
        sixStarOperators = data.getSixStarOperators();
        fiveStarOperators = data.getFiveStarOperators();
        fourStarOperators = data.getFourStarOperators();
        threeStarOperators = data.getThreeStarOperators();

        //initialize recyclerViews list
        recyclerView = findViewById(R.id.listBanner);
        recyclerView2 = findViewById(R.id.list2Banner);
        recyclerView3 = findViewById(R.id.list3Banner);

        // Each RecyclerView gets its own layout manager, since one manager cannot be attached to
        // two views. All three are two columns with vertical scrolling.
        layoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        layoutManager2 = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        layoutManager3 = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView2.setLayoutManager(layoutManager2);
        recyclerView3.setLayoutManager(layoutManager3);

        myAdapter = new BannerCharacterAdapter(BannerSetting.this, sixStarOperators, "sixstar");
        myAdapter2 = new BannerCharacterAdapter(BannerSetting.this, fiveStarOperators, "fivestar");
        myAdapter3 = new BannerCharacterAdapter(BannerSetting.this, fourStarOperators, "fourstar");
        recyclerView.setAdapter(myAdapter);
        recyclerView2.setAdapter(myAdapter2);
        recyclerView3.setAdapter(myAdapter3);

        //save banner
        setBannerBtn.setOnClickListener(v -> {
            //load new banner list
            ArrayList<Operator> newBanner = new ArrayList<>();
            // The adapters keep each tapped status in their lists, so every operator is read from
            // there, laid out or not.
            newBanner.addAll(sixStarOperators);
            newBanner.addAll(fiveStarOperators);
            newBanner.addAll(fourStarOperators);

            // Blank fields are filled with 0 in the view itself, before parsing. A cleared field
            // therefore counts as 0% and shows 0 if the check fails and the panel reopens.
            if(sixStarRateTV.getText().toString().isEmpty()) sixStarRateTV.setText("0");
            if(fiveStarRateTV.getText().toString().isEmpty()) fiveStarRateTV.setText("0");
            if(fourStarRateTV.getText().toString().isEmpty()) fourStarRateTV.setText("0");
            if(sixStarRateUpTV.getText().toString().isEmpty()) sixStarRateUpTV.setText("0");
            if(fiveStarRateUpTV.getText().toString().isEmpty()) fiveStarRateUpTV.setText("0");
            if(fourStarRateUpTV.getText().toString().isEmpty()) fourStarRateUpTV.setText("0");

            // Only the three base rates are summed, because they share one 100% budget; each
            // rate-up value is checked against 100 on its own. For example, 2 + 8 + 50 = 60
            // passes, while 2 + 8 + 95 = 105 fails even if every rate-up is 50.
            int totalRate = Integer.parseInt(sixStarRateTV.getText().toString()) +
                    Integer.parseInt(fiveStarRateTV.getText().toString()) +
                    Integer.parseInt(fourStarRateTV.getText().toString());

            //check if all the banner rate are not more than 100%
            if(totalRate<=100 && Integer.parseInt(sixStarRateUpTV.getText().toString()) <= 100 &&
                    Integer.parseInt(fiveStarRateUpTV.getText().toString()) <= 100 &&
                    Integer.parseInt(fourStarRateUpTV.getText().toString()) <= 100){
                //save banner list
                data.save(newBanner);
                //save banner rate
                settings.save("Banner Rate",
                        Double.parseDouble(sixStarRateTV.getText().toString())/100 + " " +
                                Double.parseDouble(fiveStarRateTV.getText().toString())/100 + " " +
                                Double.parseDouble(fourStarRateTV.getText().toString())/100 + " " +
                                Double.parseDouble(sixStarRateUpTV.getText().toString())/100 + " " +
                                Double.parseDouble(fiveStarRateUpTV.getText().toString())/100 + " " +
                                Double.parseDouble(fourStarRateUpTV.getText().toString())/100);
                // The screen closes only after both saves. The rates were written as six
                // space-separated fractions: six, five and four-star base, then six, five and
                // four-star rate-up. Fields of 2, 8, 50, 50, 50 and 20 give "0.02 0.08 0.5 0.5 0.5
                // 0.2".
                finish();
            }
            else {
                Toast.makeText(BannerSetting.this, "Banner rate error, please check again", Toast.LENGTH_SHORT).show();
                // Opening the panel on failure puts the fields in front of the user, even if the
                // panel was collapsed.
                showBannerRate();
            }

            //close keyboard
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // This runs after either branch. When nothing has focus, a new View is created so
            // getWindowToken has an object to be called on.
            View view = getCurrentFocus();
            if (view == null) {
                view = new View(BannerSetting.this);
            }
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        });

        //show/hide Banner Rate
        View.OnClickListener BannerRateOnClick = v -> {
            String rateDropDownBtnTag = (String) rateDropDownBtn.getTag();
            // A tag other than "show" or "hide" leaves the panel unchanged.
            if(rateDropDownBtnTag.equals("show")){
                RateSettingsLL.setVisibility(View.GONE);
                rateDropDownTV.setText("Set banner rate here");
                rateDropDownBtn.setImageResource(R.drawable.dropdownarrow);
                rateDropDownBtn.setTag("hide");
            }
            else if(rateDropDownBtnTag.equals("hide")) showBannerRate();
        };

        // Each star button shows its own pressed image, resets the other two and makes only its
        // own grid visible. The three handlers differ only in which of the three they pick.
        sixStarButtonIV.setOnClickListener(v -> {
            sixStarButtonIV.setImageResource(R.drawable.sixstarbuttonpressed);
            fivetarButtonIV.setImageResource(R.drawable.fivestarbutton);
            fourStarButtonIV.setImageResource(R.drawable.fourstarbutton);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView2.setVisibility(View.GONE);
            recyclerView3.setVisibility(View.GONE);
        });

        fivetarButtonIV.setOnClickListener(v -> {
            sixStarButtonIV.setImageResource(R.drawable.sixstarbutton);
            fivetarButtonIV.setImageResource(R.drawable.fivestarbuttonpressed);
            fourStarButtonIV.setImageResource(R.drawable.fourstarbutton);
            recyclerView.setVisibility(View.GONE);
            recyclerView2.setVisibility(View.VISIBLE);
            recyclerView3.setVisibility(View.GONE);
        });

        fourStarButtonIV.setOnClickListener(v -> {
            sixStarButtonIV.setImageResource(R.drawable.sixstarbutton);
            fivetarButtonIV.setImageResource(R.drawable.fivestarbutton);
            fourStarButtonIV.setImageResource(R.drawable.fourstarbuttonpressed);
            recyclerView.setVisibility(View.GONE);
            recyclerView2.setVisibility(View.GONE);
            recyclerView3.setVisibility(View.VISIBLE);
        });

        // The arrow and its label share one listener, so tapping either one toggles the panel.
        rateDropDownBtn.setOnClickListener(BannerRateOnClick);

        rateDropDownTV.setOnClickListener(BannerRateOnClick);

    }

    /**
     * This is the opening half of the toggle, and a failed save also calls it. It sets the "show"
     * tag that the shared listener checks on the next tap.
     */
    private void showBannerRate(){
        RateSettingsLL.setVisibility(View.VISIBLE);
        rateDropDownTV.setText("Close");
        rateDropDownBtn.setImageResource(R.drawable.dropuparrow);
        rateDropDownBtn.setTag("show");
    }

    /**
     * Required by BannerCharacterAdapter.ItemClicked. Nothing is done per tap, because saving
     * reads the lists as the adapters left them.
     */
    @Override
    public void OnItemClicked(int index, String rarity) {

    }
}
