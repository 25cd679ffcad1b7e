package app.picker;

import engine.ConstantCallback;

/**
 * Defaults of the media picker: the image engine it uses unless a screen sets another one.
 */
public final class PickerDefaults {
    public static final ConstantCallback defaultPlayer = new ConstantCallback();

    private PickerDefaults() {
    }
}
