package com.Obderel.wallpaper.blackimage.darkimage.background;

/**
 * The app's config. segment stores it as JSON under "please" and in the remote database node, and
 * segment and collisions read it back. The taxpayers strings are ad rules that syndicate parses.
 */
public class priorities {

    public long prakashparkash;
    public long seasonal;
    public long talaketu;
    public long networks;
    public long japesh;
    public String nikhil;
    public String coco;
    public String prudent;
    public String hotspots;
    public String taxpayers11;
    public String taxpayers12;
    public String taxpayers21;
    public String taxpayers22;
    public String taxpayers31;
    public String taxpayers32;
    public String taxpayers41;
    public String taxpayers42;
}
