/*
 * Backs two kinds of Android list with one BaseAdapter, and the constructor fixes which in
 * variant. Variant 0 lays out GiftInfo items four per row: getCount turns the item count into a
 * row count, and getView maps row p to items 4p to 4p+3, hides cells past the end and attaches a
 * click listener to each gift it shows. Variant 1 shows one name per row from whichever list
 * listType selects, with separate backgrounds for the first, middle, last and only row. The fields
 * mean different things in each variant, so each adapter method switches on variant before reading
 * them.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.telrafen.member.ActionClickListener;
import app.dialog.MultiTaskHelper;

import app.volley.ImageLoader;
import com.elbetix.R;
import com.elbetix.domain.CityInfo;
import com.elbetix.domain.GiftInfo;
import com.elbetix.domain.ProvinceInfo;
import com.elbetix.domain.ZoneInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Variant 0 shows gifts four to a row; variant 1 shows a plain item list
 * (strings, provinces, cities or zones, chosen by listType).
 * In variant 0 provinceList holds the image loader, zoneList the VIP icon helper
 * and cellVisibility the width of one gift cell.
 */
public final class GiftGridAdapter extends BaseAdapter {

    /**
     * Final and set only by the constructors: 1 for the list constructor, 0 for the other two.
     */
    public final int variant;
    public LayoutInflater    inflater;
    public List items;
    public Object zoneList;
    /**
     * In variant 1 this controls the row's image view. 0 shows it, 1 hides it, and any other value
     * leaves it as it was. Because no variant 1 constructor assigns this field, it starts at 0.
     */
    public  int cellVisibility;
    /**
     * In variant 0 this picks how a gift cell's texts are filled. In variant 1 no constructor sets
     * it, so it stays 0 and getCount returns 0 until a caller assigns a value from 1 to 4.
     */
    public int listType;
    public Object provinceList;
    public Object cityList;

