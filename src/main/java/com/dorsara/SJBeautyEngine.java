/*
 * Process-wide entry point for the beauty feature, reached through getInstance. init records the
 * application and license path, and it starts the presenter's resource task when resources are not
 * yet ready. resourceReady reports that state and is false until init runs. Static
 * setProgressMultiple turns slider progress into per-type factors on BeautyTypeMultiple, and
 * getMutipleType picks between the overall factor and a caller's value. The dialog manager is
 * created on the first showBeautyPopViewOnView and released through onDestroy.
 */
package com.dorsara;

import android.app.Application;
import android.content.Context;

import com.dorsara.bytedeffect.welcom.WelcomePresenter;
import com.dorsara.entity.SJBeautyColorStyle;
import com.dorsara.model.BeautyType;
import com.dorsara.model.BeautyTypeMultiple;

public class SJBeautyEngine {
    private Application application;
    private SJBeautyManager beautyManager;
    public static boolean isShowMakeup = true;
    private WelcomePresenter mPresenter;
    public static float progressMultiple = 1.0f;
    /**
     * Defaults to ALL, in which case getMutipleType returns BEAUTY_ALL instead of the caller's
     * value.
     */
    public static BeautyType lastSetBeautyType = BeautyType.ALL;
    private String LICENSE_PATH;

    public static SJBeautyEngine getInstance() {
        return SJBeautyManagerInner.instance;
    }

    private SJBeautyEngine() {
    }

    /**
     * Holder class: the JVM runs its static initializer on first access to instance, so the single
     * engine is built lazily and exactly once, even across threads.
     */
    public static class SJBeautyManagerInner {
        private static final SJBeautyEngine instance = new SJBeautyEngine();

        private SJBeautyManagerInner() {
        }
    }

    /**
     * Replaces the presenter on every call, so calling init again discards the earlier presenter
     * and may start another resource task.
     */
    public void init(Application application, String LICENSE_PATH) {
        this.application = application;
        this.LICENSE_PATH = LICENSE_PATH;
        this.mPresenter = new WelcomePresenter();
        if (!this.mPresenter.resourceReady()) {
            this.mPresenter.startTask();
        }
    }

    public String getLICENSE_PATH() {
        return this.LICENSE_PATH;
    }

