// Stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal, RxJava 2 line): not served by the
// Maven registry. Which image library draws the thumbnails; the stand-in gallery lists names only.
package cn.finalteam.rxgalleryfinal.imageloader;

/**
 * RxGalleryFinal also offers other loaders; only GLIDE is defined here.
 */
public enum ImageLoaderType {
    GLIDE
}
