/*
 * Editor screen that layers an asset image, a user photo, an optional asset background and text
 * labels inside one FrameLayout, then saves the composite as a JPEG. onCreate decodes the asset
 * named by the "name" extra and adds it as the first sticker, which also sets CurrentView; the
 * save button and frame taps dereference CurrentView, so that sticker must exist before either can
 * run. Request code 786 brings a photo from the gallery or the camera, told apart by the static
 * fromCamera flag set just before launch, and 420 brings back another asset name from
 * Pink_info_SecondActivity. Saving draws the FrameLayout to a bitmap, writes it under a folder
 * named by Pink_info_MainActivity.appName, then finishes and opens Pink_info_DisplayActivity with
 * the file path.
 */
package com.elvonix.editor.moneyphotoeditor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Layout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.elvonix.editor.moneyphotoeditor.love.Pink_info_StickerViews;
import com.elvonix.editor.moneyphotoeditor.love.Pink_info_Sticker_time;
import com.elvonix.editor.moneyphotoeditor.view.Pink_info_StickerTextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import yuku.ambilwarna.AmbilWarnaDialog;

public class Pink_info_ThirdActivity extends Activity {
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    InterstitialAd entryInterstitialAd;
    private static final String IMAGE_DIRECTORY_NAME = "camera";
    /**
     * Set to 1 by the gallery button and to 0 by the camera button just before launching request
     * 786, so onActivityResult can tell which picker answered; being static, it is shared by every
     * instance of this activity.
     */
    public static int fromCamera;
    public static int fromGallery;
    ImageView save, gallery, camera, Buttontext, switchButton, imageviewforgallery, bikelist;
    ImageView imageView;
    FrameLayout frameLayout;
    Drawable d;
    private ImageView view;
    int default_color = Color.BLACK;
    int colorjay = 0;
    static File appFolder;
    Uri fileUri;
    String savepath, text;
    LinearLayout Include_Effect_Filter, ll_slider_Effect_Filter, ll_filter_hv, color_effect_layout, include_color_effect_sliderview, ll_slider_color_effect_style;
    HorizontalScrollView filter_hv, color_effect_image_hv_scrollview;
    ImageView imageviewforcoloreffect;
    String[] backgroundStrings, colorString;
    int selected;
    Animation Anim;
    AssetManager assetManager;
    SeekBar opacity;
    ImageView imageviewinsideFramelayout;
    Boolean isTextAdded = false;
    @SuppressWarnings("deprecation")
    DisplayMetrics metrics;
    String TEMP_FILE_NAME = "temp.jpg";
    ImageButton ib_filter_cancel, ib_color_cancel;
    /**
     * The camera intent writes its capture to this file, and the camera branch of onActivityResult
     * decodes it back from the same path.
     */
    private File mFileTemp;
    Bitmap bm;
    float value;
    public static int ByDefault;
    ImageView stickerviewImage;
    Pink_info_StickerTextView tv_sticker;

    //for stikeer
    Bitmap bitmap, TextBitmap;
    ImageView britness;
    /**
     * Sticker currently in edit mode; replaced through setCurrentEdit and the onEdit callback, and
     * read without a null check by the save button and by frame taps.
     */
    Pink_info_Sticker_time CurrentView;
    /**
     * Stickers in stacking order, with the last entry treated as the top; onTop moves an entry to
     * the end and onDeleteClick removes it.
     */
    ArrayList<View> mViews;

    private Layout.Alignment alignment;
    float lineSpacingMultiplier = 1, lineSpacingExtra = 0;
    private Bitmap bmap;
    private TextPaint textPaint;
    private Rect textRect;
    private Rect realBounds;
    private Pink_info_StickerViews mCurrentView;
    String name;
    private Matrix matrix = new Matrix();
    private Matrix savedMatrix = new Matrix();
    private PointF start = new PointF();

    private PointF mid = new PointF();
    private float oldDist = 1f;
    private float dj = 0f;
    private float newRot = 0f;
    private float[] lastEvent = null;

    private int mode = NONE;
    final Context context = this;
    private String m_Text = "";
    float minTextSizePixels;
    float maxTextSizePixels;
    String[] fontList;
    String[] words;
    Typeface font;
    String j;
    private ImageView fin;
    LayoutInflater inflater;

