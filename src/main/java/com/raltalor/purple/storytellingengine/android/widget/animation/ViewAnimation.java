/*
 * Turns a widget's animation tracks into at most one ObjectAnimator per track, animating the
 * target view. buildKeyframes converts the first track's keyframes into Android Keyframe lists
 * keyed by property name, and buildValuesHolders wraps every list with at least two entries in a
 * PropertyValuesHolder. It uses custom property objects for colours and, outside MATCH_PARENT
 * layouts, for translation and pivot. createAnimators then combines the holders with the track's
 * duration and repeat setting. The four translation and pivot property objects are fields so that
 * applyProgress reaches the same instances the holders use.
 */
package com.raltalor.purple.storytellingengine.android.widget.animation;

import android.animation.ArgbEvaluator;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Interpolator;

import com.raltalor.purple.storytellingengine.android.StorytellingContext;
import com.raltalor.purple.storytellingengine.android.widget.LayoutMode;
import com.raltalor.purple.storytellingengine.android.widget.WidgetModel;
import com.raltalor.purple.storytellingengine.android.widget.animation.property.BackgroundColorProperty;
import com.raltalor.purple.storytellingengine.android.widget.animation.property.BorderColorProperty;
import com.raltalor.purple.storytellingengine.android.widget.animation.property.PivotXProperty;
import com.raltalor.purple.storytellingengine.android.widget.animation.property.PivotYProperty;
import com.raltalor.purple.storytellingengine.android.widget.animation.property.TranslationXProperty;
import com.raltalor.purple.storytellingengine.android.widget.animation.property.TranslationYProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.raltalor.purple.storytellingengine.android.widget.Style;
import app.storytelling.util.ColorParser;
import app.storytelling.util.InterpolatorFactory;

class ViewAnimation extends AbstractAnimation {

    /**
     * Kept across rebuilds and passed to the holders, so progress set through applyProgress lands
     * on the objects the animator writes through.
     */
    private final TranslationXProperty translationXProperty = new TranslationXProperty();
    private final TranslationYProperty translationYProperty = new TranslationYProperty();
    private final PivotXProperty pivotXProperty = new PivotXProperty();
    private final PivotYProperty pivotYProperty = new PivotYProperty();

    ViewAnimation(StorytellingContext context, WidgetModel widget, List<AnimationTrack> tracks,
                  String type) {
        super(context, widget, tracks, type);
    }

    private static List<Keyframe> newKeyframeList(int size) {
        return new ArrayList<>(size);
    }

    /**
     * Pre-creates an empty list for each of the twelve property names, so buildKeyframes can call
     * get without null checks; HashMap order means holders come out in no fixed order.
     */
    private static Map<String, List<Keyframe>> createKeyframeMap(int size) {
        final Map<String, List<Keyframe>> result = new HashMap<>();
        result.put("pivotX", newKeyframeList(size));
        result.put("pivotY", newKeyframeList(size));
        result.put("rotationX", newKeyframeList(size));
        result.put("rotationY", newKeyframeList(size));
        result.put("rotation", newKeyframeList(size));
        result.put("translationX", newKeyframeList(size));
        result.put("translationY", newKeyframeList(size));
        result.put("scaleX", newKeyframeList(size));
        result.put("scaleY", newKeyframeList(size));
        result.put("alpha", newKeyframeList(size));
        result.put("backgroundColor", newKeyframeList(size));
        result.put("borderColor", newKeyframeList(size));
        return result;
    }

    /**
     * Start copies sit at fraction 0 with the first keyframe's values, so the property holds that
     * value until the first keyframe's time.
     */
    private static Keyframe startKeyframe(Interpolator interpolator, float start) {
        return createKeyframe(0.f, interpolator, start);
    }

    private static Keyframe startIntKeyframe(Interpolator interpolator, int start) {
        return createIntKeyframe(0.f, interpolator, start);
    }

    /**
     * Keyframe.ofFloat takes the fraction of the animator's duration and the value at that point;
     * the interpolator shapes the interval from the previous keyframe to this one.
     */
    private static Keyframe createKeyframe(float fraction, Interpolator interpolator, float value) {
        final Keyframe keyframe = Keyframe.ofFloat(fraction, value);
        keyframe.setInterpolator(interpolator);
        return keyframe;
    }

