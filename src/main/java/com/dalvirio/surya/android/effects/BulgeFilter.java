package com.dalvirio.surya.android.effects;

import jp.co.cyberagent.android.gpuimage.GPUImageBulgeDistortionFilter;

/**
 * The library's bulge: setCenter, setRadius and setScale reach its shader before or after init.
 */
public class BulgeFilter extends GPUImageBulgeDistortionFilter {
}
