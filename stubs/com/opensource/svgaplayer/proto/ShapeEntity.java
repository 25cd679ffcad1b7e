// Stand-in for the SVGA player's protobuf model (SVGAPlayer-Android; not served): the shape
// types and styles the app's renderer code switches on.
package com.opensource.svgaplayer.proto;

public final class ShapeEntity {
    public enum ShapeType {
        SHAPE, RECT, ELLIPSE, KEEP
    }

    public static final class ShapeStyle {
        public enum LineCap {
            LineCap_BUTT, LineCap_ROUND, LineCap_SQUARE
        }

        public enum LineJoin {
            LineJoin_MITER, LineJoin_ROUND, LineJoin_BEVEL
        }

        public static final class RGBAColor {
            public final Float r;
            public final Float g;
            public final Float b;
            public final Float a;

            public RGBAColor(Float r, Float g, Float b, Float a) {
                this.r = r;
                this.g = g;
                this.b = b;
                this.a = a;
            }
        }

        private ShapeStyle() {
        }
    }

    private ShapeEntity() {
    }
}
