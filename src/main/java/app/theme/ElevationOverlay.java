/*
 * Computes elevation tints for Material colors from theme attributes or explicit values: whether
 * overlays are on, an overlay color, an accent tint, the surface color and the screen density.
 * calculateOverlayAlpha turns an elevation into a blend fraction, and blendOverlay layers the
 * overlay color at that fraction while keeping the input's alpha. applyOverlay and
 * surfaceColorAtElevation apply the blend only when overlays are enabled and the input matches the
 * surface color.
 */
package app.theme;

import android.content.Context;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.R;

import com.google.android.material.color.MaterialColors;

import com.google.android.material.resources.MaterialAttributes;

public class ElevationOverlay {

	/**
	 * Rounds to 5, so the accent tint is layered at 5 of 255 alpha, about 2%.
	 */
	private static final int OVERLAY_ALPHA = (int) Math.round(5.1);

	private final boolean enabled;
	private final int primaryColor;
	private final int overlayTint;
	private final int surfaceColor;
	private final float density;

	public ElevationOverlay(Context context) {
		this(
				MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false),
				MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0),
				MaterialColors.getColor(context, R.attr.elevationOverlayAccentColor, 0),
				MaterialColors.getColor(context, R.attr.colorSurface, 0),
				context.getResources().getDisplayMetrics().density);
	}

	public ElevationOverlay(
			boolean enabled,
			int primaryColor,
			int overlayTint,
			int surfaceColor,
			float density) {

		this.enabled = enabled;
		this.primaryColor = primaryColor;
		this.overlayTint = overlayTint;
		this.surfaceColor = surfaceColor;
		this.density = density;
	}

	private boolean isSurfaceColor(int color) {
		// Alpha is forced to 255 before comparing, so a translucent color still counts as the
		// surface when its RGB matches; surfaceColor itself is compared as stored.
		return ColorUtils.setAlphaComponent(color, 255) == surfaceColor;
	}

	public float calculateOverlayAlpha(float elevation) {
		// Elevation is divided by density to get dp: 8 px at density 2 is 4 dp, ln(1+4)=1.609,
		// 4.5*1.609+2=9.24, so alpha 0.092. The result is capped at 1 and is 0 for non-positive
		// elevation or density.
		if (density <= 0 || elevation <= 0) return 0f;
		return Math.min(((4.5f * (float) Math.log1p(elevation / density)) + 2f) / 100f, 1f);
	}

	public int blendOverlay(int color, float elevation) {

		float alpha = calculateOverlayAlpha(elevation);
		int originalAlpha = Color.alpha(color);

		// The blend runs on an opaque copy so the input alpha does not weaken it; the original
		// alpha is put back at the end.
		color = MaterialColors.layer(ColorUtils.setAlphaComponent(color, 255), primaryColor, alpha);
		// The accent tint is layered only when some elevation overlay is applied and an accent
		// color is set.
		if (alpha > 0f && overlayTint != Color.TRANSPARENT)
			color = MaterialColors.layer(color, ColorUtils.setAlphaComponent(overlayTint, OVERLAY_ALPHA));

		return ColorUtils.setAlphaComponent(color, originalAlpha);
	}

	public int applyOverlay(int color, float elevation) {
		return this.enabled && isSurfaceColor(color) ? blendOverlay(color, elevation) : color;
	}

	public int surfaceColorAtElevation(float elevation) {
		return applyOverlay(this.surfaceColor, elevation);
	}

	public boolean isEnabled() {
		return enabled;
	}
}
