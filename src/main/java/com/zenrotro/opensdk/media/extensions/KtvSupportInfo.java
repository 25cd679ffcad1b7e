/*
 * Describes audio capabilities as string-valued entries for playback tracks and recording, plus
 * three boolean switches that start true. Entries are compared with equalsX and its two wrappers,
 * where a field on the receiver equal to DEFAULT_V_IGNORE acts as a wildcard. Matching is
 * one-sided: only the receiver's wildcard is honoured and the other entry's value is compared
 * literally, so a.equalsX(b) and b.equalsX(a) can differ.
 */
package com.zenrotro.opensdk.media.extensions;

import java.util.List;

public class KtvSupportInfo {
    private static final boolean DEBUG = false;
    public static final String TAG = "KtvSupportInfo";
    public static final String DEFAULT_V_IGNORE = "default";

    public boolean isSupportListenRecordSame = true;
    public boolean isSupportExtSpeakerParam = true;

    public boolean isSupportToneMode = true;

    /**
     * Both lists stay null until assigned.
     */
    public List<TrackSupportInfo> audioTrackParam;
    public List<RecordSupportInfo> audioRecordParam;

    public static class RecordSupportInfo extends SupportInfo {
        public String source;

        public RecordSupportInfo(String streamType, String sampleRate,
                                 String format, String flag, String source) {
            super(streamType, sampleRate, format, flag);
            this.source = source;
        }

        /**
         * Adds the source field to the shared comparison under the same one-sided wildcard rule.
         */
        public boolean equalsR(RecordSupportInfo other) {
            return super.equalsX(other) &&
                    (ignoreV(source) || other.source.equals(source));
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("RecordSupportInfo{");
            sb.append("streamType='").append(streamType).append('\'');
            sb.append(", sampleRate='").append(sampleRate).append('\'');
            sb.append(", format='").append(format).append('\'');
            sb.append(", flag='").append(flag).append('\'');
            sb.append(", source='").append(source).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }

    public static class TrackSupportInfo extends SupportInfo {
        public TrackSupportInfo(String streamType, String sampleRate,
                                String format, String flag) {
            super(streamType, sampleRate, format, flag);
        }

        public boolean equalsT(TrackSupportInfo other) {
            // Tracks have no extra field, so this is exactly the shared comparison.
            return super.equalsX(other);
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder();
            sb.append("TrackSupportInfo{");
            sb.append("streamType='").append(streamType).append('\'');
            sb.append(", sampleRate='").append(sampleRate).append('\'');
            sb.append(", format='").append(format).append('\'');
            sb.append(", flag='").append(flag).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }

    public static class SupportInfo {
        public String streamType;
        public String sampleRate;
        public String format;
        public String flag;

        public SupportInfo(String streamType, String sampleRate,
                           String format, String flag) {
            this.streamType = streamType;
            this.sampleRate = sampleRate;
            this.format = format;
            this.flag = flag;
        }

        public boolean equalsX(SupportInfo other) {
            // Example: a receiver sampleRate of "default" matches any other value, while "48000"
            // matches only "48000". A null field on the receiver is never a wildcard. The other
            // entry's field must be non-null wherever the receiver's field is not the wildcard, or
            // equals throws.
            boolean result = (ignoreV(streamType) || other.streamType.equals(streamType)) &&
                    (ignoreV(sampleRate) || other.sampleRate.equals(sampleRate)) &&
                    (ignoreV(format) || other.format.equals(format)) &&
                    (ignoreV(flag) || other.flag.equals(flag));

            return result;
        }
    }

    private static boolean ignoreV(String value) {
        // The constant is on the left of equals, so a null value counts as not a wildcard rather
        // than throwing.
        return DEFAULT_V_IGNORE.equals(value);
    }
}