    private static Keyframe createIntKeyframe(float fraction, Interpolator interpolator, int value) {
        final Keyframe keyframe = Keyframe.ofInt(fraction, value);
        keyframe.setInterpolator(interpolator);
        return keyframe;
    }

    /**
     * A property is dropped when its list holds fewer than two keyframes; buildKeyframes writes at
     * least two entries to every list it fills, so in practice this skips properties nothing was
     * written to, such as pivot and transform outside ABSOLUTE layouts.
     */
    private ArrayList<PropertyValuesHolder> buildValuesHolders() {
        final Map<String, List<Keyframe>> keyframes = buildKeyframes();
        final ArrayList<PropertyValuesHolder> values = new ArrayList<>(16);
        for (Map.Entry<String, List<Keyframe>> entry : keyframes.entrySet()) {
            final String propertyName = entry.getKey();
            final List<Keyframe> all = entry.getValue();
            if (all.size() > 1) {
                final LayoutMode lm = widget.getLayoutMode();
                final Keyframe[] allArray = toKeyframeArray(all);
                // Colour lists hold int keyframes, so ArgbEvaluator blends each channel separately
                // instead of interpolating the packed int.
                if ("backgroundColor".equals(propertyName)) {
                    final PropertyValuesHolder holder = PropertyValuesHolder.ofKeyframe(new BackgroundColorProperty(), allArray);
                    holder.setEvaluator(new ArgbEvaluator());
                    values.add(holder);
                } else if ("borderColor".equals(propertyName)) {
                    final PropertyValuesHolder holder = PropertyValuesHolder.ofKeyframe(new BorderColorProperty(), allArray);
                    holder.setEvaluator(new ArgbEvaluator());
                    values.add(holder);
                } else if ("translationX".equals(propertyName) && lm != LayoutMode.MATCH_PARENT) {
                    values.add(PropertyValuesHolder.ofKeyframe(translationXProperty, allArray));
                } else if ("translationY".equals(propertyName) && lm != LayoutMode.MATCH_PARENT) {
                    values.add(PropertyValuesHolder.ofKeyframe(translationYProperty, allArray));
                } else if ("pivotX".equals(propertyName) && lm != LayoutMode.MATCH_PARENT) {
                    values.add(PropertyValuesHolder.ofKeyframe(pivotXProperty, allArray));
                } else if ("pivotY".equals(propertyName) && lm != LayoutMode.MATCH_PARENT) {
                    values.add(PropertyValuesHolder.ofKeyframe(pivotYProperty, allArray));
                } else {
                    // Rotation, scale and alpha are always animated by name through the view's
                    // setters, for example setAlpha.
                    values.add(PropertyValuesHolder.ofKeyframe(propertyName, allArray));
                }
            }
        }
        return values;
    }

