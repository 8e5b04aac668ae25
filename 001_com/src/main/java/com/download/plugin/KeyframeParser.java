package com.download.plugin;

import android.graphics.PointF;
import android.view.animation.PathInterpolator;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads an animated value, {"k": ...}, into keyframes with absolute frames. A still value (a
 * number, or an array of numbers, under k) is one keyframe with two equal values over the
 * composition's frames. Keyframes ({"t": frame, "s": start, "e": end, "h": 1 to hold}) each run to
 * the next one's frame, towards their "e", else the next one's "s"; one with no "s" only ends the
 * one before it. Their easing is the cubic curve from (0, 0) to (1, 1) with the handles "o" and "i"
 * ({"x": x, "y": y}, numbers or arrays whose first number counts); without them they are linear.
 */
public final class KeyframeParser {
    public static final NameSet NAMES = NameSet.of("k");
    public static final NameSet KEYFRAME_NAMES = NameSet.of("t", "s", "e", "h", "o", "i");
    public static final NameSet HANDLE_NAMES = NameSet.of("x", "y");

    /**
     * Reads one value, times scale, from the reader standing at its first number.
     */
    public interface Evaluator {
        Object parse(JsonKeyframeReader reader, float scale) throws IOException;
    }

    /**
     * A JSON or read error is thrown as UncheckedIOException. multiDimensional marks values of
     * several numbers (points); the JSON's own form tells a still value from keyframes, so reading
     * does not need it.
     */
    public static List parse(JsonKeyframeReader reader, Composition composition, float scale, Evaluator evaluator,
            boolean multiDimensional) {
        try {
            return read(reader, composition, scale, evaluator);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static List read(JsonKeyframeReader reader, Composition composition, float scale, Evaluator evaluator)
            throws IOException {
        ArrayList keyframes = new ArrayList();
        reader.beginObject();
        while (reader.hasNext()) {
            if (reader.selectName(NAMES) != 0) {
                reader.skipValue();
                continue;
            }
            boolean array = reader.peek() == JsonKeyframeReader.BEGIN_ARRAY;
            if (array) {
                reader.beginArray();
            }
            if (array && reader.peek() == JsonKeyframeReader.BEGIN_OBJECT) {
                readKeyframes(reader, scale, evaluator, keyframes);
            } else {
                Object value = evaluator.parse(reader, scale);
                keyframes.add(new Keyframe(value, value, composition.startFrame, composition.endFrame));
            }
            if (array) {
                endArray(reader);
            }
        }
        reader.endObject();
        return keyframes;
    }

    private static void readKeyframes(JsonKeyframeReader reader, float scale, Evaluator evaluator, List keyframes)
            throws IOException {
        ArrayList<Float> frames = new ArrayList<>();
        ArrayList starts = new ArrayList();
        ArrayList ends = new ArrayList();
        ArrayList<PathInterpolator> interpolators = new ArrayList<>();
        while (reader.hasNext()) {
            float frame = 0;
            Object start = null;
            Object end = null;
            boolean hold = false;
            PointF out = null;
            PointF in = null;
            reader.beginObject();
            while (reader.hasNext()) {
                switch (reader.selectName(KEYFRAME_NAMES)) {
                    case 0: frame = (float) reader.nextDouble(); break;
                    case 1: start = value(reader, scale, evaluator); break;
                    case 2: end = value(reader, scale, evaluator); break;
                    case 3: hold = reader.nextInt() == 1; break;
                    case 4: out = handle(reader); break;
                    case 5: in = handle(reader); break;
                    default: reader.skipValue();
                }
            }
            reader.endObject();
            frames.add(frame);
            starts.add(start);
            ends.add(hold ? start : end);
            interpolators.add(out == null || in == null ? null : new PathInterpolator(out.x, out.y, in.x, in.y));
        }
        for (int i = 0; i < starts.size(); i++) {
            int next = Math.min(i + 1, starts.size() - 1);
            Object start = starts.get(i);
            Object end = ends.get(i) != null ? ends.get(i) : starts.get(next) != null ? starts.get(next) : start;
            if (start != null) {
                Keyframe keyframe = new Keyframe(start, end, frames.get(i), frames.get(next));
                keyframe.interpolator = interpolators.get(i);
                keyframes.add(keyframe);
            }
        }
    }

    /**
     * A value that is a number or an array (whose numbers after the value's are skipped).
     */
    private static Object value(JsonKeyframeReader reader, float scale, Evaluator evaluator) throws IOException {
        boolean array = reader.peek() == JsonKeyframeReader.BEGIN_ARRAY;
        if (array) {
            reader.beginArray();
        }
        Object value = evaluator.parse(reader, scale);
        if (array) {
            endArray(reader);
        }
        return value;
    }

    private static PointF handle(JsonKeyframeReader reader) throws IOException {
        PointF handle = new PointF();
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(HANDLE_NAMES)) {
                case 0: handle.x = (Float) value(reader, 1, MultiplyEvaluator.INSTANCE); break;
                case 1: handle.y = (Float) value(reader, 1, MultiplyEvaluator.INSTANCE); break;
                default: reader.skipValue();
            }
        }
        reader.endObject();
        return handle;
    }

    private static void endArray(JsonKeyframeReader reader) throws IOException {
        while (reader.hasNext()) {
            reader.skipValue();
        }
        reader.endArray();
    }
}
