/*
 * Connects a Channels object to one channel row. setChannelfromcategory, called directly or
 * through setVariable, stores the object, marks dirty bit 0x1 and requests a rebind.
 * executeBindings then reads name, num and streamIcon, turns num into text, and pushes the three
 * values into the number text, the logo image and the name text in one pass. invalidateAll marks
 * bit 0x2 to force that pass without a new value. The EPG text and the progress bar are only
 * looked up, never written here. The dirty flags are shared and are locked on the binding.
 */
package com.quanotix.tvappxtream.databinding;
import com.quanotix.tvappxtream.R;
import com.quanotix.tvappxtream.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

/**
 * Binds item_channels_from_category: tvChannelNumber shows channelfromcategory.num, ivChannelLogo
 * loads channelfromcategory.streamIcon and tvChannelName shows channelfromcategory.name. tvEpgData
 * and pbTime carry no expression; the adapter sets them itself.
 */
@SuppressWarnings("unchecked")
public class ItemChannelsFromCategoryBindingImpl extends ItemChannelsFromCategoryBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These two views have ids but no expression. They are found by id into slots 4 and 5 and
        // keep their tags, unlike slots 1 to 3, which are found by binding tag and cleared below.
        sViewsWithIds.put(R.id.tv_epg_data, 4);
        sViewsWithIds.put(R.id.pb_time, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ItemChannelsFromCategoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots are mapped: the root LinearLayout in slot 0 and five child views in slots 1 to
        // 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemChannelsFromCategoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (com.daimajia.numberprogressbar.NumberProgressBar) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        // Only the views located through binding tags have those tags cleared; the views found by
        // id are left as they are.
        this.ivChannelLogo.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvChannelName.setTag(null);
        this.tvChannelNumber.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit. With mask 0x3 in executeBindings, all three views
                // are refreshed even before any channel is set, each receiving null.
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
        // Returns false for any other id. A non-null object that is not Channels throws
        // ClassCastException at the cast.
        if (BR.channelfromcategory == variableId) {
            setChannelfromcategory((com.quanotix.tvappxtream.model.content.gel_all_channels.Channels) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setChannelfromcategory(@Nullable com.quanotix.tvappxtream.model.content.gel_all_channels.Channels Channelfromcategory) {
        this.mChannelfromcategory = Channelfromcategory;
        synchronized(this) {
            // OR preserves a pending 0x2. After construction the flags go from 0x2 to 0x3, and one
            // pass serves both bits.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.channelfromcategory);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change to a field never reaches this binding.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared atomically, so a setter running during the view
            // update sets a new bit and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String channelfromcategoryName = null;
        java.lang.Integer channelfromcategoryNum = null;
        java.lang.String channelfromcategoryNumToString = null;
        java.lang.String channelfromcategoryStreamIcon = null;
        com.quanotix.tvappxtream.model.content.gel_all_channels.Channels channelfromcategory = mChannelfromcategory;

        if ((dirtyFlags & 0x3L) != 0) {



                // If the channel is null, none of the three getters run and every view gets null.
                if (channelfromcategory != null) {
                    // read channelfromcategory.name
                    channelfromcategoryName = channelfromcategory.getName();
                    // read channelfromcategory.num
                    channelfromcategoryNum = channelfromcategory.getNum();
                    // read channelfromcategory.streamIcon
                    channelfromcategoryStreamIcon = channelfromcategory.getStreamIcon();
                }


                // num is a boxed Integer and is converted only when present. For example, 42
                // becomes "42"; a missing number leaves null for the text setter instead of
                // throwing.
                if (channelfromcategoryNum != null) {
                    // read channelfromcategory.num.toString()
                    channelfromcategoryNumToString = channelfromcategoryNum.toString();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            com.quanotix.tvappxtream.binding.ImageBindingAdapter.loadImage(this.ivChannelLogo, channelfromcategoryStreamIcon);
            // Both text updates run in the same guarded block as the logo load, so the three views
            // always change together.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvChannelName, channelfromcategoryName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvChannelNumber, channelfromcategoryNumToString);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): channelfromcategory
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
