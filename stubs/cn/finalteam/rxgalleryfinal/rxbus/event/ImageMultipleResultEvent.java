// Stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal, RxJava 2 line): not served by the
// Maven registry. The pictures chosen in a multiple-choice gallery, in list order.
package cn.finalteam.rxgalleryfinal.rxbus.event;

import java.util.List;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;

public class ImageMultipleResultEvent {
    private final List<MediaBean> result;

    public ImageMultipleResultEvent(List<MediaBean> result) {
        this.result = result;
    }

    public List<MediaBean> getResult() {
        return result;
    }
}
