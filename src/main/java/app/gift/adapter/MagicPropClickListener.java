/*
 * Click handling for one magic-prop cell in a type-1 ShopAdapter. A click makes that item the only
 * selected one. It then clears the current effect, applies a prop already in the cache, or starts
 * a download whose callback applies it. Subcategory 1 uses MagicPropEvent and the Drop folder,
 * subcategory 2 uses JinShanPushEvent and the Faceunity folder. The listener is rebuilt on every
 * bind with that bind's position and holder.
 */
package app.gift.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import org.greenrobot.eventbus.EventBus;
import com.elbetix.event.JinShanPushEvent;
import com.elbetix.event.MagicPropEvent;
import com.elbetix.show.bean.MagicPropBean;
import com.elbetix.utils.AppUtils;
import com.elbetix.utils.CachePaths;
import com.elbetix.utils.MediaFileLoader;
import com.showself.utils.Utils;
import com.dorsara.entity.Effect;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class MagicPropClickListener implements View.OnClickListener {
    public final ShopAdapter adapter;
    public final int position;
    public final MagicPropViewHolder holder;

    public MagicPropClickListener(ShopAdapter adapter, int position, MagicPropViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    /**
     * Spins the cell's loadingView with a linear interpolator so the speed stays even.
     * adapter.listener is cast to Context here, so a type-1 adapter needs a Context there. The
     * download callbacks stop the spin.
     */
    public final void showLoading() {
        this.holder.loadingView.setVisibility(View.VISIBLE);
        Animation loadAnimation = AnimationUtils.loadAnimation((Context) this.adapter.listener, R.anim.anim_000e);
        loadAnimation.setInterpolator(new LinearInterpolator());
        this.holder.loadingView.startAnimation(loadAnimation);
    }

    @Override
    public final void onClick(View view) {
        List list = (ArrayList) this.adapter.items;
        // A rapid repeat click returns before any state changes.
        if (Utils.isFastClick()) {
            return;
        }
        // Selection is exclusive: every item is reset to 0 and only the clicked one is set to 1.
        // notifyDataSetChanged rebinds the cells so only its selected mark shows.
        for (int i = 0; i < list.size(); i++) {
            ((MagicPropBean) list.get(i)).setState(0);
        }
        ((MagicPropBean) list.get(this.position)).setState(1);
        this.adapter.notifyDataSetChanged();
        // The first entry without URLs clears the current effect
        if (this.position == 0 && TextUtils.isEmpty(((MagicPropBean) list.get(this.position)).getDownloadUrl()) && TextUtils.isEmpty(((MagicPropBean) list.get(this.position)).getMagicPicUrl())) {
            // Subcategory 1 hides the drop prop, subcategory 2 posts a "none" FaceUnity effect,
            // and any other value only updates the selection.
            if (((MagicPropBean) list.get(this.position)).getSubcategory() == 1) {
                EventBus.getDefault().post(new MagicPropEvent(MagicPropEvent.Type.HIDE_MAGIC_PROP, true));
                return;
            } else {
                if (((MagicPropBean) list.get(this.position)).getSubcategory() == 2) {
                    EventBus.getDefault().post(new JinShanPushEvent(JinShanPushEvent.Type.USE_FACE_UNITY_PROP_BY_ANCHOR, new Effect("none", null, 1, 0)));
                    return;
                }
                return;
            }
        }
        final String downloadUrl = ((MagicPropBean) list.get(this.position)).getDownloadUrl();
        final String fileName = com.elbetix.utils.CommonUtils.fileNameOf(downloadUrl);
        if (((MagicPropBean) list.get(this.position)).getSubcategory() == 1) {
            // This is posted before the cache check, so the previous drop prop is hidden both when
            // the new one shows at once and while it downloads.
            EventBus.getDefault().post(new MagicPropEvent(MagicPropEvent.Type.HIDE_MAGIC_PROP));
            // An existing dropPath(fileName) counts as already downloaded. The event carries that
            // path, the item's selfSetting and its URL.
            if (new File(ShopAdapter.dropPath(fileName)).exists()) {
                EventBus.getDefault().post(new MagicPropEvent(MagicPropEvent.Type.SHOW_MAGIC_PROP, ShopAdapter.dropPath(fileName), Integer.valueOf(((MagicPropBean) list.get(this.position)).getSelfSetting()), downloadUrl));
                return;
            }
            showLoading();
            String downloadUrl2 = ((MagicPropBean) list.get(this.position)).getDownloadUrl();
            int selfSetting = ((MagicPropBean) list.get(this.position)).getSelfSetting();
            // The URL and selfSetting are read again from the list and handed to the callback,
            // which posts the show event once the file is unzipped.
            new MediaFileLoader(downloadUrl2, com.elbetix.utils.CommonUtils.fileNameOf(downloadUrl2), CachePaths.dropDir, new MagicPropDownloadCallback(this, selfSetting, downloadUrl2)).start();
            return;
        }
        // Subcategory values other than 1 and 2 end here with only the selection changed.
        if (((MagicPropBean) list.get(this.position)).getSubcategory() == 2) {
            if (new File(ShopAdapter.faceunityPath(fileName)).exists()) {
                EventBus.getDefault().post(new JinShanPushEvent(JinShanPushEvent.Type.USE_FACE_UNITY_PROP_BY_ANCHOR, new Effect("", new String[]{ShopAdapter.faceunityPath(fileName)}, 1, 1)));
            } else {
                showLoading();
                String downloadUrl3 = ((MagicPropBean) list.get(this.position)).getDownloadUrl();
                String fileName3 = com.elbetix.utils.CommonUtils.fileNameOf(downloadUrl3);
                new MediaFileLoader(downloadUrl3, fileName3, CachePaths.faceunityDir, new FaceUnityDownloadCallback(this, fileName3)).start();
            }
        }
    }
}
