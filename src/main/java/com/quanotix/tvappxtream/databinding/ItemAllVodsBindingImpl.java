/*
 * Connects a Vods object to the item_all_vods views. setAllVodContent, called directly or through
 * setVariable, stores the object, marks dirty bit 0x1 and requests a rebind. The framework then
 * runs executeBindings, which reads streamIcon and passes it to ImageBindingAdapter.loadImage.
 * invalidateAll marks bit 0x2, which forces the same pass without a new value. The dirty flags are
 * the only shared state, and every access to them synchronizes on the binding.
 */
package com.quanotix.tvappxtream.databinding;
import com.quanotix.tvappxtream.R;
import com.quanotix.tvappxtream.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

/**
 * Binds item_all_vods: ivItemVodCover loads allVodContent.streamIcon. A null or blank icon loads
 * nothing, so the view keeps the image it already shows.
 */
@SuppressWarnings("unchecked")
public class ItemAllVodsBindingImpl extends ItemAllVodsBinding  {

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
    private final android.widget.FrameLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ItemAllVodsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots are mapped: slot 0 for the root FrameLayout and slot 1 for the image. Both are
        // located by binding tag, since no view is listed by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemAllVodsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            );
        // After mapping, the binding tags are no longer needed and are cleared. setRootTag
        // attaches this binding to the root.
        this.ivItemVodCover.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 stands for a full rebind. Because executeBindings checks 0x3, the image is
                // reloaded, with null if no Vods has been set yet.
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
        // Unknown ids return false. A non-null value of another type fails at the cast with
        // ClassCastException, while null is stored as is.
        if (BR.allVodContent == variableId) {
            setAllVodContent((com.quanotix.tvappxtream.model.content.get_all_vods.Vods) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAllVodContent(@Nullable com.quanotix.tvappxtream.model.content.get_all_vods.Vods AllVodContent) {
        this.mAllVodContent = AllVodContent;
        synchronized(this) {
            // OR keeps a pending full rebind. For example, after construction the flags are 0x2,
            // this call makes them 0x3, and a single pass clears both.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.allVodContent);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is tracked, so this always reports no change; only the setter and
        // invalidateAll schedule work.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and reset happen under the lock. A setter racing with the update then
            // sets a new bit and gets its own pass rather than being wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String allVodContentStreamIcon = null;
        com.quanotix.tvappxtream.model.content.get_all_vods.Vods allVodContent = mAllVodContent;

        // Both bits map to the same single image update.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null variable skips the getter, so loadImage receives null.
                if (allVodContent != null) {
                    // read allVodContent.streamIcon
                    allVodContentStreamIcon = allVodContent.getStreamIcon();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            com.quanotix.tvappxtream.binding.ImageBindingAdapter.loadImage(this.ivItemVodCover, allVodContentStreamIcon);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): allVodContent
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
