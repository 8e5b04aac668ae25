/*
 * Utilities for animation drawing: a lazily cached display density, the system animator duration
 * scale, the scale factor of a Matrix, a saveLayer call that picks its overload by API level, path
 * trimming and closing that swallows checked exceptions. getScale and trimPath work on per-thread
 * scratch objects held in the thread locals below, so they allocate nothing per call. Each call
 * overwrites those scratch objects, so their contents are only meaningful inside the call that
 * filled them.
 */
package com.download.plugin;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.os.Build;
import android.provider.Settings;

import java.io.Closeable;

public final class AnimUtils {
    public static final PathMeasureThreadLocal pathMeasureThreadLocal = new PathMeasureThreadLocal();
    public static final PathThreadLocal tempPathThreadLocal = new PathThreadLocal();
    public static final PathThreadLocal segmentPathThreadLocal = new PathThreadLocal();
    public static final FloatArrayThreadLocal matrixPointsThreadLocal = new FloatArrayThreadLocal();
    /**
     * Despite the name, this is sqrt(2)/2, about 0.7071, so the point (0.7071, 0.7071) used by
     * getScale lies exactly 1 unit from the origin.
     */
    public static final float SQRT_2 = (float)(Math.sqrt(2.0D) / 2.0D);
    /**
     * -1 marks "not read yet"; getDpScale replaces it on first use.
     */
    public static float dpScale = -1.0F;

    public static float getDpScale() {
        // Unsynchronized lazy read; racing first callers just read the same system density twice.
        if (dpScale == -1.0F) {
            dpScale = Resources.getSystem().getDisplayMetrics().density;
        }
        return dpScale;
    }

    public static float getAnimatorDurationScale(Context context) {
        float scale;
        if (Build.VERSION.SDK_INT >= 17) {
            // From API 17 the setting lives in Settings.Global, earlier in Settings.System; a
            // missing setting yields the default 1.0.
            scale = Settings.Global.getFloat(context.getContentResolver(), "animator_duration_scale", 1.0F);
        } else {
            scale = Settings.System.getFloat(context.getContentResolver(), "animator_duration_scale", 1.0F);
        }

        return scale;
    }

    public static float getScale(Matrix matrix) {
        // Maps a unit-length diagonal vector through the matrix and returns its new length, e.g. a
        // uniform scale of 2 maps (0.7071, 0.7071) to (1.414, 1.414), giving hypot 2.
        float[] points = (float[])matrixPointsThreadLocal.get();
        points[0] = 0.0F;
        points[1] = 0.0F;
        float value = SQRT_2;
        points[2] = value;
        points[3] = value;
        matrix.mapPoints(points);
        return (float)Math.hypot((double)(points[2] - points[0]), (double)(points[3] - points[1]));
    }

    public static void saveLayer(Canvas canvas, RectF rect, Paint paint, int flags) {
        // Before API 23 the overload taking save flags is used; from 23 on the flags argument is
        // not passed.
        if (Build.VERSION.SDK_INT < 23) {
            canvas.saveLayer(rect, paint, flags);
        } else {
            canvas.saveLayer(rect, paint);
        }

        FacadeWrapper.endSection();
    }

    public static void trimPath(Path path, float startValue, float endValue, float offsetValue) {
        PathMeasure pathMeasure = (PathMeasure)pathMeasureThreadLocal.get();
        Path tempPath = (Path)tempPathThreadLocal.get();
        Path tempPath2 = (Path)segmentPathThreadLocal.get();
        // false: the path is measured as given, without forcing its contours closed.
        pathMeasure.setPath(path, false);
        float length = pathMeasure.getLength();
        // start 1 with end 0 leaves the path untouched.
        if (startValue == 1.0F && endValue == 0.0F) {
            FacadeWrapper.endSection();
        } else if (!(length < 1.0F) && !(Math.abs(endValue - startValue - 1.0F) < 0.01D)) {
            // Fractions become distances, ordered, then shifted by the offset; e.g. length 100,
            // start 0.2, end 0.6, offset 0.5 gives 20..60, then 70..110.
            float start = length * startValue;
            float end = length * endValue;
            float newStart = Math.min(start, end);
            float newEnd = Math.max(start, end);
            float offset = offsetValue * length;
            newStart += offset;
            newEnd += offset;
            // wrap segments that fall outside [0, length)
            if (newStart >= length && newEnd >= length) {
                newStart = MathUtils.floorMod(newStart, length);
                newEnd = MathUtils.floorMod(newEnd, length);
            }

            if (newStart < 0.0F) {
                newStart = MathUtils.floorMod(newStart, length);
            }

            if (newEnd < 0.0F) {
                newEnd = MathUtils.floorMod(newEnd, length);
            }

            // A zero-length result empties the path instead of leaving it unchanged.
            if (newStart == newEnd) {
                path.reset();
                FacadeWrapper.endSection();
            } else {
                // When wrapping leaves start at or after end, e.g. start 80 and end 20 on length
                // 100, start becomes -20 so the segment runs across the path's starting point.
                if (newStart >= newEnd) {
                    newStart -= length;
                }

                tempPath.reset();
                // PathMeasure.getSegment clamps to [0, length], so this draws only the in-range
                // part: 70..100 for 70..110, or 0..20 for -20..20.
                pathMeasure.getSegment(newStart, newEnd, tempPath, true);
                // The part past the length continues from the path's start: 70..110 adds 0..10.
                if (newEnd > length) {
                    tempPath2.reset();
                    pathMeasure.getSegment(0.0F, newEnd % length, tempPath2, true);
                    tempPath.addPath(tempPath2);
                } else if (newStart < 0.0F) {
                    tempPath2.reset();
                    pathMeasure.getSegment(length + newStart, length, tempPath2, true);
                    tempPath.addPath(tempPath2);
                }

                path.set(tempPath);
                FacadeWrapper.endSection();
            }
        } else {
            FacadeWrapper.endSection();
        }
    }

    /**
     * Null is ignored; RuntimeExceptions from close() are rethrown, while checked exceptions such
     * as IOException are swallowed.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException rethrown) {
                throw rethrown;
            } catch (Exception ignored) {
            }
        }

    }
}
