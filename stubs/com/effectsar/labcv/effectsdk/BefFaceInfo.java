// Stand-in for the beauty/effects SDK (com.effectsar.labcv.effectsdk; native, not served): a face
// detection result. The stand-in detects no faces.
package com.effectsar.labcv.effectsdk;

public class BefFaceInfo {
    private Face106[] face106s = new Face106[0];

    public Face106[] getFace106s() {
        return face106s;
    }

    public static class Face106 {
        private FacePoint[] points_array = new FacePoint[0];

        public FacePoint[] getPoints_array() {
            return points_array;
        }
    }

    public static class FacePoint {
        private final float x;
        private final float y;

        public FacePoint(float x, float y) {
            this.x = x;
            this.y = y;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }
    }
}
