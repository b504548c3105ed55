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
    public synchronized AppGlideRequestManager k(RequestOptions options) {
        return (AppGlideRequestManager) super.k(options);
    }

    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        return new GlideRequestBuilder<>(this.glide, this, resourceClass, this.context);
    }

    @Override
    public GlideRequestBuilder<Bitmap> m() {
        return (GlideRequestBuilder) super.m();
    }

    @Override
    public GlideRequestBuilder<Drawable> n() {
        return (GlideRequestBuilder) super.n();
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
    protected void y(RequestOptions toSet) {
        if (toSet instanceof AppRequestOptions) {
            super.y(toSet);
        } else {
            super.y(new AppRequestOptions().apply(toSet));
        }
    }
}
