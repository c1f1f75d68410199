/*
 * Connects the eight menu rows of layout_item_menu to a FeatureViewModel by routing clicks through
 * numbered listeners. The constructor maps 33 view slots, hands 32 of them to the superclass and
 * keeps the root ConstraintLayout. It then builds eight CallbackClickListener objects numbered 1
 * to 8 and calls invalidateAll. The first executeBindings attaches those listeners to the
 * FrameLayout rows. Each click comes back into _internalCallbackOnClick with its number, which
 * reads mVm at that moment and calls the matching handler. A model swapped in through setVm
 * therefore takes effect on the next click without reattaching listeners.
 */
package com.pelvoria.popular.freerings.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvoria.popular.freerings.ui.leftmenu.FeatureViewModel;

import callback.CallbackClickListener;

/**
 * Implementing CallbackClickListener.Listener lets each numbered listener call back into this
 * binding's _internalCallbackOnClick.
 */
public class LayoutItemMenuBindingImpl extends LayoutItemMenuBinding implements CallbackClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The table covers slots 9 to 32. Slot 0 and the eight clickable rows in slots 1 to 8 are
        // found through their tags instead, and the constructor clears those tags afterwards.
        sViewsWithIds.put(2131427834, 9);
        sViewsWithIds.put(2131428666, 10);
        sViewsWithIds.put(2131427979, 11);
        sViewsWithIds.put(2131427835, 12);
        sViewsWithIds.put(2131428667, 13);
        sViewsWithIds.put(2131427985, 14);
        sViewsWithIds.put(2131427830, 15);
        sViewsWithIds.put(2131428664, 16);
        sViewsWithIds.put(2131428447, 17);
        sViewsWithIds.put(2131427984, 18);
        sViewsWithIds.put(2131427833, 19);
        sViewsWithIds.put(2131428665, 20);
        sViewsWithIds.put(2131427978, 21);
        sViewsWithIds.put(2131427857, 22);
        sViewsWithIds.put(2131428577, 23);
        sViewsWithIds.put(2131427977, 24);
        sViewsWithIds.put(2131427836, 25);
        sViewsWithIds.put(2131428668, 26);
        sViewsWithIds.put(2131427981, 27);
        sViewsWithIds.put(2131427826, 28);
        sViewsWithIds.put(2131428661, 29);
        sViewsWithIds.put(2131427980, 30);
        sViewsWithIds.put(2131427824, 31);
        sViewsWithIds.put(2131428660, 32);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public LayoutItemMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 33 is the root in slot 0, the eight rows in slots 1 to 8 and the 24 table
        // entries in slots 9 to 32.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private LayoutItemMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order, not the slot order. For example,
        // iconFaq receives bindings[31] and layoutRequestNewRing receives bindings[1].
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[31]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[28]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[25]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[22]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[6]
            , (android.view.View) bindings[24]
            , (android.view.View) bindings[21]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[30]
            , (android.view.View) bindings[27]
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[14]
            , (androidx.appcompat.widget.SwitchCompat) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[32]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[29]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[26]
            );
        // These tags were used to locate slots 1 to 8. Clearing them leaves the views without
        // leftover tags once they are held in fields.
        this.layoutFaq.setTag(null);
        this.layoutLogin.setTag(null);
        this.layoutNotify.setTag(null);
        this.layoutPrivacyPolicy.setTag(null);
        this.layoutRequestNewRing.setTag(null);
        this.layoutResetToDefault.setTag(null);
        this.layoutSendFeedback.setTag(null);
        this.layoutShareApp.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback8 = new CallbackClickListener(this, 8);
        mCallback6 = new CallbackClickListener(this, 6);
        mCallback4 = new CallbackClickListener(this, 4);
        mCallback2 = new CallbackClickListener(this, 2);
        mCallback7 = new CallbackClickListener(this, 7);
        mCallback5 = new CallbackClickListener(this, 5);
        mCallback3 = new CallbackClickListener(this, 3);
        mCallback1 = new CallbackClickListener(this, 1);
        // This sets dirty bit 0x2L, so the first executeBindings installs the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces every earlier bit, including the vm bit
                // 0x1L. executeBindings does not test that bit, so nothing is lost.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 11 is the vm variable, the same id setVm passes to notifyPropertyChanged. Any other
        // id returns false and stores nothing. A non-FeatureViewModel value with id 11 fails the
        // cast with a ClassCastException.
        if (11 == variableId) {
            setVm((com.pelvoria.popular.freerings.ui.leftmenu.FeatureViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.pelvoria.popular.freerings.ui.leftmenu.FeatureViewModel Vm) {
        // Only bit 0x1L is set here, and executeBindings tests only 0x2L. So a new model changes
        // no view state; it only changes which object later clicks reach.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding are told that property 11 changed. This happens whether or not
        // the new model differs from the old one.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under the lock means that a setVm arriving during the
            // rest of the pass marks a new pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: the constructor leaves 0x2L, so the first pass attaches all eight listeners. A
        // later setVm leaves only 0x1L, so that pass skips this block and attaches nothing.
        if ((dirtyFlags & 0x2L) != 0) {
            // Rows are paired with listeners by number, not by field order: FAQ 8, login 5, notify
            // 3, privacy 4, new ring 1, reset 2, feedback 7, share 6.
            this.layoutFaq.setOnClickListener(mCallback8);
            this.layoutLogin.setOnClickListener(mCallback5);
            this.layoutNotify.setOnClickListener(mCallback3);
            this.layoutPrivacyPolicy.setOnClickListener(mCallback4);
            this.layoutRequestNewRing.setOnClickListener(mCallback1);
            this.layoutResetToDefault.setOnClickListener(mCallback2);
            this.layoutSendFeedback.setOnClickListener(mCallback7);
            this.layoutShareApp.setOnClickListener(mCallback6);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number each callback listener was created with
        switch(sourceId) {
            // Each case copies mVm into a local once, so the null check and the call use the same
            // reference. A click while no model is set is dropped.
            case 1: {
                FeatureViewModel vm = mVm;
                if (vm != null) {
                    vm.onClickRequestNewRing();
                }
                break;
            }
            case 2: {
                FeatureViewModel vm = mVm;
                if (vm != null) {
                    vm.onClickResetToDefault();
                }
                break;
            }
            case 3: {
                FeatureViewModel vm = mVm;
                if (vm != null) {
                    vm.onClickNotify();
                }
                break;
            }
            case 4: {
                FeatureViewModel vm = mVm;
                if (vm != null) {
                    vm.onClickPrivacyPolicy();
                }
                break;
            }
            case 5: {
                FeatureViewModel vm = mVm;
                if (vm != null) {
                    vm.onClickLogin();
                }
                break;
            }
            case 6: {
                FeatureViewModel vm = mVm;
                if (vm != null) {
                    vm.onClickShareApp();
                }
                break;
            }
            case 7: {
                FeatureViewModel vm = mVm;
                if (vm != null) {
                    vm.onClickSendFeedback();
                }
                break;
            }
            case 8: {
                FeatureViewModel vm = mVm;
                if (vm != null) {
                    vm.onClickFAQ();
                }
                break;
            }
            // Only numbers 1 to 8 are ever assigned to listeners here, so any other id falls
            // through and does nothing.
            default:
                break;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
    flag mapping end*/
}
