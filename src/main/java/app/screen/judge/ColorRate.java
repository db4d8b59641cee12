/*
 * Describes one distinct pixel value found while sampling a screenshot, with its sample count and
 * its share of the image as a whole percentage. SingleColorJudge ranks these in a PriorityQueue.
 */
package app.screen.judge;

import android.graphics.Color;

import java.util.Objects;

public final class ColorRate implements Comparable {
    /** 像素点值。ARGB. */
    public int pixel = -1;
    /**计数*/
    public int count = 0;
    /** 比率  */
    public int rate = -1;

    // 实现 compareTo
    @Override
    public int compareTo(Object o) {
        // Orders by rate descending. For example, rates 96 and 3 give 3 - 96 < 0, so the 96 entry
        // comes first and heads the queue.
        return ((ColorRate)o).rate - rate;
    }

    // 实现 equals 使用 pixel 作为保证唯一性
    @Override
    public boolean equals(Object o) {
        // Only pixel decides equality and hashCode; count and rate are ignored.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ColorRate colorRate = (ColorRate)o;
        if (pixel != colorRate.pixel) return false; // 依据 pixel 作为判断条件
        return true;
    }

    // 实现 hashCode
    @Override
    public int hashCode() {
        return Objects.hash(pixel);
    }

    @Override
    public String toString() {
        return "ColorRate{" +
            "pixel=" + pixel +
            "; r=" + Color.red(pixel) +
            "; g=" + Color.green(pixel) +
            "; b=" + Color.blue(pixel) +
            "; rate=" + rate +
            '}';
    }
}
