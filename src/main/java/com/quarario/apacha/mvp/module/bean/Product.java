package com.quarario.apacha.mvp.module.bean;

/**
 * One goods entry of Push.good_info (a JSON text). Only carried as a type; no field of it is read
 * anywhere, so none is mapped.
 */
public class Product {
}
