/*
 * Single-field Gson holder returned through ImageUploadModule.imageUpload. image_url is null when
 * the key is missing.
 */
package com.quarario.apacha.mvp.module.bean;

/**
 * Answer of members/apply/upload_file_public/: the absolute URL of the stored picture.
 */
public class ImageBean {

    private String image_url;

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }
}
