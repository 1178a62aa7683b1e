// Stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal, RxJava 2 line): not served by the
// Maven registry. One picked picture, by its file path.
package cn.finalteam.rxgalleryfinal.bean;

/**
 * Holds only the path, unlike RxGalleryFinal's fuller MediaBean.
 */
public class MediaBean {
    private String originalPath;

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }
}
