/*
 * Draws the image view's bitmap as a circle with a shadowed border ring. setup prepares the two
 * paints and a software layer. onMeasure stores the inner width less the border, and
 * onDraw reads the drawable's bitmap again on every pass. onDraw scales that bitmap to the canvas
 * and fills two concentric circles sized from the stored inner width.
 */
package com.renvenia.humanphysiology;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class CircularImageView extends ImageView {

	private BitmapShader shader;
	private Bitmap image;
	private Paint paint;
	private Paint paintBorder;
	/**
	 * The border width, in pixels, moves the circle centre and sets the ring thickness. Changing
	 * it takes full effect at the next measure, because viewWidth is only recomputed in onMeasure.
	 */
	private int borderWidth = 2;
	/**
	 * The measured width minus the border on both sides. onDraw uses it for the radius.
	 */
	private int viewWidth;

	/**
	 * Creates a new instance of CircularImageView
	 * 
	 * @param context
	 */
	public CircularImageView(Context context) {
		super(context);
		setup();
	}

	/**
	 * This constructor is called when instantiating the view from XML
	 * 
	 * @param context
	 * @param attrs
	 */
	public CircularImageView(Context context, AttributeSet attrs) {

		super(context, attrs);
		setup();

	}

	/**
	 * This constructor initializes our custom image view
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public CircularImageView(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);
		setup();

	}

	/**
	 * This does all of the initial setup for the custom image view
	 */
	@SuppressWarnings("deprecation")
	private void setup() {

		// Create some basic paint objects
		paint = new Paint();
		paint.setAntiAlias(true);
		paintBorder = new Paint();
		// This call happens after paintBorder is created, so the border colour is always applied
		// here.
		setBorderColor(Color.WHITE);
		paintBorder.setAntiAlias(true);

		// Software layer so the shadow layer is drawn
		this.setLayerType(View.LAYER_TYPE_SOFTWARE, paintBorder);
		// The shadow has a blur radius of 4 and is offset 2px downward. It is set only on the
		// border paint, so only the outer circle casts it.
		paintBorder.setShadowLayer(4.0f, 0.0f, 2.0f, Color.BLACK);

	}

	// Below are setters for the customizable properties of the view

	public void setBorderWidth(int borderWidth) {
		this.borderWidth = borderWidth;
		this.invalidate();
	}

	public void setBorderColor(int borderColor) {
		// paintBorder is null only before setup has run.
		if (paintBorder != null)
			paintBorder.setColor(borderColor);

		this.invalidate();
	}

	/**
	 * Takes the bitmap from the current drawable, if there is one
	 */
	private void loadBitmap() {
		BitmapDrawable bitmapDrawable = (BitmapDrawable) this.getDrawable();
		// When there is no drawable, image keeps the last bitmap loaded, and that bitmap is drawn
		// again.
		if (bitmapDrawable != null)
			image = bitmapDrawable.getBitmap();

	}

	/**
	 * This gets called every time needs to draw
	 */
	@SuppressLint("DrawAllocation")
	@Override
	public void onDraw(Canvas canvas) {

		// Load the bitmap
		loadBitmap();

		// Make sure that we have something to draw
		if (image != null) {

			// The bitmap is rescaled to the whole canvas on every draw, and CLAMP repeats the edge
			// pixels wherever the circle goes past it.
			Bitmap bm = Bitmap.createScaledBitmap(image, canvas.getWidth(),
					canvas.getHeight(), false);
			shader = new BitmapShader(bm, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			paint.setShader(shader);

			// Draw a circle for our background
			int circleCenter = (viewWidth) / 2;
			// Example: measured width 100 with borderWidth 2 gives viewWidth 96 and circleCenter
			// 48. Both circles are centred at (50, 50); the border circle has radius 46 and the
			// image circle radius 44, which leaves a 2px ring. Only the width sets the size, so a
			// taller view keeps the same circle.
			canvas.drawCircle(circleCenter + borderWidth, circleCenter
					+ borderWidth, circleCenter + borderWidth - 4.0f,
					paintBorder);

			// Draw another circle without shadow
			canvas.drawCircle(circleCenter + borderWidth, circleCenter
					+ borderWidth, circleCenter -4.0f, paint);

		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// Determine the width and height of the image
		int width = measureWidth(widthMeasureSpec);
		int height = measureHeight(heightMeasureSpec, widthMeasureSpec);

		// Set the width and height image
		viewWidth = width - (borderWidth * 2);

		// Example: an EXACTLY height spec of 100 gives a measured height of 100.
		this.setMeasuredDimension(width, height);

	}

	/**
	 * Determines the width of this view
	 * 
	 * @param measureSpec
	 *            A measureSpec packed into an int
	 * @return The width of the view, honoring constraints from measureSpec
	 */
	private int measureWidth(int measureSpec) {

		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		// In any mode other than EXACTLY, the image's own width and the border are used, within
		// the size that AT_MOST allows.
		if (specMode == MeasureSpec.EXACTLY) {
			// We were told how big to be
			result = specSize;
		} else {
			result = (getDrawable() == null ? 0 : getDrawable().getIntrinsicWidth()) + (borderWidth * 2);
			if (specMode == MeasureSpec.AT_MOST)
				result = Math.min(result, specSize);
		}

		return result;

	}

	/**
	 * Determines the height of this view
	 * 
	 * @param measureSpecHeight
	 *            A measureSpec packed into an int
	 * @param measureSpecWidth
	 *            A measureSpec packed into an int
	 * @return The height of the view, honoring constraints from measureSpecHeight
	 */
	private int measureHeight(int measureSpecHeight, int measureSpecWidth) {

		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpecHeight);
		int specSize = MeasureSpec.getSize(measureSpecHeight);

		if (specMode == MeasureSpec.EXACTLY) {
			// We were told how big to be
			result = specSize;
		} else {
			result = (getDrawable() == null ? 0 : getDrawable().getIntrinsicHeight()) + (borderWidth * 2);
			if (specMode == MeasureSpec.AT_MOST)
				result = Math.min(result, specSize);
		}

		return result;

	}

}
