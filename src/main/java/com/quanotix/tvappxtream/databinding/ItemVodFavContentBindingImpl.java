/*
 * Keeps one nullable FavouriteDatas and feeds its image url to the cover view through a two-bit
 * dirty mask. setVodFav and invalidateAll only raise bits and request a rebind. executeBindings
 * later takes and clears the mask under the object's lock, then calls
 * ImageBindingAdapter.loadImage when either bit was set. The constructor ends with invalidateAll,
 * so the first pass runs even with no favourite set.
 */
package com.quanotix.tvappxtream.databinding;
import com.quanotix.tvappxtream.R;
import com.quanotix.tvappxtream.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

/**
 * Binds item_vod_fav_content: ivItemVodCover loads vodFav.imageUrl. A null or blank url loads
 * nothing, so the view keeps the image it already shows.
 */
@SuppressWarnings("unchecked")
public class ItemVodFavContentBindingImpl extends ItemVodFavContentBinding  {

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

    public ItemVodFavContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 2 sizes the bindings array: slot 0 is the root FrameLayout and slot 1 the
        // ImageView, as the constructor's casts expect.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemVodFavContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 declares no observable fields, so onFieldChange never has a field to handle and
        // returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            );
        this.ivItemVodCover.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clearing the tags removes the markers used to find these views for binding.
        this.mboundView0.setTag(null);
        // Tags the root with this binding, so binding the same view again returns this object.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone passes the 0x3 test in executeBindings, so assignment forces a
                // full rebind.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from a setter or invalidateAll call until executeBindings clears the
            // mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vodFav == variableId) {
            setVodFav((com.quanotix.tvappxtream.data.local.models.FavouriteDatas) variable);
        }
        else {
            // An id other than BR.vodFav returns false and changes nothing. A value of the wrong
            // type fails at the cast.
            variableSet = false;
        }
            return variableSet;
    }

    public void setVodFav(@Nullable com.quanotix.tvappxtream.data.local.models.FavouriteDatas VodFav) {
        this.mVodFav = VodFav;
        synchronized(this) {
            // The field is stored before the bit is raised, so the pass it triggers reads the new
            // favourite.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vodFav);
        // Only schedules a pass. Calls made before it collapse into one loadImage call with the
        // latest value.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear happen in one locked step, so a setter running meanwhile raises a
            // fresh bit for the next pass.
            mDirtyFlags = 0;
        }
        java.lang.String vodFavImageUrl = null;
        com.quanotix.tvappxtream.data.local.models.FavouriteDatas vodFav = mVodFav;

        // Example: after setVodFav the snapshot is 0x1, and 0x1 & 0x3 is nonzero, so the url is
        // read and loaded. A snapshot of 0 skips both blocks.
        if ((dirtyFlags & 0x3L) != 0) {



                if (vodFav != null) {
                    // read vodFav.imageUrl
                    vodFavImageUrl = vodFav.getImageUrl();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            com.quanotix.tvappxtream.binding.ImageBindingAdapter.loadImage(this.ivItemVodCover, vodFavImageUrl);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vodFav
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
