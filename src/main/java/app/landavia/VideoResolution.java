/*
 * Three video resolutions, each with a numeric code from 1 to 3.
 */
package app.landavia;

public enum VideoResolution {
    Video_540(1),
    Video_720(2),
    Video_1080(3);

    public final int resolutionCode;

    private VideoResolution(int i) {
        this.resolutionCode = i;
    }
}