    /**
     * Stores progress / 100.0f on the field matching beautyType; for example, 75 for SMALL_FACE
     * sets BEAUTY_SMALL_FACE to 0.75. Values are not clamped, so 150 gives 1.5 and negative
     * progress gives a negative factor.
     */
    public static void setProgressMultiple(int progress, BeautyType beautyType) {
        if (beautyType == BeautyType.SKINING) {
            BeautyTypeMultiple.BEAUTY_SKINING = progress / 100.0f;
        } else if (beautyType == BeautyType.WHITENING_PINK) {
            BeautyTypeMultiple.BEAUTY_WHITENING_PINK = progress / 100.0f;
        } else if (beautyType == BeautyType.WHITENING_BAIXI) {
            BeautyTypeMultiple.BEAUTY_WHITENING_BAIXI = progress / 100.0f;
        } else if (beautyType == BeautyType.WHITENING) {
            BeautyTypeMultiple.BEAUTY_WHITENING = progress / 100.0f;
        } else if (beautyType == BeautyType.WHITENING_HONGRUN) {
            BeautyTypeMultiple.BEAUTY_WHITENING_HONG_RUN = progress / 100.0f;
        } else if (beautyType == BeautyType.CLEAR) {
            BeautyTypeMultiple.BEAUTY_CLEAR = progress / 100.0f;
        } else if (beautyType == BeautyType.THIN_FACE) {
            BeautyTypeMultiple.BEAUTY_FACE_NA = progress / 100.0f;
        } else if (beautyType == BeautyType.THIN_FACE_BOY) {
            BeautyTypeMultiple.BEAUTY_FACE_BOY = progress / 100.0f;
        } else if (beautyType == BeautyType.THIN_FACE_GIRL) {
            BeautyTypeMultiple.BEAUTY_FACE_GILR = progress / 100.0f;
        } else if (beautyType == BeautyType.SMALL_FACE) {
            BeautyTypeMultiple.BEAUTY_SMALL_FACE = progress / 100.0f;
        } else if (beautyType == BeautyType.NARROW_FACE) {
            BeautyTypeMultiple.BEAUTY_NARROW_FACE = progress / 100.0f;
        } else if (beautyType == BeautyType.THIN_CHEEKBONES) {
            BeautyTypeMultiple.BEAUTY_THIN_CHEEKBONES = progress / 100.0f;
        } else if (beautyType == BeautyType.THIN_MANDIBLE) {
            BeautyTypeMultiple.BEAUTY_THIN_MANDIBLE = progress / 100.0f;
        } else if (beautyType == BeautyType.JAW) {
            BeautyTypeMultiple.BEAUTY_JAW = progress / 100.0f;
        } else if (beautyType == BeautyType.HAIRLINE) {
            BeautyTypeMultiple.BEAUTY_HAIRLINE = progress / 100.0f;
        } else if (beautyType == BeautyType.BIG_EYES) {
            BeautyTypeMultiple.BEAUTY_BIG_EYES = progress / 100.0f;
        } else if (beautyType == BeautyType.EYE_DISTANCE) {
            BeautyTypeMultiple.BEAUTY_EYE_DISTANCE = progress / 100.0f;
        } else if (beautyType == BeautyType.EYE_MOVEMENT) {
            BeautyTypeMultiple.BEAUTY_EYE_MOVEMENT = progress / 100.0f;
        } else if (beautyType == BeautyType.EYE_ANGLE) {
            BeautyTypeMultiple.BEAUTY_EYE_ANGLE = progress / 100.0f;
        } else if (beautyType == BeautyType.DAZZLING) {
            BeautyTypeMultiple.BEAUTY_DAZZLING = progress / 100.0f;
        } else if (beautyType == BeautyType.DARK_CIRCLES) {
            BeautyTypeMultiple.BEAUTY_DARK_CIRCLES = progress / 100.0f;
        } else if (beautyType == BeautyType.NOSE) {
            BeautyTypeMultiple.BEAUTY_NOSE = progress / 100.0f;
        } else if (beautyType == BeautyType.NOSE_LENGTH) {
            BeautyTypeMultiple.BEAUTY_NOSE_LENGTH = progress / 100.0f;
        } else if (beautyType == BeautyType.MOUTH_SIZE) {
            BeautyTypeMultiple.BEAUTY_MOUTH_SIZE = progress / 100.0f;
        } else if (beautyType == BeautyType.MOUTH_CORNER) {
            BeautyTypeMultiple.BEAUTY_MOUTH_CORNER = progress / 100.0f;
        } else if (beautyType == BeautyType.WHITE_TOOTH) {
            BeautyTypeMultiple.BEAUTY_WHITE_TOOTH = progress / 100.0f;
        } else if (beautyType == BeautyType.NASOLABIAL) {
            BeautyTypeMultiple.BEAUTY_NASOLABIAL = progress / 100.0f;
        } else if (beautyType == BeautyType.PHILTRUM) {
            BeautyTypeMultiple.BEAUTY_PHILTRUM = progress / 100.0f;
        } else if (beautyType == BeautyType.THIN_FACE_470) {
            BeautyTypeMultiple.BEAUTY_THIN_FACE = progress / 100.0f;
        } else {
            BeautyTypeMultiple.BEAUTY_ALL = progress / 100.0f;
        }
    }

    /**
     * Returns the shared BEAUTY_ALL factor while lastSetBeautyType is ALL, and otherwise hands
     * back the argument unchanged; for example, with type ALL and BEAUTY_ALL at 0.5, an argument
     * of 0.8 yields 0.5.
     */
    public float getMutipleType(float mutiple) {
        if (lastSetBeautyType == BeautyType.ALL) {
            return BeautyTypeMultiple.BEAUTY_ALL;
        }
        return mutiple;
    }

    /**
     * The manager is built once and reused; a null colorStyle leaves the theme color as the
     * manager last had it.
     */
    public void showBeautyPopViewOnView(Context context, int navviewhight, SJBeautyColorStyle colorStyle, IBeautyDialogCallback callback) {
        if (this.beautyManager == null) {
            this.beautyManager = new SJBeautyManager();
        }
        if (colorStyle != null) {
            this.beautyManager.setBeautyThemeColor(colorStyle.beautyThemeColor);
        }
        this.beautyManager.showBeautySetting(context, callback);
    }

    /**
     * Does nothing before the first show; the field is not cleared, so a later show call reuses
     * the same manager object.
     */
    public void onDestroy() {
        SJBeautyManager manager = this.beautyManager;
        if (manager != null) {
            manager.onDestroy();
        }
    }

    public Application getApplication() {
        return this.application;
    }

    /**
     * False before init, because the presenter is only created there.
     */
    public boolean resourceReady() {
        WelcomePresenter welcomePresenter = this.mPresenter;
        if (welcomePresenter == null) {
            return false;
        }
        return welcomePresenter.resourceReady();
    }
}
