/*
 * Drives three withdraw lists from one adapter, with the constructor fixing the mode that later
 * picks how rows are built and bound. Rows for the form and the option list are built in code
 * rather than inflated, while record rows fall through to the base adapter's layout. A load-more
 * footer row is appended after the data whenever a listener is set, the footer is switched on and
 * data exists. Binding that footer with automatic loading on asks the listener for the next page;
 * the loading flag and the footer state then stop further requests until setHasMore or the caller
 * changes them.
 */
package app.callback3;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.click.ClickHandler;
import app.withdraw.OptionsDialog;

import com.elbetix.R;
import com.elbetix.domain.WithdrawMessage;
import com.elbetix.domain.WithdrawRecord;
import com.elbetix.withdraw.WithdrawMessageActivity;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import purchase.PurchaseListener;
import quickadapter.ContributeListUpdater;
import quickadapter.ItemViewHolder;

/**
 * The lists of the withdraw screens, by mode:
 * 0 - the form of WithdrawMessageActivity: one row per required field (name, value input,
 *     option picker, error mark); edits go to the WithdrawMessage of the row;
 * 1 - the withdraw records, paged: a footer row loads the next page when it comes into view;
 * 2 - the options of one field in an OptionsDialog; a tap goes to itemClickListener.
 */
public final class WithdrawAdapter extends ContributeListUpdater {

    /** Loads the next page of a paged list. */
    public interface LoadMoreListener {
        /**
         * Called once per footer bind that starts a load, after that bind has finished.
         */
        void onLoadMore();
    }

    /** State of the load-more footer. */
    public static final class FooterState {
        /**
         * COMPLETE is the only state from which a footer bind starts a load; only LOADING shows
         * the spinner.
         */
        public static final int COMPLETE = 1;
        public static final int LOADING = 2;
        public static final int FAIL = 3;
        public static final int END = 4;

        public int state = COMPLETE;
    }

    /**
     * View type of the footer row, kept apart from the data view types, which go to the base
     * adapter.
     */
    private static final int FOOTER_VIEW = 0x10000222;

    public final int mode;
    public OptionsDialog dialog;
    public PurchaseListener itemClickListener;
    public DecimalFormat moneyFormat;

    public LoadMoreListener loadMoreListener;
    public final FooterState footerState = new FooterState();
    public boolean showFooter;
    public boolean autoLoadMore;
    public boolean loading;
    public boolean hasMore;

    /**
     * Form mode passes no layout and no data; its rows are built in onCreateViewHolder.
     */
    public WithdrawAdapter(WithdrawMessageActivity activity) {
        super(0, null);
        this.mode = 0;
        this.context = activity;
    }

    public WithdrawAdapter(int layoutResId, List data) {
        super(layoutResId, data);
        this.mode = 1;
    }

    /**
     * The options are copied, so later changes to the caller's list do not reach the adapter.
     */
    public WithdrawAdapter(OptionsDialog dialog, List<String> options) {
        super(0, options == null ? null : new ArrayList(options));
        this.mode = 2;
        this.dialog = dialog;
        this.context = dialog.getContext();
    }

    public void setData(List list) {
        setList(list);
    }

