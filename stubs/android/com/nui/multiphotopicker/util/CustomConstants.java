// Stand-in for multiphotopicker's CustomConstants (not served by any registry): the images chosen for the
// screen being filled in, shared by the picker, the preview and the caller.
package com.nui.multiphotopicker.util;

import com.nui.multiphotopicker.model.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class CustomConstants {

    public static final int MAX_IMAGE_SIZE = 9;

    public static List<ImageItem> mDataList = new ArrayList<ImageItem>();

    /** Set when the picker or the preview changed mDataList; the caller reads it back in onResume. */
    public static boolean isChos;
}
