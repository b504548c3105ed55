/*
 * Draws a shadow offset from its bounds, either as a rounded rectangle (FAKE, the default) or as a
 * blurred silhouette of a content drawable (REAL). Blurred shadows are rendered into a bitmap on
 * the shared ShadowGenerationThread handler thread and handed to the main thread through a DRAW
 * message; the first bitmap also starts a fade from alpha 0 to 255. Becoming visible, new bounds
 * and new content queue a regeneration, and becoming invisible drops the bitmap.
 */
package com.raltalor.purple.storytellingengine.android.graphics;

import app.storytelling.util.ColorParser;
import app.storytelling.util.DimensionUtils;

import com.raltalor.purple.storytellingengine.android.widget.Style;

import com.raltalor.purple.storytellingengine.android.StorytellingContext;
import com.raltalor.purple.storytellingengine.android.StorytellingEngineRegistry;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.util.Property;
import android.view.View;

import androidx.core.graphics.ColorUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A [Drawable] to render a shadow behind an image.
 */
public class ShadowDrawable extends Drawable implements Handler.Callback {

	private static final Logger LOG = LoggerFactory.getLogger(ShadowDrawable.class);

	/**
	 * Message codes read by handleMessage, which serves both handlers; DRAW and FADE_IN go to the
	 * main-thread handler, UPDATE_SHADOW and HIDE_SHADOW to the generation handler.
	 */
	private enum Messages {
		DRAW(1),
		UPDATE_SHADOW(2),
		HIDE_SHADOW(3),
		FADE_IN(4);

		public final int message;

		Messages(final int message) {
			this.message = message;
		}
	}

	public enum ShadowMode {
		REAL,
		FAKE
	}

	/**
	 * Exposes the alpha to ObjectAnimator; each animated value goes through applyAlpha, so every
	 * frame updates the paint and invalidates.
	 */
	private static class AlphaProperty extends Property<ShadowDrawable, Integer> {

		AlphaProperty() {
			super(Integer.class, "AlphaProperty");
		}

		@Override
		public Integer get(final ShadowDrawable object) {
			return object.alpha;
		}

		@Override
		public void set(final ShadowDrawable object, final Integer value) {
			object.applyAlpha(value);
		}
	}

	/**
	 * Returns null when the style has shadows disabled, so callers must check the result.
	 */
	public static ShadowDrawable create(final StorytellingContext context, final Style shadow) {
		if (shadow.isShadowEnabled()) {
			return new ShadowDrawable(context, shadow);
		}
		return null;
	}

	private final RectF shadowBounds = new RectF();
	private final Rect tempBounds = new Rect();
	private final Context context;
	private final Style spec;
	private final Paint shadowPaint;
	private final float offsetX;
	private final float offsetY;
	private final boolean hidden;
	private final float blurRadius;
	private final Paint bitmapPaint;
	private final Handler uiHandler;
	private final Handler generationHandler;
	private final int cornerRadius;
	private final boolean noColor;

	/**
	 * Written by generateShadow on the generation thread and read by draw; null until the first
	 * generation and again after a hide.
	 */
	private Bitmap shadowBitmap;
	/**
	 * Downscale used when a REAL bitmap was rendered; draw divides it back out. Stays 1 for FAKE
	 * bitmaps.
	 */
	private float shadowSizeFactor = 1f;
	private float scale = 1f;
	private Drawable content;
	private int alpha;
	private ObjectAnimator fadeAnimator;
	private ShadowMode mode = ShadowMode.FAKE;

	private ShadowDrawable(final StorytellingContext context, final Style spec) {
		this.context = context.getSettings().getContext();
		this.spec = spec;

		offsetX = spec.getShadowOffsetX();
		offsetY = spec.getShadowOffsetY();
		blurRadius = DimensionUtils.toPixels(this.context, spec.getShadowRadius());
		cornerRadius = spec.getCornerRadius();
		hidden = !spec.isShadowEnabled();
		noColor = TextUtils.isEmpty(spec.getShadowColor());

		shadowPaint = new Paint();
		shadowPaint.setStyle(Paint.Style.FILL);

		final String colorString = spec.getShadowColor();
		// Opacity 0..1 becomes an alpha 0..255, e.g. 0.5 gives 127; it replaces any alpha in the
		// parsed color.
		int alpha = (int) (spec.getShadowOpacity() * 255f);
		if (!TextUtils.isEmpty(colorString)) {
			shadowPaint.setColor(ColorUtils.setAlphaComponent(ColorParser.parseColor(colorString), alpha));
		}
		shadowPaint.setAlpha(alpha);

		bitmapPaint = new Paint();
        bitmapPaint.setFilterBitmap(true);
		bitmapPaint.setAntiAlias(true);

		strokePaint = new Paint();
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(Color.RED);
		strokePaint.setStrokeWidth(2);

		final HandlerThread thread = context.getThreadManager().getHandlerThread("ShadowGenerationThread");
		generationHandler = new Handler(thread.getLooper(), this);
		uiHandler = new Handler(Looper.getMainLooper(), this);

		// Blurred shadows start fully transparent and appear through the fade-in after their first
		// bitmap; unblurred ones keep the configured opacity.
		if (blurRadius > 0) {
			applyAlpha(0);
		}

		// Drawables start visible, so turning it off here makes a later setVisible(true) a change
		// that schedules the first generation.
		setVisible(false, false);
	}
	
