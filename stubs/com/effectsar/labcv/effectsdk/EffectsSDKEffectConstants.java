// Stand-in for the beauty/effects SDK (com.effectsar.labcv.effectsdk; native, not served): its
// constants.
package com.effectsar.labcv.effectsdk;

public final class EffectsSDKEffectConstants {
    /** Result codes (stand-in values). */
    public static final int BEF_RESULT_SUC = 0;
    public static final int BEF_RESULT_FAIL = -1;
    public static final int BEF_RESULT_FILE_NOT_FIND = -2;
    public static final int BEF_RESULT_INVALID_LICENSE = -114;
    public static final int BEF_RESULT_NOT_INITIALIZED = -115;

    private EffectsSDKEffectConstants() {
    }

    public enum Rotation {
        CLOCKWISE_ROTATE_0(0), CLOCKWISE_ROTATE_90(1), CLOCKWISE_ROTATE_180(2), CLOCKWISE_ROTATE_270(3);

        public final int id;

        Rotation(int id) {
            this.id = id;
        }
    }

    public enum TextureFormat {
        Texture2D(0x0DE1), Texture_Oes(0x8D65);

        private final int value;

        TextureFormat(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