    /**
     * Only the first track is read, whatever track createAnimators was called with. With a 2 s
     * track and keyframes at 0.5 s and 2 s, the first keyframe gets fraction 0.25 and, because it
     * does not start at 0, an extra copy of its values at fraction 0, giving frames at 0, 0.25 and
     * 1.
     */
    @SuppressWarnings("PointlessBooleanExpression")
    private Map<String, List<Keyframe>> buildKeyframes() {
        final AnimationTrack track = firstTrack();
        if (track == null) {
            return Collections.emptyMap();
        }
        final List<AnimationKeyframe> animationKeyframes = track.getKeyframes();
        if (animationKeyframes == null) {
            return Collections.emptyMap();
        }
        final int size = animationKeyframes.size();
        // Duration in milliseconds, truncated; a zero duration makes every fraction 0 through
        // fraction.
        final long totalTime = (long) (track.getDuration() * 1e3d);
        final Map<String, List<Keyframe>> result = createKeyframeMap(size);
        final LayoutMode layoutMode = widget.getLayoutMode();

        for (int i = 0; i < size; i++) {
            final AnimationKeyframe keyframe = animationKeyframes.get(i);
            // Truncated toward zero, so 0.0015 s becomes 1 ms.
            final long time = (long) (keyframe.getTime() * 1e3f);
            final float fraction = fraction(time, totalTime);
            final TransformValues transformValues = keyframe.getTransform();
            final boolean isFirst = i == 0;
            // An extra keyframe at fraction 0 is added when the first keyframe starts later
            // or when a single keyframe sits at time 0.
            final boolean withStart = isFirst && time != 0 || size == 1 && time == 0;
            // The first keyframe and its start copy get no interpolator; later keyframes use their
            // own name or else the track's, and that interpolator shapes the stretch from the
            // previous keyframe.
            final Interpolator interpolator = isFirst
                    ? null
                    : interpolatorFor(keyframe.getInterpolatorName(), track.getInterpolator());
            // Pivot and transform keyframes are written only for ABSOLUTE layouts; in other modes
            // those lists stay empty and buildValuesHolders skips them.
            if (layoutMode == LayoutMode.ABSOLUTE) {
                {
                    final List<Keyframe> frames = result.get("pivotX");
                    // The pivot is stored as a fraction of the widget size and converted to pixels
                    // here.
                    final float value = keyframe.getPivotX() * widget.getWidth();
                    if (withStart) {
                        frames.add(startKeyframe(interpolator, value));
                    }
                    frames.add(createKeyframe(fraction, interpolator, value));
                }
                {
                    final List<Keyframe> frames = result.get("pivotY");
                    final float value = keyframe.getPivotY() * widget.getHeight();
                    if (withStart) {
                        frames.add(startKeyframe(interpolator, value));
                    }
                    frames.add(createKeyframe(fraction, interpolator, value));
                }
                // A keyframe without a transform adds nothing to the seven transform lists, so
                // those lists can hold fewer entries than there are keyframes.
                if (transformValues != null) {
                    {
                        final List<Keyframe> frames = result.get("rotationX");
                        final float value = transformValues.getRotationX();
                        if (withStart) {
                            // Each rotation target is the keyframe value plus the widget's offset
                            // on the matching axis: X for rotationX, Y for rotationY and Z for
                            // rotation.
                            frames.add(startKeyframe(interpolator, sum(widget.getOffsetX(), value)));
                        }
                        frames.add(createKeyframe(fraction, interpolator, sum(widget.getOffsetX(), value)));
                    }
                    {
                        final List<Keyframe> frames = result.get("rotationY");
                        final float value = transformValues.getRotationY();
                        if (withStart) {
                            frames.add(startKeyframe(interpolator, sum(widget.getOffsetY(), value)));
                        }
                        frames.add(createKeyframe(fraction, interpolator, sum(widget.getOffsetY(), value)));
                    }
                    {
                        final List<Keyframe> frames = result.get("rotation");
                        final float value = transformValues.getRotation();
                        if (withStart) {
                            frames.add(startKeyframe(interpolator, sum(widget.getOffsetZ(), value)));
                        }
                        frames.add(createKeyframe(fraction, interpolator, sum(widget.getOffsetZ(), value)));
                    }
                    {
                        final List<Keyframe> frames = result.get("translationX");
                        final float value = transformValues.getTranslationX();
                        if (withStart) {
                            frames.add(startKeyframe(interpolator, value));
                        }
                        frames.add(createKeyframe(fraction, interpolator, value));
                    }
                    {
                        final List<Keyframe> frames = result.get("translationY");
                        final float value = transformValues.getTranslationY();
                        if (withStart) {
                            frames.add(startKeyframe(interpolator, value));
                        }
                        frames.add(createKeyframe(fraction, interpolator, value));
                    }
                    {
                        final List<Keyframe> frames = result.get("scaleX");
                        final float value = transformValues.getScaleX();
                        if (withStart) {
                            frames.add(startKeyframe(interpolator, value));
                        }
                        frames.add(createKeyframe(fraction, interpolator, value));
                    }
                    {
                        final List<Keyframe> frames = result.get("scaleY");
                        final float value = transformValues.getScaleY();
                        if (withStart) {
                            frames.add(startKeyframe(interpolator, value));
                        }
                        frames.add(createKeyframe(fraction, interpolator, value));
                    }
                }
            }
            {
                // Alpha is written for every keyframe regardless of layout mode.
                final List<Keyframe> frames = result.get("alpha");
                final float value = keyframe.getAlpha();
                if (withStart) {
                    frames.add(startKeyframe(interpolator, value));
                }
                frames.add(createKeyframe(fraction, interpolator, value));
            }
            // Colours default to 0, which as an ARGB int is fully transparent.
            int backgroundColor = 0;
            int borderColor = 0;
            final Style style = keyframe.getBackgroundColor();
            // The keyframe's own style wins; otherwise the widget's animation style supplies both
            // colours, and an empty string there keeps the colour at 0 instead of being parsed.
            if (style != null) {
                backgroundColor = ColorParser.parseColor(style.getBackgroundColor());
                borderColor = ColorParser.parseColor(style.getBorderColor());
            } else if (widget.getAnimation() != null) {
                final Style animation = widget.getAnimation();
                {
                    final String value = animation.getBackgroundColor();
                    backgroundColor = TextUtils.isEmpty(value) ? 0 : ColorParser.parseColor(value);
                }
                {
                    final String value = animation.getBorderColor();
                    borderColor = TextUtils.isEmpty(value) ? 0 : ColorParser.parseColor(value);
                }
            }
            {
                // Colours use int keyframes to match the ArgbEvaluator set in buildValuesHolders.
                final List<Keyframe> frames = result.get("backgroundColor");
                if (withStart) {
                    frames.add(startIntKeyframe(interpolator, backgroundColor));
                }
                frames.add(createIntKeyframe(fraction, interpolator, backgroundColor));
            }
            {
                final List<Keyframe> frames = result.get("borderColor");
                if (withStart) {
                    frames.add(startIntKeyframe(interpolator, borderColor));
                }
                frames.add(createIntKeyframe(fraction, interpolator, borderColor));
            }
        }
        return result;
    }

