/*
 * Abstract binding for the welcome-back layout. It holds seven view references passed in by a
 * subclass constructor and declares no bindable variables. The static inflate and bind overloads
 * load or attach the fragment_welcome_back resource through ViewDataBinding, and the shorter forms
 * supply DataBindingUtil's default component. Callers then reach the views through the public
 * final fields.
 */
package com.pelvoria.popular.freerings.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelvoria.popular.freerings.R;

public abstract class FragmentWelcomeBackBinding extends ViewDataBinding {

    // views
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView btnApply;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout containerWelcome;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView desWelcome;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView imgView;

    @NonNull
    public final android.widget.FrameLayout layoutNativeAds;

    /**
     * Typed as a plain View, so callers must cast it to use any subclass methods.
     */
    @NonNull
    public final android.view.View nativeSplash;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleWelcome;

    /**
     * The base class receives the component, root and local field count before the seven view
     * fields are assigned.
     */
    protected FragmentWelcomeBackBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatTextView btnApply
        , androidx.constraintlayout.widget.ConstraintLayout containerWelcome
        , androidx.appcompat.widget.AppCompatTextView desWelcome
        , androidx.appcompat.widget.AppCompatImageView imgView
        , android.widget.FrameLayout layoutNativeAds
        , android.view.View nativeSplash
        , androidx.appcompat.widget.AppCompatTextView titleWelcome
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnApply = btnApply;
        this.containerWelcome = containerWelcome;
        this.desWelcome = desWelcome;
        this.imgView = imgView;
        this.layoutNativeAds = layoutNativeAds;
        this.nativeSplash = nativeSplash;
        this.titleWelcome = titleWelcome;
    }
    @NonNull
    public static FragmentWelcomeBackBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentWelcomeBackBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Delegates to the two-argument overload with the default component.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentWelcomeBackBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passes null root and false attachToRoot, so the returned view has no parent until the
        // caller adds it.
        return (FragmentWelcomeBackBinding)ViewDataBinding.<FragmentWelcomeBackBinding>inflateInternal(inflater, R.layout.fragment_welcome_back, null, false, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static FragmentWelcomeBackBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates R.layout.fragment_welcome_back into the given root and returns
        // its binding, which is cast to this type.
        return (FragmentWelcomeBackBinding)ViewDataBinding.<FragmentWelcomeBackBinding>inflateInternal(inflater, R.layout.fragment_welcome_back, root, attachToRoot, bindingComponent);
    }
    /**
     * Binds a view already inflated from fragment_welcome_back, using the default component.
     */
    public static FragmentWelcomeBackBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentWelcomeBackBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // Resolves the binding for this layout through the base bind method and casts it to this
        // type.
        return (FragmentWelcomeBackBinding)bind(bindingComponent, view, R.layout.fragment_welcome_back);
    }
}
