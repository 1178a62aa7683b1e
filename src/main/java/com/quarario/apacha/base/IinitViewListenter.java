/*
 * Setup steps that BaseWebActivity.onCreate calls in order: parameters, views, then data.
 */
package com.quarario.apacha.base;

public interface IinitViewListenter {
    void initParameter();

    void initView();

    void loadData();
}
