/*
 * Connects a FavouriteDatas record to the item_fav_series_content views. setSeriesFavContent,
 * called directly or through setVariable, stores the record, marks dirty bit 0x1 and requests a
 * rebind. executeBindings later reads imageUrl and passes it to ImageBindingAdapter.loadImage.
 * invalidateAll marks bit 0x2 to force the same pass with the current record. The dirty flags are
 * the only shared state and are read and written under the binding's own lock.
 */
package com.quanotix.tvappxtream.databinding;
import com.quanotix.tvappxtream.R;
import com.quanotix.tvappxtream.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

/**
 * Binds item_fav_series_content: ivItemVodCover loads seriesFavContent.imageUrl. A null or blank
 * url loads nothing, so the view keeps the image it already shows.
 */
@SuppressWarnings("unchecked")
public class ItemFavSeriesContentBindingImpl extends ItemFavSeriesContentBinding  {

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

    public ItemFavSeriesContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns two slots: the root FrameLayout in slot 0 and the image in slot 1.
        // Both are found by binding tag, since sViewsWithIds is null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemFavSeriesContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            );
        // The binding tags are cleared once the views are captured, and setRootTag links the root
        // to this binding.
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
                // 0x2 requests a full rebind. Because executeBindings masks with 0x3, it reloads
                // the image, passing null when no record is set.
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
        // Other ids return false. A non-null object of the wrong class throws ClassCastException
        // at the cast; null is accepted.
        if (BR.seriesFavContent == variableId) {
            setSeriesFavContent((com.quanotix.tvappxtream.data.local.models.FavouriteDatas) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSeriesFavContent(@Nullable com.quanotix.tvappxtream.data.local.models.FavouriteDatas SeriesFavContent) {
        this.mSeriesFavContent = SeriesFavContent;
        synchronized(this) {
            // OR keeps a pending 0x2. For example, 0x2 left by the constructor becomes 0x3, and
            // one pass clears it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.seriesFavContent);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so this never requests a rebind; only the setter and
        // invalidateAll do.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and reset as one locked step. A concurrent setter then leaves a
            // fresh bit behind and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String seriesFavContentImageUrl = null;
        com.quanotix.tvappxtream.data.local.models.FavouriteDatas seriesFavContent = mSeriesFavContent;

        // Either bit triggers the single image update.
        if ((dirtyFlags & 0x3L) != 0) {



                // With no record, the getter is skipped and loadImage gets null.
                if (seriesFavContent != null) {
                    // read seriesFavContent.imageUrl
                    seriesFavContentImageUrl = seriesFavContent.getImageUrl();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            com.quanotix.tvappxtream.binding.ImageBindingAdapter.loadImage(this.ivItemVodCover, seriesFavContentImageUrl);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): seriesFavContent
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
