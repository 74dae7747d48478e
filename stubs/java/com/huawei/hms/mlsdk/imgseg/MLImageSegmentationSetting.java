// Stand-in for Huawei ML Kit (not served): the settings of the image segmentation analyzer, built by
// its Factory. The app keeps the defaults.
package com.huawei.hms.mlsdk.imgseg;

public class MLImageSegmentationSetting {
    MLImageSegmentationSetting() {
    }

    public static class Factory {
        public MLImageSegmentationSetting create() {
            return new MLImageSegmentationSetting();
        }
    }
}
