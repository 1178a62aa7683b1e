/*
 * Single-list Gson holder. file is null when the key is missing, and an empty JSON array gives an
 * empty list rather than null.
 */
package com.quarario.apacha.mvp.module.bean;

import java.io.Serializable;
import java.util.List;

/**
 * doc_files of a goods line: {"file":[url, ...]}. Gson fills the list as an ArrayList, which
 * callers cast to. Serializable because OrderProducts is.
 */
public class OrderProductsDoc implements Serializable {

    private List<String> file;

    public List<String> getFile() {
        return file;
    }

    public void setFile(List<String> file) {
        this.file = file;
    }
}
