/*
 * Forwards Glide's setup hooks to one IparkGlideModule and supplies a factory so each request
 * manager Glide builds is a GlideRequestManager. Glide calls applyOptions and then
 * registerComponents on this object, and both pass their arguments straight through to the wrapped
 * module. Whether manifest modules are also parsed is left to the wrapped module's answer, and no
 * module class is excluded.
 */
package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.util.Collections;
import java.util.Set;

import sjz.zhht.ipark.android.GlideRequestManager;
import sjz.zhht.ipark.android.IparkGlideModule;

/**
 * The app's Glide module as Glide looks it up, in the form Glide's annotation processor writes
 * it: it applies IparkGlideModule and hands out GlideRequestManager, which GlideApp returns.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * Created once with this object and shared by all three forwarding methods, so any state it
     * keeps carries from applyOptions to registerComponents.
     */
    private final IparkGlideModule appGlideModule = new IparkGlideModule();

    GeneratedAppGlideModuleImpl() {
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // An empty set: no manifest-declared module is skipped by class.
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // A new factory on each call; its build makes a fresh GlideRequestManager for every
        // lifecycle and tree node Glide hands it.
        return new RequestManagerRetriever.RequestManagerFactory() {
            @NonNull
            @Override
            public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                                        @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
                return new GlideRequestManager(glide, lifecycle, treeNode, context);
            }
        };
    }
}
