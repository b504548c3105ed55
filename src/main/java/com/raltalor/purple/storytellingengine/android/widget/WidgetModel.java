/*
 * Shared model data for every node: identity, geometry, layout mode, rotation values, alpha, style
 * and triggers. Controllers read it through the getters and scale x, y, width and height into
 * pixels. Subclasses add fields and extend equals and hashCode by calling super first; the
 * getClass check here makes their casts hold. getType names the node in toString.
 */
package com.raltalor.purple.storytellingengine.android.widget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Base model of a node of the storytelling document: its id and name, position and size, layout, rotation,
 * alpha, style and the triggers (event nodes) with their actions.
 */
public abstract class WidgetModel {

    /**
     * Not part of equals or hashCode, so comparing models never walks back up to their parents.
     */
    protected WidgetModel parent;

    protected String id;

    protected String alias;

    protected String name;

    protected int x;

    protected int y;

    protected int z;

    /**
     * STWidget.getOrder returns this value.
     */
    protected int viewPosition;

    protected int width;

    protected int height;

    /**
     * Content size, kept apart from width and height; in this class it is only stored and
     * compared.
     */
    protected int contentsWidth;

    protected int contentsHeight;

    /**
     * Defaults to ABSOLUTE; measureChild fills the parent only for MATCH_PARENT.
     */
    protected LayoutMode layoutMode = LayoutMode.ABSOLUTE;

    protected float offsetX;

    protected float offsetY;

    protected float offsetZ;

    protected float rotationCenterX;

    protected float rotationCenterY;

    /**
     * Starts fully opaque; initView copies it to the view's alpha.
     */
    protected float alpha = 1F;

    /**
     * Holds the Style that initView builds drawables from; null skips them. Not part of equals or
     * hashCode.
     */
    protected Style animation;

    /**
     * Grows only through addTrigger; getTriggers hands out a read-only view, so outside code can
     * add triggers but not change the list otherwise.
     */
    protected final List<WidgetTrigger> triggers = new ArrayList<>();

    public abstract String getType();

    public WidgetModel getParent() {
        return parent;
    }

    public void setParent(final WidgetModel parent) {
        this.parent = parent;
    }

    public String getId() {
        return id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(final String alias) {
        this.alias = alias;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public int getX() {
        return x;
    }

    public void setX(final int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(final int y) {
        this.y = y;
    }

    public int getZ() {
        return z;
    }

    public void setZ(final int z) {
        this.z = z;
    }

    public int getViewPosition() {
        return viewPosition;
    }

    public void setViewPosition(final int viewPosition) {
        this.viewPosition = viewPosition;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(final int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(final int height) {
        this.height = height;
    }

    /**
     * @return the width as the document gives it, before the layout adapts it
     */
    public int getBaseWidth() {
        // Same value as getWidth in this class.
        return width;
    }

    /**
     * @return the height as the document gives it, before the layout adapts it
     */
    public int getBaseHeight() {
        return height;
    }

    public int getContentsWidth() {
        return contentsWidth;
    }

    public void setContentsWidth(final int contentsWidth) {
        this.contentsWidth = contentsWidth;
    }

    public int getContentsHeight() {
        return contentsHeight;
    }

    public void setContentsHeight(final int contentsHeight) {
        this.contentsHeight = contentsHeight;
    }

    public LayoutMode getLayoutMode() {
        return layoutMode;
    }

    public void setLayoutMode(final LayoutMode layoutMode) {
        this.layoutMode = layoutMode;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(final float offsetX) {
        this.offsetX = offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(final float offsetY) {
        this.offsetY = offsetY;
    }

    public float getOffsetZ() {
        return offsetZ;
    }

    public void setOffsetZ(final float offsetZ) {
        this.offsetZ = offsetZ;
    }

    public float getRotationCenterX() {
        return rotationCenterX;
    }

    public void setRotationCenterX(final float rotationCenterX) {
        this.rotationCenterX = rotationCenterX;
    }

    public float getRotationCenterY() {
        return rotationCenterY;
    }

    public void setRotationCenterY(final float rotationCenterY) {
        this.rotationCenterY = rotationCenterY;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(final float alpha) {
        this.alpha = alpha;
    }

    public Style getAnimation() {
        return animation;
    }

    public void setAnimation(final Style animation) {
        this.animation = animation;
    }

    public void addTrigger(final WidgetTrigger trigger) {
        triggers.add(trigger);
    }

    public List<WidgetTrigger> getTriggers() {
        // The view reflects later addTrigger calls, and writing through it throws
        // UnsupportedOperationException.
        return Collections.unmodifiableList(triggers);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // Uses getClass equality rather than instanceof, so an instance of one subclass never
        // equals an instance of another class.
        if (o == null || getClass() != o.getClass()) return false;

        final WidgetModel that = (WidgetModel) o;

        if (x != that.x) return false;
        if (y != that.y) return false;
        if (z != that.z) return false;
        if (viewPosition != that.viewPosition) return false;
        if (width != that.width) return false;
        if (height != that.height) return false;
        if (contentsWidth != that.contentsWidth) return false;
        if (contentsHeight != that.contentsHeight) return false;
        // Float.compare treats NaN as equal to itself and 0.0 as different from -0.0, unlike ==.
        if (Float.compare(that.offsetX, offsetX) != 0) return false;
        if (Float.compare(that.offsetY, offsetY) != 0) return false;
        if (Float.compare(that.offsetZ, offsetZ) != 0) return false;
        if (Float.compare(that.rotationCenterX, rotationCenterX) != 0) return false;
        if (Float.compare(that.rotationCenterY, rotationCenterY) != 0) return false;
        if (Float.compare(that.alpha, alpha) != 0) return false;
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (alias != null ? !alias.equals(that.alias) : that.alias != null) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (layoutMode != that.layoutMode) return false;
        // Triggers are compared in order, element by element.
        return triggers.equals(that.triggers);
    }

    @Override
    public int hashCode() {
        // Hashes a subset of the fields that equals compares, leaving out the rotation centres, so
        // equal models still get the same hash.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (alias != null ? alias.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + x;
        result = 31 * result + y;
        result = 31 * result + z;
        result = 31 * result + viewPosition;
        result = 31 * result + width;
        result = 31 * result + height;
        result = 31 * result + contentsWidth;
        result = 31 * result + contentsHeight;
        result = 31 * result + (layoutMode != null ? layoutMode.hashCode() : 0);
        result = 31 * result + Float.floatToIntBits(offsetX);
        result = 31 * result + Float.floatToIntBits(offsetY);
        result = 31 * result + Float.floatToIntBits(offsetZ);
        result = 31 * result + Float.floatToIntBits(alpha);
        result = 31 * result + triggers.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // getType supplies the prefix: a type "image" with id "a1" and a null name prints
        // image[id=a1, name=null].
        return getType() + "[id=" + id + ", name=" + name + "]";
    }
}
