/*
 * Runs the main headhunt simulator screen: a home fragment with a banner spinner and description,
 * and a result fragment that shows one or ten drawn operators with pity, rate, pull and spending
 * counters. Choosing a banner in the spinner loads that banner's saved pulls into allOperator
 * through bannersHistory. A pull first charges orundum through useOrundum; the main pull buttons
 * then call setGachaType to build the draw object for the banner's type, while the fast buttons
 * reuse the last one, and setGachaResult or setGachaResultOne draws, fills the slots, appends each
 * operator to history and refreshes the counters. Resource arrays such as bannerName, bannerType,
 * rate and the featured lists share one index, so getResourceRealIndex maps the spinner's
 * date-sorted name back to that index before any of them is read.
 */
package com.evtenor.arknigthsgacha;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Also receives onAgree and onCancel from the disclaimer dialog that showDisclaimerDialog opens on
 * start.
 */
public class MainActivity extends AppCompatActivity implements DisclaimerDialog.DiscalimerDialogListener {

    /**
     * setGachaType rebuilds only the field that matches the selected banner's type, so the other
     * two may still hold objects from an earlier banner; draws and counters always read the one
     * that matches the current type.
     */
    Gacha gacha;
    GachaSpecialBanner1 gachaSpecialBanner1;
    GachaTacticalCollide gachaTacticalCollide;

    Button bannerSettingBtn;

    ActionBar actionBar;

    Button resetBtn;
    Button resetBtn2;

    Button pullDetailBtn;

    FrameLayout setableOrundumFL;
    FrameLayout setableOrundumFL2;
    TextView setableOrundumTV;
    TextView setableOrundumTV2;


    /**
     * Operators pulled on the selected banner. Each spinner change replaces it with a copy of
     * bannersHistory.allOperators, each pull appends to it, and resets clear it; its size decides
     * whether the result, history and reset buttons act.
     */
    ArrayList<Operator> allOperator;

    /**
     * Holds the most recent dim animation so reverseDimAnimation can play that same animator
     * backwards when the finger lifts.
     */
    ValueAnimator valueAnimator;
    /**
     * Scratch buffers overwritten by each isViewInBounds call.
     */
    Rect outRect = new Rect();
    int[] location = new int[2];

    Button historyBtn;

    BannersHistory bannersHistory;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor sharedPreferencesEditor;

    private InterstitialAd mInterstitialAd;

    FragmentManager manager;

    LinearLayout AllGachaResultLL;
    ImageView bannerIV;

    FrameLayout gachaFL1;
    FrameLayout gachaFL2;
    FrameLayout gachaFL3;
    FrameLayout gachaFL4;
    FrameLayout gachaFL5;
    FrameLayout gachaFL6;
    FrameLayout gachaFL7;
    FrameLayout gachaFL8;
    FrameLayout gachaFL9;
    FrameLayout gachaFL10;

    ImageView operatorIV1;
    ImageView operatorIV2;
    ImageView operatorIV3;
    ImageView operatorIV4;
    ImageView operatorIV5;
    ImageView operatorIV6;
    ImageView operatorIV7;
    ImageView operatorIV8;
    ImageView operatorIV9;
    ImageView operatorIV10;

    TextView operatorTV1;
    TextView operatorTV2;
    TextView operatorTV3;
    TextView operatorTV4;
    TextView operatorTV5;
    TextView operatorTV6;
    TextView operatorTV7;
    TextView operatorTV8;
    TextView operatorTV9;
    TextView operatorTV10;

    TextView detailsTV;
    LinearLayout gachaResult5LL1;
    LinearLayout gachaResult5LL2;
    LinearLayout gachaResultLL2;
    LinearLayout gachaResultLL3;
    LinearLayout gachaResultLL4;
    LinearLayout gachaResultLL5;
    TextView streakGachaTV;
    TextView totalGachaTV;
    TextView orundumSpentTV;
    TextView moneySpentTV;
    TextView sixStarRateTV;

    LinearLayout middleLL;
    LinearLayout middleLL2;

    LinearLayout bannerDescriptionLL;
    TextView bannerDescriptionTV;

    ImageView gachaBtn;
    ImageView gachaBtn2;
    ImageView gachaBtnOne1;
    ImageView gachaBtnOne2;

    Button resultBtn;

    Spinner bannerSpinner;

    /**
     * Read once in onCreate; pxHeight / density gives the screen height in dp, which sizes the
     * pull-details text.
     */
    float density;
    float pxWidth;
    float pxHeight;

    /**
     * Armed by the first back press on the home screen; most other user actions clear it, so only
     * two back presses in a row close the app.
     */
    boolean backToExit;

    /**
     * Dollar figure per pull behind every money-spent label; ten pulls show 18.02 and fifty show
     * 90.1 once DecimalFormat drops the trailing zero.
     */
    final double priceForOnePull = 1.802; // $ 1.802 for one pull


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.homemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow is enabled only while the result fragment shows, and it behaves exactly
        // like the system back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if(item.getItemId() == R.id.resetall){
            //reset all banners' history
            new AlertDialog.Builder(this)
                    .setTitle("Delete all banner's history")
                    .setMessage("Are you sure?")

                    // Specifying a listener allows you to take an action before dismissing the dialog.
                    // The dialog is automatically dismissed when a dialog button is clicked.
                    .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                        // Continue with delete operation
                        bannersHistory.deleteAllHistory(getResources().getStringArray(R.array.bannerName));

                        // Reloads the selected banner's data from the just-emptied history so
                        // bannersHistory's counters read zero before the result screen or details
                        // dialog uses them.
                        bannersHistory.prepareData(bannerSpinner.getSelectedItem().toString());

                        // When the result fragment is on screen, leave it through onBackPressed,
                        // which restores the home toolbar; home is hidden there, so the press pops
                        // the back stack at once instead of arming double-press exit.
                        if(manager.findFragmentById(R.id.homeFragment).isHidden()){
                            onBackPressed();
                        }

                        // Emptied so the result and history buttons report nothing to show.
                        allOperator.clear();

