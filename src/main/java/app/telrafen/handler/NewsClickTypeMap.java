/*
 * Holds a lookup table that maps each NewsClickEvent.Type constant to a case number from 1 to 23,
 * so code can switch on plain ints. The static initializer fills the array once, when the class is
 * loaded. Slots are indexed by enum ordinal, so the table follows the enum's order at run time.
 * Any slot that is never assigned stays 0.
 */
package app.telrafen.handler;

import com.elbetix.event.NewsClickEvent;

/**
 * Declared abstract and holds only static members, so it cannot be instantiated itself; it exists
 * only to hold the table.
 */
public abstract class NewsClickTypeMap {
    /**
     * Sized by values().length so every ordinal has a slot. A Type constant not listed below maps
     * to 0, which matches none of the numbers assigned here.
     */
    public static final int[] $SwitchMap$com$elbetix$event$NewsClickEvent$Type = new int[NewsClickEvent.Type.values().length];

    static {
        // Each assignment sits in its own try. If a constant is missing from the loaded enum,
        // NoSuchFieldError is raised for that entry alone and the other mappings are still filled.
        try {
            // The number is this entry's position in the list, not the ordinal. For example, if
            // UPDATE_HAT_MAGE_RULE had ordinal 4, slot 4 would hold 1.
            $SwitchMap$com$elbetix$event$NewsClickEvent$Type[NewsClickEvent.Type.UPDATE_HAT_MAGE_RULE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elbetix$event$NewsClickEvent$Type[NewsClickEvent.Type.SHOW_CHAT_VIEW_EVENT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elbetix$event$NewsClickEvent$Type[NewsClickEvent.Type.RESUME_MINIMIZED_GAME.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elbetix$event$NewsClickEvent$Type[NewsClickEvent.Type.PULL_UP_POSTER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elbetix$event$NewsClickEvent$Type[NewsClickEvent.Type.PULL_UP_GIFT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elbetix$event$NewsClickEvent$Type[NewsClickEvent.Type.MUTE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elbetix$event$NewsClickEvent$Type[NewsClickEvent.Type.PARSE_URL.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elbetix$event$NewsClickEvent$Type[NewsClickEvent.Type.UPDATE_LIST.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        // Numbers keep counting in list order, so MEDIA_AUDIO_OPEN is 9 no matter where it is
        // declared in the enum.
        try {
            $SwitchMap$com$elbetix$event$NewsClickEvent$Type[NewsClickEvent.Type.MEDIA_AUDIO_OPEN.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elbetix$event$NewsClickEvent$Type[NewsClickEvent.Type.MEDIA_AUDIO_CLOSE.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elbetix$event$NewsClickEvent$Type[NewsClickEvent.Type.HIDE_MEDIA_LOADING.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elbetix$event$NewsClickEvent$Type[NewsClickEvent.Type.MICRO_SPEAKING.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elbetix$event$NewsClickEvent$Type[NewsClickEvent.Type.MICRO_SILENT.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elbetix$event$NewsClickEvent$Type[NewsClickEvent.Type.INVITE_CHAT_EVENT.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elbetix$event$NewsClickEvent$Type[NewsClickEvent.Type.ANCHOR_STOP_USER_MICRO.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elbetix$event$NewsClickEvent$Type[NewsClickEvent.Type.ANCHOR_OPEN_USER_AUDIO.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elbetix$event$NewsClickEvent$Type[NewsClickEvent.Type.ANCHOR_CLOSE_USER_AUDIO.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elbetix$event$NewsClickEvent$Type[NewsClickEvent.Type.PLAY_BUBBLE_MSG.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elbetix$event$NewsClickEvent$Type[NewsClickEvent.Type.START_MULTI_PK.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        // START_PK gets 20 after START_MULTI_PK's 19. A switch over this table relies on these
        // exact numbers, so the pairs must stay in step with it.
        try {
            $SwitchMap$com$elbetix$event$NewsClickEvent$Type[NewsClickEvent.Type.START_PK.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elbetix$event$NewsClickEvent$Type[NewsClickEvent.Type.END_MULTI_PK.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elbetix$event$NewsClickEvent$Type[NewsClickEvent.Type.END_PK.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        // UPDATE_PK_ICON is the last entry, so 23 is the highest value in the table; a new mapping
        // would need its own try block and the next free number.
        try {
            $SwitchMap$com$elbetix$event$NewsClickEvent$Type[NewsClickEvent.Type.UPDATE_PK_ICON.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
    }

}
