/*
 * Holds three lookup tables that turn the ordinal of a ShapeEntity shape type, line cap or line
 * join into a small fixed case number, so a switch can branch on stable values however the enum
 * constants are ordered. Each table is sized to its enum's value count and filled once in the
 * static block. Codes start at 1, and an ordinal that gets no assignment stays 0, which matches no
 * case.
 */
package evromex;

import com.opensource.svgaplayer.proto.ShapeEntity;

public abstract class ShapeEntitySwitchMap {
    /**
     * Indexed by ShapeType ordinal: SHAPE maps to 1, RECT to 2, ELLIPSE to 3 and KEEP to 4.
     */
    public static final int[] $SwitchMap$com$opensource$svgaplayer$proto$ShapeEntity$ShapeType = new int[ShapeEntity.ShapeType.values().length];
    public static final int[] $SwitchMap$com$opensource$svgaplayer$proto$ShapeEntity$ShapeStyle$LineCap;
    public static final int[] $SwitchMap$com$opensource$svgaplayer$proto$ShapeEntity$ShapeStyle$LineJoin;

    static {
        $SwitchMap$com$opensource$svgaplayer$proto$ShapeEntity$ShapeType[ShapeEntity.ShapeType.SHAPE.ordinal()] = 1;
        $SwitchMap$com$opensource$svgaplayer$proto$ShapeEntity$ShapeType[ShapeEntity.ShapeType.RECT.ordinal()] = 2;
        $SwitchMap$com$opensource$svgaplayer$proto$ShapeEntity$ShapeType[ShapeEntity.ShapeType.ELLIPSE.ordinal()] = 3;
        $SwitchMap$com$opensource$svgaplayer$proto$ShapeEntity$ShapeType[ShapeEntity.ShapeType.KEEP.ordinal()] = 4;
        // The LineCap and LineJoin tables are allocated inside the static block just before they
        // are filled, and each gets codes 1 to 3 in the order assigned below.
        $SwitchMap$com$opensource$svgaplayer$proto$ShapeEntity$ShapeStyle$LineCap = new int[ShapeEntity.ShapeStyle.LineCap.values().length];
        $SwitchMap$com$opensource$svgaplayer$proto$ShapeEntity$ShapeStyle$LineCap[ShapeEntity.ShapeStyle.LineCap.LineCap_BUTT.ordinal()] = 1;
        $SwitchMap$com$opensource$svgaplayer$proto$ShapeEntity$ShapeStyle$LineCap[ShapeEntity.ShapeStyle.LineCap.LineCap_ROUND.ordinal()] = 2;
        $SwitchMap$com$opensource$svgaplayer$proto$ShapeEntity$ShapeStyle$LineCap[ShapeEntity.ShapeStyle.LineCap.LineCap_SQUARE.ordinal()] = 3;
        $SwitchMap$com$opensource$svgaplayer$proto$ShapeEntity$ShapeStyle$LineJoin = new int[ShapeEntity.ShapeStyle.LineJoin.values().length];
        $SwitchMap$com$opensource$svgaplayer$proto$ShapeEntity$ShapeStyle$LineJoin[ShapeEntity.ShapeStyle.LineJoin.LineJoin_BEVEL.ordinal()] = 1;
        $SwitchMap$com$opensource$svgaplayer$proto$ShapeEntity$ShapeStyle$LineJoin[ShapeEntity.ShapeStyle.LineJoin.LineJoin_MITER.ordinal()] = 2;
        $SwitchMap$com$opensource$svgaplayer$proto$ShapeEntity$ShapeStyle$LineJoin[ShapeEntity.ShapeStyle.LineJoin.LineJoin_ROUND.ordinal()] = 3;
    }
}
