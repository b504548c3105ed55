package com.raltalor.purple.android;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestListener;

public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    GlideRequestBuilder(Class<TranscodeType> transcodeClazz, RequestBuilder<?> other) {
        super(transcodeClazz, other);
    }

    GlideRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> D0(Transformation<Bitmap> transformation) {
        return (GlideRequestBuilder) super.D0(transformation);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> F0(boolean prepareToTransform) {
        return (GlideRequestBuilder) super.F0(prepareToTransform);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> G0(RequestListener<TranscodeType> requestListener) {
        return (GlideRequestBuilder) super.G0(requestListener);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> requestOptions) {
        return (GlideRequestBuilder) super.apply(requestOptions);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder) super.clone();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> decode(Class<?> resourceClass) {
        return (GlideRequestBuilder) super.decode(resourceClass);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequestBuilder) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> m() {
        return (GlideRequestBuilder) super.m();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> downsample(DownsampleStrategy strategy) {
        return (GlideRequestBuilder) super.downsample(strategy);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> o(int resourceId) {
        return (GlideRequestBuilder) super.o(resourceId);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> p(int resourceId) {
        return (GlideRequestBuilder) super.p(resourceId);
    }

    public GlideRequestBuilder<TranscodeType> cloneWithOptions() {
        return (GlideRequestBuilder) super.q();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> format(DecodeFormat decodeFormat) {
        return (GlideRequestBuilder) super.format(decodeFormat);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> U0(RequestListener<TranscodeType> requestListener) {
        return (GlideRequestBuilder) super.U0(requestListener);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(Uri uri) {
        return (GlideRequestBuilder) super.load(uri);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(Object obj) {
        return (GlideRequestBuilder) super.load(obj);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> d0() {
        return (GlideRequestBuilder) super.d0();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> e0() {
        return (GlideRequestBuilder) super.e0();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> f0() {
        return (GlideRequestBuilder) super.f0();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> g0() {
        return (GlideRequestBuilder) super.g0();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> override(int overrideWidth, int width) {
        return (GlideRequestBuilder) super.override(overrideWidth, width);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> k0(int placeholderId) {
        return (GlideRequestBuilder) super.k0(placeholderId);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> priority(Priority priority) {
        return (GlideRequestBuilder) super.priority(priority);
    }

    @Override
    public <Y> GlideRequestBuilder<TranscodeType> s0(Option<Y> option, Y value) {
        return (GlideRequestBuilder) super.s0(option, value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> v0(Key key) {
        return (GlideRequestBuilder) super.v0(key);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        return (GlideRequestBuilder) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> z0(boolean skipMemoryCache) {
        return (GlideRequestBuilder) super.z0(skipMemoryCache);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> theme(Resources.Theme theme) {
        return (GlideRequestBuilder) super.theme(theme);
    }
}
