/*
 * Fragment that inflates fragment_gacha_result and, after view creation, decorates baseLayout2
 * with the same centered background image the other screens use.
 */
package com.evtenor.arknigthsgacha;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

public class GachaResultFragment extends Fragment {
    LinearLayout baseLayout2;

    public GachaResultFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_gacha_result, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // baseLayout2 has to be assigned first, because setBackgroundImage writes its background.
        baseLayout2 = view.findViewById(R.id.baseLayout2);
        setBackgroundImage();
    }

    public void setBackgroundImage() {
        // get width size
        int width = getResources().getDisplayMetrics().widthPixels;

        // decode bitmap from resources and calculate ratio between height and width
        Bitmap original = BitmapFactory.decodeResource(getResources(), R.drawable.rhodesisland);
        // Height over width in floating point; with integer division, a landscape image would give
        // a ratio of 0 and a zero-height bitmap.
        float ratio = original.getHeight() / (float)original.getWidth();

        // new width will be on 68%
        int bgWidth = (int)(width * (0.68));
        // set new height by ratio
        int bgHeight = (int)(bgWidth * ratio);

        Resources resource = getResources();
        Bitmap scaled = Bitmap.createScaledBitmap(original, bgWidth, bgHeight, true);
        BitmapDrawable drawable = new BitmapDrawable(resource, scaled);
        // CENTER keeps the scaled bitmap at its own size in the middle of baseLayout2 instead of
        // the default FILL stretch.
        drawable.setGravity(Gravity.CENTER);
        baseLayout2.setBackground(drawable);
    }
}