    /**
     * Copies into an array of exactly the list's size for PropertyValuesHolder.ofKeyframe.
     */
    private static Keyframe[] toKeyframeArray(List<Keyframe> all) {
        final int size = all.size();
        final Keyframe[] allArray = new Keyframe[size];
        all.toArray(allArray);
        return allArray;
    }

    /**
     * Keyframe values come from the first track via buildValuesHolders, while repeat count and
     * duration come from the track passed in. When no property has two keyframes the list comes
     * back empty and no animator is made for this track.
     */
    @Override
    protected List<PropertyAnimator> createAnimators(View view, AnimationTrack track) {
        final int numberOfRepeats = InterpolatorFactory.parseIterationCount(track.getRepeat());
        final ArrayList<PropertyValuesHolder> values = buildValuesHolders();
        final List<PropertyAnimator> newAnimators = new ArrayList<>(1);
        if (!values.isEmpty()) {
            final ObjectAnimator valueAnimator = ObjectAnimator
                    .ofPropertyValuesHolder(view, values.toArray(new PropertyValuesHolder[values.size()]));
            // A repeat value of 2 loops forever, reversing on each pass.
            if (numberOfRepeats == 2) {
                valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
                valueAnimator.setRepeatMode(ValueAnimator.REVERSE);
            } else {
                // Other parsed counts go straight to the animator, where a count of 1 means one
                // extra pass after the first.
                valueAnimator.setRepeatCount(numberOfRepeats);
            }
            // A null interpolator makes the animator run linearly, leaving easing to the
            // per-keyframe interpolators.
            valueAnimator.setInterpolator(null);
            // Seconds to milliseconds, truncated: 1.5 gives 1500.
            final long duration = (long) (track.getDuration() * 1e3f);
            valueAnimator.setDuration(duration);
            // Wrapped as a PropertyAnimator, the type AbstractAnimation registers as listener on
            // and seeks.
            newAnimators.add(PropertyAnimator.create(valueAnimator));
        }
        return newAnimators;
    }

    /**
     * Only the translation and pivot property fields receive progress; the colour properties are
     * created anew for each build and receive none.
     */
    @Override
    protected void applyProgress(float progress) {
        translationXProperty.setProgress(progress);
        translationYProperty.setProgress(progress);
        pivotXProperty.setProgress(progress);
        pivotYProperty.setProgress(progress);
    }

}
