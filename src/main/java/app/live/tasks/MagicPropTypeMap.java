/*
 * Maps each MagicPropEvent.Type ordinal to a dense index: HIDE_MAGIC_PROP to 1, SHOW_MAGIC_PROP to
 * 2, and any other ordinal stays 0. If either constant is missing, its NoSuchFieldError is caught
 * and that entry is skipped.
 */
package app.live.tasks;

import com.elbetix.event.MagicPropEvent;

/**
 * Switch-case lookup table for {@link MagicPropEvent.Type}.
 */
public abstract class MagicPropTypeMap {

    public static final int[] $SwitchMap$com$elbetix$event$MagicPropEvent$Type = new int[MagicPropEvent.Type.values().length];

    static {
        try {
            $SwitchMap$com$elbetix$event$MagicPropEvent$Type[MagicPropEvent.Type.HIDE_MAGIC_PROP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$elbetix$event$MagicPropEvent$Type[MagicPropEvent.Type.SHOW_MAGIC_PROP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
