/*
 * Each touch down starts a subpath in one shared Path, and moves and the up extend it with
 * straight segments. onDraw strokes the whole path with a 5-pixel round-capped black paint. clear
 * resets the path and the drawn flag. save renders whichever view it is given into a PNG, but only
 * once a stroke has been made. The container is used only to stop it intercepting touches.
 */
package com.syretra.customView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Signature pad: draws the finger's strokes and saves the container it sits in as a PNG.
 */
public class Signature extends View {

    private final Path mPath = new Path();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ViewGroup mContainer;
    /**
     * Set by the first move or up, so even a bare tap counts; only clear resets it.
     */
    private boolean mIsDrawn;

    public Signature(Context context, AttributeSet attrs, ViewGroup container) {
        super(context, attrs);
        mContainer = container;
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(5f);
    }

    /**
     * Writes the view as a PNG to path, creating its directories.
     *
     * @return false when nothing was drawn or the file could not be written
     */
    public boolean save(View view, String path) {
        // A view that is not yet laid out has zero size, and createBitmap rejects zero dimensions.
        if (!mIsDrawn || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return false;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // draw includes the view's children, so the PNG shows the given view, not only this pad.
        view.draw(new Canvas(bitmap));
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        } finally {
            // Recycled after compress has finished, whatever its outcome.
            bitmap.recycle();
        }
    }

    public void clear() {
        mPath.reset();
        mIsDrawn = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keep a scrolling parent from taking the stroke
                mContainer.requestDisallowInterceptTouchEvent(true);
                // A new subpath keeps separate strokes from being joined by a line.
                mPath.moveTo(x, y);
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                mPath.lineTo(x, y);
                mIsDrawn = true;
                break;
            default:
                // Other actions, such as cancel, are left unhandled.
                return false;
        }
        invalidate();
        return true;
    }
}
