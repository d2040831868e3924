/*
 * Shows the names found in one asset folder as cards in a tilted cover-flow list, and sends a
 * tapped card's name either back to the calling screen or forward to Pink_info_ThirdActivity.
 * onCreate starts loading an interstitial ad, lists the folder, builds one card per name, binds
 * the adapter and centers the list. A static flag on Pink_info_Model picks the route for a tap,
 * and the tap resets it. The on-screen back button and system back both close this screen, reopen
 * Pink_info_MainActivity and show the ad only if it has loaded.
 */
package com.elvonix.editor.moneyphotoeditor;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;

public class Pink_info_SecondActivity extends Activity implements Pink_info_CoverFlowView.CoverFlowItemListener{
    InputStream istr = null;
    Bitmap bitmap;
    String[] words, stickerList;
    GridView gridView;
    ImageView imageView, back;
    Pink_info_Model model;
    private Pink_info_CoverFlowView pink_info_CoverFlowView;
    private Pink_info_CoverFlowAdapter pink_info_CoverFlowAdapter;
    private LinkedList<Pink_info_CardModel> pink_info_CardModels;
    InterstitialAd entryInterstitialAd;
    /**
     * Set from the asset folder listing; card i is built from assetNames[i], and the tap handler
     * reads assetNames[position - 1].
     */
    String[] assetNames;
    int cur_pos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pink_info_newslideview);
        // The ad is requested here, so it has time to load before either back path checks
        // isLoaded.
        entryInterstitialAd = new InterstitialAd(this);
        entryInterstitialAd.setAdUnitId(getString(R.string.interstitial));
        AdRequest adRequest = new AdRequest.Builder().build();
        entryInterstitialAd.loadAd(adRequest);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        model = new Pink_info_Model();
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                Intent ijk = new Intent(Pink_info_SecondActivity.this, Pink_info_MainActivity.class);
                startActivity(ijk);
                if (entryInterstitialAd.isLoaded()) {
                    entryInterstitialAd.show();
                }
            }
        });
        AssetManager assetManager = getApplicationContext().getAssets();
        try {
            // If listing the folder throws IOException, every step after it in this block is
            // skipped, so the cover flow gets no adapter and no tap handling.
            assetNames = assetManager.list(getResources().getString(R.string.assetfolderforbikes));
            // The view must be found and the card list built before the adapter is created from
            // them just below.
            initView();
            initData();
            pink_info_CoverFlowView.setOrientation(2);
            pink_info_CoverFlowView.setTilted(true); //turn on Z axis tilted
            pink_info_CoverFlowAdapter = new Pink_info_CoverFlowAdapter(pink_info_CardModels, this);
            pink_info_CoverFlowView.setAdapter(pink_info_CoverFlowAdapter);
            pink_info_CoverFlowView.setCoverFlowListener(this);
            pink_info_CoverFlowView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // When the flag is 1, the tap returns a result to the caller; any other value
                    // opens the third screen instead.
                    if (Pink_info_Model.getBikesforOnActivityResult() == 1)
                    {
                        // The flag is reset before finishing, so the next use of this screen
                        // follows the forward route unless something sets the flag again.
                        Pink_info_Model.setBikesforOnActivityResult(0);

                        Log.i("SecondActOnActResult","onItemClick:position:"+position);
                        pink_info_CoverFlowView.scrollToCenter(position);
                        Intent i1 = new Intent();
                        // Example: a tap at adapter position 3 sends assetNames[2], the third
                        // listed name.
                        i1.putExtra("name", assetNames[position - 1]);
                        // The result is set before finish so the caller receives RESULT_OK with
                        // the name extra.
                        setResult(RESULT_OK, i1);
                        finish();
                    } else {

                        Log.i("NewSecondActivity","onItemClick:position:"+position);
                        pink_info_CoverFlowView.scrollToCenter(position);
                        Intent i1 = new Intent(Pink_info_SecondActivity.this, Pink_info_ThirdActivity.class);
                        i1.putExtra("name", assetNames[position - 1]);
                        // Finishing first keeps this screen off the back stack once the third
                        // screen is open.
                        finish();
                        startActivity(i1);
                    }
                }
            }));
            // Jumps to the middle item; with 9 cards, 9 / 2 = 4 in integer division, so the list
            // opens on index 4.
            pink_info_CoverFlowView.getLayoutManager().scrollToPosition(pink_info_CoverFlowAdapter.getItemCount()/2);
            // After 200 ms the same middle index is centered again through the view's
            // scrollToCenter, the same call the tap handler uses.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    pink_info_CoverFlowView.scrollToCenter(pink_info_CoverFlowAdapter.getItemCount()/2);
                }
            },200);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors the on-screen back button: close, reopen the main screen, then show the ad only if
     * it has loaded.
     */
    @Override
    public void onBackPressed() {
        finish();
        Intent ijk = new Intent(Pink_info_SecondActivity.this, Pink_info_MainActivity.class);
        startActivity(ijk);
        if (entryInterstitialAd.isLoaded()) {
            entryInterstitialAd.show();
        }
    }

    private void initView() {
        pink_info_CoverFlowView = (Pink_info_CoverFlowView) this.findViewById(R.id.cover_flow);
    }

    /**
     * Cards keep the folder order; each gets its index as a string plus the file name, and an
     * empty folder gives an empty list.
     */
    private void initData() {
        pink_info_CardModels = new LinkedList<>();

        for (int i = 0; i < assetNames.length; i++) {
            pink_info_CardModels.add(new Pink_info_CardModel("" + i, "" + assetNames[i]));
        }
    }

    /**
     * Both callbacks are required by CoverFlowItemListener and intentionally do nothing here.
     */
    @Override
    public void onItemChanged(int i) {
    }

    @Override
    public void onItemSelected(int i) {
    }
}
