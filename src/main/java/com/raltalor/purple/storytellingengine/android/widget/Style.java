/*
 * Plain data holder for a widget's box styling: fill and border colours, corner radius, border
 * width, four paddings and a shadow. Values are stored exactly as given, with no parsing or range
 * checks. AbstractWidgetController reads the style from the model's animation field and passes the
 * whole object to DrawableFactory.createDrawables, which turns it into a background and a
 * foreground drawable.
 */
package com.raltalor.purple.storytellingengine.android.widget;

/**
 * The style of a widget: background, border, padding and shadow, as the document's style node gives them.
 */
public class Style {

    /**
     * Colours are kept as the text the document gives; nothing in this class parses or checks
     * them.
     */
    private String backgroundColor;

    private String borderColor;

    /**
     * Corner radius, border width and the paddings are whole numbers, while the shadow offsets,
     * opacity and radius are floats.
     */
    private int cornerRadius;

    private int borderWidth;

    private int paddingTop;

    private int paddingRight;

    private int paddingBottom;

    private int paddingLeft;

    private String shadowColor;

    /**
     * The other shadow fields are stored whatever this flag says; it is up to the reader to check
     * it.
     */
    private boolean shadowEnabled;

    private float shadowOffsetX;

    private float shadowOffsetY;

    /**
     * Stored as given, with no clamping to any range.
     */
    private float shadowOpacity;

    private float shadowRadius;

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(String borderColor) {
        this.borderColor = borderColor;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public void setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public String getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(String shadowColor) {
        this.shadowColor = shadowColor;
    }

    public boolean isShadowEnabled() {
        return shadowEnabled;
    }

    public void setShadowEnabled(boolean shadowEnabled) {
        this.shadowEnabled = shadowEnabled;
    }

    public float getShadowOffsetX() {
        return shadowOffsetX;
    }

    public void setShadowOffsetX(float shadowOffsetX) {
        this.shadowOffsetX = shadowOffsetX;
    }

    public float getShadowOffsetY() {
        return shadowOffsetY;
    }

    public void setShadowOffsetY(float shadowOffsetY) {
        this.shadowOffsetY = shadowOffsetY;
    }

    public float getShadowOpacity() {
        return shadowOpacity;
    }

    public void setShadowOpacity(float shadowOpacity) {
        this.shadowOpacity = shadowOpacity;
    }

    public float getShadowRadius() {
        return shadowRadius;
    }

    public void setShadowRadius(float shadowRadius) {
        this.shadowRadius = shadowRadius;
    }
}
