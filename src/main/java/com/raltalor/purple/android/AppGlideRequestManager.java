/*
 * Narrows Glide's request manager so that the builders it hands out are GlideRequestBuilder
 * instances and the options it stores are AppRequestOptions. as() builds the builder directly from
 * the inherited glide and context fields. The asBitmap, asDrawable and load overrides rely on the
 * base methods routing through as(), which is why their casts hold.
 */
package com.raltalor.purple.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class AppGlideRequestManager extends RequestManager {
    public AppGlideRequestManager(Glide component, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(component, lifecycle, treeNode, context);
    }

    @Override
    public synchronized AppGlideRequestManager applyDefaultRequestOptions(RequestOptions options) {
        // The base method returns this same manager, so the cast only restores the narrowed type
        // for chaining.
        return (AppGlideRequestManager) super.applyDefaultRequestOptions(options);
    }

    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        return new GlideRequestBuilder<>(this.glide, this, resourceClass, this.context);
    }

    @Override
    public GlideRequestBuilder<Bitmap> asBitmap() {
        return (GlideRequestBuilder) super.asBitmap();
    }

    @Override
    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder) super.asDrawable();
    }

    @Override
    public GlideRequestBuilder<Drawable> load(Uri uri) {
        return (GlideRequestBuilder) super.load(uri);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(Object model) {
        return (GlideRequestBuilder) super.load(model);
    }

    @Override
    protected void setRequestOptions(RequestOptions toSet) {
        // Options already of the subclass are stored as given. Any other RequestOptions, for
        // example one with only a placeholder set, is copied onto a fresh AppRequestOptions. The
        // stored options therefore always have the subclass type.
        if (toSet instanceof AppRequestOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions(new AppRequestOptions().apply(toSet));
        }
    }
}
