/*
 * Pairs a Bitmap with an isRotate flag, both as public fields.
 */
package com.minonix.wonderfull.puddingplus.bean;

import android.graphics.Bitmap;

//保存图片资源的封装类
public class StateResult {
    public Bitmap bitmap;
    public boolean isRotate;
}