    //for bitmap
    InputStream istr = null;
    ArrayList<String> arrayList;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pink_info_activity_third);
        entryInterstitialAd = new InterstitialAd(this);
        entryInterstitialAd.setAdUnitId(getString(R.string.interstitial));
        AdRequest adRequest = new AdRequest.Builder().build();
        entryInterstitialAd.loadAd(adRequest);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // Uses the external storage root when it is mounted, otherwise the app's private files
            // directory, so the camera target path is always a concrete file.
            mFileTemp = new File(Environment.getExternalStorageDirectory(), TEMP_FILE_NAME);
        } else {
            mFileTemp = new File(getFilesDir(), TEMP_FILE_NAME);
        }

        mViews = new ArrayList<View>();
        frameLayout = (FrameLayout) findViewById(R.id.framelayout);
        stickerviewImage = (ImageView) findViewById(R.id.stickerviewImage);
        imageviewinsideFramelayout = (ImageView) findViewById(R.id.imageviewinsideFramelayout);
        imageviewforcoloreffect = (ImageView) findViewById(R.id.imageviewforcoloreffect);
        save = (ImageView) findViewById(R.id.save);
        camera = (ImageView) findViewById(R.id.Camera);
        gallery = (ImageView) findViewById(R.id.gallery);
        Buttontext = (ImageView) findViewById(R.id.Buttontext);
        switchButton = (ImageView) findViewById(R.id.switchButton);
        bikelist = (ImageView) findViewById(R.id.bikelist);

        //Filter
        Include_Effect_Filter = (LinearLayout) findViewById(R.id.include_filter_sliderview);
        ll_slider_Effect_Filter = (LinearLayout) findViewById(R.id.ll_slider_filter_style);
        filter_hv = (HorizontalScrollView) findViewById(R.id.filter_image_hv_scrollview);
        ll_filter_hv = (LinearLayout) findViewById(R.id.filterlayout);
        ib_filter_cancel = (ImageButton) findViewById(R.id.ib_filter_cancel);

        // Color Filter
        include_color_effect_sliderview = (LinearLayout) findViewById(R.id.include_color_effect_sliderview);
        ll_slider_color_effect_style = (LinearLayout) findViewById(R.id.ll_slider_color_effect_style);
        color_effect_image_hv_scrollview = (HorizontalScrollView) findViewById(R.id.color_effect_image_hv_scrollview);
        color_effect_layout = (LinearLayout) findViewById(R.id.color_effect_layout);
        ib_color_cancel = (ImageButton) findViewById(R.id.ib_color_cancel);
        imageviewforgallery = (ImageView) findViewById(R.id.imageviewforgallery);
        opacity = (SeekBar) findViewById(R.id.opacity);
         britness=(ImageView)findViewById(R.id.britness);

        //For Bitmap
        assetManager = this.getAssets();
        // The "name" extra picks the file inside the asset folder named by
        // R.string.assetfolderforbikes; if opening fails, the exception is only printed and istr
        // stays null.
        Intent intent=getIntent();
       name=intent.getStringExtra("name");
        // Get input stream
        try {
            istr = assetManager.open(getResources().getString(R.string.assetfolderforbikes)+"/"+name);
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        //Getting strings from assets
        try {
            // Listed once here and reused by addImage each time the background panel opens; if
            // listing fails, backgroundStrings stays null.
            backgroundStrings = assetManager.list(""+getResources().getString(R.string.assetfolderforbackgrounds));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Screen size in pixels; onActivityResult fits each photo to these bounds.
        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        bitmap = BitmapFactory.decodeStream(istr);
        try {
            // Closed only after decodeStream has read it, because the decoder consumes the stream
            // directly.
            if (istr != null) istr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Adding the first sticker also makes it CurrentView via setCurrentEdit, which the save
        // and frame listeners below depend on.
        addStickerTime(bitmap);

        gallery.setOnClickListener(new View.OnClickListener() {
                                       public void onClick(View arg0) {
                                           Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                           i.setType("image/*");
                                           // 1 marks the gallery route for the shared request code
                                           // 786.
                                           fromCamera = 1;
                                           startActivityForResult(i, 786);
                                       }
                                   }
        );

        camera.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // With EXTRA_OUTPUT, the camera app stores the picture in mFileTemp, so the result
                // branch reads that file instead of the returned intent.
                i.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(mFileTemp));
                fromCamera = 0;
                startActivityForResult(i, 786);
            }
        });


        save.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Edit mode is switched off before generateBitmap draws the frame, so the drawn
                // sticker is in its non-editing state.
                CurrentView.setInEdit(false);
                if (isTextAdded.booleanValue()) {
                    generateBitmap();
                    // generateBitmap has already finished the activity and started the display
                    // screen by this point; the ad shows only if it had loaded by the time of the
                    // tap.
                    if (entryInterstitialAd.isLoaded()) {
                        entryInterstitialAd.show();
                    }
                } else {

                    generateBitmap();
                    if (entryInterstitialAd.isLoaded()) {
                        entryInterstitialAd.show();
                    }
                }
            }
        });


        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the frame outside any child ends editing of the current sticker.
                CurrentView.setInEdit(false);
            }
        });

        Buttontext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                addText();
            }
        });

        switchButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Filter_Thumbs_open_close();
            }
        });


        bikelist.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {

                // Pink_info_Model is flagged before Pink_info_SecondActivity opens for request
                // 420, whose reply carries a new "name" extra.
                Pink_info_Model.setBikesforOnActivityResult(1);
                Intent i = new Intent(Pink_info_ThirdActivity.this, Pink_info_SecondActivity.class);
                startActivityForResult(i, 420);

            }
        });


        britness.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {

                opacity.setVisibility(View.VISIBLE);


                // The listener is set again on every tap, replacing the previous one, and the bar
                // hides itself as soon as the user lifts the finger.
                opacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        opacity.setVisibility(View.GONE);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {


                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                        // The brightness filter is applied only to the user photo view, not to
                        // stickers, text or the background.
                        imageviewforgallery.setColorFilter(setBrightness(progress));


                    }
                });
            }
        });
        ib_filter_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the background drawable is removed; the image view stays visible and the
                // filter panel stays open.
                imageviewinsideFramelayout.setBackground(null);
            }
        });


        ib_color_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The color panel is hidden first and the close animation then plays on it; if the
                // panel is already gone, nothing happens.
                if (include_color_effect_sliderview.getVisibility() == View.VISIBLE) {
                    include_color_effect_sliderview.setVisibility(View.GONE);

                    Anim = AnimationUtils.loadAnimation(Pink_info_ThirdActivity.this, R.anim.close_menu);
                    Anim.setDuration(200);
                    include_color_effect_sliderview.startAnimation(Anim);
                }
            }
        });


    }


    /**
     * Request 786 puts a photo into imageviewforgallery, scaled to fit the screen and made
     * draggable; request 420 adds another asset sticker on top of the existing ones. An
     * IOException while loading is printed, and the previous image stays.
     */
    protected void onActivityResult(int RequestCode, int ResultCode, Intent data) {
        super.onActivityResult(RequestCode, ResultCode, data);
        switch (RequestCode) {
            case 786:
                try {
                    // The gallery branch checks only that data is non-null, while the camera
                    // branch checks for RESULT_OK because its image arrives in mFileTemp rather
                    // than in data.
                    if (fromCamera == 1) {
                        if (data != null) {
                            Uri urifromGallery = data.getData(); // gettin Uri from Gallery
                            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), urifromGallery);

                            // Height-to-width ratio. A 3000x4000 photo on a 1080x1920 screen gives
                            // ratio 1.333, so width 1080 and height 1440, which fits. A 1000x3000
                            // photo gives ratio 3, so height 3240 exceeds 1920; height is clamped
                            // to 1920 and width becomes 640.
                            float imageOriginalWidthHeightRatio = (float) bitmap.getHeight() / (float) bitmap.getWidth();  // For Getting Height Width Scalling
                            int imageToShowWidth = metrics.widthPixels;
                            int imageToShowHeight = (int) (imageToShowWidth * imageOriginalWidthHeightRatio);

                            if (imageToShowHeight > metrics.heightPixels) {
                                imageToShowHeight = metrics.heightPixels;
                                imageToShowWidth = (int) (imageToShowHeight / imageOriginalWidthHeightRatio);
                            }

                            Bitmap imageToShow = Bitmap.createScaledBitmap(bitmap, imageToShowWidth, imageToShowHeight, true);

                            // The view's layout size matches the scaled bitmap, so its touch area
                            // covers the picture, and the MultiTouchListener lets the user move
                            // it.
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(imageToShowWidth, imageToShowHeight);
                            imageviewforgallery.setVisibility(View.VISIBLE);
                            imageviewforgallery.requestLayout();
                            imageviewforgallery.setLayoutParams(layoutParams); //while taking from gallery
                            imageviewforgallery.setImageBitmap(imageToShow);
                            imageviewforgallery.setOnTouchListener(new MultiTouchListener());
                        }
                    } else if (ResultCode == Activity.RESULT_OK) {

                        // The capture is decoded from mFileTemp, bounded by the screen size, then
                        // passed with the same file to adjustImageOrientation before the fitting
                        // below, which works as in the gallery branch.
                        bitmap = Pink_info_Gkb_BitmapCompression.decodeFile(mFileTemp, metrics.widthPixels, metrics.heightPixels); // Tooooo compress the size of the bitmap
                        bitmap = Pink_info_Gkb_BitmapCompression.adjustImageOrientation(mFileTemp, bitmap); // To Adjust the orientation of bitmap
                        float imageOriginalWidthHeightRatio = (float) bitmap.getHeight() / (float) bitmap.getWidth();  // For Getting Height Width Scalling
                        int imageToShowWidth = metrics.widthPixels;
                        int imageToShowHeight = (int) (imageToShowWidth * imageOriginalWidthHeightRatio);

                        if (imageToShowHeight > metrics.heightPixels) { // for resize the image as per window if it is exceedingg the window
                            imageToShowHeight = metrics.heightPixels;
                            imageToShowWidth = (int) (imageToShowHeight / imageOriginalWidthHeightRatio);
                        }

                        Bitmap imageToShow = Bitmap.createScaledBitmap(bitmap, imageToShowWidth, imageToShowHeight, true);
                        // Sized from the scaled bitmap itself, which equals the width and height
                        // computed above.
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(imageToShow.getWidth(), imageToShow.getHeight());
                        imageviewforgallery.setVisibility(View.VISIBLE);
                        imageviewforgallery.requestLayout();
                        imageviewforgallery.setLayoutParams(layoutParams); // while taking from camera
                        imageviewforgallery.setImageBitmap(imageToShow);
                        imageviewforgallery.setOnTouchListener(new MultiTouchListener());


                    }
                } catch (IOException io) {
                    io.printStackTrace();
                }
                break;

            case 420:

                // Each successful reply adds a new sticker and leaves earlier ones in place; the
                // returned name also replaces the name field.
                if (data != null) {
                    if (ResultCode == Activity.RESULT_OK) {
                        try {

                            name = data.getStringExtra("name");
                            istr = assetManager.open(getResources().getString(R.string.assetfolderforbikes)+"/"+name);
                            bitmap = BitmapFactory.decodeStream(istr);
                            istr.close();
                            addStickerTime(bitmap);

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                break;

        }
    }

    /**
     * Opens a non-cancelable dialog for entering a label, picking a font from the asset font
     * folder and picking a color. OK adds the label to the frame as a centered, draggable
     * TextView, and Cancel just closes the dialog.
     */
    public void addText() {
        final Dialog alertDialogBuilder = new Dialog(context);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialogBuilder.setContentView(R.layout.pink_info_custom_dialog);
        final EditText userInput = (EditText) alertDialogBuilder.findViewById(R.id.editText1);
        final ImageView imageView = (ImageView) alertDialogBuilder.findViewById(R.id.imageView1);
        final TextView sp = (TextView) alertDialogBuilder.findViewById(R.id.spinner1);
        final ImageView cancel = (ImageView) alertDialogBuilder.findViewById(R.id.cancel);
        final ImageView ok = (ImageView) alertDialogBuilder.findViewById(R.id.ok);
        arrayList = new ArrayList<String>();


        try {
            // Listed each time the dialog opens; the loop below dereferences fontList, so the
            // listing must succeed.
            fontList = assetManager.list(""+getResources().getString(R.string.assetfolderforfonts));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Display names are built in fontList order, the text before the first dot of each file
        // name, so "Title.ttf" shows as "Title". Because the order matches, a list position can
        // index fontList directly.
        for (int i = 1; i <= fontList.length; i++) {
            words = fontList[i - 1].split("\\.");
            String st = words[0];

            TextView t = new TextView(context);
            t.setVisibility(View.INVISIBLE);
            t.setText(st);


            Typeface font = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.assetfolderforfonts) +"/"+ fontList[i - 1]);
            t.setTypeface(font);
            String fontWithTypeface = t.getText().toString();
            arrayList.add(fontWithTypeface);
        }

        sp.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("InlinedApi")
            @Override
            public void onClick(final View v) {

                final View pview = LayoutInflater.from(context).inflate(R.layout.pink_info_popup_layout, null);

                // The popup matches the input field's width, is 200 px tall, and is focusable so
                // it takes input while shown.
                final PopupWindow popUp = new PopupWindow(pview, userInput.getWidth(), 200, true);
                int anchorHeight = v.getBottom() - v.getTop();
                popUp.showAtLocation(v, Gravity.CENTER, 0, v.getBottom());
                int anchorWidth = v.getRight() - v.getLeft();
                ListView listviewforpopup = (ListView) pview.findViewById(R.id.listviewforpopup);
                ArrayAdapter<String> ad = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, arrayList);


                listviewforpopup.setAdapter(ad);
                listviewforpopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                                            @Override
                                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                                                // The chosen typeface goes into the font field,
                                                                // which the OK handler reads. If no font is picked
                                                                // in this dialog, the label gets the font from an
                                                                // earlier dialog, or null if none was ever picked.
                                                                font = Typeface.createFromAsset(context.getAssets(), getResources().getString(R.string.assetfolderforfonts)+"/"+ fontList[position]);
                                                                userInput.setTypeface(font);
                                                                sp.setText(arrayList.get(position));
                                                                sp.setBackground(getResources().getDrawable(R.drawable.popup_border));
                                                                popUp.dismiss();

                                                            }
                                                        }
                );


            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AmbilWarnaDialog dialog = new AmbilWarnaDialog(context, Color.BLUE, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {
                        // cancel was selected by the user

                    }

                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        // The color previews on the input field and is kept in colorjay for the OK
                        // handler; the picker opens with blue preselected.
                        userInput.setTextColor(color);
                        colorjay = color;
                    }
                });
                dialog.show();
            }
        });


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogBuilder.dismiss();
            }
        });


        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String jk = userInput.getText().toString();

                jk = jk.trim();
                // Input that is empty after trimming is ignored, and the dialog stays open.
                if (jk.length() > 0) {

                    TextView t = new TextView(context);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.CENTER;
                    t.setLayoutParams(params);
                    t.setTextSize(50);
                    // A leading space is added to the trimmed text, and the size of 50 is in
                    // scaled pixels, the default unit of setTextSize.
                    t.setText(" " + jk);
                    // 0 counts as "no color chosen" and gives blue, so picking the color whose int
                    // value is 0, fully transparent black, also gives blue. colorjay persists, so
                    // later labels reuse the last picked color.
                    if (colorjay == 0) {
                        t.setTextColor(Color.BLUE);
                    } else {
                        t.setTextColor(colorjay);
                    }

                    t.setTypeface(font);
                    frameLayout.addView(t);
                    t.setOnTouchListener(new MultiTouchListener());
                    // Records that a label has been placed; the flag is read by the save button.
                    isTextAdded = true;
                    alertDialogBuilder.dismiss();
                }
            }
        });

        alertDialogBuilder.show();
    }


    /**
     * Wraps the bitmap in a StickerView that fills the frame and can be dragged through
     * MultiTouchListener, appending it to both the frame and mViews; the log lines print the list
     * size before and after.
     */
    public void setSticker(Bitmap bitmap, int width, int height) {

        final StickerView stickerView = new StickerView(this);
        stickerView.setBitmap(bitmap);
        stickerView.setOnTouchListener(new MultiTouchListener());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        frameLayout.addView(stickerView, lp);
        Log.e("mViews", "" + mViews.size());
        mViews.add(stickerView);
        Log.e("mViews", "" + mViews.size());
    }


    /**
     * Draws the whole FrameLayout, including photo, background, stickers and labels, into an
     * ARGB_8888 bitmap of the frame's current size and writes it as a quality-100 JPEG, which
     * keeps no alpha. The frame must already be laid out, since Bitmap.createBitmap throws for a
     * zero width or height.
     */
    private void generateBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(frameLayout.getWidth(), frameLayout
                .getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        frameLayout.draw(canvas);
        // Type 1 is the only type for which getOutputMediaFile returns a file instead of null.
        File file1 = getOutputMediaFile(1);
        try {
            FileOutputStream fout = new FileOutputStream(file1);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
            fout.flush();
            fout.close();
            Toast.makeText(context, "file saved", Toast.LENGTH_SHORT).show();
            // Kept in a field so the intent below can pass it to the display screen.
            savepath = file1.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(context, "file not saved", Toast.LENGTH_SHORT).show();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, "file not saved", Toast.LENGTH_SHORT).show();
            return;
        }
        // The next screen is started only once the file is written; a failed write keeps the
        // editor open.
        finish();
        // finish() only schedules this activity to close, so the lines after it still run and
        // start the display screen with the saved path.
        Intent intent = new Intent(
                Pink_info_ThirdActivity.this,
                Pink_info_DisplayActivity.class);
        intent.putExtra("image", savepath);
        startActivity(intent);
    }


    /**
     * Same file rules as getOutputMediaFile; any type other than 1 leads to Uri.fromFile(null).
     */
    public Uri getOutputMediaFileUri(int type) {
        return Uri.fromFile(getOutputMediaFile(type));
    }

    @SuppressLint("SimpleDateFormat")
    private static File getOutputMediaFile(int type) {

        File mediaStorageDir = Environment.getExternalStorageDirectory();
        // Reassigned on every call; the static field always holds the folder of the most recent
        // save.
        appFolder = new File(mediaStorageDir, "" + Pink_info_MainActivity.appName);
        if (!appFolder.exists()) {
            appFolder.mkdirs();
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
                .format(new Date());
        File mediaFile;
        if (type == 1) {
            mediaFile = new File(appFolder.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");
        } else {
            return null;
        }

        return mediaFile;
    }


    public void ButtonClick(View v) {
        fin.setImageBitmap(bmap);
    }


    /**
     * Distance between the first two pointers, for example (0,0) and (30,40) give 50; the event
     * must have at least two pointers.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        float s = x * x + y * y;
        return (float) Math.sqrt(s);
    }

    /**
     * Writes the midpoint of the first two pointers into the supplied point rather than allocating
     * one, for example (0,0) and (30,40) give (15,20).
     */
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Angle in degrees of the line from pointer 1 to pointer 0, in the range -180 to 180; pointer
     * 0 at (10,10) and pointer 1 at (0,0) give 45.
     */
    private float rotation(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }


    /**
     * Toggles the background panel. Thumbnails are rebuilt by addImage each time it opens, and
     * closing only hides and animates it.
     */
    private void Filter_Thumbs_open_close() {
        if (Include_Effect_Filter.getVisibility() == View.GONE) {
            Include_Effect_Filter.setVisibility(View.VISIBLE);

            Anim = AnimationUtils.loadAnimation(Pink_info_ThirdActivity.this, R.anim.open_menu);
            Anim.setDuration(200);
            Include_Effect_Filter.startAnimation(Anim);


            addImage();

        } else {
            Include_Effect_Filter.setVisibility(View.GONE);

            Anim = AnimationUtils.loadAnimation(Pink_info_ThirdActivity.this, R.anim.close_menu);
            Anim.setDuration(200);
            Include_Effect_Filter.startAnimation(Anim);
        }
    }

    /**
     * Fills the filter strip with one 300x300 px thumbnail per entry of backgroundStrings,
     * clearing the old ones first so repeated openings don't stack duplicates. Each thumbnail's id
     * is its index, so the click handler can find its asset file again through v.getId().
     * backgroundStrings must have been listed in onCreate.
     */
    private void addImage() {
        try {
            final LinearLayout layout = (LinearLayout) findViewById(R.id.filterlayout);
            layout.removeAllViews();

            for (int i = 0; i < backgroundStrings.length; i++) {
                ImageView im = new ImageView(Pink_info_ThirdActivity.this);
                // The index used as id is read back by the click listener to pick the asset.
                im.setId(i);
                LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(300,
                        300);
                im.setPadding(5, 5, 5, 5);
                im.requestLayout();
                im.setLayoutParams(parms);

                InputStream ims = assetManager.open(getResources().getString(R.string.assetfolderforbackgrounds)+"/"+backgroundStrings[i]);

                // The asset stream is decoded into a Drawable and closed right away, since the
                // drawable no longer needs it.
                Drawable d = Drawable.createFromStream(ims, null);
                ims.close();
                im.setImageDrawable(d);
                im.setScaleType(ImageView.ScaleType.FIT_XY);
                layout.addView(im);

                im.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            imageviewinsideFramelayout.setVisibility(View.VISIBLE);

                            InputStream in = assetManager.open(getResources().getString(R.string.assetfolderforbackgrounds)+"/"+backgroundStrings[v.getId()]);
                            // Set as the view's background, so it stretches to the view's bounds;
                            // a fresh stream is opened for each click.
                            imageviewinsideFramelayout.setBackground(Drawable.createFromStream(in, null));
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Returns a color filter that lightens (progress of 100 and above) or darkens (below 100) the image.
     */
    public static PorterDuffColorFilter setBrightness(int progress) {

        if (progress >= 100) {

            int value = (progress - 100) * 255 / 100;


            return new PorterDuffColorFilter(Color.argb(value, 255, 255, 255), PorterDuff.Mode.SRC_OVER);

        } else {
            int value = (100 - progress) * 255 / 100;
            return new PorterDuffColorFilter(Color.argb(value, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
        }


    }


    /**
     * Color picker that only stores the choice in colorjay, which the next label added by addText
     * uses; both outcomes show a short toast.
     */
    void openDialog() {
        AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, Color.BLUE, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
                // cancel was selected by the user
                Toast.makeText(getApplicationContext(), "cancel", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                // color is the color selected by the user.
                Toast.makeText(getApplicationContext(), "ok", Toast.LENGTH_SHORT).show();
                colorjay = color;
            }
        });
        dialog.show();
    }


    /**
     * Adds a full-frame Pink_info_Sticker_time for the bitmap, registers it in mViews and makes it
     * the one being edited. Its callbacks remove it on delete, move edit focus when it is touched,
     * and move it to the end of mViews when raised; onTop changes only mViews, not the frame's
     * child order.
     */
    private void addStickerTime(Bitmap b) {
        final Pink_info_Sticker_time stickerViewT = new Pink_info_Sticker_time(this);
        stickerViewT.SetImageBitmap(b);
        stickerViewT.setOperationListener(new Pink_info_Sticker_time.OperationListener() {
            @Override
            public void onDeleteClick() {
                mViews.remove(stickerViewT);
                frameLayout.removeView(stickerViewT);

            }

            @Override
            public void onEdit(Pink_info_Sticker_time stickerView) {
                // CurrentView is non-null here because setCurrentEdit ran when this sticker was
                // added.
                CurrentView.setInEdit(false);
                CurrentView = stickerView;
                CurrentView.setInEdit(true);
            }

            @Override
            public void onTop(Pink_info_Sticker_time stickerView) {
                int position = mViews.indexOf(stickerView);
                // A sticker already last in the list is left as it is.
                if (position == mViews.size() - 1) {
                    return;
                }

                Pink_info_Sticker_time stickerTemp = (Pink_info_Sticker_time) mViews.remove(position);

                // Adding at index size() appends, making this sticker the last entry.
                mViews.add(mViews.size(), stickerTemp);
            }

        });
        // Width and height are MATCH_PARENT, so the sticker view covers the whole frame.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        frameLayout.addView(stickerViewT, lp);
        mViews.add(stickerViewT);
        setCurrentEdit(stickerViewT);

    }

    /**
     * Switches edit mode to the given sticker: the previous one, if any, is turned off first, so
     * at most one sticker of this type is in edit mode.
     */
    private void setCurrentEdit(Pink_info_Sticker_time stickerView) {
        if (CurrentView != null) {
            CurrentView.setInEdit(false);
        }
        CurrentView = stickerView;
        stickerView.setInEdit(true);

    }

    /**
     * Same switch for Pink_info_StickerViews, which have their own slot, mCurrentView, separate
     * from CurrentView.
     */
    private void setCurrentEdit(Pink_info_StickerViews stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }

    /**
     * Back closes this editor and opens Pink_info_MainActivity as a new screen instead of
     * returning to whatever screen opened this one.
     */
    @Override
    public void onBackPressed() {
        finish();
        Intent ijk=new Intent(Pink_info_ThirdActivity.this, Pink_info_MainActivity.class);
        startActivity(ijk);
    }
}