                        Toast.makeText(this, "Done!", Toast.LENGTH_SHORT).show();
                    })

                    // A null listener allows the button to dismiss the dialog and take no further action.
                    .setNegativeButton(android.R.string.no, null) //null because just dismiss
                    .show();

            return true;
        }else if(item.getItemId() == R.id.more){
            startActivity(new Intent(this, SettingsActivity.class));

            return true;
        }else if(item.getItemId() == R.id.characterlist){
            startActivity(new Intent(this, CharacterList.class));

            return true;
        }

        return super.onOptionsItemSelected(item);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Theme is applied before super.onCreate and setContentView so the layout inflated below
        // uses it.
        getApplication().setTheme(R.style.Theme_ArknigthsGacha);
        setTheme(R.style.Theme_ArknigthsGacha);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // Forces light mode whatever the system setting.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        density = this.getResources().getDisplayMetrics().density;

        pxWidth = this.getResources().getDisplayMetrics().widthPixels;

        pxHeight = this.getResources().getDisplayMetrics().heightPixels;

        //preapre views for later
        AllGachaResultLL = findViewById(R.id.gachaResultLL);
        bannerIV = findViewById(R.id.bannerIV);
        gachaFL1 = findViewById(R.id.gachaFL1);
        gachaFL2 = findViewById(R.id.gachaFL2);
        gachaFL3 = findViewById(R.id.gachaFL3);
        gachaFL4 = findViewById(R.id.gachaFL4);
        gachaFL5 = findViewById(R.id.gachaFL5);
        gachaFL6 = findViewById(R.id.gachaFL6);
        gachaFL7 = findViewById(R.id.gachaFL7);
        gachaFL8 = findViewById(R.id.gachaFL8);
        gachaFL9 = findViewById(R.id.gachaFL9);
        gachaFL10 = findViewById(R.id.gachaFL10);
        operatorIV1 = findViewById(R.id.operatorIV1);
        operatorIV2 = findViewById(R.id.operatorIV2);
        operatorIV3 = findViewById(R.id.operatorIV3);
        operatorIV4 = findViewById(R.id.operatorIV4);
        operatorIV5 = findViewById(R.id.operatorIV5);
        operatorIV6 = findViewById(R.id.operatorIV6);
        operatorIV7 = findViewById(R.id.operatorIV7);
        operatorIV8 = findViewById(R.id.operatorIV8);
        operatorIV9 = findViewById(R.id.operatorIV9);
        operatorIV10 = findViewById(R.id.operatorIV10);
        operatorTV1 = findViewById(R.id.operatorTV1);
        operatorTV2 = findViewById(R.id.operatorTV2);
        operatorTV3 = findViewById(R.id.operatorTV3);
        operatorTV4 = findViewById(R.id.operatorTV4);
        operatorTV5 = findViewById(R.id.operatorTV5);
        operatorTV6 = findViewById(R.id.operatorTV6);
        operatorTV7 = findViewById(R.id.operatorTV7);
        operatorTV8 = findViewById(R.id.operatorTV8);
        operatorTV9 = findViewById(R.id.operatorTV9);
        operatorTV10 = findViewById(R.id.operatorTV10);
        detailsTV = findViewById(R.id.detailsTV);
        gachaResultLL2 = findViewById(R.id.gachaResultLL2);
        gachaResultLL3 = findViewById(R.id.gachaResultLL3);
        gachaResultLL4 = findViewById(R.id.gachaResultLL4);
        gachaResultLL5 = findViewById(R.id.gachaResultLL5);
        gachaResult5LL1 = findViewById(R.id.gachaResult5LL1);
        gachaResult5LL2 = findViewById(R.id.gachaResult5LL2);
        streakGachaTV = findViewById(R.id.streakGachaTV);
        totalGachaTV = findViewById(R.id.totalGachaTV);
        orundumSpentTV = findViewById(R.id.orundumSpentTV);
        moneySpentTV = findViewById(R.id.moneySpentTV);
        sixStarRateTV = findViewById(R.id.sixStarRateTV);
        middleLL = findViewById(R.id.middleLL);
        middleLL2 = findViewById(R.id.middleLL2);
        bannerDescriptionLL = findViewById(R.id.bannerDescriptionLL);
        bannerDescriptionTV = findViewById(R.id.bannerDescriptionTV);
        gachaBtn = findViewById(R.id.gachaBtn);
        gachaBtn2 = findViewById(R.id.gachaBtn2);
        gachaBtnOne1 = findViewById(R.id.gachaBtnOne1);
        gachaBtnOne2 = findViewById(R.id.gachaBtnOne2);
        bannerSettingBtn = findViewById(R.id.bannersetting);
        resultBtn = findViewById(R.id.resultBtn);
        historyBtn = findViewById(R.id.historyBtn);
        resetBtn = findViewById(R.id.resetBtn);
        resetBtn2 = findViewById(R.id.resetBtn2);
        pullDetailBtn = findViewById(R.id.pullDetailBtn);
        setableOrundumFL = findViewById(R.id.setableOrundumFL);
        setableOrundumFL2 = findViewById(R.id.setableOrundumFL2);
        setableOrundumTV = findViewById(R.id.setableOrundumTV);
        setableOrundumTV2 = findViewById(R.id.setableOrundumTV2);




        bannerSpinner = findViewById(R.id.bannerSpinner);
        // Each selection rebuilds the description and replaces allOperator with that banner's
        // saved pulls, so the result screen and the reset checks follow the chosen banner.
        bannerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                setBannerDescription();

                bannersHistory.prepareData(bannerSpinner.getSelectedItem().toString());

                allOperator = new ArrayList<>(bannersHistory.allOperators);

                backToExit = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });


        // Spinner entries are newest first, so a spinner position is not a resource index; every
        // resource lookup goes through getResourceRealIndex.
        ArrayList<String> sortedBanner = new ArrayList<>(getSortedBannerList());

        BannerSpinnerCustomAdapter bannerSpinnerCustomAdapter = new BannerSpinnerCustomAdapter(this, R.layout.spinner_item, sortedBanner);
        bannerSpinner.setAdapter(bannerSpinnerCustomAdapter);


        // Position 0 is the newest banner because of the sort above.
        bannerSpinner.setSelection(0); //set selected item to first banner (which will be the latest one)


        manager = getSupportFragmentManager();

        // Start on home with the result fragment hidden; the main pull buttons later swap them
        // with a back-stack entry.
        manager.beginTransaction().show(Objects.requireNonNull(manager.findFragmentById(R.id.homeFragment))).hide(Objects.requireNonNull(manager.findFragmentById(R.id.gachaResultFragment))).commit(); //hide result fragment at first

        //storing current amount
        sharedPreferences = getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE);
        // "∞" is both the default and the marker for unlimited orundum; useOrundum skips charging
        // when it is stored.
        setableOrundumTV2.setText(sharedPreferences.getString("orundum", "∞"));
        setableOrundumTV.setText(sharedPreferences.getString("orundum", "∞"));


        //SHow the disclaimer
        showDisclaimerDialog();


        //preparing image, name, etc
        OperatorsData operatorsData = new OperatorsData(this.getFilesDir(), this.getResources());
        // Runs before any per-banner OperatorsData is built by the description, pulls or details
        // dialog.
        operatorsData.synchronizeDataFromResource();


        //preparing default view
        setBannerDescription();


        //declaring alloperator and bannershistory
        allOperator = new ArrayList<>();
        bannersHistory = new BannersHistory(this);

        //give the activity ability to use toolbar back button
        actionBar = getSupportActionBar();
        // The up arrow stays off on home; pulls turn it on and onBackPressed turns it off again.
        actionBar.setDisplayHomeAsUpEnabled(false);

        backToExit = false;



        //ads prepare
        MobileAds.initialize(this, initializationStatus -> { }); //nothing to do on completion


        //button oncllick preparation
        View.OnClickListener buttonClick = (View v) -> {

            // Shared by the result and history buttons: opens GachaResultActivity for the selected
            // banner, passed only by name, or shows a toast when nothing has been pulled.
            if(allOperator.size() > 0){

                Intent intent = new Intent(MainActivity.this, GachaResultActivity.class);

                Bundle bundle = new Bundle();

                bundle.putString("bannerName", bannerSpinner.getSelectedItem().toString());

                intent.putExtras(bundle);
                startActivity(intent);

            }else{
                Toast.makeText(this, "Empty", Toast.LENGTH_SHORT).show();
            }
            backToExit = false;
        };


        //result (and history) button
        resultBtn.setOnClickListener(buttonClick);
        historyBtn.setOnClickListener(buttonClick);


        //ten pull
        gachaBtn.setOnTouchListener((View v, MotionEvent event) -> {

            // Returning true for every event consumes the gesture, so ACTION_UP still reaches this
            // listener after ACTION_DOWN; the pull fires only on release inside the button, so
            // sliding off cancels it.
            if(event.getAction() == MotionEvent.ACTION_DOWN){
                startDimAnimation(gachaBtn);

            }
            else if(event.getAction() == MotionEvent.ACTION_UP){
                if(isViewInBounds(gachaBtn, (int) event.getRawX(), (int) event.getRawY())){

                    //show result euy

                    if(useOrundum(6000)){
                        //show on gacha result fragment

                        manager.beginTransaction()
                                .hide(Objects.requireNonNull(manager.findFragmentById(R.id.homeFragment)))
                                .show(Objects.requireNonNull(manager.findFragmentById(R.id.gachaResultFragment))).addToBackStack(null)
                                .commit();


                        // Must run before setGachaResult, which reads the draw object this builds
                        // for the current banner type.
                        setGachaType();

                        setGachaResult();

                        actionBar.setDisplayHomeAsUpEnabled(true); //change backbutton

                        actionBar.setTitle(bannerSpinner.getSelectedItem().toString());

                    }


                    backToExit = false; //reset

                }

                // Runs even for a release outside the button so the dim filter always fades back.
                reverseDimAnimation();
            }

            return true;
        });

        gachaBtnOne1.setOnTouchListener((View v, MotionEvent event) -> {

            if(event.getAction() == MotionEvent.ACTION_DOWN){
                startDimAnimation(gachaBtnOne1);

            }
            else if(event.getAction() == MotionEvent.ACTION_UP){
                if(isViewInBounds(gachaBtnOne1, (int) event.getRawX(), (int) event.getRawY())){

                    //show result which just one

                    if(useOrundum(600)){
                        //show on gacha result fragment

                        manager.beginTransaction()
                                .hide(Objects.requireNonNull(manager.findFragmentById(R.id.homeFragment)))
                                .show(Objects.requireNonNull(manager.findFragmentById(R.id.gachaResultFragment))).addToBackStack(null)
                                .commit();


                        setGachaType();

                        setGachaResultOne();

                        actionBar.setDisplayHomeAsUpEnabled(true); //change backbutton

                        actionBar.setTitle(bannerSpinner.getSelectedItem().toString());

                    }


                    backToExit = false; //reset

                }

                reverseDimAnimation();
            }

            return true;
        });


        //fast result
        gachaBtn2.setOnTouchListener((View v, MotionEvent event) -> {

            // Fast result draws ten again in place on the result fragment, without a fragment swap
            // or a new draw object, so pity and totals keep counting on from the previous pull.
            if(event.getAction() == MotionEvent.ACTION_DOWN){
                startDimAnimation(gachaBtn2);

            }
            else if(event.getAction() == MotionEvent.ACTION_UP){
                if(isViewInBounds(gachaBtn2, (int) event.getRawX(), (int) event.getRawY())){

                    if(useOrundum(6000)){
                        setGachaResult();
                    }

                }

                reverseDimAnimation();
            }

            return true;
        });

        gachaBtnOne2.setOnTouchListener((View v, MotionEvent event) -> {

            if(event.getAction() == MotionEvent.ACTION_DOWN){
                startDimAnimation(gachaBtnOne2);

            }
            else if(event.getAction() == MotionEvent.ACTION_UP){
                if(isViewInBounds(gachaBtnOne2, (int) event.getRawX(), (int) event.getRawY())){

                    //show result which just one

                    if(useOrundum(600)){

                        // Reuses the draw object built by the last setGachaType call, like the
                        // fast ten pull.
                        setGachaResultOne();

                    }

                }

                reverseDimAnimation();
            }

            return true;
        });





        detailsTV.setOnClickListener(v -> {

            //make detail banner dialog
            BannerDetailsDialog bannerDialog = new BannerDetailsDialog(new OperatorsData(getFilesDir(), getResources(), getResourceRealIndex()));
            bannerDialog.show(getSupportFragmentManager(), "");

            backToExit = false;
        });


        //go to setting activity
        bannerSettingBtn.setOnClickListener(v -> {
            // Only reachable for Custom Banner, since setBannerDescription hides this button for
            // every other banner.
            Intent intent = new Intent(MainActivity.this, BannerSetting.class);
            startActivity(intent);

            backToExit = false;
        });




        //show the pull details
        pullDetailBtn.setOnClickListener((view) -> {

            // Figures come from bannersHistory's counters for the selected banner, so they cover
            // every saved pull, not only those since the last setGachaType.
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomDialogTheme);

            TextView tv = new TextView(this);
            DecimalFormat df = new DecimalFormat("#.##"); //2 digit after comma



            tv.setText("Streak without 6★: " + bannersHistory.pity + "\nCurrent 6★ rate: " + bannersHistory.getCurrentSixStarRate() + "%" + "\nTotal pulls: " + bannersHistory.totalPull + "\nOrundum spent: " + bannersHistory.totalPull*600 + "\nMoney spent: " + "$" + df.format(bannersHistory.totalPull*priceForOnePull) );
            tv.setTextColor(Color.parseColor("#FFFFFFFF")); //set the text color to white
            // A 2400 px tall screen at density 3 is 800 dp, giving 800 / 44, about 18.2 sp.
            tv.setTextSize( pxHeight / density / 44); //text size relative to screen height
            tv.setLineSpacing(0, 1.3f);

            // Converts 10 dp to pixels; at density 2.75 that is 27.5, rounded to 28.
            int padding = Math.round(10 * density);
            tv.setPadding(padding, padding, padding, padding);

            builder.setView(tv);
            builder.show();
        });






        //reset banner's orundum history
        resetBtn.setOnClickListener((View v) -> {


            // With nothing pulled on this banner the press does nothing and no dialog opens.
            if(allOperator.size() > 0){



                new AlertDialog.Builder(this)
                        .setTitle("Delete this banner's history")
                        .setMessage("Are you sure?")

                        // Specifying a listener allows you to take an action before dismissing the dialog.
                        // The dialog is automatically dismissed when a dialog button is clicked.
                        .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                            // Continue with delete operation
                            bannersHistory.deleteHistory(bannerSpinner.getSelectedItem().toString());

                            // Reloads from the emptied history so the details dialog and result
                            // screen start from zero.
                            bannersHistory.prepareData(bannerSpinner.getSelectedItem().toString());

                            allOperator.clear();

                            Toast.makeText(this, "Done!", Toast.LENGTH_SHORT).show();


                            backToExit = false;

                        })

                        // A null listener allows the button to dismiss the dialog and take no further action.
                        .setNegativeButton(android.R.string.no, null) //null because just dismiss
                        .show();



            }
        });


        // Deletes without asking, then rebuilds the selected banner's draw object so the displayed
        // counters restart. The toast appears only when something was there.
        resetBtn2.setOnClickListener(v -> {

            if(allOperator.size() > 0){
                Toast.makeText(this, "Done!", Toast.LENGTH_SHORT).show();
            }

            bannersHistory.deleteHistory(bannerSpinner.getSelectedItem().toString());

            allOperator.clear();


            //reset the gacha pity to default
            setGachaType();

            setPullInformation();

        });

        //input setable orundum
        View.OnClickListener inputOrundumListener = (View v) -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomDialogTheme);
            View viewInflated = LayoutInflater.from( this).inflate(R.layout.dialog_input_orundum, findViewById(android.R.id.content), false); //create a dialog field
            final EditText input = viewInflated.findViewById(R.id.inputOrundumET); //edit text is in field

            // Digits only, so the saved text stays parseable by Integer.parseInt in useOrundum.
            input.setInputType(InputType.TYPE_CLASS_NUMBER); //set that only able to input number
            builder.setView(viewInflated);

            // Set up the buttons
            builder.setPositiveButton(android.R.string.yes, (DialogInterface dialog, int which) -> {
                String inputtedOrundum = input.getText().toString();

                if (inputtedOrundum.isEmpty()) {
                    // An empty field stores 0, which blocks further pulls until a new amount or
                    // infinite is set.
                    inputtedOrundum = "0";
                }

                //setting text
                setableOrundumTV.setText(inputtedOrundum);
                setableOrundumTV2.setText(inputtedOrundum);

                //saving the text
                saveSharedPreferencesString(inputtedOrundum);

            });


            // Stores the same "∞" marker that useOrundum treats as unlimited.
            builder.setNegativeButton("Set infinite", (DialogInterface dialog, int which) -> {
                setableOrundumTV.setText("∞");
                setableOrundumTV2.setText("∞");

                //saving the text
                saveSharedPreferencesString("∞");
            });


            builder.show();
        };

        setableOrundumFL.setOnClickListener(inputOrundumListener);
        setableOrundumFL2.setOnClickListener(inputOrundumListener);

    }


    //get sorted Banner List based on the latest banner on date
    private ArrayList<String> getSortedBannerList(){

        ArrayList<String> sortedBannerName = new ArrayList<>();
        ArrayList<Integer> sortedBannerDate = new ArrayList<>();

        // Seeded with the first entry so the inner loop always has something to compare against.
        sortedBannerName.add(getResources().getStringArray(R.array.bannerName)[0]);
        sortedBannerDate.add(Integer.valueOf(getResources().getStringArray(R.array.dateInt)[0]));

        //loop all element
        for(int i = 1; i < getResources().getStringArray(R.array.bannerName).length; ++i){

            //compare with newer banner first
            for(int j = 0; j < sortedBannerName.size(); ++j){

                // Using >= puts an equal date ahead of the earlier-listed banner, so ties end up
                // in reverse resource order.
                if(Integer.parseInt(getResources().getStringArray(R.array.dateInt)[i]) >= sortedBannerDate.get(j)){

                    //newer or same date goes before the compared one
                    sortedBannerName.add(j, getResources().getStringArray(R.array.bannerName)[i]);
                    sortedBannerDate.add(j, Integer.valueOf(getResources().getStringArray(R.array.dateInt)[i]));

                    break;
                }else if(j == sortedBannerName.size() - 1){

                    //last element
                    sortedBannerName.add(getResources().getStringArray(R.array.bannerName)[i]);
                    sortedBannerDate.add(Integer.valueOf(getResources().getStringArray(R.array.dateInt)[i]));

                    break;
                }
            }

        }

        return sortedBannerName;
    }


    //get resource string index where the current value is located
    private int getResourceRealIndex(){

        //check which one is selected

        String selectedBanner = bannerSpinner.getSelectedItem().toString(); //this old index is based on how the banner spinner is made, which is from sorted list.

        //compare with original dataset so i can get the actual index
        for(int i = 0; i < getResources().getStringArray(R.array.bannerName).length; ++i){
            if(selectedBanner.equals(getResources().getStringArray(R.array.bannerName)[i])){
                return i;
            }
        }

        // A name found nowhere in bannerName falls back to index 0.
        return 0;

    }


    //check if forbidden char exist
    private String forbiddenCharacterCheck(String str){
        StringBuilder sb = new StringBuilder();

        for(int i = 0; i < str.length(); ++i){
            Character c = str.charAt(i);

            if(!(c.equals('\'') | c.equals(' ') | c.equals('(') | c.equals(')') | c.equals('.') | c.equals('-') | c.equals(','))){
                sb.append(c);
            }
        }


        return sb.toString().toLowerCase(); //use lower case
    }


    //the banner information in the home fragment (first page user see when open the app)
    private void setBannerDescription(){
        int imageID;


        if(bannerSpinner.getSelectedItem().toString().equals("Custom Banner")){

            bannerDescriptionTV.setText("With this feature, you can create your own banner by choosing which operators are included and receive rate up. You can also specify their pull rate for 6★, 5★, and 4★ operators. This banner type will be standard banner. Enjoy!");

            // getIdentifier resolves the drawable by name at run time, so the image must exist
            // under exactly that name.
            imageID = getResources().getIdentifier(this.getPackageName()+":drawable/custombanner",null,null);
            bannerIV.setImageResource(imageID);
            bannerSettingBtn.setVisibility(View.VISIBLE);
        }
        else {
            // Fields 3, 4 and 5 of the slash-separated rate entry are the featured 6★, 5★ and 4★
            // shares as fractions; field 6 is shown as text further down.
            String[] rateBaseSplit = getResources().getStringArray(R.array.rate)[getResourceRealIndex()].split("/");

            // The int casts below truncate: "0.5" shows 50%, "0.355" shows 35%, not 36%.
            double featuredSixToPercent = Double.parseDouble(rateBaseSplit[3]) * 100;
            double featuredFiveToPercent = Double.parseDouble(rateBaseSplit[4]) * 100;
            double featuredFourToPercent = Double.parseDouble(rateBaseSplit[5]) * 100;


            StringBuilder description = new StringBuilder();

            description.append("Duration:\n");
            description.append(this.getResources().getStringArray(R.array.duration)[getResourceRealIndex()]);

            // The featured 6★ block appears only when this banner's OperatorsData has at least one
            // rate-up 6★ operator.
            if(!(new OperatorsData(this.getFilesDir(), this.getResources(), getResourceRealIndex()).getRateUpSixStarOperators().size() == 0)){
                description.append("\n\n★★★★★★\n").append(this.getResources().getStringArray(R.array.featuredSixStar)[getResourceRealIndex()]).append("\n(Accounts for ").append((int) featuredSixToPercent).append("% of the odds when pulling a 6★)");
            }
            // The literal text "null" in these arrays marks an absent entry; any other value is
            // printed as a section.
            if(!(this.getResources().getStringArray(R.array.featuredSixStar2)[getResourceRealIndex()].equals("null"))){
                // Field 6 of the rate entry is appended as written, without conversion to a
                // percentage.
                description.append("\n\n★★★★★★\n").append(this.getResources().getStringArray(R.array.featuredSixStar2)[getResourceRealIndex()]).append("\n(").append(this.getResources().getStringArray(R.array.rate)[getResourceRealIndex()].split("/")[6]).append(" times the weight value in the rest of 6★ (30%))");
            }

            description.append("\n\n★★★★★\n").append(this.getResources().getStringArray(R.array.featuredFiveStar)[getResourceRealIndex()]).append("\n(Accounts for ").append((int) featuredFiveToPercent).append("% of the odds when pulling a 5★)");

            if(!(this.getResources().getStringArray(R.array.featuredFourStar)[getResourceRealIndex()].equals("null"))){
                description.append("\n\n★★★★\n").append(this.getResources().getStringArray(R.array.featuredFourStar)[getResourceRealIndex()]).append("\n(Accounts for ").append((int) featuredFourToPercent).append("% of the odds when pulling a 4★)");
            }

            bannerDescriptionTV.setText(description);

            // Banner image name is the banner's display name run through forbiddenCharacterCheck.
            imageID = this.getResources().getIdentifier(this.getPackageName()+":drawable/" + forbiddenCharacterCheck(this.getResources().getStringArray(R.array.bannerName)[getResourceRealIndex()]),null,null);
            bannerIV.setImageResource(imageID);

            bannerSettingBtn.setVisibility(View.GONE);
        }

    }


    //change gachatype based on the selected in spinner (every time the gacha button is clicked)
    private void setGachaType(){

        if(bannerSpinner.getSelectedItem().toString().equals("Custom Banner")){
            gacha = new Gacha(this, new OperatorsData(this.getFilesDir(), this.getResources()), new Settings(this.getFilesDir()));
        }
        else if(this.getResources().getStringArray(R.array.bannerType)[getResourceRealIndex()].equals("special1")) {
            gachaSpecialBanner1 = new GachaSpecialBanner1(this, new OperatorsData(this.getFilesDir(), this.getResources(), getResourceRealIndex()), getResourceRealIndex());
        }
        else if(this.getResources().getStringArray(R.array.bannerType)[getResourceRealIndex()].equals("tacticalcollide")){
            gachaTacticalCollide = new GachaTacticalCollide(this, new OperatorsData(this.getFilesDir(), this.getResources(), getResourceRealIndex()), getResourceRealIndex());
        }
        else {
            gacha = new Gacha(this, new OperatorsData(this.getFilesDir(), this.getResources(), getResourceRealIndex()), getResourceRealIndex());
        }

    }



    /**
     * Draws ten operators from the object that matches the banner type, fills all ten slots, saves
     * every pull to history and refreshes the counters.
     */
    private void setGachaResult(){

        //setting up the result

        gachaResultLL2.setVisibility(View.VISIBLE);
        gachaResultLL3.setVisibility(View.VISIBLE);
        gachaResultLL4.setVisibility(View.VISIBLE);
        gachaResultLL5.setVisibility(View.VISIBLE);
        gachaResult5LL1.setVisibility(View.VISIBLE);
        gachaResult5LL2.setVisibility(View.VISIBLE);


        Operator curOp;

        for(int i = 0; i < 10; ++i){
            curOp = new Operator("",""); //initialize

            // Must match setGachaType's branches: "standard" and Custom Banner read gacha; a type
            // that no branch matches leaves the empty Operator created above.
            if(bannerSpinner.getSelectedItem().toString().equals("Custom Banner") || this.getResources().getStringArray(R.array.bannerType)[getResourceRealIndex()].equals("standard")){
                curOp = gacha.getCharacter();
            }
            else if(this.getResources().getStringArray(R.array.bannerType)[getResourceRealIndex()].equals("special1")){
                curOp = gachaSpecialBanner1.getCharacter();
            }
            else if(this.getResources().getStringArray(R.array.bannerType)[getResourceRealIndex()].equals("tacticalcollide")){
                curOp = gachaTacticalCollide.getCharacter();
            }

            allOperator.add(curOp);

            System.out.println(curOp.getName());


            //set the format based on name

            String curName = curOp.getName();

            // Portrait drawable is found by the sanitized operator name; the border and rainbow
            // background are found by fixed names.
            int imageID = this.getResources().getIdentifier(this.getPackageName()+":drawable/" + forbiddenCharacterCheck(curName),null,null);
            int rainbowBackground = this.getResources().getIdentifier(this.getPackageName()+":drawable/rainbowbackground",null,null);

            int frameBorder;

            // Border colour follows rarity: orange for 6★, light yellow for 5★, purple for 4★,
            // white for anything else.
            switch(curOp.getCategory()){
                case "sixstar":
                    frameBorder = this.getResources().getIdentifier(this.getPackageName()+":drawable/orangeborder",null,null);
                    break;
                case "fivestar":
                    frameBorder = this.getResources().getIdentifier(this.getPackageName()+":drawable/lightyellowborder",null,null);
                    break;
                case "fourstar":
                    frameBorder = this.getResources().getIdentifier(this.getPackageName()+":drawable/purpleborder",null,null);
                    break;
                default:
                    frameBorder = this.getResources().getIdentifier(this.getPackageName()+":drawable/whiteborder",null,null);

            }


            // Maps loop index to slot; the final else covers i == 9, the tenth slot.
            if(i == 0){
                operatorIV1.setImageResource(imageID);

                // Non-6★ slots are set back to the dark colour each time, so a rainbow background
                // from an earlier 6★ in this slot never lingers.
                if(curOp.getCategory().equals("sixstar")) {
                    operatorIV1.setBackgroundResource(rainbowBackground);
                }
                else{
                    operatorIV1.setBackgroundColor(Color.parseColor("#1B1B1B")); //set to dark abckground // sync with lgacharesultfragment
                }

                gachaFL1.setBackgroundResource(frameBorder);

                operatorTV1.setText(curName);
            }
            else if (i == 1){

                operatorIV2.setImageResource(imageID);

                if(curOp.getCategory().equals("sixstar")) {
                    operatorIV2.setBackgroundResource(rainbowBackground);
                }
                else{
                    operatorIV2.setBackgroundColor(Color.parseColor("#1B1B1B")); //set to dark abckground // sync with lgacharesultfragment
                }

                gachaFL2.setBackgroundResource(frameBorder);

                operatorTV2.setText(curName);
            }
            else if (i == 2){
                operatorIV3.setImageResource(imageID);

                if(curOp.getCategory().equals("sixstar")) {
                    operatorIV3.setBackgroundResource(rainbowBackground);
                }
                else{
                    operatorIV3.setBackgroundColor(Color.parseColor("#1B1B1B")); //set to dark abckground // sync with lgacharesultfragment
                }

                gachaFL3.setBackgroundResource(frameBorder);

                operatorTV3.setText(curName);
            }
            else if (i == 3){
                operatorIV4.setImageResource(imageID);

                if(curOp.getCategory().equals("sixstar")) {
                    operatorIV4.setBackgroundResource(rainbowBackground);
                }
                else{
                    operatorIV4.setBackgroundColor(Color.parseColor("#1B1B1B")); //set to dark abckground // sync with lgacharesultfragment
                }

                gachaFL4.setBackgroundResource(frameBorder);

                operatorTV4.setText(curName);
            }
            else if (i == 4){
                operatorIV5.setImageResource(imageID);

                if(curOp.getCategory().equals("sixstar")) {
                    operatorIV5.setBackgroundResource(rainbowBackground);
                }
                else{
                    operatorIV5.setBackgroundColor(Color.parseColor("#1B1B1B")); //set to dark abckground // sync with lgacharesultfragment
                }

                gachaFL5.setBackgroundResource(frameBorder);

                operatorTV5.setText(curName);
            }
            else if (i == 5){
                operatorIV6.setImageResource(imageID);

                if(curOp.getCategory().equals("sixstar")) {
                    operatorIV6.setBackgroundResource(rainbowBackground);
                }
                else{
                    operatorIV6.setBackgroundColor(Color.parseColor("#1B1B1B")); //set to dark abckground // sync with lgacharesultfragment
                }

                gachaFL6.setBackgroundResource(frameBorder);

                operatorTV6.setText(curName);
            }
            else if (i == 6){
                operatorIV7.setImageResource(imageID);

                if(curOp.getCategory().equals("sixstar")) {
                    operatorIV7.setBackgroundResource(rainbowBackground);
                }
                else{
                    operatorIV7.setBackgroundColor(Color.parseColor("#1B1B1B")); //set to dark abckground // sync with lgacharesultfragment
                }

                gachaFL7.setBackgroundResource(frameBorder);

                operatorTV7.setText(curName);
            }
            else if (i == 7){
                operatorIV8.setImageResource(imageID);

                if(curOp.getCategory().equals("sixstar")) {
                    operatorIV8.setBackgroundResource(rainbowBackground);
                }
                else{
                    operatorIV8.setBackgroundColor(Color.parseColor("#1B1B1B")); //set to dark abckground // sync with lgacharesultfragment
                }

                gachaFL8.setBackgroundResource(frameBorder);

                operatorTV8.setText(curName);
            }
            else if (i == 8){
                operatorIV9.setImageResource(imageID);

                if(curOp.getCategory().equals("sixstar")) {
                    operatorIV9.setBackgroundResource(rainbowBackground);
                }
                else{
                    operatorIV9.setBackgroundColor(Color.parseColor("#1B1B1B")); //set to dark abckground // sync with lgacharesultfragment
                }

                gachaFL9.setBackgroundResource(frameBorder);

                operatorTV9.setText(curName);
            }
            else {
                operatorIV10.setImageResource(imageID);

                if(curOp.getCategory().equals("sixstar")) {
                    operatorIV10.setBackgroundResource(rainbowBackground);
                }
                else{
                    operatorIV10.setBackgroundColor(Color.parseColor("#1B1B1B")); //set to dark abckground // sync with lgacharesultfragment
                }

                gachaFL10.setBackgroundResource(frameBorder);

                operatorTV10.setText(curName);
            }

            //add to history
            bannersHistory.appendTo(bannerSpinner.getSelectedItem().toString(), curOp);
        }


        // Runs after all ten draws so the counters include this whole batch.
        setPullInformation();
    }


    //just one
    private void setGachaResultOne(){

        Operator curOp;
        curOp = new Operator("",""); //initialize

        if(bannerSpinner.getSelectedItem().toString().equals("Custom Banner") || this.getResources().getStringArray(R.array.bannerType)[getResourceRealIndex()].equals("standard")){
            curOp = gacha.getCharacter();
        }
        else if(this.getResources().getStringArray(R.array.bannerType)[getResourceRealIndex()].equals("special1")){
            curOp = gachaSpecialBanner1.getCharacter();
        }
        else if(this.getResources().getStringArray(R.array.bannerType)[getResourceRealIndex()].equals("tacticalcollide")){
            curOp = gachaTacticalCollide.getCharacter();
        }

        allOperator.add(curOp);

        System.out.println(curOp.getName());


        //set the format based on name
        String curName = curOp.getName();

        int imageID = this.getResources().getIdentifier(this.getPackageName()+":drawable/" + forbiddenCharacterCheck(curName),null,null);

        int frameBorder;

        switch(curOp.getCategory()){
            case "sixstar":
                frameBorder = this.getResources().getIdentifier(this.getPackageName()+":drawable/orangeborder",null,null);
                break;
            case "fivestar":
                frameBorder = this.getResources().getIdentifier(this.getPackageName()+":drawable/lightyellowborder",null,null);
                break;
            case "fourstar":
                frameBorder = this.getResources().getIdentifier(this.getPackageName()+":drawable/purpleborder",null,null);
                break;
            default:
                frameBorder = this.getResources().getIdentifier(this.getPackageName()+":drawable/whiteborder",null,null);

        }



        // Only slot 1 is written; the other slots keep earlier contents but sit in the rows hidden
        // below.
        operatorIV1.setImageResource(imageID);

        if(curOp.getCategory().equals("sixstar")) {
            operatorIV1.setBackgroundResource(this.getResources().getIdentifier(this.getPackageName()+":drawable/rainbowbackground",null,null));
        }
        else{
            operatorIV1.setBackgroundColor(Color.parseColor("#1B1B1B")); //set to dark abckground // sync with lgacharesultfragment
        }

        gachaFL1.setBackgroundResource(frameBorder);

        operatorTV1.setText(curName);


        //add to history
        bannersHistory.appendTo(bannerSpinner.getSelectedItem().toString(), curOp);


        //show only one result
        gachaResult5LL1.setVisibility(View.VISIBLE);
        gachaResultLL2.setVisibility(View.INVISIBLE);
        gachaResultLL3.setVisibility(View.INVISIBLE);
        gachaResultLL4.setVisibility(View.INVISIBLE);
        gachaResultLL5.setVisibility(View.INVISIBLE);
        gachaResult5LL2.setVisibility(View.INVISIBLE);


        //show pull informatiom

        setPullInformation();
    }


    //show pull information of the chosen banner
    private void setPullInformation(){
        if(bannerSpinner.getSelectedItem().toString().equals("Custom Banner") || this.getResources().getStringArray(R.array.bannerType)[getResourceRealIndex()].equals("standard")){
            streakGachaTV.setText("Streak without 6★: " + gacha.getCount());
            sixStarRateTV.setText("Current 6★ rate: " + gacha.getCurrentSixStarRate() + "%");
            totalGachaTV.setText("Total pulls: " + gacha.getTotalcount());
            orundumSpentTV.setText("Orundum spent: " + 600*gacha.getTotalcount());

            // "#.##" prints at most two decimals and drops trailing zeros, so 9.010 prints as 9.01
            // and 90.100 as 90.1.
            DecimalFormat df = new DecimalFormat("#.##"); //2 digit after comma
            moneySpentTV.setText("Money spent: " + "$" + df.format(priceForOnePull*gacha.getTotalcount()));
        }
        else if(this.getResources().getStringArray(R.array.bannerType)[getResourceRealIndex()].equals("special1")){
            streakGachaTV.setText("Streak without 6★: " + gachaSpecialBanner1.getCount());
            sixStarRateTV.setText("Current 6★ rate: " + gachaSpecialBanner1.getCurrentSixStarRate() + "%");
            totalGachaTV.setText("Total pulls: " + gachaSpecialBanner1.getTotalcount());
            orundumSpentTV.setText("Orundum spent: " + 600*gachaSpecialBanner1.getTotalcount());

            DecimalFormat df = new DecimalFormat("#.##"); //2 digit after comma
            moneySpentTV.setText("Money spent: " + "$" + df.format(priceForOnePull*gachaSpecialBanner1.getTotalcount()));
        }
        else if(this.getResources().getStringArray(R.array.bannerType)[getResourceRealIndex()].equals("tacticalcollide")){
            streakGachaTV.setText("Streak without 6★: " + gachaTacticalCollide.getCount());
            sixStarRateTV.setText("Current 6★ rate: " + gachaTacticalCollide.getCurrentSixStarRate() + "%");
            totalGachaTV.setText("Total pulls: " + gachaTacticalCollide.getTotalcount());
            orundumSpentTV.setText("Orundum spent: " + 600 * gachaTacticalCollide.getTotalcount());

            DecimalFormat df = new DecimalFormat("#.##"); //2 digit after comma
            moneySpentTV.setText("Money spent: " + "$" + df.format(priceForOnePull * gachaTacticalCollide.getTotalcount()));
        }
    }


    //simply store data to be read
    private void saveSharedPreferencesString(String input){
        sharedPreferencesEditor = getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE).edit();
        sharedPreferencesEditor.putString("orundum", input);
        sharedPreferencesEditor.apply();
    }

    //use orundum
    private boolean useOrundum(int orundumCost){
        if(!sharedPreferences.getString("orundum", "∞").equals("∞")){
            if(Integer.parseInt(sharedPreferences.getString("orundum", "∞")) < orundumCost){
                Toast.makeText(this, "Not enough orundum", Toast.LENGTH_SHORT).show();
                return false;
            }

            int currentOrundum = Integer.parseInt(sharedPreferences.getString("orundum", "∞"));

            currentOrundum -= orundumCost;

            //set the orundum TV amount
            saveSharedPreferencesString(String.valueOf(currentOrundum));
            setableOrundumTV.setText(String.valueOf(currentOrundum));
            setableOrundumTV2.setText(String.valueOf(currentOrundum));
        }

        return true;
    }

    //check if the mouseevent is in the gacha button
    private boolean isViewInBounds(View view, int x, int y){
        view.getDrawingRect(outRect);
        view.getLocationOnScreen(location);
        outRect.offset(location[0], location[1]);
        return outRect.contains(x, y);
    }

    //button dim up
    private void startDimAnimation(ImageView gb){
        valueAnimator = ValueAnimator.ofInt(Color.parseColor("#FFFFFF"), Color.parseColor("#CFCFCF"));
        valueAnimator.addUpdateListener(animator -> gb.setColorFilter((int)animator.getAnimatedValue(), PorterDuff.Mode.MULTIPLY));
        valueAnimator.setDuration(20);
        valueAnimator.setEvaluator(new ArgbEvaluator());
        valueAnimator.start();

    }

    //reverse up
    private void reverseDimAnimation(){
        valueAnimator.reverse();
    }


    //show disclaimer
    private void showDisclaimerDialog(){
        if(!sharedPreferences.getBoolean("agreeToDisclaimer", false)){
            DialogFragment dialogFragment = new DisclaimerDialog();
            dialogFragment.show(getSupportFragmentManager(), null);
        }

    }




    //all below is for ads

    //load ads
    private void loadAd(){
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this,"ca-app-pub-0000000000000000/0000000000", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.i("ContentValues", "onAdLoaded");

                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                Log.d("TAG", "The ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                Log.d("TAG", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.i("ContentValues", loadAdError.getMessage());
                        mInterstitialAd = null;
                    }
                });
    }


    //show the loaded ads
    private void showAd(){
        // Shows only an ad that has loaded and not yet been shown; otherwise it just logs.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }


    @Override
    public void onBackPressed() {

        // Both fragments are declared in the layout, so requireNonNull throws only if the layout
        // no longer contains them.
        Fragment resultFragment = Objects.requireNonNull(manager.findFragmentById(R.id.gachaResultFragment));
        Fragment homeFragment = Objects.requireNonNull(manager.findFragmentById(R.id.homeFragment));



        // Leaving the result fragment: restores the home toolbar and reloads the banner's data
        // from the history that the pulls just wrote.
        if(!resultFragment.isHidden()){ //when press backbutton on result fragment
            ActionBar actionBar = super.getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(false);

            actionBar.setTitle("Arknights Headhunt Simulator");

            bannersHistory.prepareData(bannerSpinner.getSelectedItem().toString());

        }

        //two method to exit by pressing backbutton

        if(backToExit | homeFragment.isHidden()){
            super.onBackPressed();
        }
        else{
            backToExit = true;
            Toast.makeText(this, "Press BACK again to exit", Toast.LENGTH_SHORT).show();
        }

    }


    //when clicking cancel button
    @Override
    public void onCancel() {
        // Cancelling the disclaimer closes the activity without saving consent, so the dialog
        // appears again next launch.
        finish();
    }

    //when clicking agree button
    @Override
    public void onAgree() {
        // Saves consent so showDisclaimerDialog stays silent on later launches.
        sharedPreferencesEditor = getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE).edit();
        sharedPreferencesEditor.putBoolean("agreeToDisclaimer", true);
        sharedPreferencesEditor.apply();
    }
}
