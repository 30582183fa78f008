/*
 * Draws a gauge whose values map linearly onto a half circle, with 0 at the left, the top in the
 * middle and maxSpeed at the right. Each setter stores a value and calls invalidate, so onDraw
 * repaints from the fields: coloured ranges first, then ticks and labels every majorTickStep, then
 * the needle at speed. setSpeed clamps its value and may animate speed, redrawing on each frame.
 */
package com.renvenia.humanphysiology;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A half-circle gauge from 0 to the maximum: coloured ranges along the arc, major and minor
 * ticks, a label at each major tick and a needle at the value set.
 */
public class SpeedometerView extends View {

	public interface LabelConverter {
		String getLabelFor(double progress, double maxProgress);
	}

	private double maxSpeed = 100, speed, majorTickStep = 10;
	private int minorTicks;
	private LabelConverter labelConverter;
	private final List<double[]> ranges = new ArrayList<double[]>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SpeedometerView(Context context) {
		super(context);
	}

	public void setMaxSpeed(double maxSpeed) {
		this.maxSpeed = maxSpeed;
		invalidate();
	}

	public void setMajorTickStep(double majorTickStep) {
		this.majorTickStep = majorTickStep;
		invalidate();
	}

	/** Minor ticks drawn between two major ones. */
	public void setMinorTicks(int minorTicks) {
		this.minorTicks = minorTicks;
		invalidate();
	}

	public void setLabelConverter(LabelConverter labelConverter) {
		this.labelConverter = labelConverter;
		invalidate();
	}

	public void addColoredRange(double begin, double end, int color) {
		// Each range is kept as {begin, end, colour}; an int colour survives the round trip
		// through double exactly, so the cast in onDraw gets it back unchanged.
		ranges.add(new double[] { begin, end, color });
		invalidate();
	}

	/** Moves the needle to the value, sweeping it there when animate is true. */
	public void setSpeed(double value, boolean animate) {
		value = Math.max(0, Math.min(maxSpeed, value));
		if (!animate) {
			speed = value;
			invalidate();
			return;
		}
		// The sweep runs from the needle's current value to the clamped target over one second,
		// and the values pass through float precision.
		ValueAnimator animator = ValueAnimator.ofFloat((float) speed, (float) value);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				speed = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		animator.setDuration(1000).start();
	}

	private float angleOf(double value) {
		// Degrees clockwise from the positive x axis, as Canvas arcs use them: 0 gives 180 (left),
		// half of maxSpeed gives 270 (top, since y grows downward), and maxSpeed gives 360
		// (right).
		return (float) (180 + 180 * value / maxSpeed);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = Math.min(getWidth() / 2f, getHeight()) * 0.9f;
		// The centre sits radius/2 below the middle of the view, so the upper half circle is
		// centred vertically.
		float cx = getWidth() / 2f, cy = getHeight() / 2f + radius / 2;
		float band = radius / 8;
		// The oval is inset by half the band so the stroke, which is centred on the oval, stays
		// within radius.
		RectF oval = new RectF(cx - radius + band / 2, cy - radius + band / 2, cx + radius - band / 2, cy + radius - band / 2);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(band);
		for (double[] range : ranges) {
			paint.setColor((int) range[2]);
			canvas.drawArc(oval, angleOf(range[0]), angleOf(range[1]) - angleOf(range[0]), false, paint);
		}
		paint.setColor(Color.DKGRAY);
		paint.setTextSize(radius / 9);
		paint.setTextAlign(Paint.Align.CENTER);
		// Worked example: majorTickStep 10 with 4 minor ticks gives step 2; i = 0, 5, 10 … are
		// major (values 0, 10, 20), and the loop stops after the last value not above maxSpeed.
		double step = majorTickStep / (minorTicks + 1);
		for (int i = 0; i * step <= maxSpeed; i++) {
			boolean major = i % (minorTicks + 1) == 0;
			double angle = Math.toRadians(angleOf(i * step));
			float cos = (float) Math.cos(angle), sin = (float) Math.sin(angle);
			float inner = radius - band - (major ? band : band / 2);
			paint.setStrokeWidth(major ? 3 : 1);
			canvas.drawLine(cx + cos * (radius - band), cy + sin * (radius - band), cx + cos * inner, cy + sin * inner, paint);
			if (major && labelConverter != null) {
				paint.setStyle(Paint.Style.FILL);
				float at = inner - paint.getTextSize();
				canvas.drawText(labelConverter.getLabelFor(i * step, maxSpeed), cx + cos * at, cy + sin * at + paint.getTextSize() / 3, paint);
				paint.setStyle(Paint.Style.STROKE);
			}
		}
		double needle = Math.toRadians(angleOf(speed));
		paint.setColor(Color.BLACK);
		paint.setStrokeWidth(4);
		canvas.drawLine(cx, cy, cx + (float) Math.cos(needle) * (radius - 2 * band), cy + (float) Math.sin(needle) * (radius - 2 * band), paint);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawCircle(cx, cy, band / 2, paint);
	}
}
