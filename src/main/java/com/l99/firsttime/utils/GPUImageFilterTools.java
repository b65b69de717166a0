package com.l99.firsttime.utils;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

/**
 * The image editor's filters. The type numbers follow the entries of FilterSelectorAdapter, so a
 * grid position is its filter type.
 */
public class GPUImageFilterTools {

    public static final int FILTER_NONE = 0;
    public static final int FILTER_VALENCIA = 1;
    public static final int FILTER_LIU_NIAN = 2;
    public static final int FILTER_MEMORY = 3;
    public static final int FILTER_JAPEN = 4;
    public static final int FILTER_OLD_PICTURE = 5;
    public static final int FILTER_INKWELL = 6;

    /** A new filter for the type; an unknown type gives the plain, unchanged image. */
    public static GPUImageFilter createFilterForType(Context context, int type) {
        switch (type) {
            case FILTER_VALENCIA:
                // warm light
                return new GPUImageWhiteBalanceFilter(6500f, 0f);
            case FILTER_LIU_NIAN:
                // faded colours
                return new GPUImageSaturationFilter(0.5f);
            case FILTER_MEMORY:
                // darkened edges
                return new GPUImageVignetteFilter();
            case FILTER_JAPEN:
                // bright and airy
                return new GPUImageBrightnessFilter(0.15f);
            case FILTER_OLD_PICTURE:
                return new GPUImageSepiaFilter();
            case FILTER_INKWELL:
                return new GPUImageGrayscaleFilter();
            default:
                return new GPUImageFilter();
        }
    }
}