    /**
     * The insert position is taken before the add: with 10 items and 1 header, 5 new items are
     * announced as inserted from position 11. A null or empty list changes nothing.
     */
    public void addData(List list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int start = data.size() + getHeaderLayoutCount();
        data.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    /**
     * With no more pages the footer shows the end state and stops asking for more.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        // False also clears the loading flag, so a pending load cannot leave the footer waiting;
        // true only lifts the END state, so a footer that failed keeps its FAIL state.
        if (!hasMore) {
            loading = false;
            footerState.state = FooterState.END;
        } else if (footerState.state == FooterState.END) {
            footerState.state = FooterState.COMPLETE;
        }
    }

    /** 1 while the load-more footer row is shown, else 0. */
    public int getFooterCount() {
        // All four conditions must hold; an empty list never shows a footer, even while loading.
        return loadMoreListener != null && showFooter && data != null && !data.isEmpty() ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is always the last position: with 5 rows and nothing else counted by the base
        // adapter, the count is 6 and position 5 is the footer.
        if (getFooterCount() != 0 && position == getItemCount() - 1) {
            return FOOTER_VIEW;
        }
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == FOOTER_VIEW) {
            FrameLayout footer = new FrameLayout(parent.getContext());
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(parent, 48)));
            ProgressBar progress = new ProgressBar(parent.getContext());
            progress.setId(R.id.progress_bar);
            footer.addView(progress, new FrameLayout.LayoutParams(dp(parent, 32), dp(parent, 32), Gravity.CENTER));
            ItemViewHolder holder = new ItemViewHolder(footer);
            holder.adapter = this;
            return holder;
        }
        // Record rows and any non-zero base view type are created by the base adapter.
        if (viewType != 0 || mode == 1) {
            return super.onCreateViewHolder(parent, viewType);
        }
        // Form mode keeps the activity as context; option mode takes the context of the list's
        // parent.
        this.context = mode == 0 ? this.context : parent.getContext();
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int pad = dp(parent, 12);
        row.setPadding(pad, pad, pad, pad);
        if (mode == 0) {
            row.addView(textView(parent, R.id.title_view));
            EditText input = new EditText(parent.getContext());
            input.setId(R.id.edit_text);
            input.setSingleLine(true);
            row.addView(input);
            row.addView(textView(parent, R.id.id_03f8));
        } else {
            row.addView(textView(parent, R.id.title_view));
        }
        final ItemViewHolder holder = new ItemViewHolder(row);
        holder.adapter = this;
        if (mode == 2) {
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, not at creation, because recycled rows
                    // move; header rows are subtracted to get the option index, and NO_POSITION
                    // during updates is ignored.
                    int position = holder.getAdapterPosition();
                    if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                        itemClickListener.onItemClick(position - getHeaderLayoutCount());
                    }
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        if (getItemViewType(position) == FOOTER_VIEW) {
            // The footer branch returns early, so footer rows never reach convert.
            View progress = holder.getView(R.id.progress_bar);
            // Coming into view starts the next page, once, while more pages exist.
            if (autoLoadMore && hasMore && !loading && footerState.state == FooterState.COMPLETE) {
                loading = true;
                footerState.state = FooterState.LOADING;
                final LoadMoreListener listener = loadMoreListener;
                // Posting runs the listener after the current bind pass, when adding data to the
                // adapter is allowed.
                holder.itemView.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onLoadMore();
                    }
                });
            }
            // Only the LOADING state shows the spinner, so COMPLETE, FAIL and END leave the footer
            // row blank.
            progress.setVisibility(footerState.state == FooterState.LOADING ? View.VISIBLE : View.GONE);
            return;
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public void convert(ItemViewHolder holder, Object item) {
        // When the adapter position is NO_POSITION (-1) during pending updates, the layout
        // position is used instead; with 1 header, position 3 gives item index 2.
        int position = holder.getAdapterPosition() - getHeaderLayoutCount();
        if (position < 0) {
            position = holder.getLayoutPosition() - getHeaderLayoutCount();
        }
        switch (mode) {
            case 0:
                bindMessage(holder, (WithdrawMessage) item, position);
                return;
            case 1:
                bindRecord(holder, (WithdrawRecord) item);
                return;
            default:
                TextView option = holder.getView(R.id.title_view);
                option.setText(String.valueOf(item));
                // The option already chosen is marked.
                option.setSelected(dialog != null && dialog.selectedIndex == position);
                option.setTypeface(null, option.isSelected() ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
        }
    }

    /**
     * Form rows are recycled, so every listener and tag is replaced here rather than added.
     */
    private void bindMessage(ItemViewHolder holder, WithdrawMessage message, int position) {
        ((TextView) holder.getView(R.id.title_view)).setText(message.getName());
        EditText input = holder.getView(R.id.edit_text);
        // The old watcher of a recycled row is dropped before the text is set, so the value of the
        // previous message is not written into this one.
        Object oldWatcher = input.getTag(R.id.text_view2);
        if (oldWatcher instanceof ValueTextWatcher) {
            input.removeTextChangedListener((ValueTextWatcher) oldWatcher);
        }
        // The plain tag carries the row index, while the keyed tag on text_view2 holds the
        // watcher, so the two do not overwrite each other.
        input.setTag(Integer.valueOf(position));
        input.setText(message.getValue() == null ? "" : message.getValue());
        String rule = message.getRulePattern();
        // The field's rule is compiled on each bind; an empty rule passes a null pattern to the
        // watcher.
        Pattern pattern = TextUtils.isEmpty(rule) ? null : Pattern.compile(rule);
        ValueTextWatcher watcher = new ValueTextWatcher(input, position, message, pattern);
        input.setTag(R.id.text_view2, watcher);
        input.addTextChangedListener(watcher);
        input.setOnFocusChangeListener(new ValueFocusListener(this, position, input, message));

        TextView picker = holder.getView(R.id.id_03f8);
        List<String> options = message.getOptionsValues();
        if (options != null && !options.isEmpty()) {
            int index = message.getOptionsValueIndex();
            // An option index outside the list shows an empty picker rather than failing.
            picker.setText(index >= 0 && index < options.size() ? options.get(index) : "");
            picker.setVisibility(View.VISIBLE);
            // The picker tap goes to the click handler with the holder so that it knows which row
            // was tapped.
            picker.setOnClickListener(new ClickHandler(holder, 27));
        } else {
            picker.setVisibility(View.GONE);
            // Rows without options drop the click listener so a recycled picker cannot open
            // another row's options.
            picker.setOnClickListener(null);
        }

        // A checked value that does not fit the field's rule is marked on the input.
        boolean wrong = message.isValueEdited() && !message.isValueCorrect();
        // The error mark clears to null when the value was never edited or is correct.
        input.setError(wrong ? input.getContext().getString(R.string.string_02b9) : null);
    }

    private void bindRecord(ItemViewHolder holder, WithdrawRecord record) {
        // The fallback format keeps at most two decimals: 3.456 shows as 3.46 and 12.0 as 12.
        DecimalFormat format = moneyFormat != null ? moneyFormat : new DecimalFormat("#.##");
        setText(holder, R.id.title_view, record.getCountryName());
        setText(holder, R.id.text_view, format.format(record.getAmount()));
        setText(holder, R.id.text_view2, format.format(record.getCoins()));
        Long time = record.getDatetime();
        // Locale.US keeps the date digits and separators fixed whatever the device language; a
        // null time leaves the cell empty.
        setText(holder, R.id.text_view3, time == null ? ""
                : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(time)));
    }

    /**
     * Missing views are skipped, so a record layout without one of these ids still binds.
     */
    private static void setText(ItemViewHolder holder, int id, CharSequence text) {
        TextView view = holder.getView(id);
        if (view != null) {
            view.setText(text);
        }
    }

    private static TextView textView(ViewGroup parent, int id) {
        TextView view = new TextView(parent.getContext());
        view.setId(id);
        return view;
    }

    private static int dp(ViewGroup parent, int dp) {
        // Converts dp to pixels rounded to the nearest whole pixel: 12 dp at density 2.625 is
        // 31.5, plus 0.5, giving 32.
        return (int) (dp * parent.getResources().getDisplayMetrics().density + 0.5f);
    }
}
