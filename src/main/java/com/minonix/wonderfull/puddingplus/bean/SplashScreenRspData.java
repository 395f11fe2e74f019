/*
 * Holds the pictures list of SplashScreen entries, readable through getPictures only, as no setter
 * exists.
 */
package com.minonix.wonderfull.puddingplus.bean;

import java.io.Serializable;
import java.util.List;

public class SplashScreenRspData implements Serializable {

    private List<SplashScreen> pictures;

    public List<SplashScreen> getPictures() {
        return pictures;
    }

}
