package com.vellatra.wordimagetrick.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.Log;
import android.view.View;

import com.vellatra.wordimagetrick.R;
import com.vellatra.wordimagetrick.utils.Constant;
import com.vellatra.wordimagetrick.utils.ViewInterface;

/**
 * Fills with the primary color, then paints a background-colored band ending in a half-oval.
 */
public class MyView extends View {

    ViewInterface viewInterface;
    float radius;
    Paint paint;
    float height;
    Activity activity;

    public MyView(Context context, Activity activity,ViewInterface viewInterface) {
        super(context);
        this.viewInterface = viewInterface;
        this.activity = activity;

    }

    /**
     * Returns 0 until the first onDraw has stored the height.
     */
    public float getViewHeight() {
        Log.e("height12---", "" + radius);
        return height;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Width of the view
        float xrad = getWidth();

        // Height of the view
        height = getHeight();

        // Radius is one ninth of the shorter side: 1080 by 1920 gives 120.
        if(xrad > height) {
            radius = height/9;
        }
        else {
            radius = xrad/9;
        }

        // Reports the height to the listener
        if(viewInterface!=null){
            // Called on every draw, not once; height 1920 reports 1280.
            viewInterface.getHeight(height/1.5f);
        }

        Path path = new Path();

        // Adds a new circle contour to the specified path along with
        // its radius, and using the specified direction
        path.addCircle(xrad, height, radius, Path.Direction.CW);

        // Defines a new paint style
        paint = new Paint();

        // Sets the color for the circle
        // black
        paint.setColor(Color.BLACK);

        // Sets the width of the circle
        paint.setStrokeWidth(2);

        // Sets the style as a fill type
        paint.setStyle(Paint.Style.FILL);

        // Defines a rectangle
        RectF rectF = new RectF();

        // Sets the style to stroke
        paint.setStyle(Paint.Style.STROKE);

        float x = xrad / 2;

        // Vertical center of the oval used for the semicircle
        float y = height / 2.9f - height / 18;
        // For height 1920, y is about 662 minus 107, or 555. The oval reaches 50 px past both
        // edges.
        rectF.set(-50, y - radius, 50 + xrad, radius + y);

        paint.setColor(Color.GRAY);
        // Fills the whole canvas first; the band and arc are drawn over it.
        canvas.drawColor(Constant.getPrimaryColor(activity,R.attr.colorPrimary));
        RectF rectF1 = new RectF();
        paint = new Paint();

        paint.setColor(Constant.getPrimaryColor(activity,R.attr.background));
        paint.setStrokeWidth(5);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(0,0,xrad,y,paint);
        // Start 360 and sweep 180 fill the oval's lower half, extending radius below y to meet the
        // band.
        canvas.drawArc(rectF,360,180,false,paint);

    }
}
