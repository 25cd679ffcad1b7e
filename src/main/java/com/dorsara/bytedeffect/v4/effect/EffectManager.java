package com.dorsara.bytedeffect.v4.effect;

/** Effect processing settings of the beauty module. */
public final class EffectManager {
    private EffectManager() {
    }

    /** What the effect helper processes: the live camera preview. */
    public enum EffectType {
        PREVIEW
    }
}
