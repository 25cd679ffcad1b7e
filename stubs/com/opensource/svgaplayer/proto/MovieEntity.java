// Stand-in for the SVGA player's protobuf model (SVGAPlayer-Android, Wire-generated; not served).
// ADAPTER.decode reads the protobuf wire format of an SVGA 2.x movie: its version, its params
// (view box, fps, frames) and its images; sprites and audios are skipped, since the stand-in
// player draws nothing.
package com.opensource.svgaplayer.proto;

import okio.ByteString;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class MovieEntity {
    public static final Adapter ADAPTER = new Adapter();

    public final String version;
    public final MovieParams params;
    public final Map<String, ByteString> images;

    public MovieEntity(String version, MovieParams params, Map<String, ByteString> images) {
        this.version = version;
        this.params = params;
        this.images = Collections.unmodifiableMap(images);
    }

    public static final class MovieParams {
        public final Float viewBoxWidth;
        public final Float viewBoxHeight;
        public final Integer fps;
        public final Integer frames;

        public MovieParams(Float viewBoxWidth, Float viewBoxHeight, Integer fps, Integer frames) {
            this.viewBoxWidth = viewBoxWidth;
            this.viewBoxHeight = viewBoxHeight;
            this.fps = fps;
            this.frames = frames;
        }
    }

    public static final class Adapter {
        private Adapter() {
        }

        public MovieEntity decode(byte[] bytes) throws IOException {
            Reader in = new Reader(bytes, 0, bytes.length);
            String version = null;
            MovieParams params = null;
            Map<String, ByteString> images = new LinkedHashMap<>();
            while (in.more()) {
                long tag = in.varint();
                int field = (int) (tag >>> 3);
                int wire = (int) (tag & 7);
                if (field == 1 && wire == 2) {
                    version = new String(in.bytes(), StandardCharsets.UTF_8);
                } else if (field == 2 && wire == 2) {
                    params = decodeParams(in.sub());
                } else if (field == 3 && wire == 2) {
                    Reader entry = in.sub();
                    String key = null;
                    byte[] value = new byte[0];
                    while (entry.more()) {
                        long t = entry.varint();
                        if ((t >>> 3) == 1 && (t & 7) == 2) {
                            key = new String(entry.bytes(), StandardCharsets.UTF_8);
                        } else if ((t >>> 3) == 2 && (t & 7) == 2) {
                            value = entry.bytes();
                        } else {
                            entry.skip((int) (t & 7));
                        }
                    }
                    if (key != null) {
                        images.put(key, ByteString.of(value));
                    }
                } else {
                    in.skip(wire);
                }
            }
            return new MovieEntity(version, params, images);
        }

        private static MovieParams decodeParams(Reader in) throws IOException {
            Float width = null;
            Float height = null;
            Integer fps = null;
            Integer frames = null;
            while (in.more()) {
                long tag = in.varint();
                int field = (int) (tag >>> 3);
                int wire = (int) (tag & 7);
                if (field == 1 && wire == 5) {
                    width = Float.intBitsToFloat(in.fixed32());
                } else if (field == 2 && wire == 5) {
                    height = Float.intBitsToFloat(in.fixed32());
                } else if (field == 3 && wire == 0) {
                    fps = (int) in.varint();
                } else if (field == 4 && wire == 0) {
                    frames = (int) in.varint();
                } else {
                    in.skip(wire);
                }
            }
            return new MovieParams(width, height, fps, frames);
        }
    }

    /** Protobuf wire-format reader over a byte range. */
    private static final class Reader {
        private final byte[] data;
        private int pos;
        private final int end;

        Reader(byte[] data, int pos, int end) {
            this.data = data;
            this.pos = pos;
            this.end = end;
        }

        boolean more() {
            return pos < end;
        }

        long varint() throws IOException {
            long result = 0;
            for (int shift = 0; shift < 64; shift += 7) {
                if (pos >= end) {
                    throw new IOException("truncated varint");
                }
                byte b = data[pos++];
                result |= (long) (b & 0x7f) << shift;
                if ((b & 0x80) == 0) {
                    return result;
                }
            }
            throw new IOException("malformed varint");
        }

        int fixed32() throws IOException {
            need(4);
            int v = (data[pos] & 0xff) | (data[pos + 1] & 0xff) << 8 | (data[pos + 2] & 0xff) << 16 | (data[pos + 3] & 0xff) << 24;
            pos += 4;
            return v;
        }

        byte[] bytes() throws IOException {
            int len = length();
            byte[] out = new byte[len];
            System.arraycopy(data, pos, out, 0, len);
            pos += len;
            return out;
        }

        Reader sub() throws IOException {
            int len = length();
            Reader r = new Reader(data, pos, pos + len);
            pos += len;
            return r;
        }

        void skip(int wire) throws IOException {
            switch (wire) {
                case 0:
                    varint();
                    break;
                case 1:
                    need(8);
                    pos += 8;
                    break;
                case 2:
                    pos += length();
                    break;
                case 5:
                    need(4);
                    pos += 4;
                    break;
                default:
                    throw new IOException("unsupported wire type " + wire);
            }
        }

        private int length() throws IOException {
            long len = varint();
            if (len < 0 || len > end - pos) {
                throw new IOException("bad length");
            }
            return (int) len;
        }

        private void need(int n) throws IOException {
            if (end - pos < n) {
                throw new IOException("truncated");
            }
        }
    }
}
