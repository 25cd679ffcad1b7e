/*
 * Maps five layout resource ids to their data-binding classes, and maps layout tag strings back to
 * layout ids. getDataBinder turns a layout id into a local index 1 to 5 through layoutIds. It then
 * checks the root view's tag against that layout's expected "layout/<name>_0" string and builds
 * the matching binding; a layout id that is not in the table gives null. getLayoutId goes the
 * other way, from a tag string to a layout id, through InnerLayoutIdLookup. collectDependencies
 * hands back two more mappers, one from the androidx base adapters and one from com.cyrevex.
 */
package com.elbetix.ui;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import java.util.ArrayList;
import java.util.List;

import databinding.DialogAudioRoomPkCloseConfirmBinding;
import databinding.DialogAudioRoomPkSelectTimeBinding;
import databinding.DialogCocosCreatorBinding;
import databinding.LayoutAudioRoomPkProgressBinding;
import databinding.RoomMultiPkLayoutBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats any value that is not above 0 as an unknown layout.
   */
  private static final int LAYOUT_DIALOGAUDIOROOMPKCLOSECONFIRM = 1;

  private static final int LAYOUT_DIALOGAUDIOROOMPKSELECTTIME = 2;

  private static final int LAYOUT_DIALOGCOCOSCREATOR = 3;

  private static final int LAYOUT_LAYOUTAUDIOROOMPKPROGRESS = 4;

  private static final int LAYOUT_ROOMMULTIPKLAYOUT = 5;

  /**
   * Keys are layout resource ids and values are the local indices above. It is filled once by the
   * static block below when the class initializes, and its capacity of 5 matches the five entries.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(5);

  static {
    layoutIds.put(R.layout.dialog_audio_room_pk_close_confirm, LAYOUT_DIALOGAUDIOROOMPKCLOSECONFIRM);
    layoutIds.put(R.layout.dialog_audio_room_pk_select_time, LAYOUT_DIALOGAUDIOROOMPKSELECTTIME);
    layoutIds.put(R.layout.dialog_cocos_creator, LAYOUT_DIALOGCOCOSCREATOR);
    layoutIds.put(R.layout.layout_audio_room_pk_progress, LAYOUT_LAYOUTAUDIOROOMPKPROGRESS);
    layoutIds.put(R.layout.room_multi_pk_layout, LAYOUT_ROOMMULTIPKLAYOUT);
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // The capacity of 2 matches the two mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.cyrevex.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unregistered id such as 0 maps to 0 here, skips the whole block and returns null without
    // ever reading the view's tag.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag is read only for registered layouts, so a missing tag fails loudly for those and
      // never for unknown ids.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGAUDIOROOMPKCLOSECONFIRM: {
          // Only an exact match is accepted; any other tag value, even one for a different
          // registered layout, throws below rather than returning null.
          if ("layout/dialog_audio_room_pk_close_confirm_0".equals(tag)) {
            return new DialogAudioRoomPkCloseConfirmBinding(view);
          }
          throw new IllegalArgumentException("The tag for dialog_audio_room_pk_close_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGAUDIOROOMPKSELECTTIME: {
          if ("layout/dialog_audio_room_pk_select_time_0".equals(tag)) {
            return new DialogAudioRoomPkSelectTimeBinding(view);
          }
          throw new IllegalArgumentException("The tag for dialog_audio_room_pk_select_time is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCOCOSCREATOR: {
          if ("layout/dialog_cocos_creator_0".equals(tag)) {
            return new DialogCocosCreatorBinding(view);
          }
          throw new IllegalArgumentException("The tag for dialog_cocos_creator is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTAUDIOROOMPKPROGRESS: {
          if ("layout/layout_audio_room_pk_progress_0".equals(tag)) {
            return new LayoutAudioRoomPkProgressBinding(view);
          }
          throw new IllegalArgumentException("The tag for layout_audio_room_pk_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_ROOMMULTIPKLAYOUT: {
          if ("layout/room_multi_pk_layout_0".equals(tag)) {
            // binding slots are collected by index and handed to the binding's constructor
            SparseIntArray viewsWithIds = RoomMultiPkLayoutBinding.sViewsWithIds;
            // 36 slots cover indices 0 through 35, and 35 is the highest index read below.
            Object[] bindings = RoomMultiPkLayoutBinding.mapBindings(view, 36, viewsWithIds);
            ImageView image10 = (ImageView) bindings[10];
            ImageView image14 = (ImageView) bindings[14];
            ImageView image21 = (ImageView) bindings[21];
            ImageView image2 = (ImageView) bindings[2];
            ImageView image4 = (ImageView) bindings[4];
            ImageView image3 = (ImageView) bindings[3];
            ImageView image27 = (ImageView) bindings[27];
            LottieAnimationView lottie35 = (LottieAnimationView) bindings[35];
            LinearLayout linear7 = (LinearLayout) bindings[7];
            LinearLayout linear18 = (LinearLayout) bindings[18];
            LinearLayout linear31 = (LinearLayout) bindings[31];
            ConstraintLayout constraint0 = (ConstraintLayout) bindings[0];
            RelativeLayout relative8 = (RelativeLayout) bindings[8];
            RelativeLayout relative9 = (RelativeLayout) bindings[9];
            RelativeLayout relative16 = (RelativeLayout) bindings[16];
            RelativeLayout relative12 = (RelativeLayout) bindings[12];
            RelativeLayout relative13 = (RelativeLayout) bindings[13];
            RelativeLayout relative34 = (RelativeLayout) bindings[34];
            RelativeLayout relative23 = (RelativeLayout) bindings[23];
            RelativeLayout relative19 = (RelativeLayout) bindings[19];
            RelativeLayout relative20 = (RelativeLayout) bindings[20];
            RelativeLayout relative1 = (RelativeLayout) bindings[1];
            RelativeLayout relative29 = (RelativeLayout) bindings[29];
            RelativeLayout relative25 = (RelativeLayout) bindings[25];
            RelativeLayout relative26 = (RelativeLayout) bindings[26];
            TextView text11 = (TextView) bindings[11];
            TextView text15 = (TextView) bindings[15];
            TextView text17 = (TextView) bindings[17];
            TextView text5 = (TextView) bindings[5];
            TextView text6 = (TextView) bindings[6];
            TextView text32 = (TextView) bindings[32];
            TextView text33 = (TextView) bindings[33];
            TextView text22 = (TextView) bindings[22];
            TextView text24 = (TextView) bindings[24];
            TextView text28 = (TextView) bindings[28];
            TextView text30 = (TextView) bindings[30];
            // The arguments are positional and many share a type, so swapping two arguments of the
            // same type would still compile but would wire the wrong views.
            RoomMultiPkLayoutBinding binding = new RoomMultiPkLayoutBinding(view, image10, image14, image21, image2,
                image3, image27, lottie35, linear18, linear31, constraint0, relative8, relative9, relative16,
                relative13, relative34, relative23, relative19, relative20, relative1, relative29, relative25,
                relative26, text11, text15, text17, text5, text6, text32, text33, text22, text24, text28, text30);
            // -1L sets every bit of the flags. The value is replaced with 1L under the binding's
            // lock a few lines below, before invalidateAll runs.
            binding.mDirtyFlags = -1L;
            // The layout tag was already matched above and is not read again here. This clears the
            // tag held on the binding's rootLayout field.
            binding.rootLayout.setTag(null);
            // Storing the binding under the R.id.dataBinding key lets a later getTag with that key
            // on the same view return this binding.
            view.setTag(R.id.dataBinding, binding);
            // The binding object itself is the monitor, so other code that guards mDirtyFlags by
            // locking the binding sees a consistent value.
            synchronized (binding) {
              binding.mDirtyFlags = 1L;
            }
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for room_multi_pk_layout is invalid. Received: " + tag);
        }
      }
    }
    // Only unregistered ids reach this line, because every case for indices 1 to 5 either returns
    // a binding or throws.
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The array overload returns null for an empty array. For a registered layout it checks only
    // the first view's tag and throws if that tag is null; in every other case it returns null.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // For example, "layout/dialog_cocos_creator_0" gives R.layout.dialog_cocos_creator, while
    // "layout/dialog_cocos_creator_1" is not a key and gives 0.
    Integer layoutId = InnerLayoutIdLookup.sKeys.get(tag);
    return layoutId == null ? 0 : layoutId;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 has a name, "_all"; every other id gives null.
    return localId == 0 ? "_all" : null;
  }

  /**
   * A nested holder class: Java initializes it, and so builds sKeys, on its first use in
   * getLayoutId, not when the outer class loads.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Holds the same five tag strings that getDataBinder checks, each mapped back to its layout
     * resource id.
     */
    static final java.util.HashMap<String, Integer> sKeys = new java.util.HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/dialog_audio_room_pk_close_confirm_0", R.layout.dialog_audio_room_pk_close_confirm);
      sKeys.put("layout/dialog_audio_room_pk_select_time_0", R.layout.dialog_audio_room_pk_select_time);
      sKeys.put("layout/dialog_cocos_creator_0", R.layout.dialog_cocos_creator);
      sKeys.put("layout/layout_audio_room_pk_progress_0", R.layout.layout_audio_room_pk_progress);
      sKeys.put("layout/room_multi_pk_layout_0", R.layout.room_multi_pk_layout);
    }
  }
}
