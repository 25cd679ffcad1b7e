/*
 * Lays out a user's photos as a list of rows, three square cells per row, each photo carrying a
 * praise count badge. In displayMode 1 the first cell of the first row is an add-photo button, so
 * every photo shifts one cell to the right. In displayMode 2 photos start at cell 0, and an empty
 * or null list shows a single placeholder row instead. getCount turns the cell count into rows,
 * getItemViewType picks the placeholder or a photo row, and getView maps a row index back to list
 * indices and wires each cell's frame and badge to a PhotoClickListener.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.volley.ImageLoader;
import com.elbetix.domain.PhotoInfo;
import com.elbetix.utils.AppUtils;
import com.showself.utils.Utils;

import app.dialog.DelegatingCallback;
import app.dialog.MultiTaskHelper;
import app.config.FoxDatabase;
import app.telrafen.member.TypedHandler;
import app.elbedor.holder.ManagerHolder;

import java.util.ArrayList;

public final class PhotoGridAdapter extends BaseAdapter {
    public final Context context;
    public final Activity activity;
    public final LayoutInflater inflater;
    public ArrayList<PhotoInfo> items;// 大图列表
    public int selectedIndex;
    public boolean loadingMore = false;
    /**
     * Side length in pixels of each square cell, fixed in the constructor and applied to all three
     * frames when a row view is first built.
     */
    public final int itemSize;
    public String title;
    public String tag;
    /**
     * 1 puts the add button in the first cell and 2 lists photos only; for any other value
     * getCount returns 0.
     */
    public int displayMode = 1;
    public final DelegatingCallback photoListener;
    public int pageNumber;
    public int itemLimit;
    /**
     * Corner radius passed to loadTransformed for every photo: 5 dp converted to pixels.
     */
    public final int imageRadius;
    public final TypedHandler clickHandler;

    public PhotoGridAdapter(Context context, ArrayList<PhotoInfo> items,
            Activity activityinfo, int displayMode,
            DelegatingCallback photoListener) {
        this.imageRadius = AppUtils.dpToPxDefault(5.0F);
        this.clickHandler = new TypedHandler(this, 5);
        this.context = context;
        this.items = items;
        this.activity = activityinfo;
        this.displayMode = displayMode;
        this.photoListener = photoListener;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Only the effect of this call is relied on; the returned loader is not stored.
        ImageLoader.getInstance(context);
        MultiTaskHelper helper = FoxDatabase.settings;
        // Calls getUserId on the login info directly, so login info must be available before this
        // adapter is built.
        int uid = AppUtils.getLoginInfo().getUserId();
        Cursor cursor=null;
        // The database is opened and closed inside this constructor; helper.database records the
        // handle so the finally block can tell whether there is one to close.
        try {
            SQLiteDatabase database = helper.openDatabase();
            helper.database = database;
            // The uid goes in as a bound query argument, converted to its decimal string.
            cursor = database
                    .rawQuery(
                            "select num from vipinfo where type = 3 and uid = ?",
                            new String[] { "" + uid });
            if (cursor.moveToNext()) {
                cursor.getInt(0);
            }
        } catch (SQLException e1) {
            e1.getMessage();
            Toast toast = Utils.toast;
        }finally {
            if(cursor!=null){
                cursor.close();
            }
            if (helper.database != null) {
                helper.closeDatabase();
            }
        }
        // Screen width minus 38 dp of spacing, split into three cells with integer division.
        // Example: with a 1080 px screen where 38 dp converts to 114 px, each cell is 966 / 3 =
        // 322 px.
        itemSize = (AppUtils.getScreenWidth() - AppUtils.dpToPxDefault(38.0F)) / 3;
    }

    @Override
    public final int getCount() {
        // Rows are the cell count divided by three, rounded up. Example: 5 photos in mode 1 give 6
        // cells and 2 rows; in mode 2 they give 5 cells, still 2 rows; 7 photos in mode 1 give 8
        // cells and 3 rows.
        int count = 0;
        if (items != null) {
            int row = 0;
            if (displayMode == 1) {
                row = items.size() + 1;// 多出的一项为添加照片按钮
            } else if (displayMode == 2) {
                // An empty list in mode 2 still needs one row, for the placeholder drawn by
                // getView.
                if (items.size() == 0)
                    return 1;
                row = items.size();
            }
            if (row % 3 == 0) {
                count = row / 3;
            } else {
                count = row / 3 + 1;
            }
        } else {
            // With no list at all, mode 2 still shows the placeholder row, while mode 1 shows
            // nothing, not even the add button.
            if (displayMode == 2) {
                if (items == null || items.size() == 0) {
                    return 1;
                }
            }
        }
        return count;
    }

    @Override
    public final Object getItem(final int position) {
        // Rows are identified by position only; callers get the row index boxed, not a PhotoInfo.
        return Integer.valueOf(position);
    }

    @Override
    public final long getItemId(final int pos) {
        return (long) pos;
    }

    @Override
    public final int getViewTypeCount() {
        // Two view types keep the placeholder and photo rows in separate recycling pools, so a
        // photo row never receives the placeholder's view as convertView.
        return 2;
    }

    @Override
    public final int getItemViewType(int position) {
        // Type 0, the placeholder, only occurs in mode 2 with a null or empty list, a state in
        // which getCount reports exactly one row.
        if (displayMode == 2) {
            if (items == null || items.size() == 0) {
                return 0;
            }
        }
        return 1;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            // The placeholder is inflated fresh on every call and ignores convertView; its text
            // view is cleared.
            convertView = inflater.inflate(R.layout.item_message_list_00ff, null);
            ImageView img = (ImageView) convertView
                    .findViewById(R.id.img);
            img.setImageResource(R.drawable.drawable_03ca);
            TextView text = (TextView) convertView
                    .findViewById(R.id.text);
            text.setText("");
        } else {// 大图
            ItemHolder holder;
            // Recycled row views keep the previous row's images, badge text, visibility and
            // listeners, so anything the code below does not set carries over.
            if (convertView == null) {
                holder = new ItemHolder();
                convertView = inflater.inflate(R.layout.item_photo_grid, null);
                holder.frame1 = (FrameLayout) convertView
                        .findViewById(R.id.ll_takephoto);
                holder.image1 = (ImageView) convertView
                        .findViewById(R.id.image1_0268);
                holder.praise1 = (TextView) convertView
                        .findViewById(R.id.praise1);

                holder.frame2 = (FrameLayout) convertView
                        .findViewById(R.id.frame2);
                holder.image2 = (ImageView) convertView
                        .findViewById(R.id.image2_0269);
                holder.praise2 = (TextView) convertView
                        .findViewById(R.id.praise2);

                holder.frame3 = (FrameLayout) convertView
                        .findViewById(R.id.frame3);
                holder.image3 = (ImageView) convertView
                        .findViewById(R.id.image3_026a);
                holder.praise3 = (TextView) convertView
                        .findViewById(R.id.praise3);
                holder.frame1.getLayoutParams().width = itemSize;
                holder.frame1.getLayoutParams().height = itemSize;
                holder.frame2.getLayoutParams().width = itemSize;
                holder.frame2.getLayoutParams().height = itemSize;
                holder.frame3.getLayoutParams().width = itemSize;
                holder.frame3.getLayoutParams().height = itemSize;
                // The holder is kept as the view's tag so a recycled view skips the findViewById
                // lookups and the resizing.
                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }
            // Turns the row index into the index of the row's first cell. Example: row 2 starts at
            // cell 6.
            position = position * 3;
            if (displayMode == 1) {// 展示模式,第一项为添加照片按钮
                // In mode 1 cell c shows photo c − 1 because cell 0 is the button, so row r shows
                // photos 3r − 1, 3r and 3r + 1. Example: row 1 shows photos 2, 3 and 4.
                int picIndex = position - 1;
                // On row 0 picIndex is −1, which always passes this check and reaches the button
                // branch below.
                if (picIndex < items.size()) {
                    if (position == 0) {
                        holder.image1
                                .setImageResource(R.drawable.drawable_005f);
                        holder.praise1.setVisibility(View.GONE);
                        // Clears whatever the image holds under this tag key, since the button
                        // cell carries no photo.
                        holder.image1.setTag(R.color.color_0182, null);
                        holder.frame1.setOnClickListener(new PhotoClickListener(
                                this, position, 0));
                    } else {
                        PhotoInfo photo = items.get(picIndex);
                        ManagerHolder.manager.getOrCreateInstance().loadTransformed(
                                photo.getUrl(), holder.image1, imageRadius);
                        holder.praise1.setVisibility(View.VISIBLE);
                        // The badge shows the praise count, with its background chosen by whether
                        // actionid is 0. A count of zero or less shows "0" with the same
                        // background as actionid 0. Every cell below repeats this rule.
                        if (photo.getPraiseNum() > 0) {
                            holder.praise1.setText("" + photo.getPraiseNum());
                            if (photo.getActionid() == 0) {
                                holder.praise1.setBackgroundResource(R.drawable.drawable_0353);
                            } else {
                                holder.praise1.setBackgroundResource(R.drawable.drawable_0354);
                            }
                        } else {
                            holder.praise1.setText("0");
                            holder.praise1.setBackgroundResource(R.drawable.drawable_0353);
                        }
                        holder.frame1.setVisibility(View.VISIBLE);
                        // The third PhotoClickListener argument separates clicks on the cell (0)
                        // from clicks on the praise badge (1); the button cell gets no badge
                        // listener.
                        holder.frame1.setOnClickListener(new PhotoClickListener(
                                this, picIndex, 0));
                        holder.praise1.setOnClickListener(new PhotoClickListener(
                                this, picIndex, 1));
                    }
                } else {
                    // Only reached on a later row whose first cell lies past the end of the list.
                    holder.frame1.setVisibility(View.GONE);
                }
                // The middle cell of row r shows photo 3r, which on row 0 is photo 0, right after
                // the button.
                if (position < items.size()) {
                    PhotoInfo photo = items.get(position);
                    holder.frame2.setOnClickListener(new PhotoClickListener(
                            this, position, 0));
                    holder.frame2.setVisibility(View.VISIBLE);
                    ManagerHolder.manager.getOrCreateInstance().loadTransformed(
                            photo.getUrl(), holder.image2, imageRadius);
                    if (photo.getPraiseNum() > 0) {
                        holder.praise2.setText("" + photo.getPraiseNum());
                        if (photo.getActionid() == 0) {
                            holder.praise2.setBackgroundResource(R.drawable.drawable_0353);
                        } else {
                            holder.praise2.setBackgroundResource(R.drawable.drawable_0354);
                        }
                    } else {
                        holder.praise2.setText("0");
                        holder.praise2.setBackgroundResource(R.drawable.drawable_0353);
                    }
                    holder.praise2.setOnClickListener(new PhotoClickListener(
                            this, position, 1));
                } else {
                    // Cells past the end of the list are hidden with GONE, so they take no layout
                    // space.
                    holder.frame2.setVisibility(View.GONE);
                }
                // With 4 photos, row 1 shows photos 2 and 3 and hides this cell, because index 4
                // is not below the size.
                if (position + 1 < items.size()) {
                    PhotoInfo photo = items.get(position + 1);
                    holder.frame3.setOnClickListener(new PhotoClickListener(
                            this, position + 1, 0));
                    holder.frame3.setVisibility(View.VISIBLE);
                    ManagerHolder.manager.getOrCreateInstance().loadTransformed(
                            photo.getUrl(), holder.image3, imageRadius);
                    if (photo.getPraiseNum() > 0) {
                        holder.praise3.setText("" + photo.getPraiseNum());
                        if (photo.getActionid() == 0) {
                            holder.praise3.setBackgroundResource(R.drawable.drawable_0353);
                        } else {
                            holder.praise3.setBackgroundResource(R.drawable.drawable_0354);
                        }
                    } else {
                        holder.praise3.setText("0");
                        holder.praise3.setBackgroundResource(R.drawable.drawable_0353);
                    }
                    holder.praise3.setOnClickListener(new PhotoClickListener(
                            this, position + 1, 1));
                } else {
                    holder.frame3.setVisibility(View.GONE);
                }
            } else if (displayMode == 2) {
                // Mode 2 has no button, so the cells map straight to indices position, position +
                // 1 and position + 2. Example: row 1 shows photos 3, 4 and 5.
                if (position < items.size()) {
                    PhotoInfo photo = items.get(position);
                    // Visibility is set back to VISIBLE because a recycled row may have had this
                    // cell hidden.
                    holder.frame1.setVisibility(View.VISIBLE);
                    ManagerHolder.manager.getOrCreateInstance().loadTransformed(
                            photo.getUrl(), holder.image1, imageRadius);
                    if (photo.getPraiseNum() > 0) {
                        holder.praise1.setText("" + photo.getPraiseNum());
                        if (photo.getActionid() == 0) {
                            holder.praise1.setBackgroundResource(R.drawable.drawable_0353);
                        } else {
                            holder.praise1.setBackgroundResource(R.drawable.drawable_0354);
                        }
                    } else {
                        holder.praise1.setText("0");
                        holder.praise1.setBackgroundResource(R.drawable.drawable_0353);
                    }
                    holder.frame1.setOnClickListener(new PhotoClickListener(
                            this, position, 0));
                    holder.praise1.setOnClickListener(new PhotoClickListener(
                            this, position, 1));
                } else {
                    holder.frame1.setVisibility(View.GONE);
                }
                // The same per-cell steps as the first cell, shifted by one index; with 4 photos
                // row 1 shows only photo 3 and hides this cell.
                if (position + 1 < items.size()) {
                    PhotoInfo photo = items.get(position + 1);
                    holder.frame2.setOnClickListener(new PhotoClickListener(
                            this, position + 1, 0));
                    holder.frame2.setVisibility(View.VISIBLE);
                    ManagerHolder.manager.getOrCreateInstance().loadTransformed(
                            photo.getUrl(), holder.image2, imageRadius);
                    if (photo.getPraiseNum() > 0) {
                        holder.praise2.setText("" + photo.getPraiseNum());
                        if (photo.getActionid() == 0) {
                            holder.praise2.setBackgroundResource(R.drawable.drawable_0353);
                        } else {
                            holder.praise2.setBackgroundResource(R.drawable.drawable_0354);
                        }
                    } else {
                        holder.praise2.setText("0");
                        holder.praise2.setBackgroundResource(R.drawable.drawable_0353);
                    }
                    holder.praise2.setOnClickListener(new PhotoClickListener(
                            this, position + 1, 1));
                } else {
                    holder.frame2.setVisibility(View.GONE);
                }
                // With 5 photos, row 1 shows photos 3 and 4 and hides this third cell.
                if (position + 2 < items.size()) {
                    PhotoInfo photo = items.get(position + 2);
                    holder.frame3.setOnClickListener(new PhotoClickListener(
                            this, position + 2, 0));
                    holder.frame3.setVisibility(View.VISIBLE);
                    ManagerHolder.manager.getOrCreateInstance().loadTransformed(
                            photo.getUrl(), holder.image3, imageRadius);
                    if (photo.getPraiseNum() > 0) {
                        holder.praise3.setText("" + photo.getPraiseNum());
                        if (photo.getActionid() == 0) {
                            holder.praise3.setBackgroundResource(R.drawable.drawable_0353);
                        } else {
                            holder.praise3.setBackgroundResource(R.drawable.drawable_0354);
                        }
                    } else {
                        holder.praise3.setText("0");
                        holder.praise3.setBackgroundResource(R.drawable.drawable_0353);
                    }
                    holder.praise3.setOnClickListener(new PhotoClickListener(
                            this, position + 2, 1));
                } else {
                    holder.frame3.setVisibility(View.GONE);
                }
            }
        }
        return convertView;
    }

}
