package types;

import java.util.List;

/**
 * Monotone kubische Spline-Interpolation (Hermite-Spline mit Tangenten nach Fritsch-Carlson).
 * Die Stuetzstellen x muessen aufsteigend sortiert sein. Zwischen zwei Stuetzpunkten
 * ueberschwingt die Kurve nicht: ist die Punktfolge monoton, ist es die Kurve auch.
 * Ausserhalb der Stuetzstellen gilt der erste bzw. letzte y-Wert.
 */
public class SplineInterpolator {

    private final List<Float> x;
    private final List<Float> y;
    private final float[] m;

    /**
     * @param x Stuetzstellen (aufsteigend)
     * @param y Werte an den Stuetzstellen
     * @param m Tangenten (Steigungen) an den Stuetzstellen
     */
    public SplineInterpolator(List<Float> x, List<Float> y, float[] m) {
        this.x = x;
        this.y = y;
        this.m = m;
    }

    /**
     * Erzeugt den monotonen Spline durch die Punkte (x[i], y[i]).
     */
    public static SplineInterpolator createMonotoneCubicSpline(List<Float> x, List<Float> y) {
        int n = x.size();
        float[] m = new float[n];
        // With 0 or 1 points all tangents stay 0; interpolate then gives 0 or the single y.
        if (n < 2) {
            return new SplineInterpolator(x, y, m);
        }

        // Steigungen der Sekanten
        float[] d = new float[n - 1];
        for (int i = 0; i < n - 1; i++) {
            // Neighbouring x must differ, or this divides by zero.
            d[i] = (y.get(i + 1) - y.get(i)) / (x.get(i + 1) - x.get(i));
        }

        // Anfangstangenten: Mittel der angrenzenden Sekanten, an einem Extremum waagrecht
        m[0] = d[0];
        m[n - 1] = d[n - 2];
        for (int i = 1; i < n - 1; i++) {
            // A sign change or a zero slope marks a local extremum; a flat tangent there prevents
            // overshoot. Example: (0,0),(1,1),(2,1) gives d = [1, 0], so m[1] = 0.
            if (d[i - 1] * d[i] <= 0f) {
                m[i] = 0f;
            } else {
                m[i] = (d[i - 1] + d[i]) * 0.5f;
            }
        }

        // Tangenten begrenzen, damit jedes Segment monoton bleibt
        for (int i = 0; i < n - 1; i++) {
            // A flat segment keeps both end tangents flat, so it stays constant.
            if (d[i] == 0f) {
                m[i] = 0f;
                m[i + 1] = 0f;
            } else {
                float a = m[i] / d[i];
                float b = m[i + 1] / d[i];
                float h = (float) Math.hypot(a, b);
                // Scales (a, b) back onto the circle of radius 3. Example: a = b = 3 gives h ≈
                // 4.24, t ≈ 0.707, and both tangents become ≈ 2.12 · d[i]. m[i+1] may be scaled
                // again in the next segment.
                if (h > 3f) {
                    float t = 3f / h;
                    m[i] = t * a * d[i];
                    m[i + 1] = t * b * d[i];
                }
            }
        }
        return new SplineInterpolator(x, y, m);
    }

    /**
     * Wert der Kurve an der Stelle value.
     */
    public float interpolate(float value) {
        int n = x.size();
        if (n == 0) {
            return 0f;
        }
        // Outside the range the end values hold; no extrapolation.
        if (value <= x.get(0)) {
            return y.get(0);
        }
        if (value >= x.get(n - 1)) {
            return y.get(n - 1);
        }

        // Segment suchen: x[i] <= value < x[i+1]
        int i = 0;
        // Stops before the last point because value < x[n-1] here.
        while (value >= x.get(i + 1)) {
            i++;
        }

        float h = x.get(i + 1) - x.get(i);
        float t = (value - x.get(i)) / h;
        float t2 = t * t;
        float t3 = t2 * t;
        // Hermite basis: at t = 0 the result is y[i], at t = 1 it is y[i+1].
        float h00 = 2 * t3 - 3 * t2 + 1;
        float h10 = t3 - 2 * t2 + t;
        float h01 = -2 * t3 + 3 * t2;
        float h11 = t3 - t2;
        return h00 * y.get(i) + h10 * h * m[i] + h01 * y.get(i + 1) + h11 * h * m[i + 1];
    }
}
