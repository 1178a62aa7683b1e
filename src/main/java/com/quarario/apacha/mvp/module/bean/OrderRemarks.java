/*
 * Holds one remark with two int type codes, the remark text and an attachment reference kept as a
 * String. It is Serializable, so it can travel inside serialized data. Every member is a plain
 * accessor.
 */
package com.quarario.apacha.mvp.module.bean;

import java.io.Serializable;

public class OrderRemarks implements Serializable {
    /**
     * remarks_type : 备注类型
     * remarks_count : 备注内容
     * attach_file : 附加文件 比如图片
     */

    private int user_type;
    /**
     * remarks_type and user_type are separate int codes; both default to 0 when not set.
     */
    private int remarks_type;
    private String remarks_count;
    private String attach_file;

    public int getUser_type() {
        return user_type;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    public int getRemarks_type() {
        return remarks_type;
    }

    public void setRemarks_type(int remarks_type) {
        this.remarks_type = remarks_type;
    }

    public String getRemarks_count() {
        return remarks_count;
    }

    public void setRemarks_count(String remarks_count) {
        this.remarks_count = remarks_count;
    }

    public String getAttach_file() {
        return attach_file;
    }

    public void setAttach_file(String attach_file) {
        this.attach_file = attach_file;
    }
}
