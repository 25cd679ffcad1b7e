package app.telrafen.ui;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * Custom TypeEvaluator that interpolates a PointF along a cubic Bezier
 * curve defined by two control points.
 *
 * Formula: B(t) = (1-t)^3 P0 + 3(1-t)^2 t P1 + 3(1-t)t^2 P2 + t^3 P3
 * where P0 = start point, P1/P2 = control points, P3 = end point.
 */
public final class BezierPointEvaluator implements TypeEvaluator {

    public PointF control1;
    public PointF control2;

    @Override
    public final Object evaluate(float t, Object startValue, Object endValue) {
        PointF start = (PointF) startValue;
        PointF end = (PointF) endValue;
        // t = 0 yields the start point and t = 1 yields the end point. At t = 0.5 the weights are
        // 0.125, 0.375, 0.375 and 0.125.
        float u = 1.0f - t;

        // A new PointF is returned for every frame. control1 and control2 must be set before the
        // animation runs, or this throws a NullPointerException.
        PointF result = new PointF();

        float cubed_u = u * u * u;
        float squared_u_t = 3 * u * u * t;
        float squared_t_u = 3 * u * t * t;
        float cubed_t = t * t * t;

        result.x = cubed_u * start.x
                + squared_u_t * control1.x
                + squared_t_u * control2.x
                + cubed_t * end.x;

        result.y = cubed_u * start.y
                + squared_u_t * control1.y
                + squared_t_u * control2.y
                + cubed_t * end.y;

        return result;
    }
}
