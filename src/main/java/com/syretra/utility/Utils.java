/*
 * Singleton helper used across the app. It reports the build's version name, hides or shows the
 * soft keyboard, resolves image URIs to file paths and writes downscaled JPEG copies. It also
 * matches and deletes cached jobs. Image work runs decodeFile twice, first for bounds only and
 * then with a power-of-two sample size. The two static job helpers link server JobDetails lists to
 * Realm storage through RealmController, using the jobId + jobType + consignmentNo key.
 */
package com.syretra.utility;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.syretra.BaseConstant;
import com.syretra.BuildConfig;
import com.syretra.model.JobDetails;
import com.syretra.realm.RealmController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * App-wide helpers: version, keyboard, images and cached job keys.
 */
public class Utils {

    /**
     * Longest side, in pixels, of a compressed image.
     */
    private static final int MAX_IMAGE_SIZE = 1024;

    /**
     * Created lazily by getInstance; Utils holds no other state, so the single instance only
     * groups the methods.
     */
    private static Utils instance;

    private Utils() {
    }

    public static Utils getInstance() {
        if (instance == null) {
            instance = new Utils();
        }
        return instance;
    }

    public String getAppVersionName() {
        return BuildConfig.VERSION_NAME;
    }

    /**
     * Touching any view but an EditText in this tree hides the soft keyboard.
     */
    public void setupOutSideTouchHideKeyboard(View view) {
        // EditTexts are skipped so tapping a field still lets the keyboard appear; every other
        // view gets the listener.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    // Returning false leaves the touch unconsumed, so buttons and lists still
                    // react to it as usual.
                    return false;
                }
            });
        }
        // Recursing into children lets one call on the root cover the whole layout.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                setupOutSideTouchHideKeyboard(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    public void launchKeyboard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT is a soft request; the EditText should already have focus, or the call may
        // have no effect.
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * The file path behind an image URI, or "" when it can't be found.
     */
    public String getRealPathFromURI(Context context, Uri uri) {
        if (uri == null) {
            return "";
        }
        // A file: URI already holds the path; other URIs are queried for the MediaStore DATA
        // column.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            // An empty result, a null column value or a RuntimeException, such as
            // getColumnIndexOrThrow finding no DATA column, all end in "".
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                if (path != null) {
                    return path;
                }
            }
        } catch (RuntimeException e) {
            Debug.trace("getRealPathFromURI: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return "";
    }

    /**
     * Writes a copy of the image, scaled to at most MAX_IMAGE_SIZE on its longest side, as a JPEG
     * in CAPTURED_DIRECTORY_NAME and returns its path, or "" on failure. A camera photo is also
     * turned upright as its EXIF orientation says.
     */
    public String compressImage(String filePath, boolean fromCamera) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only pass: fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // A file that can't be decoded as an image leaves no positive size, so "" is returned
        // before any further work.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return "";
        }
        options.inSampleSize = 1;
        // Doubles the sample while one more halving still leaves the longest side at or above
        // MAX_IMAGE_SIZE. For 4000x3000: 4000/2=2000 ≥ 1024 gives 2; 4000/4=1000 < 1024 stops, so
        // it decodes at 2000x1500. A 2000px side gives 2000/2=1000, so the sample stays 1.
        while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= MAX_IMAGE_SIZE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null) {
            return "";
        }
        FileOutputStream out = null;
        try {
            if (fromCamera) {
                // Rotation runs on the already-sampled bitmap; gallery images are written as
                // decoded, without this step.
                bitmap = rotateToExif(filePath, bitmap);
            }
            File directory = new File(BaseConstant.CAPTURED_DIRECTORY_NAME);
            // If the directory can't be created, createTempFile fails with IOException and "" is
            // returned.
            directory.mkdirs();
            // createTempFile picks a name no existing file has, so repeated calls never overwrite
            // an earlier image.
            File file = File.createTempFile("IMG_", ".jpg", directory);
            out = new FileOutputStream(file);
            // Quality 80 on the JPEG 0–100 scale.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            Debug.trace("compressImage: " + e.getMessage());
            return "";
        } finally {
            // The stream is closed on success and failure alike; a close error is swallowed so the
            // return value already chosen stands.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private Bitmap rotateToExif(String filePath, Bitmap bitmap) throws IOException {
        // A missing or unreadable orientation tag defaults to NORMAL, which maps to 0 degrees.
        int orientation = new ExifInterface(filePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        // Only the three plain rotations are handled; mirrored orientations fall to 0 and leave
        // the bitmap unchanged.
        int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // filter=true smooths the rotated pixels; a 90 or 270 degree turn swaps width and height
        // in the result.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Whether a job in the list has this cache key (jobId + jobType + consignmentNo).
     */
    public static boolean contains(List<JobDetails> jobs, String key) {
        // An empty list returns false; a null list throws.
        for (JobDetails job : jobs) {
            // The key is rebuilt by string concatenation with the int in the middle, so jobId
            // "12", jobType 0 and consignmentNo "A5" give "120A5"; a null field appears as "null".
            if ((job.getJobId() + job.getJobType() + job.getConsignmentNo()).equals(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes the cached jobs with these keys in one transaction.
     */
    public static void deleteCancelledJobs(List<String> keys) {
        RealmController realmController = RealmController.getInstance();
        // All removals share one transaction and are committed together at the end.
        realmController.getRealm().beginTransaction();
        for (String key : keys) {
            realmController.removeJob(key);
        }
        realmController.getRealm().commitTransaction();
    }
}
