/*
 * Connects a LiveCategory object to the category label of a row. setLivecategory, called directly
 * or through setVariable, stores the object, marks dirty bit 0x1 and requests a rebind. The
 * framework then runs executeBindings, which reads categoryName and passes it to
 * TextViewBindingAdapter.setText. invalidateAll marks bit 0x2, which forces that pass without a
 * new value. The dirty flags are the only state shared across calls, and they are always touched
 * under the binding's lock.
 */
package com.quanotix.tvappxtream.databinding;
import com.quanotix.tvappxtream.R;
import com.quanotix.tvappxtream.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

/**
 * Binds item_live_category: tvLiveCategory shows livecategory.categoryName, or no text while the
 * variable is null.
 */
@SuppressWarnings("unchecked")
public class ItemLiveCategoryBindingImpl extends ItemLiveCategoryBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ItemLiveCategoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots are mapped: the root LinearLayout in slot 0 and the label in slot 1. Both are
        // found by binding tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemLiveCategoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        // The binding tags are cleared once the fields hold the views; setRootTag ties the root to
        // this binding.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvLiveCategory.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 forces a rebind. The 0x3 mask in executeBindings means the label is set
                // even when no category has been assigned, with null as the text.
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
        // Any other id yields false. A non-null value that is not a LiveCategory throws
        // ClassCastException at the cast.
        if (BR.livecategory == variableId) {
            setLivecategory((com.quanotix.tvappxtream.model.categories.getlivechannelcategory.LiveCategory) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLivecategory(@Nullable com.quanotix.tvappxtream.model.categories.getlivechannelcategory.LiveCategory Livecategory) {
        this.mLivecategory = Livecategory;
        synchronized(this) {
            // OR keeps a pending full rebind. For example, 0x2 from the constructor plus this call
            // gives 0x3, which is handled in one pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.livecategory);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never trigger updates.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and reset under the lock, so a setter that runs during the
            // update is not lost and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String livecategoryCategoryName = null;
        com.quanotix.tvappxtream.model.categories.getlivechannelcategory.LiveCategory livecategory = mLivecategory;

        // Both bits lead to the same single text update.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null category skips the getter, so setText receives null.
                if (livecategory != null) {
                    // read livecategory.categoryName
                    livecategoryCategoryName = livecategory.getCategoryName();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLiveCategory, livecategoryCategoryName);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): livecategory
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