	private final Paint strokePaint;

	private void copyBoundsTo(final RectF dest) {
		copyBounds(tempBounds);
		dest.set(tempBounds);
	}

	/**
	 * Blurs with the RenderScript intrinsic into a new bitmap of the same size; on
	 * RSRuntimeException it logs and returns the input unblurred, and the finally block destroys
	 * the RenderScript objects on both paths.
	 */
	private Bitmap blurBitmap(final Bitmap bitmap, final float radius) {
		RenderScript rsScript = null;
		ScriptIntrinsicBlur blurScript = null;
		Allocation alloc = null;
		Allocation outAlloc = null;
		try {
			rsScript = RenderScript.create(context);
			blurScript = ScriptIntrinsicBlur.create(rsScript, Element.U8_4(rsScript));
			alloc = Allocation.createFromBitmap(rsScript, bitmap);
			blurScript.setRadius(radius);
			blurScript.setInput(alloc);
			final Bitmap destBitmap = createBitmap(bitmap.getWidth(), bitmap.getHeight());
			outAlloc = Allocation.createFromBitmap(rsScript, destBitmap);
			blurScript.forEach(outAlloc);
			outAlloc.copyTo(destBitmap);
			rsScript.finish();
			return destBitmap;
		} catch (RSRuntimeException ex) {
			LOG.warn("Error during renderscript blur: {}", ex.getMessage());
		} finally {
			if (alloc != null) {
				alloc.destroy();
			}
			if (outAlloc != null) {
				outAlloc.destroy();
			}
			if (blurScript != null) {
				blurScript.destroy();
			}
			if (rsScript != null) {
				rsScript.destroy();
			}
		}
		return bitmap;
	}

	private Bitmap createBitmap(final int width, final int height) {
		LOG.debug("createBitmap[width={}, height={}]", width, height);
		return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	}

	/**
	 * Sizes the FAKE bitmap as the bounds plus a margin of three scaled blur radii on each side,
	 * e.g. 100×50 bounds with blur 4 px at scale 1 give inset 12 and a 124×74 bitmap.
	 */
	private Bitmap createShadowBitmap() {
		float inset = blurRadius * scale * 3;
		final RectF rect = new RectF();
		copyBoundsTo(rect);
		rect.right += 2 * inset;
		rect.bottom += 2 * inset;
		rect.offsetTo(0, 0);
		return createBitmap((int) rect.width(), (int) rect.height());
	}

	/**
	 * Fills the rounded rectangle inset by that same margin, leaving a transparent border the blur
	 * can spread into.
	 */
	private void drawRoundedShadow(final Bitmap bitmap) {
		float inset = blurRadius * scale * 3;
		final Canvas fakeShadowCanvas = new Canvas(bitmap);
		final RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		rect.inset(inset, inset);
		final float radius = cornerRadius * scale;
		fakeShadowCanvas.drawRoundRect(rect, radius, radius, shadowPaint);
	}


