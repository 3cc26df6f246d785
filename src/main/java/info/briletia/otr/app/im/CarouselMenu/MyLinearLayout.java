/*
 * A LinearLayout whose children are drawn scaled about the layout's centre, by a factor that
 * starts at BIG_SCALE and that the carousel adapter changes as pages scroll.
 */
package info.briletia.otr.app.im.CarouselMenu;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A carousel page's root: draws its children scaled about its centre.
 */
public class MyLinearLayout extends LinearLayout {

	private float scale = MainActivity.BIG_SCALE;

	public MyLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScaleBoth(float scale) {
		this.scale = scale;
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Saving and then restoring the canvas keeps the scale off whatever the parent draws
		// afterwards.
		canvas.save();
		canvas.scale(scale, scale, getWidth() / 2, getHeight() / 2);
		super.dispatchDraw(canvas);
		canvas.restore();
	}
}
