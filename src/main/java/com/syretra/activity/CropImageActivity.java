/*
 * Decodes the picture named by the launching intent at reduced size, then keeps either a centred
 * square or the whole bitmap. It shows the result above a Cancel and a Crop button built in code.
 * Both buttons share one listener that finishes the activity, and only the crop-tagged one calls
 * save first. save writes mCropped as a JPEG and sets RESULT_OK with its path, so every other exit
 * leaves the default cancelled result.
 */
package com.syretra.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops the picture at extra IMAGE_PATH (SHAPE 1: centred square, otherwise the whole picture),
 * saves it as a new JPEG in DIRECTORY_PATH and returns its path under IMAGE_PATH with RESULT_OK.
 * Cancel or back returns RESULT_CANCELED. The buttons are tagged "crop" and "cancel".
 */
public class CropImageActivity extends Activity {

    public static final String IMAGE_PATH = "image_path";
    public static final String SHAPE = "shape";
    public static final String DIRECTORY_PATH = "directory_path";
    /**
     * Upper bound in pixels for the longer decoded side; decode doubles the sample size until the
     * longer side divided by it is at most this.
     */
    private static final int MAX_SIDE = 1024;

    /**
     * Set once in onCreate, shown in the preview and later written by save.
     */
    private Bitmap mCropped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bitmap source = decode(getIntent().getStringExtra(IMAGE_PATH));
        // A missing path or an undecodable file ends the activity before any result is set.
        if (source == null) {
            finish();
            return;
        }
        int width = source.getWidth(), height = source.getHeight();
        if (getIntent().getIntExtra(SHAPE, 0) == 1) {
            int side = Math.min(width, height);
            // Example: an 800x600 picture gives side 600 and offsets (100, 0), keeping the middle
            // 600x600.
            mCropped = Bitmap.createBitmap(source, (width - side) / 2, (height - side) / 2, side, side);
        } else {
            mCropped = source;
        }

        ImageView mImgPreview = new ImageView(this);
        mImgPreview.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mImgPreview.setImageBitmap(mCropped);
        Button mBtnCrop = createButton("Crop", "crop");
        Button mBtnCancel = createButton("Cancel", "cancel");

        LinearLayout buttons = new LinearLayout(this);
        // Zero width with weight 1 splits the row evenly between the two buttons, with Cancel on
        // the left.
        buttons.addView(mBtnCancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(mBtnCrop, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Zero height with weight 1 lets the preview fill whatever height the button row leaves.
        root.addView(mImgPreview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(buttons);
        setContentView(root);
    }

    private Button createButton(String label, String tag) {
        Button button = new Button(this);
        button.setText(label);
        button.setTag(tag);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("crop".equals(v.getTag())) {
                    save();
                }
                finish();
            }
        });
        return button;
    }

    /**
     * Decodes the file scaled down by powers of two so that no side exceeds MAX_SIDE.
     */
    private Bitmap decode(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Example: for a 4000x3000 file the longer side divided by the sample size goes 4000,
        // 2000, then 1000 at size 4, which stops the loop and decodes about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Writes the cropped picture under a new name and sets RESULT_OK with its path; on failure
     * the result stays RESULT_CANCELED.
     */
    private void save() {
        File directory = new File(getIntent().getStringExtra(DIRECTORY_PATH));
        directory.mkdirs();
        // The millisecond timestamp gives each save its own file name.
        File file = new File(directory, "CROP_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // If compress returns false, no result is set, just as when an exception is thrown.
            if (mCropped.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                setResult(RESULT_OK, new Intent().putExtra(IMAGE_PATH, file.getAbsolutePath()));
            }
        } catch (IOException e) {
            // Removes the partly written file; if the directory could not be made, opening the
            // stream fails and lands here too.
            file.delete();
        }
    }
}
