/*
 * Builds and animates one flying message each time show is called. It inflates the message layout
 * into a new FlyLayout and fills in the avatar, the styled text and a background chosen by the
 * number of bitmaps. It then adds the view to the container and runs an enter, stay and exit slide
 * along x. Timing comes from the constant fly.message.super.run.seconds, and the path is mirrored
 * for Arabic locales.
 */
package app.live.tasks;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Property;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.animation.FlyLayout;
import app.animation.FlyingAnimationListener;
import app.callback2.ResponseDispatcher;
import app.elbedor.holder.ManagerHolder;
import app.ui.ViewUtils;
import app.ui.adapter.ActionClickListener2;
import com.elbetix.R;
import com.elbetix.domain.SuperFlyingInfo;
import com.elbetix.rsparser.ResourceManager;
import com.elbetix.utils.AppUtils;
import com.showself.ui.show.TelraFenActivity;

import java.util.ArrayList;
import java.util.LinkedList;

public final class FlyingMessageManager {
    public Handler handler;
    public MessageDispatcher sender;
    public int count;
    public FrameLayout container;
    public TelraFenActivity activity;
    public HandlerThread thread;
    public LinkedList queue;

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        this.thread.quit();
        this.thread = null;
    }

    public void show(SuperFlyingInfo info) {
        this.count = this.count+1;
        TelraFenActivity activity = this.activity;
        FrameLayout container = this.container;
        FlyLayout flyRelativeLayout = new FlyLayout(activity);
        flyRelativeLayout.container = container;
        // The duration field holds the screen width in pixels and scale holds the message width.
        // Fraction is the x offset that centres the message, e.g. width 1080 and scale 600 give
        // (1080-600)/2 = 240.
        flyRelativeLayout.duration = flyRelativeLayout.getResources().getDisplayMetrics().widthPixels;
        flyRelativeLayout.scale =
            flyRelativeLayout.getResources().getDimension(R.dimen.dimen_01c5);
        flyRelativeLayout.fraction = (flyRelativeLayout.duration-flyRelativeLayout.scale)/2.0F;
        // Flight time in seconds, 5 when not configured
        flyRelativeLayout.startMargin = ResourceManager.getConstantsInt("fly.message.super.run.seconds");
        if (flyRelativeLayout.startMargin == -1) {
            flyRelativeLayout.startMargin = 5;
        }
        // startMargin is reused: seconds become milliseconds, half goes to the pause and a quarter
        // to each slide. With the default 5 seconds: 5000 ms total, 2500 ms stay, 1250 ms enter
        // and 1250 ms exit.
        int totalMillis = flyRelativeLayout.startMargin*1000;
        flyRelativeLayout.startMargin = totalMillis;
        flyRelativeLayout.endMargin = totalMillis/2;
        flyRelativeLayout.maxOffset = totalMillis/4;
        View view = View.inflate(activity, R.layout.layout_flying_message_manager_show, flyRelativeLayout);
        RelativeLayout layout = (RelativeLayout)view.findViewById(R.id.layout_05fc);
        TextView textView = (TextView)view.findViewById(R.id.text_view_091b);
        ImageView avatarView = (ImageView)view.findViewById(R.id.avatar_view_0393);
        layout.setOnClickListener(new ActionClickListener2(flyRelativeLayout, activity, info, 3));
        if(!TextUtils.isEmpty(info.avatar)) {
            ManagerHolder.manager.getOrCreateInstance().loadUrl(info.avatar, avatarView);
        }

        ViewUtils.setTextWithSpans(textView, info.spannableString);
        ArrayList<Bitmap> bgList = info.bgList;
        // No bitmaps uses the default drawable and one bitmap is shown still. Two or more become a
        // looping AnimationDrawable at 100 ms per frame, so 8 frames repeat every 800 ms.
        if(bgList == null || bgList.size() == 0) {
            layout.setBackgroundResource(R.drawable.drawable_052e);
        }
        else if(info.bgList.size() == 1) {
            layout.setBackground(new BitmapDrawable(flyRelativeLayout.getResources(), info.bgList.get(0)));
        }
        else {
            AnimationDrawable drawable = new AnimationDrawable();
            for(int i = 0; i < info.bgList.size(); i++) {
                drawable.addFrame(new BitmapDrawable(flyRelativeLayout.getResources(), info.bgList.get(i)), 100);
            }

            layout.setBackground(drawable);
            drawable.start();
        }

        // Width is the screen width less 38 dp and height is 131 dp, both converted to pixels.
        flyRelativeLayout.container.addView(flyRelativeLayout, AppUtils.getScreenWidth()-AppUtils.dpToPxDefault(38.0f), AppUtils.dpToPxDefault(131.0f));
        flyRelativeLayout.setFlyListener(new ResponseDispatcher(this, 9));
        int edgeDuration = flyRelativeLayout.maxOffset;
        int width = flyRelativeLayout.duration;
        float startX = (float)width;
        // By default the message starts just past the right edge (x = screen width) and ends fully
        // off the left edge (x = minus its width).
        float endX = -flyRelativeLayout.scale;
        Configuration configuration = Resources.getSystem().getConfiguration();
        // Right-to-left layouts fly in from the other side
        if((Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? configuration.getLocales().get(0)
                : configuration.locale).getLanguage().equals("ar")) {
            // For Arabic the centre offset is negated and the ends swap. With width 1080 and
            // offset 240, the view enters from -1080, holds at -240 and leaves toward +1080.
            flyRelativeLayout.fraction = -flyRelativeLayout.fraction;
            endX = startX;
            startX = -width;
        }

        // The animators play one after another. Stay holds the same x for endMargin milliseconds
        // between the two slides.
        Property<View, Float> property = View.TRANSLATION_X;
        ObjectAnimator enterAnimator = ObjectAnimator.ofFloat(flyRelativeLayout, property, new float[]{startX, flyRelativeLayout.fraction});
        float fraction = flyRelativeLayout.fraction;
        ObjectAnimator stayAnimator = ObjectAnimator.ofFloat(flyRelativeLayout, property, new float[]{fraction, fraction});
        ObjectAnimator exitAnimator = ObjectAnimator.ofFloat(flyRelativeLayout, property, new float[]{flyRelativeLayout.fraction, endX});
        long edgeMillis = (long)edgeDuration;
        enterAnimator.setDuration(edgeMillis);
        stayAnimator.setDuration((long)flyRelativeLayout.endMargin);
        exitAnimator.setDuration(edgeMillis);
        flyRelativeLayout.animatorSet = new AnimatorSet();
        flyRelativeLayout.animatorSet.playSequentially(enterAnimator, stayAnimator, exitAnimator);
        flyRelativeLayout.animatorSet.addListener(new FlyingAnimationListener(flyRelativeLayout, 0));
        flyRelativeLayout.animatorSet.start();
    }
}
