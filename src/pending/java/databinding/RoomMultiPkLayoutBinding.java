package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.elbetix.R;

/**
 * Binding of room_multi_pk_layout (root tag "layout/room_multi_pk_layout_0"), the strip of a PK
 * between several rooms. The app's DataBinderMapperImpl maps the views into slots through
 * sViewsWithIds and hands them to the constructor; slots 4, 7 and 12 are mapped but kept in no field.
 */
public class RoomMultiPkLayoutBinding extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray(35);

    static {
        sViewsWithIds.put(R.id.multi_pk_layout_1, 1);
        sViewsWithIds.put(R.id.multi_pk_image_2, 2);
        sViewsWithIds.put(R.id.multi_pk_image_3, 3);
        sViewsWithIds.put(R.id.multi_pk_image_4, 4);
        sViewsWithIds.put(R.id.multi_pk_text_5, 5);
        sViewsWithIds.put(R.id.multi_pk_text_6, 6);
        sViewsWithIds.put(R.id.multi_pk_row_7, 7);
        sViewsWithIds.put(R.id.multi_pk_layout_8, 8);
        sViewsWithIds.put(R.id.multi_pk_layout_9, 9);
        sViewsWithIds.put(R.id.multi_pk_image_10, 10);
        sViewsWithIds.put(R.id.multi_pk_text_11, 11);
        sViewsWithIds.put(R.id.multi_pk_layout_12, 12);
        sViewsWithIds.put(R.id.multi_pk_layout_13, 13);
        sViewsWithIds.put(R.id.multi_pk_image_14, 14);
        sViewsWithIds.put(R.id.multi_pk_text_15, 15);
        sViewsWithIds.put(R.id.multi_pk_layout_16, 16);
        sViewsWithIds.put(R.id.multi_pk_text_17, 17);
        sViewsWithIds.put(R.id.multi_pk_row_18, 18);
        sViewsWithIds.put(R.id.multi_pk_layout_19, 19);
        sViewsWithIds.put(R.id.multi_pk_layout_20, 20);
        sViewsWithIds.put(R.id.multi_pk_image_21, 21);
        sViewsWithIds.put(R.id.multi_pk_text_22, 22);
        sViewsWithIds.put(R.id.multi_pk_layout_23, 23);
        sViewsWithIds.put(R.id.multi_pk_text_24, 24);
        sViewsWithIds.put(R.id.multi_pk_layout_25, 25);
        sViewsWithIds.put(R.id.multi_pk_layout_26, 26);
        sViewsWithIds.put(R.id.multi_pk_image_27, 27);
        sViewsWithIds.put(R.id.multi_pk_text_28, 28);
        sViewsWithIds.put(R.id.multi_pk_layout_29, 29);
        sViewsWithIds.put(R.id.multi_pk_text_30, 30);
        sViewsWithIds.put(R.id.multi_pk_row_31, 31);
        sViewsWithIds.put(R.id.multi_pk_text_32, 32);
        sViewsWithIds.put(R.id.multi_pk_text_33, 33);
        sViewsWithIds.put(R.id.multi_pk_layout_34, 34);
        sViewsWithIds.put(R.id.multi_pk_anim_35, 35);
    }

    public final ImageView multiPkImage10;
    public final ImageView multiPkImage14;
    public final ImageView multiPkImage21;
    public final ImageView multiPkImage2;
    public final ImageView multiPkImage3;
    public final ImageView multiPkImage27;
    public final LottieAnimationView multiPkAnim35;
    public final LinearLayout multiPkRow18;
    public final LinearLayout multiPkRow31;
    public final ConstraintLayout rootLayout;
    public final RelativeLayout multiPkLayout8;
    public final RelativeLayout multiPkLayout9;
    public final RelativeLayout multiPkLayout16;
    public final RelativeLayout multiPkLayout13;
    public final RelativeLayout multiPkLayout34;
    public final RelativeLayout multiPkLayout23;
    public final RelativeLayout multiPkLayout19;
    public final RelativeLayout multiPkLayout20;
    public final RelativeLayout multiPkLayout1;
    public final RelativeLayout multiPkLayout29;
    public final RelativeLayout multiPkLayout25;
    public final RelativeLayout multiPkLayout26;
    public final TextView multiPkText11;
    public final TextView multiPkText15;
    public final TextView multiPkText17;
    public final TextView multiPkText5;
    public final TextView multiPkText6;
    public final TextView multiPkText32;
    public final TextView multiPkText33;
    public final TextView multiPkText22;
    public final TextView multiPkText24;
    public final TextView multiPkText28;
    public final TextView multiPkText30;
    public long mDirtyFlags = -1L;

    public RoomMultiPkLayoutBinding(View root, ImageView multiPkImage10, ImageView multiPkImage14,
            ImageView multiPkImage21, ImageView multiPkImage2, ImageView multiPkImage3,
            ImageView multiPkImage27, LottieAnimationView multiPkAnim35, LinearLayout multiPkRow18,
            LinearLayout multiPkRow31, ConstraintLayout rootLayout, RelativeLayout multiPkLayout8,
            RelativeLayout multiPkLayout9, RelativeLayout multiPkLayout16,
            RelativeLayout multiPkLayout13, RelativeLayout multiPkLayout34,
            RelativeLayout multiPkLayout23, RelativeLayout multiPkLayout19,
            RelativeLayout multiPkLayout20, RelativeLayout multiPkLayout1,
            RelativeLayout multiPkLayout29, RelativeLayout multiPkLayout25,
            RelativeLayout multiPkLayout26, TextView multiPkText11, TextView multiPkText15,
            TextView multiPkText17, TextView multiPkText5, TextView multiPkText6,
            TextView multiPkText32, TextView multiPkText33, TextView multiPkText22,
            TextView multiPkText24, TextView multiPkText28, TextView multiPkText30) {
        super((Object) null, root, 0);
        this.multiPkImage10 = multiPkImage10;
        this.multiPkImage14 = multiPkImage14;
        this.multiPkImage21 = multiPkImage21;
        this.multiPkImage2 = multiPkImage2;
        this.multiPkImage3 = multiPkImage3;
        this.multiPkImage27 = multiPkImage27;
        this.multiPkAnim35 = multiPkAnim35;
        this.multiPkRow18 = multiPkRow18;
        this.multiPkRow31 = multiPkRow31;
        this.rootLayout = rootLayout;
        this.multiPkLayout8 = multiPkLayout8;
        this.multiPkLayout9 = multiPkLayout9;
        this.multiPkLayout16 = multiPkLayout16;
        this.multiPkLayout13 = multiPkLayout13;
        this.multiPkLayout34 = multiPkLayout34;
        this.multiPkLayout23 = multiPkLayout23;
        this.multiPkLayout19 = multiPkLayout19;
        this.multiPkLayout20 = multiPkLayout20;
        this.multiPkLayout1 = multiPkLayout1;
        this.multiPkLayout29 = multiPkLayout29;
        this.multiPkLayout25 = multiPkLayout25;
        this.multiPkLayout26 = multiPkLayout26;
        this.multiPkText11 = multiPkText11;
        this.multiPkText15 = multiPkText15;
        this.multiPkText17 = multiPkText17;
        this.multiPkText5 = multiPkText5;
        this.multiPkText6 = multiPkText6;
        this.multiPkText32 = multiPkText32;
        this.multiPkText33 = multiPkText33;
        this.multiPkText22 = multiPkText22;
        this.multiPkText24 = multiPkText24;
        this.multiPkText28 = multiPkText28;
        this.multiPkText30 = multiPkText30;
    }

    /** Exposes mapBindings to the mapper, which builds some bindings itself. */
    public static Object[] mapBindings(View root, int numBindings, SparseIntArray viewsWithIds) {
        return mapBindings(null, root, numBindings, null, viewsWithIds);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    /** The layout declares no variables, so no variable id is accepted. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /** Nothing observable is bound, so no field change needs a rebind. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /** The views carry no expressions: executing only clears the dirty flags. */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
