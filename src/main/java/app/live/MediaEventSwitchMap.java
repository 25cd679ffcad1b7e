/*
 * Builds a lookup table from each MediaEvent.Type constant's ordinal to a small case number from 1
 * to 10. Code can then switch on these numbers instead of on the enum. Beauty, makeup and layout
 * events are covered, and the table is filled once when the class initialises.
 */
package app.live;

import com.dorsara.domain.MediaEvent;

public abstract class MediaEventSwitchMap {
    /**
     * The array is sized to the full enum count. Slots for types not listed below stay 0, which
     * matches none of the assigned numbers.
     */
    public static final int[] $SwitchMap$com$dorsara$domain$MediaEvent$Type = new int[MediaEvent.Type.values().length];

    static {
        // Each assignment has its own guard. If a constant is missing from MediaEvent.Type at run
        // time, the NoSuchFieldError leaves only that slot at 0 and the remaining entries still
        // fill. For example, BEAUTY_RESET's ordinal slot holds 2.
        try {
            $SwitchMap$com$dorsara$domain$MediaEvent$Type[MediaEvent.Type.BEAUTY_CHANGE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dorsara$domain$MediaEvent$Type[MediaEvent.Type.BEAUTY_RESET.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dorsara$domain$MediaEvent$Type[MediaEvent.Type.BEAUTY_FILTER_NAME.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dorsara$domain$MediaEvent$Type[MediaEvent.Type.BEAUTY_FILTER_VALUE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dorsara$domain$MediaEvent$Type[MediaEvent.Type.BEAUTY_MAKEUP.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dorsara$domain$MediaEvent$Type[MediaEvent.Type.REMOVE_BEAUTY_MAKEUP.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dorsara$domain$MediaEvent$Type[MediaEvent.Type.ADD_BEAUTY_MAKEUP.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dorsara$domain$MediaEvent$Type[MediaEvent.Type.CHANGE_LAYOUT_TO_PK_MODE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dorsara$domain$MediaEvent$Type[MediaEvent.Type.CHANGE_LAYOUT_TO_FULL_SCREEN.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dorsara$domain$MediaEvent$Type[MediaEvent.Type.CHANGE_LAYOUT_TO_MULTI_PK_MODE.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
    }
}