    /**
     * Variant 1: each list is stored for the listType that reads it (1 items, 2 provinceList, 3
     * cityList, 4 zoneList). The inflater comes from the context's layout inflater service.
     */
    public GiftGridAdapter(Context context, ArrayList list, ArrayList provinceList, ArrayList cityList, ArrayList zoneList) {
        this.variant = 1;
        this.items = list;
        this.provinceList = provinceList;
        this.cityList = cityList;
        this.zoneList = zoneList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Variant 0 without items, inflater or helpers. getCount returns 0 because items stays null.
     */
    public GiftGridAdapter() {
        this.variant = 0;
    }

    /**
     * Builds the gift grid variant for GiftActivity: the gifts, the price mode (listType), the
     * screen whose gift dialog a tap opens (kept in cityList) and the VIP icon helper (zoneList).
     * Each of the four cells of a row is a quarter of the screen wide.
     */
    public GiftGridAdapter(List list, int listType, Context context, com.elbetix.ui.activity.GiftActivity activity, MultiTaskHelper helper) {
        this.variant = 0;
        this.items = list;
        this.listType = listType;
        this.inflater = LayoutInflater.from(context);
        this.provinceList = ImageLoader.getInstance(context);
        this.cityList = activity;
        this.zoneList = helper;
        // Integer division of the screen width in pixels. For example, 1080 / 4 gives 270 pixels
        // per cell, and this width is applied to the four cell layouts when a row view is first
        // inflated.
        this.cellVisibility = context.getResources().getDisplayMetrics().widthPixels / 4;
    }

    @Override
    public final int getCount() {
        switch (variant ){
            // The row count is items / 4 plus 1 when the count divides by 4, otherwise plus 2, and
            // 0 for a null or empty list. With 8 gifts that is 3 rows and with 9 it is 4. A row
            // whose index times 4 reaches the item count has all four cells hidden by getView.
            case 0: return items != null && items.size() > 0?items.size()%4 == 0?items.size()/4 + 1:items.size()/4 + 2:0;
            default: switch (listType) {
                // Each case sizes the same list that getItem and getView read for that listType,
                // so these three methods must stay in step.
                case 1:
                    return items.size();
                case 2:
                    return ((List) provinceList).size();
                case 3:
                    return ((List) cityList).size();
                case 4:
                    return ((List) zoneList).size();
                default:
                    return 0;
            }
        }
    }

    @Override
    public final Object getItem(int position){
        switch (variant ){
            // A grid row holds four gifts rather than one item, so the row index itself is
            // returned.
            case 0: return position;
            // For a listType outside 1 to 4, this new empty object is returned instead of null.
            default: Object item = new Object();
                switch (listType) {
                    case 1:
                        item = items.get(position);
                        break;
                    case 2:
                        item = ((List) provinceList).get(position);
                        break;
                    case 3:
                        item = ((List) cityList).get(position);
                        break;
                    case 4:
                        item = ((List) zoneList).get(position);
                        break;
                }
                return item;
        }
    }

    @Override
    public final long getItemId(int position) {
        // Both variants use the position as the id.
        switch (variant ){
            case 0: return position;
            default: return position;
        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        switch (variant ){
            case 0: MainViewHolder rowHolder = null;View rowView;
    MultiTaskHelper helper = (MultiTaskHelper) zoneList;
    ImageLoader imageLoader = (ImageLoader) provinceList;
    // A row view is inflated only when there is none to recycle. Its views are looked up once and
    // kept in the tag, and the cell widths are set at that point, so recycled rows skip both
    // steps.
    if (convertView == null) {
        rowHolder = new MainViewHolder();
        rowView = inflater.inflate(R.layout.item_gift_grid, null);
        rowHolder.ll1 = (LinearLayout) rowView.findViewById(R.id.rl_layout);
        rowHolder.gift1 = (RelativeLayout) rowView.findViewById(R.id.rl_gifts_flag_div);
        rowHolder.iv_gift_image1 = (ImageView) rowView.findViewById(R.id.iv_gift_flag_image);
        rowHolder.iv_gift_vip_image1 = (ImageView) rowView.findViewById(R.id.iv_gift_flag_vip);
        rowHolder.tv_gift_name1 = (TextView) rowView.findViewById(R.id.tv_gift_flag_name);
        rowHolder.tv_gift_price1 = (TextView) rowView.findViewById(R.id.gift_price_text_id);
        rowHolder.tv_gift_desc1 = (TextView) rowView.findViewById(R.id.tv_gift_desc);
        rowHolder.gift2 = (RelativeLayout) rowView.findViewById(R.id.rl_gifts_flag_div2);
        rowHolder.iv_gift_image2 = (ImageView) rowView.findViewById(R.id.iv_gift_flag_image2);
        rowHolder.iv_gift_vip_image2 = (ImageView) rowView.findViewById(R.id.iv_gift_flag_vip2);
        rowHolder.tv_gift_name2 = (TextView) rowView.findViewById(R.id.tv_gift_flag_name2);
        rowHolder.tv_gift_price2 = (TextView) rowView.findViewById(R.id.gift_price_text_id2);
        rowHolder.tv_gift_desc2 = (TextView) rowView.findViewById(R.id.tv_gift_desc2);
        rowHolder.gift3 = (RelativeLayout) rowView.findViewById(R.id.rl_gifts_flag_div3);
        rowHolder.iv_gift_image3 = (ImageView) rowView.findViewById(R.id.iv_gift_flag_image3);
        rowHolder.iv_gift_vip_image3 = (ImageView) rowView.findViewById(R.id.iv_gift_flag_vip3);
        rowHolder.tv_gift_name3 = (TextView) rowView.findViewById(R.id.tv_gift_flag_name3);
        rowHolder.tv_gift_price3 = (TextView) rowView.findViewById(R.id.gift_price_text_id3);
        rowHolder.tv_gift_desc3 = (TextView) rowView.findViewById(R.id.tv_gift_desc3);
        rowHolder.gift4 = (RelativeLayout) rowView.findViewById(R.id.rl_gifts_flag_div4);
        rowHolder.iv_gift_image4 = (ImageView) rowView.findViewById(R.id.iv_gift_flag_image4);
        rowHolder.iv_gift_vip_image4 = (ImageView) rowView.findViewById(R.id.iv_gift_flag_vip4);
        rowHolder.tv_gift_name4 = (TextView) rowView.findViewById(R.id.tv_gift_flag_name4);
        rowHolder.tv_gift_price4 = (TextView) rowView.findViewById(R.id.gift_price_text_id4);
        rowHolder.tv_gift_desc4 = (TextView) rowView.findViewById(R.id.tv_gift_desc4);
        rowHolder.gift1.getLayoutParams().width = cellVisibility;
        rowHolder.gift2.getLayoutParams().width = cellVisibility;
        rowHolder.gift3.getLayoutParams().width = cellVisibility;
        rowHolder.gift4.getLayoutParams().width = cellVisibility;
        rowView.setTag(rowHolder);
    } else {
        rowView = convertView;
        rowHolder = (MainViewHolder) rowView.getTag();
    }
    // Row 0 gets one background, row items.size()/4 + 1 gets another, and every other row a third.
    // With 9 gifts that second index is 3, the last of the 4 rows.
    if(position == 0){
        rowHolder.ll1.setBackgroundResource(R.drawable.drawable_052c);
    }else if(position == items.size()/4 + 1){
        rowHolder.ll1.setBackgroundResource(R.drawable.drawable_052a);
    }else{
        rowHolder.ll1.setBackgroundResource(R.drawable.drawable_052b);
    }
    // This is the first item index for the row. Row 2 covers items 8, 9, 10 and 11, and flag is
    // incremented once before each following cell.
    int flag = position * 4;
    // A cell is filled only when its index exists. Otherwise it is hidden, which also hides any
    // gift left over from a recycled row.
    if (flag < items.size()) {
        GiftInfo gift = (GiftInfo) items.get(flag);
        imageLoader.displayImage(gift.getImage(), rowHolder.iv_gift_image1);
        // listType 0 puts the string_004c text plus the beauty value in the price view and the
        // money in the description. It shows the VIP icon when vip_level is non-zero, loading it
        // from helper.queryChatReply(vip_level, 0).
        if (listType == 0) {
            rowHolder.tv_gift_name1.setText(gift.getName());
            rowHolder.tv_gift_price1.setText(rowView.getResources().getString(R.string.string_004c) + gift.getBeautyValue());
            rowHolder.tv_gift_desc1.setVisibility(View.VISIBLE);
            rowHolder.tv_gift_desc1.setText("" + gift.getMoney());
            if (gift.getVip_level() != 0) {
                rowHolder.iv_gift_vip_image1.setVisibility(View.VISIBLE);
                imageLoader.displayImage(helper.queryChatReply(gift.getVip_level(), 0), rowHolder.iv_gift_vip_image1);
            } else {
                // The icon is hidden explicitly because a recycled row may still show the icon of
                // an earlier VIP gift.
                rowHolder.iv_gift_vip_image1.setVisibility(View.GONE);
            }
        } else if (listType == 1) {
            rowHolder.iv_gift_vip_image1.setVisibility(View.GONE);
            rowHolder.tv_gift_name1.setText(gift.getName());
            rowHolder.tv_gift_price1.setText(" " + gift.getMoney());
            rowHolder.tv_gift_desc1.setVisibility(View.VISIBLE);
            rowHolder.tv_gift_desc1.setText(rowView.getResources().getString(R.string.string_033b) + gift.getDesc1());
        }
        rowHolder.gift1.setVisibility(View.VISIBLE);
        // The listener receives this adapter, the gift's index in items, the gift itself and the
        // constant 4. A new listener replaces the recycled one on every bind.
        rowHolder.gift1.setOnClickListener(new ActionClickListener(this,flag,gift,4));
    } else {
        rowHolder.gift1.setVisibility(View.GONE);
    }
    // Cells 2 to 4 repeat cell 1 with the next index and their own views, so a change to one
    // cell's binding has to be copied to the other three.
    flag++;
    if (flag < items.size()) {
        GiftInfo gift = (GiftInfo) items.get(flag);
        imageLoader.displayImage(gift.getImage(), rowHolder.iv_gift_image2);
        if (listType == 0) {
            rowHolder.tv_gift_name2.setText(gift.getName());
            rowHolder.tv_gift_price2.setText(rowView.getResources().getString(R.string.string_004c) + gift.getBeautyValue());
            rowHolder.tv_gift_desc2.setVisibility(View.VISIBLE);
            rowHolder.tv_gift_desc2.setText("" + gift.getMoney());
            if (gift.getVip_level() != 0) {
                rowHolder.iv_gift_vip_image2.setVisibility(View.VISIBLE);
                imageLoader.displayImage(helper.queryChatReply(gift.getVip_level(), 0), rowHolder.iv_gift_vip_image2);
            } else {
                rowHolder.iv_gift_vip_image2.setVisibility(View.GONE);
            }
        } else if (listType == 1) {
            rowHolder.iv_gift_vip_image2.setVisibility(View.GONE);
            rowHolder.tv_gift_name2.setText(gift.getName());
            rowHolder.tv_gift_price2.setText(" " + gift.getMoney());
            rowHolder.tv_gift_desc2.setText(rowView.getResources().getString(R.string.string_033b) + gift.getDesc1());
            rowHolder.tv_gift_desc2.setVisibility(View.VISIBLE);
        }
        rowHolder.gift2.setVisibility(View.VISIBLE);
        rowHolder.gift2.setOnClickListener(new ActionClickListener(this,flag,gift,4));
    } else {
        rowHolder.gift2.setVisibility(View.GONE);
    }
    flag++;
    if (flag < items.size()) {
        GiftInfo gift = (GiftInfo) items.get(flag);
        imageLoader.displayImage(gift.getImage(), rowHolder.iv_gift_image3);
        if (listType == 0) {
            rowHolder.tv_gift_name3.setText(gift.getName());
            rowHolder.tv_gift_price3.setText(rowView.getResources().getString(R.string.string_004c) + gift.getBeautyValue());
            rowHolder.tv_gift_desc3.setVisibility(View.VISIBLE);
            rowHolder.tv_gift_desc3.setText("" + gift.getMoney());
            if (gift.getVip_level() != 0) {
                rowHolder.iv_gift_vip_image3.setVisibility(View.VISIBLE);
                imageLoader.displayImage(helper.queryChatReply(gift.getVip_level(), 0), rowHolder.iv_gift_vip_image3);
            } else {
                rowHolder.iv_gift_vip_image3.setVisibility(View.GONE);
            }
        } else if (listType == 1) {
            rowHolder.iv_gift_vip_image3.setVisibility(View.GONE);
            rowHolder.tv_gift_name3.setText(gift.getName());
            rowHolder.tv_gift_price3.setText(" " + gift.getMoney());
            rowHolder.tv_gift_desc3.setVisibility(View.VISIBLE);
            rowHolder.tv_gift_desc3.setText(rowView.getResources().getString(R.string.string_033b) + gift.getDesc1());
        }
        rowHolder.gift3.setVisibility(View.VISIBLE);
        rowHolder.gift3.setOnClickListener(new ActionClickListener(this,flag,gift,4));
    } else {
        rowHolder.gift3.setVisibility(View.GONE);
    }
    flag++;
    if (flag < items.size()) {
        GiftInfo gift = (GiftInfo) items.get(flag);
        imageLoader.displayImage(gift.getImage(), rowHolder.iv_gift_image4);
        if (listType == 0) {
            rowHolder.tv_gift_name4.setText(gift.getName());
            rowHolder.tv_gift_price4.setText(rowView.getResources().getString(R.string.string_004c) + gift.getBeautyValue());
            rowHolder.tv_gift_desc4.setVisibility(View.VISIBLE);
            rowHolder.tv_gift_desc4.setText("" + gift.getMoney());
            if (gift.getVip_level() != 0) {
                rowHolder.iv_gift_vip_image4.setVisibility(View.VISIBLE);
                imageLoader.displayImage(helper.queryChatReply(gift.getVip_level(), 0), rowHolder.iv_gift_vip_image4);
            } else {
                rowHolder.iv_gift_vip_image4.setVisibility(View.GONE);
            }
        } else if (listType == 1) {
            rowHolder.iv_gift_vip_image4.setVisibility(View.GONE);
            rowHolder.tv_gift_name4.setText(gift.getName());
            rowHolder.tv_gift_price4.setText(" " + gift.getMoney());
            rowHolder.tv_gift_desc4.setVisibility(View.VISIBLE);
            rowHolder.tv_gift_desc4.setText(rowView.getResources().getString(R.string.string_033b) + gift.getDesc1());
        }
        rowHolder.gift4.setVisibility(View.VISIBLE);
        rowHolder.gift4.setOnClickListener(new ActionClickListener(this,flag,gift,4));
    } else {
        rowHolder.gift4.setVisibility(View.GONE);
    }
    return rowView;

            // Variant 1 row: the view is inflated against parent without being attached, and its
            // name, image and background views are cached in the tag.
            default: MessageItemViews itemHolder = null;
                View itemView;
                if (convertView == null) {
                        itemHolder = new MessageItemViews();
                        itemView = inflater.inflate(R.layout.item_gift_grid_018e, parent, false);
                        itemHolder.itemName = (TextView) itemView.findViewById(R.id.item_name);
                        itemHolder.imageView = (ImageView) itemView.findViewById(R.id.foot);

                        itemHolder.rl_income_pop_item = (RelativeLayout) itemView.findViewById(R.id.rl_income_pop_item);
                        itemView.setTag(itemHolder);
                } else {
                    itemView = convertView;
                    itemHolder = (MessageItemViews) itemView.getTag();
                }
                if (cellVisibility == 0) {
                    itemHolder.imageView.setVisibility(View.VISIBLE);
                } else if (cellVisibility == 1) {
                    itemHolder.imageView.setVisibility(View.GONE);
                }


                // The background depends on position and getCount. A single row gets
                // drawable_04c9. Otherwise the first row gets 04cc, the last 04ca and the rest
                // 04cb, so 3 rows come out as 04cc, 04cb, 04ca.
                if (position == 0) {
                    if ( getCount() == 1) {
                        itemHolder.rl_income_pop_item.setBackgroundResource(R.drawable.drawable_04c9);
                    } else {
                        itemHolder.rl_income_pop_item.setBackgroundResource(R.drawable.drawable_04cc);
                    }
                } else if (position == getCount() - 1) {
                    itemHolder.rl_income_pop_item.setBackgroundResource(R.drawable.drawable_04ca);
                } else {
                    itemHolder.rl_income_pop_item.setBackgroundResource(R.drawable.drawable_04cb);
                }

                // The row text is read from the list that listType selects, cast to its element
                // type: a CharSequence for 1, and the province, city or zone name for 2 to 4. Any
                // other listType leaves the recycled text unchanged.
                switch (listType) {
                    case 1:
                        itemHolder.itemName.setText((CharSequence) items.get(position));
                        break;
                    case 2:
                        itemHolder.itemName.setText(((ProvinceInfo) ((List) provinceList).get(position)).getProName());
                        break;
                    case 3:
                        itemHolder.itemName.setText(((CityInfo) ((List) cityList).get(position)).getCityName());
                        break;
                    case 4:
                        itemHolder.itemName.setText(((ZoneInfo) ((List) zoneList).get(position)).getZoneName());
                        break;
                }
                return itemView;

        }
    }
}
