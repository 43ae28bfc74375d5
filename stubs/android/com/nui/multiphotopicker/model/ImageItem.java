// Stand-in for multiphotopicker's ImageItem (not served by any registry): one chosen image file.
package com.nui.multiphotopicker.model;

import java.io.Serializable;

public class ImageItem implements Serializable {

    public String sourcePath;
}
