/*
 * One barrage line: fixed text plus a color that can be changed. BarrageView resolves the color
 * through Resources.getColor.
 */
package com.pribebex.intermodal.easybarrage;

public class Barrage {
    private final String content;
    // 颜色资源 id
    private int color;

    public Barrage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
