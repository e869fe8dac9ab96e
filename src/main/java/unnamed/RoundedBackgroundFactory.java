package unnamed;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

public class RoundedBackgroundFactory {

    /**
     * 创建矩形背景。
     * @param radius 圆角像素值。
     * @param color 画笔颜色。
     * @param isSolid true为实心背景，false为轮廓背景。
     * @param lineWidth 轮廓宽度
     * @return 矩形背景
     */
    public static GradientDrawable createRoundRect(int radius, int color, boolean isSolid, int lineWidth){
        float[] r = new float[8];
        r[0] = radius;
        r[1] = radius;
        r[2] = radius;
        r[3] = radius;
        r[4] = radius;
        r[5] = radius;
        r[6] = radius;
        r[7] = radius;
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadii(r);
        bg.setColor(isSolid ? color : Color.TRANSPARENT);
        bg.setStroke(isSolid ? 0 : lineWidth, color);
        return bg;
    }
}
