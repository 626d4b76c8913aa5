// Stand-in for RxImagePicker's Zhihu extension: builds the picker's configuration (file kinds, count, columns, theme).
package com.qingmei2.rximagepicker_extension_zhihu;

import com.qingmei2.rximagepicker.ui.ICustomPickerConfiguration;
import com.qingmei2.rximagepicker_extension.MimeType;

import java.io.Serializable;
import java.util.EnumSet;
import java.util.Set;

public class ZhihuConfigurationBuilder {
    private final Config config = new Config();

    /**
     * mediaTypeExclusive is ignored; in the real picker it keeps images and videos from being
     * chosen together.
     */
    public ZhihuConfigurationBuilder(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        config.mimeTypes = mimeTypes == null || mimeTypes.isEmpty() ? MimeType.ofImage() : EnumSet.copyOf(mimeTypes);
    }

    public ZhihuConfigurationBuilder capture(boolean enable) {
        config.capture = enable;
        return this;
    }

    public ZhihuConfigurationBuilder maxSelectable(int max) {
        // Values below 1 are raised to 1 here, whereas the real builder throws
        // IllegalArgumentException.
        config.maxSelectable = Math.max(1, max);
        return this;
    }

    public ZhihuConfigurationBuilder countable(boolean countable) {
        config.countable = countable;
        return this;
    }

    public ZhihuConfigurationBuilder spanCount(int spanCount) {
        config.spanCount = spanCount;
        return this;
    }

    public ZhihuConfigurationBuilder theme(int themeId) {
        config.themeId = themeId;
        return this;
    }

    public ICustomPickerConfiguration build() {
        return config;
    }

    /** The built configuration; the picker screen reads it from its intent. */
    public static final class Config implements ICustomPickerConfiguration, Serializable {
        private static final long serialVersionUID = 1L;

        public Set<MimeType> mimeTypes = MimeType.ofImage();
        public boolean capture;
        public int maxSelectable = 1;
        public boolean countable;
        public int spanCount = 4;
        public int themeId;

        public boolean accepts(String fileName) {
            for (MimeType t : mimeTypes) {
                if (t.matches(fileName)) {
                    return true;
                }
            }
            return false;
        }
    }
}
