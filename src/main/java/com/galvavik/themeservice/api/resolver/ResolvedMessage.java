package com.galvavik.themeservice.api.resolver;

import com.galvavik.themeservice.domain.RegionType;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A message template filled with data: its fragments in order and the region it shows in.
 */
public class ResolvedMessage {

    private List<Fragment> fragments;

    private RegionType region;

    public List<Fragment> getFragments() {
        return fragments;
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    public RegionType getRegion() {
        return region;
    }

    /**
     * The template's region name; unknown names give RegionType.Unknown.
     */
    public void setRegion(String region) {
        this.region = RegionType.of(region);
    }

    /**
     * One piece of a message: a text, image or link value with its style. Keys of the template part
     * beyond the known ones are kept as extras (put).
     */
    public static class Fragment {

        private final Map<String, Object> extras = new LinkedHashMap<>();

        private int seq;

        private FragmentType type = FragmentType.Unknown;

        private Object style;

        private Object url;

        private Object images;

        private Object value;

        public int getSeq() {
            return seq;
        }

        public void setSeq(int seq) {
            this.seq = seq;
        }

        public FragmentType getType() {
            return type;
        }

        public void setType(FragmentType type) {
            this.type = type == null ? FragmentType.Unknown : type;
        }

        /**
         * The style record (a map of style keys), or null when the part has none.
         */
        public HashMap getStyle() {
            if (style instanceof HashMap) {
                return (HashMap) style;
            }
            return style instanceof Map ? new HashMap((Map) style) : null;
        }

        public void setStyle(Object style) {
            this.style = style;
        }

        public String getUrl() {
            return url == null ? null : url.toString();
        }

        public void setUrl(Object url) {
            this.url = url;
        }

        public Object getImages() {
            return images;
        }

        public void setImages(Object images) {
            this.images = images;
        }

        public String getValue() {
            return value == null ? null : value.toString();
        }

        public void setValue(Object value) {
            this.value = value;
        }

        public void put(String key, Object extra) {
            extras.put(key, extra);
        }
    }
}
