/*
 * Feeds a RecyclerView in one of two modes fixed by the constructor used. Badge mode (mode 0,
 * no-argument constructor) shows rows of an icon resource, a name and an optional badge, with icon
 * ids taken from data and names from items, both assigned by the caller. Chat mode (mode 1) shows
 * ChatMessageItem objects as text rows or public-message rows, chosen by getItemViewType;
 * onCreateViewHolder builds the holder for each type and onBindViewHolder fills it. In text rows,
 * animated GIF spans are wired to the text view through callbacks kept in view tags, so the view
 * redraws as the GIFs animate.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.message.MessageCallback;
import app.chat.holder.ImageGridHolder;
import app.chat.holder.ImageMsgHolder;
import app.chat.holder.PublicMsgClickListener;
import app.chat.holder.PublicMsgHolder;
import app.chat.holder.TextMsgHolder;
import app.chat.listener.ItemActionListener;
import app.chat.model.ChatMessageItem;
import app.core.CallbackHub;
import com.bumptech.glide.Glide;
import app.misc.helpers.VariantHolder;
import app.piccache.PicCache;
import app.span.CallbackGifDrawable;
import app.span.GifSpanDrawable;
import app.span.SpanCallbackReleaser;
import app.span.ViewInvalidateCallback;
import com.jalmeza.view.PublicMsgSubView;
import com.jalmeza.view.PublicMsgView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import pl.droidsonroids.gif.GifDrawable;

public final class ChatMsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * 0 selects badge mode and 1 chat mode; each switch below treats any value other than its
     * listed case as the other mode.
     */
    public final int mode;

    public Object data;    // ArrayList<Integer> iconIds | MessageCallback | VariantHolder
    public Object recyclerView;
    /**
     * In chat mode this holds ChatMessageItem objects and is created empty by the chat
     * constructor; in badge mode it holds CharSequence names and stays null until the caller
     * assigns it.
     */
    public ArrayList items;
    /**
     * In badge mode, the badge is shown on row 0 only while this is true.
     */
    public boolean firstItemBadge;
    /**
     * Only the chat constructor sets this, so it is null in badge mode.
     */
    public Context context;

    // Normal chat adapter constructor
    public ChatMsgAdapter(Context context, VariantHolder holder, RecyclerView recyclerView) {
        mode = 1;
        this.items = new ArrayList();
        this.data = holder;
        this.recyclerView = recyclerView;
        this.context = context;
    }

    // Badge adapter constructor
    public ChatMsgAdapter() {
        // Leaves items, data and context null; getItemCount returns 0 until items is set, and
        // binding needs data to hold Integer drawable resource ids that match items index for
        // index.
        mode = 0;
    }

    @Override
    public int getItemCount() {
        switch (mode) {
            case 0:
                ArrayList items = this.items;
                return items == null ? 0 : items.size();
            default:
                // Chat mode expects items to be non-null, which the chat constructor sets up.
                return this.items.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        switch (mode) {
            case 1:
                ChatMessageItem msg = (ChatMessageItem) this.items.get(position);
                // Text messages use view type 1 and all others use 0; badge mode falls back to the
                // single default type.
                return msg.isText ? 1 : 0;
            default:
                return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (mode) {
            case 0:
                RecyclerItemHolder rih = (RecyclerItemHolder) holder;
                ImageView icon = rih.imageView;
                ImageView badge = rih.iconView;
                ArrayList iconIds = (ArrayList) this.data;
                // The icon resource and the name come from the same position in data and items, so
                // the two lists must be equally long.
                icon.setImageResource(((Integer) iconIds.get(position)).intValue());
                // The row position goes into the icon's tag, and it is rewritten on every bind
                // because holders are reused for other rows.
                icon.setTag(Integer.valueOf(position));
                rih.textView.setText((CharSequence) this.items.get(position));
                // Badge visibility is set on every bind, so a reused holder never keeps row 0's
                // badge.
                if (this.firstItemBadge && position == 0) {
                    badge.setVisibility(View.VISIBLE);
                } else {
                    badge.setVisibility(View.GONE);
                }
                icon.setOnClickListener(new androidx.appcompat.app.ViewClickDispatcher(this, 9));
                break;
            default:
                Context context = this.context;
                ArrayList items = this.items;
                // Positions at or beyond the item count are ignored and the holder keeps whatever
                // it showed before.
                if (items.size() > position) {
                    ChatMessageItem msg = (ChatMessageItem) items.get(position);
                    int viewType = getItemViewType(position);
                    switch (viewType) {
                        case 1:
                            TextMsgHolder tmh = (TextMsgHolder) holder;
                            TextView textView = tmh.chatText;
                            RelativeLayout layout = tmh.chatLayout;
                            // A text row shows only the first element of the message's contents.
                            CharSequence content = (CharSequence) msg.contents.get(0);
                            TextView.BufferType BUFFERTYPE_SPANNABLE = TextView.BufferType.SPANNABLE;

                            // The previous text is read before setText so that its GIF spans can
                            // be detached; if getText throws ClassCastException, the old text
                            // counts as empty and nothing is detached.
                            CharSequence oldContent = "";
                            try {
                                oldContent = textView.getText();
                            } catch (ClassCastException e) {
                                e.fillInStackTrace();
                            }

                            // Each text view keeps one ViewInvalidateCallback in a tag. The
                            // callback holds the view only through a WeakReference, so GIF
                            // drawables that reference the callback do not keep the view alive.
                            Object cb = textView.getTag(R.id.id_013f);

                            ViewInvalidateCallback callback;
                            if (cb == null || !(cb instanceof ViewInvalidateCallback)) {
                                callback = new ViewInvalidateCallback();
                                callback.throttled = false;
                                callback.targetView = new WeakReference(textView);
                                textView.setTag(R.id.id_013f, callback);
                            } else {
                                callback = (ViewInvalidateCallback) cb;
                                // On rebind, the callback is removed from every GIF in the old
                                // text, so drawables from the previous message stop redrawing this
                                // reused view.
                                if (oldContent instanceof Spannable) {
                                    Spannable spannable = (Spannable) oldContent;
                                    ImageSpan[] spans = spannable.getSpans(0, oldContent.length(), ImageSpan.class);
                                    for (ImageSpan span : spans) {
                                        Drawable drawable = span.getDrawable();
                                        if (drawable != null && (drawable instanceof GifSpanDrawable)) {
                                            GifSpanDrawable gifSpanDrawable = (GifSpanDrawable) drawable;
                                            ((CallbackGifDrawable) gifSpanDrawable).removeCallback(callback);
                                        }
                                    }
                                }
                            }

                            // SPANNABLE makes getText return a Spannable, which the span scan and
                            // the setSpan call below rely on.
                            textView.setText(content, BUFFERTYPE_SPANNABLE);

                            CharSequence text = textView.getText();
                            if (text instanceof Spannable) {
                                Spannable spannable = (Spannable) text;
                                ImageSpan[] spans = spannable.getSpans(0, text.length(), ImageSpan.class);
                                // Only the GIF with the shortest frame time (duration divided by
                                // frame count, in integer milliseconds) gets the callback, so the
                                // view redraws at the fastest animation's pace. Example: 1000 ms
                                // over 10 frames gives 100 and 600 ms over 12 frames gives 50, so
                                // the second GIF wins. On a tie the earlier span stays, and a
                                // frame time of 0 lets a later GIF replace it.
                                int fastestFrameTime = 0;
                                GifSpanDrawable bestDrawable = null;
                                for (ImageSpan span : spans) {
                                    Drawable drawable = span.getDrawable();
                                    if (drawable != null && (drawable instanceof GifSpanDrawable)) {
                                        GifSpanDrawable gsd = (GifSpanDrawable) drawable;
                                        GifDrawable gif = (CallbackGifDrawable) gsd;
                                        if (fastestFrameTime == 0 || fastestFrameTime > (gif.getDuration() / gif.getNumberOfFrames())) {
                                            bestDrawable = gsd;
                                            fastestFrameTime = gif.getDuration() / gif.getNumberOfFrames();
                                        }
                                    }
                                }
                                // With no GIF spans in the text, no callback is attached.
                                if (bestDrawable != null) {
                                    ((CallbackGifDrawable) bestDrawable).addCallback(callback);
                                }

                                SpanCallbackReleaser spanCallbackReleaser;
                                // The releaser is also kept in a tag and reused; it is built
                                // around the view's callback the first time and then spanned over
                                // the whole new text.
                                cb = textView.getTag(R.id.id_06a6);
                                if (cb == null || !(cb instanceof SpanCallbackReleaser)) {
                                    spanCallbackReleaser = new SpanCallbackReleaser(callback);
                                    textView.setTag(R.id.id_06a6, spanCallbackReleaser);
                                } else {
                                    spanCallbackReleaser = (SpanCallbackReleaser) cb;
                                }
                                spannable.setSpan(spanCallbackReleaser, 0, text.length(), 16711698);
                            }

                            // Forces a redraw with the new spans in place.
                            textView.invalidate();

                            String str = null;
                            if (!TextUtils.isEmpty(str)) {
                                CallbackHub cb2 = new CallbackHub(this, 3);
                                PicCache picCache = new PicCache(cb2, layout);
                                throw null;
                            } else if (msg.hideBackground) {
                                layout.setBackground(null);
                            } else {
                                layout.setBackgroundResource(R.drawable.drawable_050e);
                            }

                            // The message's own listener, if it has one, runs last, after the text
                            // and background are set, so it can adjust the layout and text view it
                            // receives.
                            ItemActionListener listener = msg.actionListener;
                            if (listener != null) {
                                listener.bindTextItem(layout, textView, msg);
                            }
                            break;
                        case 0:
                            // On every bind, public rows hide the more view and give it a new
                            // click listener tied to this holder and position.
                            PublicMsgHolder pmh = (PublicMsgHolder) holder;
                            ArrayList msgList = msg.contents;
                            View v = pmh.moreView;
                            PublicMsgSubView tmv = pmh.subMsgView;
                            PublicMsgView amv = pmh.msgView;
                            RelativeLayout layout2 = pmh.chatLayout;
                            v.setVisibility(View.GONE);
                            v = pmh.moreView;
                            v.setOnClickListener(new PublicMsgClickListener(this, pmh, position));
                            amv.getPaint().setFakeBoldText(true);
                            tmv.getPaint().setFakeBoldText(true);
                            // Exactly two contents show a main text and a sub text, with showAll
                            // false on the main view. Any other count shows only contents[0] with
                            // showAll true, and clears and hides the sub view.
                            if (msgList.size() == 2) {
                                boolean isExpanded1 = msg.expanded;
                                // The main view gets the more view as toggleView, the message's
                                // expanded flag, a 20-line cap and baseLineCount 0 before its text
                                // is set, and this is repeated on every bind because holders are
                                // reused.
                                amv.toggleView = pmh.moreView;
                                amv.expanded = isExpanded1;
                                amv.setMaxLines(20);
                                amv.baseLineCount = 0;
                                amv.showAll = false;
                                android.support.v4.media.session.AppStaticHelper.setMessageText(amv, (CharSequence) msg.contents.get(0));
                                tmv.setVisibility(View.VISIBLE);
                                android.support.v4.media.session.AppStaticHelper.setMessageText(tmv, (CharSequence) msg.contents.get(1));
                            } else {
                                boolean isExpanded2 = msg.expanded;
                                amv.toggleView = pmh.moreView;
                                amv.expanded = isExpanded2;
                                amv.setMaxLines(20);
                                amv.baseLineCount = 0;
                                amv.showAll = true;
                                android.support.v4.media.session.AppStaticHelper.setMessageText(amv, (CharSequence) msg.contents.get(0));
                                tmv.setVisibility(View.GONE);
                                tmv.setText("");
                            }

                            String str2 = null;
                            if (!TextUtils.isEmpty(str2)) {
                                CallbackHub cb3 = new CallbackHub(this, 4);
                                PicCache picCache = new PicCache(cb3, layout2);
                                throw null;
                            } else if (msg.hideBackground) {
                                layout2.setBackground(null);
                            } else {
                                layout2.setBackgroundResource(R.drawable.drawable_050e);
                            }

                            // As in text rows, the message's listener gets the final say over the
                            // layout and both text views.
                            ItemActionListener listener2 = msg.actionListener;
                            if (listener2 != null) {
                                listener2.bindPublicItem(layout2, amv, tmv, msg);
                            }
                            break;
                        case 2:
                            ImageMsgHolder imh = (ImageMsgHolder) holder;
                            Glide.with(context);
                            throw null;
                        case 3:
                            ImageGridHolder ighBig = (ImageGridHolder) holder;
                            Glide.with(context);
                            throw null;
                    }
                }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (mode) {
            case 0:
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                // Inflated without a parent, so the root's layout_ attributes are not turned into
                // layout params and the LayoutManager supplies defaults.
                View view = inflater.inflate(R.layout.item_chat_msg, null);
                RecyclerItemHolder localHolder = new RecyclerItemHolder(view);
                localHolder.imageView = (ImageView) view.findViewById(R.id.avatar_view);
                localHolder.textView = (TextView) view.findViewById(R.id.name_view);
                localHolder.iconView = (ImageView) view.findViewById(R.id.badge_view);
                return localHolder;
            default:
                LayoutInflater inflater2 = LayoutInflater.from(parent.getContext());
                // In chat mode, data must hold a MessageCallback by the time a public-message
                // holder is created; it becomes the callback of both of its text views.
                MessageCallback messageCallback = (MessageCallback) this.data;
                switch (viewType) {
                    default:
                        // Unknown view types get no holder.
                        return null;
                    case 3:
                        // View types 3 and 2 inflate against the parent without attaching, so they
                        // keep the layout params from the root's attributes.
                        View bigView = inflater2.inflate(R.layout.item_chat_msg_022b, parent, false);
                        ImageGridHolder ighBig = new ImageGridHolder(bigView);
                        ArrayList images = new ArrayList();
                        ArrayList spaces = new ArrayList();
                        ImageView owerIv = (ImageView) bigView.findViewById(R.id.ower_iv);
                        TextView title = (TextView) bigView.findViewById(R.id.title_0548);
                        TextView content = (TextView) bigView.findViewById(R.id.content_0547);
                        ImageView img1 = (ImageView) bigView.findViewById(R.id.img1_0549);
                        images.add(img1);
                        ImageView img2 = (ImageView) bigView.findViewById(R.id.img2);
                        images.add(img2);
                        ImageView img3 = (ImageView) bigView.findViewById(R.id.img3);
                        images.add(img3);
                        ImageView img4 = (ImageView) bigView.findViewById(R.id.img4);
                        images.add(img4);
                        View space1 = bigView.findViewById(R.id.space1);
                        spaces.add(space1);
                        View space2 = bigView.findViewById(R.id.space2);
                        spaces.add(space2);
                        View space3 = bigView.findViewById(R.id.space3);
                        spaces.add(space3);
                        View space4 = bigView.findViewById(R.id.space4);
                        spaces.add(space4);

                        return ighBig;
                    case 2:
                        View miniView = inflater2.inflate(R.layout.item_chat_msg_022c, parent, false);
                        ImageMsgHolder imh = new ImageMsgHolder(miniView);
                        ImageView coverIv = (ImageView) miniView.findViewById(R.id.cover_iv);
                        TextView title2 = (TextView) miniView.findViewById(R.id.title2);
                        TextView content2 = (TextView) miniView.findViewById(R.id.content2);
                        ImageView subCoverIv = (ImageView) miniView.findViewById(R.id.sub_cover_iv);
                        return imh;
                    case 1:
                        // Text rows inflate without a parent, like badge rows.
                        TextMsgHolder tmh = new TextMsgHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_msg_0096, null));
                        TextView textView = (TextView) tmh.itemView.findViewById(R.id.text_view_0924);
                        tmh.chatText = textView;
                        // Highlight color 0 (transparent) hides the selection tint when a link is
                        // pressed, and LinkMovementMethod makes clickable spans in the text
                        // respond to taps.
                        textView.setHighlightColor(0);
                        textView.setMovementMethod(LinkMovementMethod.getInstance());
                        tmh.chatLayout = (RelativeLayout) tmh.itemView.findViewById(R.id.layout_0622);
                        return tmh;
                    case 0:
                        PublicMsgHolder pmh = new PublicMsgHolder(inflater2.inflate(R.layout.item_chat_msg_016b, null));
                        PublicMsgView amv = (PublicMsgView) pmh.itemView.findViewById(R.id.amv);
                        pmh.msgView = amv;
                        amv.setHighlightColor(0);
                        amv.setCallBack(messageCallback);
                        amv.setClickable(false);
                        amv.setFocusable(false);
                        amv.setLongClickable(false);
                        PublicMsgSubView tmvSub = (PublicMsgSubView) pmh.itemView.findViewById(R.id.tmv_sub);
                        pmh.subMsgView = tmvSub;
                        tmvSub.setHighlightColor(0);
                        tmvSub.setCallBack(messageCallback);
                        tmvSub.setClickable(false);
                        tmvSub.setFocusable(false);
                        tmvSub.setLongClickable(false);
                        RelativeLayout layout = (RelativeLayout) pmh.itemView.findViewById(R.id.layout_0622);
                        pmh.chatLayout = layout;
                        // When the layout has a bubble background, it is drawn at alpha 30 out of
                        // 255.
                        Drawable bg = layout.getBackground();
                        if (bg != null) {
                            bg.setAlpha(30);
                        }
                        // moreView is looked up once here; each bind then hides it and gives it a
                        // click listener.
                        pmh.moreView = pmh.itemView.findViewById(R.id.more_view);
                        return pmh;
                }
        }
    }
}
