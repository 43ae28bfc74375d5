// Stand-in for the image bean of the uk.co.senab.photo viewer code (not served by any registry): one image to
// show full screen.
package uk.co.senab.photo;

import java.io.Serializable;

public class ImgBean implements Serializable {

    private String bigUrl;
    private String name;

    public String getBigUrl() {
        return bigUrl;
    }

    public void setBigUrl(String bigUrl) {
        this.bigUrl = bigUrl;
    }

    public String getName() {
        return name;
    }
}
