/*
 * Shows the settings screen in light mode, with link rows that open a browser, two collapsible
 * sections and a resized background picture behind the scroll view. Each section sits at the same
 * position in three parallel ID arrays: its clickable header, its content layout and its arrow
 * text view. The header's tag holds the section state; toggleSection flips the tag and the content
 * visibility, and showArrow copies the tag into the arrow text.
 */
package com.evtenor.arknigthsgacha;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

public class SettingsActivity extends AppCompatActivity {

    TextView websiteTV0;
    TextView websiteTV1;
    TextView privacyPolicyTV;
    ScrollView scrollView;
    ActionBar actionBar;
    /**
     * These three arrays are indexed together, so they must keep the same length and the same
     * section order.
     */
    int[] contentLL = new int[]{R.id.contentLL0, R.id.contentLL1};
    int[] settingLLID = new int[]{R.id.settingLL0, R.id.settingLL1};
    int[] arrowTV = new int[]{R.id.arrowTV0, R.id.arrowTV1};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Sets light mode as the app-wide default, not only for this screen.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        websiteTV0 = findViewById(R.id.websiteTV0);
        websiteTV1 = findViewById(R.id.websiteTV1);
        privacyPolicyTV = findViewById(R.id.privacyPolicyTV);
        scrollView = findViewById(R.id.scrollView);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Settings");
        // Each link row opens its address with an ACTION_VIEW intent, so the system picks the app
        // that handles it.
        privacyPolicyTV.setOnClickListener((view) -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://app-policy.example/privacy.html"))));
        websiteTV0.setOnClickListener((view) -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://mrfz.fandom.com/wiki/Arknights_Wiki"))));
        websiteTV1.setOnClickListener((view) -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://gamepress.gg/arknights/"))));

        // The tag of each section header holds its arrow: collapsed or expanded
        for (int i = 0; i < settingLLID.length; i++) {
            findViewById(settingLLID[i]).setTag("\u25BC");
            // Copied into an effectively final variable so the lambda can capture the loop index.
            int finalI = i;
            findViewById(settingLLID[i]).setOnClickListener((view) -> toggleSection(finalI));
        }

        // Every section starts hidden, matching the first tag value set above.
        for (int constraintLayout: contentLL) {
            findViewById(constraintLayout).setVisibility(View.GONE);
        }

        for (int i = 0; i < arrowTV.length; i++){
            showArrow(i);
        }

        setBackgroundImage();
    }

    /**
     * Swaps the header tag between its two values and shows or hides the content to match. A tag
     * with any other value changes nothing, but the arrow is still refreshed.
     */
    private void toggleSection(int index){
        if(findViewById(settingLLID[index]).getTag().equals("\u25BC")){
            findViewById(settingLLID[index]).setTag("\u25B2");
            findViewById(contentLL[index]).setVisibility(View.VISIBLE);
        } else if (findViewById(settingLLID[index]).getTag().equals("\u25B2")) {
            findViewById(settingLLID[index]).setTag("\u25BC");
            findViewById(contentLL[index]).setVisibility(View.GONE);
        }

        showArrow(index);
    }

    private void showArrow(int index){
        ((TextView) findViewById(arrowTV[index])).setText((String) findViewById(settingLLID[index]).getTag());
    }

    /**
     * Scales the picture to 68% of the screen width, keeps its aspect ratio, and centres it
     * without stretching. Example: a 1080-pixel-wide screen gives a width of 734 (1080 × 0.68 =
     * 734.4, truncated), and a picture twice as wide as it is tall then gets a height of 367.
     */
    public void setBackgroundImage(){
        int width = getResources().getDisplayMetrics().widthPixels;

        Bitmap backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.rhodesisland);
        float aspectRatio = ((float) backgroundBitmap.getHeight()) / ((float) backgroundBitmap.getWidth());

        int resizeWidth = (int) (width * 0.68);
        int resizeHeight = (int) (resizeWidth * aspectRatio);
        Resources resources = getResources();
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(backgroundBitmap, resizeWidth, resizeHeight, true);
        BitmapDrawable background = new BitmapDrawable(resources, resizedBitmap);
        background.setGravity(Gravity.CENTER);

        scrollView.setBackground(background);

    }
}