	/**
	 * Runs on the generation thread for UPDATE_SHADOW; when a bitmap results it is published and
	 * the main thread is asked to redraw.
	 */
	private void generateShadow() {
		LOG.debug("generateShadow -> start for {}", this);

		final long startGenerationTime = System.currentTimeMillis();
		Bitmap shadow = null;
		float shadowFactor = 1f;
		boolean fadeIn = false;

		if (mode == ShadowMode.REAL) {
			if (content != null) {
				final Rect bounds = getBounds();
				int contentWidth = bounds.width();
				int contentHeight = bounds.height();
				// Caps the longer side at the smaller of 1024 and the texture limit, e.g.
				// 2048×1024 bounds give factor 0.5 and a 1024×512 bitmap; smaller content keeps
				// factor 1.
				final int maxSize = Math.min(1024, StorytellingEngineRegistry.getMaxTextureSize());

				float sizeFactor;
				if (contentWidth <= contentHeight) {
					sizeFactor = Math.min(1f, maxSize / (float) contentHeight);
				} else {
					sizeFactor = Math.min(1f, maxSize / (float) contentWidth);
				}

				contentWidth *= sizeFactor;
				contentHeight *= sizeFactor;
				shadowFactor = sizeFactor;

				Bitmap content = createBitmap(contentWidth, contentHeight);
				Canvas canvas = new Canvas(content);
				canvas.scale(sizeFactor, sizeFactor);

				Drawable mutate = this.content.mutate();
				mutate.setBounds(bounds);
				mutate.draw(canvas);

				Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
				paint.setDither(true);
				if (blurRadius > 0) {
					paint.setMaskFilter(new BlurMaskFilter(blurRadius * sizeFactor, BlurMaskFilter.Blur.NORMAL));
				}

				int[] offsetXY = new int[2];
				// With the blur mask filter the extracted alpha mask grows beyond the content; it
				// is then painted with shadowPaint to take the shadow color and opacity.
				final Bitmap extractedAlpha = content.extractAlpha(paint, offsetXY);
				shadow = createBitmap(extractedAlpha.getWidth(), extractedAlpha.getHeight());
				final Canvas shadowCanvas = new Canvas(shadow);
				shadowCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
				shadowCanvas.drawBitmap(extractedAlpha, 0, 0, shadowPaint);
			}
		} else if (needsBlur()) {

			// The factor 5/(blur*scale) shrinks the bitmap so the fixed 5 px blur matches the full
			// blur once stretched back, e.g. blur 10 at scale 1 halves it; the result is then
			// capped to the texture limit.
			final Bitmap fakeShadow = createShadowBitmap();
			drawRoundedShadow(fakeShadow);

			// The shadow is downscaled before it is blurred.
			final Bitmap blurredShadow = scaleBitmap(fakeShadow, 5f / (blurRadius * scale));
			int h = blurredShadow.getHeight();
			int w = blurredShadow.getWidth();
			final int maxSize = Math.min(1024, StorytellingEngineRegistry.getMaxTextureSize());
			float scale = Math.min(1f, (w <= h) ? Math.min(1f, (maxSize / (float) h)) : Math.min(1f, (maxSize / (float) w)));
			final Bitmap scaledShadow = scaleBitmap(blurredShadow, scale);
			
			final Bitmap softerShadow = blurBitmap(scaledShadow, 5);
			shadow = softerShadow;
		}

		if (shadow != null) {
			// Only the first bitmap, or the first after a hide cleared it, triggers the fade-in.
			fadeIn = shadowBitmap == null;
			shadowSizeFactor = shadowFactor;
			shadowBitmap = shadow;

			if (fadeIn) {
				startFadeIn();
			}

			uiHandler.sendEmptyMessage(Messages.DRAW.message);
		}

		LOG.debug("generateShadow duration: {} ms", System.currentTimeMillis() - startGenerationTime);
	}

	/**
	 * Checks the style's radius rather than the pixel value; REAL and FAKE both regenerate only
	 * when this holds.
	 */
	private boolean needsBlur() {
		return spec.isShadowEnabled() && spec.getShadowRadius() > 0;
	}

