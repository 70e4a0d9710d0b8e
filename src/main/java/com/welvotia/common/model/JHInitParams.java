/*
 * Carries a single landscape flag for init, which is false until set.
 */
package com.welvotia.common.model;

/**
 * What the game hands to JHSDK.init.
 */
public class JHInitParams {
    private boolean landScape;

    public void setLandScape(boolean landScape) {
        this.landScape = landScape;
    }
}
