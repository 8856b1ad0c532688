package com.talvirio.sdk.export.entity;

/**
 * A banner's size: a fixed size (1 = 320x50, 2 = 320x100, 3 = 300x250, 4 = smart banner), which
 * the load resolves into width and height in dp.
 */
public class AdSize {

    private int fixedSize;
    private int width;
    private int height;

    public AdSize() {
    }

    public AdSize(int fixedSize) {
        this.fixedSize = fixedSize;
    }

    public int getFixedSize() {
        return fixedSize;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