	private Bitmap scaleBitmap(final Bitmap bitmap, final float scale) {
		int h = bitmap.getHeight();
		int w = bitmap.getWidth();
		final Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);
		return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
	}

	/**
	 * Removing the pending request first collapses a burst of bounds or content changes into one
	 * generation.
	 */
	private void scheduleShadowUpdate() {
		if (!isVisible()) return;
		if (needsBlur()) {
			if (generationHandler != null) {
				generationHandler.removeMessages(Messages.UPDATE_SHADOW.message);
				generationHandler.sendEmptyMessage(Messages.UPDATE_SHADOW.message);
			}
		}
	}

	/**
	 * Blurred shadows fade through the bitmap paint; unblurred ones scale the configured opacity,
	 * e.g. opacity 0.5 gives a maximum of 127 and alpha 128 gives 63.
	 */
	private void applyAlpha(final int alpha) {
		this.alpha = alpha;
		if (blurRadius > 0) {
			bitmapPaint.setAlpha(alpha);
		} else {
			final int shadowMaxAlpha = (int) (spec.getShadowOpacity() * 255);
			shadowPaint.setAlpha((int) (shadowMaxAlpha * (alpha / (float) 255)));
		}
		invalidateSelf();
	}

	/**
	 * Drops queued redraws, fade-ins and generations and stops a running fade; a queued
	 * HIDE_SHADOW stays.
	 */
	public void cancelPending() {
		uiHandler.removeMessages(Messages.FADE_IN.message);
		uiHandler.removeMessages(Messages.DRAW.message);
		generationHandler.removeMessages(Messages.UPDATE_SHADOW.message);
		if (fadeAnimator != null) {
			fadeAnimator.cancel();
		}
	}

	private void startFadeIn() {
		uiHandler.sendEmptyMessage(Messages.FADE_IN.message);
	}

	/**
	 * Posting the hide to the generation thread orders it after any generation already running, so
	 * a bitmap finished just before cannot outlive the hide.
	 */
	private void scheduleShadowHide() {
		if (needsBlur()) {
			if (generationHandler != null) {
				generationHandler.removeMessages(Messages.UPDATE_SHADOW.message);
				generationHandler.sendEmptyMessage(Messages.HIDE_SHADOW.message);
			}
		}
	}

	/**
	 * Nothing is drawn only when shadows are disabled and no color is set.
	 */
	@Override
	public void draw(final Canvas canvas) {
		if(hidden && noColor) {
			return;
		}

		final float offsetX = this.offsetX * scale;
		final float offsetY = this.offsetY * scale;

		copyBoundsTo(shadowBounds);
		shadowBounds.offset(offsetX, offsetY);

		if (mode == ShadowMode.REAL) {
			if (shadowBitmap != null) {
				float shadowWidth = shadowBounds.width();
				float shadowHeight = shadowBounds.height();
				// The REAL bitmap is scaled back to full size and centred on a box of the bounds'
				// size placed at the offset, e.g. a 60 px bitmap at factor 0.5 spans 120 px, so
				// over 100 px bounds left is offsetX - 10.
				float bitmapWidth = shadowBitmap.getWidth() / shadowSizeFactor;
				float bitmapHeight = shadowBitmap.getHeight() / shadowSizeFactor;
				float left = offsetX - ((bitmapWidth - shadowWidth) / 2f);
				float top = offsetY - ((bitmapHeight - shadowHeight) / 2f);
				shadowBounds.set(left, top, left + bitmapWidth, top + bitmapHeight);
				canvas.drawBitmap(shadowBitmap, null, shadowBounds, bitmapPaint);
			}
		} else if (mode == ShadowMode.FAKE) {
			if (blurRadius > 0) {
				if (shadowBitmap != null) {
					// Grows the target by the margin added in createShadowBitmap so the blurred
					// rounded rectangle lands over the bounds.
					float inset = blurRadius * scale * 3;
					shadowBounds.inset(-inset, -inset);
					canvas.drawBitmap(shadowBitmap, null, shadowBounds, bitmapPaint);
				}
			} else {
				// Unblurred shadows need no bitmap and are drawn directly each frame.
				final float radius = cornerRadius * scale;
				canvas.drawRoundRect(shadowBounds, radius, radius, shadowPaint);
			}
		}
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public boolean handleMessage(final Message msg) {
		for (final Messages message : Messages.values()) {
			if (message.message == msg.what) {
				switch (message) {
					case DRAW:
						invalidateSelf();
						return true;
					case UPDATE_SHADOW:
						generateShadow();
						return true;
					case HIDE_SHADOW:
						// Dropping the bitmap means the next show regenerates and fades in again.
						shadowBitmap = null;
						return true;
					case FADE_IN:
						fadeAnimator = ObjectAnimator.ofInt(this, new AlphaProperty(), 0, 255);
						fadeAnimator.start();
						return true;
					default:
						return false;
				}
			}
		}
		return false;
	}

	public void setContent(final Drawable content) {
		if (this.content != content) {
			this.content = content;
			scheduleShadowUpdate();
		}
	}

	public void setMode(final ShadowMode mode) {
		// Does not schedule a regeneration; the new mode applies from the next generation and
		// draw.
		this.mode = mode;
	}

	public void setScale(final float scale) {
		this.scale = scale;
		// Only redraws; a blurred bitmap is stretched to the new scale until the next
		// regeneration.
		uiHandler.sendEmptyMessage(Messages.DRAW.message);
	}

	@Override
	public void setAlpha(final int alpha) {
		applyAlpha(alpha);
	}

	@Override
	public void setBounds(final int left, final int top, final int right, final int bottom) {
		super.setBounds(left, top, right, bottom);
		scheduleShadowUpdate();
	}

	@Override
	public void setColorFilter(final ColorFilter colorFilter) {
		// Only shadowPaint gets the filter, so blurred bitmaps reflect it only once regenerated.
		shadowPaint.setColorFilter(colorFilter);
	}

	@Override
	public boolean setVisible(final boolean visible, final boolean restart) {
		final boolean changed = super.setVisible(visible, restart);
		if (changed) {
			if (visible) {
				scheduleShadowUpdate();
			} else {
				scheduleShadowHide();
			}
		}
		return changed;
	}
}
