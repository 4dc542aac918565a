package com.Obderel.wallpaper.blackimage.darkimage.background;

/**
 * The remote config node: hoop is the config version (stored locally under "cargo") and unite the
 * config itself.
 */
public class programmed {

    public Long hoop;
    public priorities unite;
}
