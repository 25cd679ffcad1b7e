/*
 * One RecyclerView adapter serving four list kinds, fixed by the constructor's type. getItemCount,
 * onCreateViewHolder and onBindViewHolder each switch on type and cast the shared items list and
 * listener object to what that kind needs. Both must therefore match the type before the list is
 * shown. Magic-prop cells get a MagicPropClickListener on each bind. Their download mark depends
 * on whether the prop's file already exists under dropPath or faceunityPath.
 */
package app.gift.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback3.DispatchCallback;
import app.click.ClickHandler;
import app.elbedor.holder.ManagerHolder;
import com.elbetix.domain.ConvertMoneyInfo;
import com.elbetix.domain.GoogleRechargeValue;
import com.elbetix.domain.RegionsInfo;
import com.elbetix.show.bean.MagicPropBean;
import com.elbetix.utils.AppUtils;
import com.elbetix.utils.CachePaths;
import ui.adapters.TextPairHolder;
import ui.adapters.TwoTextHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class ShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The element class depends on type: RegionsInfo, MagicPropBean, ConvertMoneyInfo or
     * GoogleRechargeValue. A null list gives a count of 0 in every branch of getItemCount.
     */
    public List items;
    // Click callback or context, depending on the type
    public Object listener;
    // 0: regions, 1: magic props, 2: money conversion, otherwise recharge values
    public final int type;

    /**
     * The type is final, so one adapter instance never switches list kinds.
     */
    public ShopAdapter(int type) {
        this.type = type;
    }

    /**
     * Both path helpers append folders to CachePaths.cacheRoot with no separator before
     * "magicDrop", so the root must already end with one. E.g. fileName "rain" gives cacheRoot +
     * "magicDrop/Drop/rain" where the separator is "/". Click and bind code use these paths to
     * decide whether a prop is cached.
     */
    public static String dropPath(String fileName) {
        return CachePaths.cacheRoot + "magicDrop" + File.separator + "Drop" + File.separator + fileName;
    }

    /**
     * Same layout as dropPath but with a Faceunity folder; FaceUnityDownloadCallback also uses it
     * as the effect path.
     */
    public static String faceunityPath(String fileName) {
        return CachePaths.cacheRoot + "magicDrop" + File.separator + "Faceunity" + File.separator + fileName;
    }

    @Override
    public int getItemViewType(int position) {
        // Only region lists have two view types: an entry with id 0 maps to 1 and any other to 2.
        // Every other list kind falls back to the default type 0.
        switch (this.type) {
            case 0:
                if (((RegionsInfo) ((ArrayList) this.items).get(position)).getId() == 0) {
                    return 1;
                }
                return 2;
            default:
                return super.getItemViewType(position);
        }
    }

    @Override
    public final int getItemCount() {
        // All four branches give the same result: 0 for a null list, otherwise its size. A size
        // check of <= 0 also yields 0, the same as size().
        switch (this.type) {
            case 0:
                List list = (ArrayList) this.items;
                if (list == null) {
                    return 0;
                }
                return list.size();
            case 1:
                List list2 = (ArrayList) this.items;
                if (list2 == null) {
                    return 0;
                }
                return list2.size();
            case 2:
                List list3 = (ArrayList) this.items;
                if (list3 == null || list3.size() <= 0) {
                    return 0;
                }
                return list3.size();
            default:
                List list4 = this.items;
                if (list4 == null || list4.size() <= 0) {
                    return 0;
                }
                return list4.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.type) {
            case 0:
                RegionsInfo regionsInfo = (RegionsInfo) ((ArrayList) this.items).get(position);
                // Recomputed from the region id, so it matches the holder class that
                // onCreateViewHolder built for this position.
                if (getItemViewType(position) == 1) {
                    ((TextViewHolder) holder).nameText.setText(regionsInfo.getDisplayText());
                    return;
                }
                // Country rows put the region code in nameText and the display text in codeText,
                // with the flag taken from the region's resource id.
                CountryViewHolder viewHolder = (CountryViewHolder) holder;
                viewHolder.nameText.setText(regionsInfo.getRegionCode());
                viewHolder.codeText.setText(regionsInfo.getDisplayText());
                viewHolder.flagImage.setImageResource(regionsInfo.getResourceId());
                return;
            case 1:
                MagicPropViewHolder magicPropViewHolder = (MagicPropViewHolder) holder;
                List list = (ArrayList) this.items;
                MagicPropBean bean = (MagicPropBean) list.get(position);
                // A new listener on every bind; after a click, notifyDataSetChanged rebinds the
                // cells, so each listener's position and holder stay current.
                magicPropViewHolder.container.setOnClickListener(new MagicPropClickListener(this, position, magicPropViewHolder));
                // State 1 marks the single prop selected by the last click.
                if (bean.getState() == 1) {
                    magicPropViewHolder.selectedMark.setVisibility(View.VISIBLE);
                } else {
                    magicPropViewHolder.selectedMark.setVisibility(View.GONE);
                }
                // Any entry except a position-0 entry with a null picture URL loads its picture
                // and decides its download mark.
                if (position != 0 || bean.getMagicPicUrl() != null) {
                    ManagerHolder.manager.getOrCreateInstance().loadImage(bean.getMagicPicUrl(), magicPropViewHolder.icon);
                    String downloadUrl = ((MagicPropBean) list.get(position)).getDownloadUrl();
                    // With no download URL, or a subcategory other than 1 or 2, the download mark
                    // stays hidden.
                    magicPropViewHolder.downloadMark.setVisibility(View.INVISIBLE);
                    if (downloadUrl != null) {
                        String fileName = com.elbetix.utils.CommonUtils.fileNameOf(downloadUrl);
                        // Subcategory 1 looks in the Drop folder and subcategory 2 in the
                        // Faceunity folder, the same places MagicPropClickListener checks. A
                        // missing file shows the mark.
                        if (((MagicPropBean) list.get(position)).getSubcategory() == 1) {
                            if (new File(dropPath(fileName)).exists()) {
                                // INVISIBLE: the mark stays hidden but still holds
                                // its space and the cell does not resize.
                                magicPropViewHolder.downloadMark.setVisibility(View.INVISIBLE);
                                return;
                            } else {
                                magicPropViewHolder.downloadMark.setVisibility(View.VISIBLE);
                                return;
                            }
                        } else if (((MagicPropBean) list.get(position)).getSubcategory() == 2) {
                            if (new File(faceunityPath(fileName)).exists()) {
                                magicPropViewHolder.downloadMark.setVisibility(View.INVISIBLE);
                                return;
                            } else {
                                magicPropViewHolder.downloadMark.setVisibility(View.VISIBLE);
                                return;
                            }
                        } else {
                            return;
                        }
                    }
                    return;
                }
                // The first entry without a picture is the "no effect" item
                magicPropViewHolder.icon.setImageResource(R.drawable.drawable_0463);
                magicPropViewHolder.downloadMark.setVisibility(View.INVISIBLE);
                return;
            case 2:
                TwoTextHolder twoTextHolder = (TwoTextHolder) holder;
                ConvertMoneyInfo convertMoneyInfo = (ConvertMoneyInfo) ((ArrayList) this.items).get(position);
                // Money goes in the first text and diamonds in the second. Only the second text is
                // clickable, and it carries the ConvertMoneyInfo as its tag.
                TextView title = twoTextHolder.textFirst;
                title.setText(convertMoneyInfo.getMoney() + "");
                TextView subtitle = twoTextHolder.textSecond;
                subtitle.setText(convertMoneyInfo.getDiamond() + "");
                subtitle.setTag(convertMoneyInfo);
                // For this type, listener must implement View.OnClickListener, or the cast throws
                // ClassCastException.
                subtitle.setOnClickListener((View.OnClickListener) this.listener);
                return;
            default:
                TextPairHolder textPairHolder = (TextPairHolder) holder;
                GoogleRechargeValue googleRechargeValue = (GoogleRechargeValue) this.items.get(position);
                TextView title2 = textPairHolder.title;
                title2.setText(googleRechargeValue.getGold() + "");
                TextView subtitle2 = textPairHolder.subtitle;
                // Gold goes in the title and the money gets a dollar prefix, e.g. 4.99 shows "$
                // 4.99".
                subtitle2.setText("$ " + googleRechargeValue.getMoney());
                subtitle2.setTag(googleRechargeValue);
                // The default type needs a ClickHandler as listener. The GoogleRechargeValue is
                // set as the subtitle's tag just before, for that handler.
                subtitle2.setOnClickListener((ClickHandler) this.listener);
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (this.type) {
            case 0:
                RecyclerView.ViewHolder holder;
                // Region rows inflate against the parent without attaching, so the layout's own
                // params apply. The other kinds inflate with a null root, where those root params
                // are dropped.
                if (viewType == 1) {
                    View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_shop_01a7, viewGroup, false);
                    TextViewHolder myTextHolder = new TextViewHolder(inflate);
                    holder = myTextHolder;
                    myTextHolder.nameText = (TextView) inflate.findViewById(R.id.name_text_075f);
                } else {
                    View inflate2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_shop_01a6, viewGroup, false);
                    // For region lists, listener must be a DispatchCallback. The holder keeps it
                    // as host and is itself the row's click listener.
                    DispatchCallback callback = (DispatchCallback) this.listener;
                    CountryViewHolder viewHolder = new CountryViewHolder(inflate2);
                    holder = viewHolder;
                    viewHolder.host = callback;
                    inflate2.setOnClickListener(viewHolder);
                    viewHolder.nameText = (TextView) inflate2.findViewById(R.id.name_text_0760);
                    viewHolder.codeText = (TextView) inflate2.findViewById(R.id.tab_text);
                    viewHolder.flagImage = (ImageView) inflate2.findViewById(R.id.flag_image);
                }
                return holder;
            case 1:
                View inflate3 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_shop_01eb, (ViewGroup) null);
                MagicPropViewHolder magicPropViewHolder = new MagicPropViewHolder(inflate3);
                magicPropViewHolder.icon = (ImageView) inflate3.findViewById(R.id.icon_02a8);
                magicPropViewHolder.selectedMark = (ImageView) inflate3.findViewById(R.id.selected_mark_02da);
                magicPropViewHolder.downloadMark = (ImageView) inflate3.findViewById(R.id.download_mark_0289);
                magicPropViewHolder.loadingView = (ImageView) inflate3.findViewById(R.id.loading_view);
                magicPropViewHolder.container = (LinearLayout) inflate3.findViewById(R.id.container);
                return magicPropViewHolder;
            case 2:
                View inflate4 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_shop, (ViewGroup) null);
                TwoTextHolder twoTextHolder = new TwoTextHolder(inflate4);
                twoTextHolder.textFirst = (TextView) inflate4.findViewById(R.id.title_07bf);
                twoTextHolder.textSecond = (TextView) inflate4.findViewById(R.id.tv_exc_dia);
                return twoTextHolder;
            default:
                View inflate5 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_shop, (ViewGroup) null);
                TextPairHolder textPairHolder = new TextPairHolder(inflate5);
                textPairHolder.title = (TextView) inflate5.findViewById(R.id.title_07bf);
                // Recharge rows then hide the id_0259 image, which conversion rows from the same
                // layout leave as inflated.
                textPairHolder.subtitle = (TextView) inflate5.findViewById(R.id.tv_exc_dia);
                ((ImageView) inflate5.findViewById(R.id.id_0259)).setVisibility(View.GONE);
                return textPairHolder;
        }
    }
}
