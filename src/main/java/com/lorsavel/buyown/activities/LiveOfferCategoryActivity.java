/*
 * Shows an animated live-offer screen: a square whose alpha pulses, a ripple background, a
 * blinking label and a deal image that rotates through products fetched from the deals endpoint.
 * onCreate starts the animations and an index loop, then sends the deals request. The deals
 * response starts a second Handler loop that swaps the image every two seconds. onDestroy stops
 * both loops, the alpha animator and the ripple.
 */
package com.lorsavel.buyown.activities;

import android.animation.ValueAnimator;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lorsavel.buyown.R;
import com.lorsavel.buyown.custom.PostServiceCall;
import com.lorsavel.buyown.model.ProductDetailListmodel;
import com.lorsavel.buyown.model.ProductDetailModel;
import com.skyfishjy.library.RippleBackground;

import java.util.ArrayList;

import org.json.JSONObject;

public class LiveOfferCategoryActivity extends AppCompatActivity {
    private LinearLayout llSquareAnimation,llSquareAnimation_1;
    private ImageView imgOffer;
    private TextView txtLiveOffer;
    private ArrayList<ProductDetailModel> dealsForYouProductDetailModels;
    /**
     * Five border drawables; the 500 ms loop in onCreate cycles its index over their count.
     */
    int[] categoryImage;
    /**
     * Runs the two self-reposting loops below, the blink animator and the ripple; onDestroy stops
     * them all.
     */
    private final Handler handler = new Handler();
    private ValueAnimator blinkAnimator;
    private RippleBackground rippleBackground;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_offer_category);
        llSquareAnimation = findViewById(R.id.llSquareAnimation);
        llSquareAnimation_1 = findViewById(R.id.llSquareAnimation_1);
        // Animates from 0 to 1 over 500 ms, then reverses, with no repeat limit.
        // llSquareAnimation_1 therefore fades in and out once per second, because each animated
        // value is applied directly as its alpha.
        blinkAnimator = ValueAnimator.ofFloat(0f, 1f);
        blinkAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float factor = (float) valueAnimator.getAnimatedValue();
                llSquareAnimation_1.setAlpha(factor);
            }
        });

        blinkAnimator.setDuration(500);
        blinkAnimator.setRepeatMode(ValueAnimator.REVERSE);
        blinkAnimator.setRepeatCount(ValueAnimator.INFINITE);
        blinkAnimator.start();

        rippleBackground = findViewById(R.id.rrLiveOffer);
        // The ripple keeps running until onDestroy stops it.
        rippleBackground.startRippleAnimation();

        imgOffer = findViewById(R.id.imgOffer);
        txtLiveOffer = findViewById(R.id.txtLiveOffer);
        Animation startAnimation = AnimationUtils.loadAnimation(this,R.anim.blinking_animation);
        txtLiveOffer.startAnimation(startAnimation);
        categoryImage = new int[]{R.drawable.border_green_dotted,R.drawable.border_green_1,R.drawable.border_green_2,R.drawable.border_green_3,R.drawable.border_green_4};
        // Advances i every 500 ms and wraps it past the last entry, so with five drawables i goes
        // 1, 2, 3, 4, then 0. i lives on the Runnable instance, which reposts itself.
        handler.postDelayed(new Runnable() {
            int i = 0;
            @Override
            public void run() {
                i++;
                //This should be the number of elements in the array
                if( i > categoryImage.length - 1 ) i = 0;
                handler.postDelayed(this,500);
            }
        },500);

        doPostOperationDealsForYou();
    }
    private boolean isNetworkConnected(){
        ConnectivityManager conMgr = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
        return (conMgr.getActiveNetworkInfo() != null);
    }
    /**
     * Posts an empty JSON object to the deals endpoint. With no network it sends nothing and shows
     * no message, so imgOffer keeps whatever the layout gave it.
     */
    private void doPostOperationDealsForYou(){
        if (isNetworkConnected()){
            JSONObject inputJSONObject = new JSONObject();
            Log.e(" request object",""+inputJSONObject);
            PostServiceCall postServiceCall = new PostServiceCall("https://shop.example/api_user/list_DealsForYou_product.php",inputJSONObject){
                @Override
                public void response(String response) {
                    Gson gson = new GsonBuilder().create();
                    ProductDetailListmodel productDetailListmodel = gson.fromJson(response,ProductDetailListmodel.class);
                    dealsForYouProductDetailModels = productDetailListmodel.productDetailModels;
                    // Rechecked at response time. If the network dropped, the screen was left
                    // before the reply or the reply holds no product list, no rotation starts.
                    if (isNetworkConnected() && !isDestroyed() && dealsForYouProductDetailModels != null){
                        // First image after 1000 ms, then the next every 2000 ms, reposting itself
                        // until onDestroy removes it. With two products: 0 at 1 s, 1 at 3 s, 0 at
                        // 5 s.
                        handler.postDelayed(new Runnable() {
                            // Image index for this tick, kept on the Runnable that reposts itself.
                            int i = 0;
                            @Override
                            public void run() {
                                // Failures are only printed and the loop still reposts. With an
                                // empty list, get(0) fails every tick, and since size() - 1 is -1,
                                // i resets to 0 each time.
                                try {
                                    Glide.with(LiveOfferCategoryActivity.this)
                                            .load(dealsForYouProductDetailModels.get(i).product_image)
                                            .into(imgOffer);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                i++;
                                //This should be the number of elements in the array
                                if( i > dealsForYouProductDetailModels.size() - 1 ) i = 0;
                                handler.postDelayed(this,2000);
                            }
                        },1000);

                    }

                    Log.e("response...",""+response);
                }

                @Override
                public void error(String error) {
                    Log.e("login response...",""+error);
                }
            };
            postServiceCall.call();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every pending callback, which ends both self-reposting loops. The infinite
        // animator and the ripple are stopped next because neither ends on its own.
        handler.removeCallbacksAndMessages(null);
        blinkAnimator.cancel();
        rippleBackground.stopRippleAnimation();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
