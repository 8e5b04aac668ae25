/*
 * Turns one composition's JSON into a Composition in a single forward pass of the reader. Each
 * method matches keys by their index in a NameSet, keeps the values it needs and skips the rest
 * with skipValue. parse hands each "layers" element to layer, which sends "shapes" to shapes;
 * shapes calls shape per element, and shape peeks that element's "ty" to pick one per-type reader.
 * The per-type readers and transform run inside an object their caller has opened and stop after
 * its last key, so the caller closes it.
 */
package com.download.plugin;

import android.graphics.Color;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a composition's JSON into a Composition: its size (in pixels), frames, frame rate, markers
 * and layers, with the shapes that the renderer draws (groups, rectangles, ellipses, strokes, trim
 * paths, repeaters, transforms) and the layers' transforms. Everything else is skipped.
 */
public final class CompositionParser {
    /**
     * selectName gives a name's index in its set, and each switch numbers its cases by that order:
     * in NAMES "w" is 0 and "markers" is 6. Reordering a set without its switch would read values
     * into the wrong fields; a result that matches no case falls to default and is skipped.
     */
    public static final NameSet NAMES = NameSet.of("w", "h", "ip", "op", "fr", "layers", "markers");
    public static final NameSet LAYER_NAMES = NameSet.of("ty", "shapes", "ks");
    public static final NameSet MARKER_NAMES = NameSet.of("cm", "tm", "dr");
    public static final NameSet TYPE_NAMES = NameSet.of("ty");
    public static final NameSet GROUP_NAMES = NameSet.of("nm", "it", "hd");
    public static final NameSet ELLIPSE_NAMES = NameSet.of("nm", "p", "s", "d", "hd");
    public static final NameSet STROKE_NAMES = NameSet.of("nm", "c", "o", "w", "lc");
    public static final NameSet REPEATER_NAMES = NameSet.of("nm", "c", "o", "tr", "hd");
    public static final NameSet TRANSFORM_NAMES = NameSet.of("a", "p", "s", "r", "o", "so", "eo");

    public static Composition parse(JsonKeyframeReader reader) throws IOException {
        Composition composition = new Composition();
        // Only width and height use the scale: a "w" of 360 at a scale of 2.5 becomes
        // Math.round(900.0) = 900 pixels, while frames and frame rate stay as read.
        float scale = AnimUtils.getDpScale();
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(NAMES)) {
                case 0: composition.width = Math.round((float) reader.nextDouble() * scale); break;
                case 1: composition.height = Math.round((float) reader.nextDouble() * scale); break;
                case 2: composition.startFrame = (float) reader.nextDouble(); break;
                case 3: composition.endFrame = (float) reader.nextDouble(); break;
                case 4: composition.frameRate = (float) reader.nextDouble(); break;
                case 5:
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // Layers are kept in the array's order; each element is an object that
                        // layer opens and closes.
                        composition.layers.add(layer(reader, composition));
                    }
                    reader.endArray();
                    break;
                case 6:
                    reader.beginArray();
                    while (reader.hasNext()) {
                        marker(reader, composition);
                    }
                    reader.endArray();
                    break;
                default: reader.skipValue();
            }
        }
        reader.endObject();
        return composition;
    }

    /**
     * A layer of JSON type ty is LayerTypes' ty + 1 (a shape layer, 4, is 5); without ty it is
     * unknown.
     */
    public static LayerModel layer(JsonKeyframeReader reader, Composition composition) throws IOException {
        int type = 6;
        // A layer without "shapes" keeps this empty list, never null; without "ks" its transform
        // stays null.
        List shapes = new ArrayList();
        TransformModel transform = null;
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(LAYER_NAMES)) {
                case 0: type = reader.nextInt(); break;
                case 1: shapes = shapes(reader, composition); break;
                // transform reads keys only, so the "ks" object is opened and closed around it
                // here, as repeater does for its "tr".
                case 2:
                    reader.beginObject();
                    transform = transform(reader, composition);
                    reader.endObject();
                    break;
                default: reader.skipValue();
            }
        }
        reader.endObject();
        LayerModel layer = new LayerModel(type + 1, shapes);
        layer.transform = transform;
        return layer;
    }

    public static void marker(JsonKeyframeReader reader, Composition composition) throws IOException {
        String name = null;
        float start = 0;
        float duration = 0;
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(MARKER_NAMES)) {
                case 0: name = reader.nextString(); break;
                case 1: start = (float) reader.nextDouble(); break;
                case 2: duration = (float) reader.nextDouble(); break;
                default: reader.skipValue();
            }
        }
        reader.endObject();
        // Markers are keyed by "cm": a later marker with the same name replaces the earlier one,
        // and one without "cm" goes under the null key, which HashMap allows. A missing "tm" or
        // "dr" leaves 0.
        composition.markers.put(name, new Marker(start, duration));
    }

    /**
     * The array's shapes, less those of the types not drawn.
     */
    public static List shapes(JsonKeyframeReader reader, Composition composition) throws IOException {
        ArrayList shapes = new ArrayList();
        reader.beginArray();
        while (reader.hasNext()) {
            ShapeModel shape = shape(reader, composition);
            // shape returns null for any "ty" other than gr, rc, el, st, tm, rp and tr; those are
            // left out, so the list can be shorter than the array.
            if (shape != null) {
                shapes.add(shape);
            }
        }
        reader.endArray();
        return shapes;
    }

    /**
     * The type ("ty") is read ahead, so the keys before it are read too.
     */
    public static ShapeModel shape(JsonKeyframeReader reader, Composition composition) throws IOException {
        ShapeModel shape = null;
        // A second reader over a peek of the same source looks ahead without consuming: it skips
        // keys until "ty", while the main reader still stands before the element's opening brace.
        JsonKeyframeReader ahead = new JsonKeyframeReader(reader.source.peek());
        ahead.beginObject();
        while (ahead.selectName(TYPE_NAMES) != 0) {
            ahead.skipValue();
        }
        // For {"nm":"a","ty":"el",...} the look-ahead skips the value of "nm" and reads "el"; the
        // ellipse reader still sees "nm", since the main reader has not moved.
        String type = ahead.nextString();
        // Opened once here for every type, so the per-type readers start at the first key and
        // never call beginObject themselves.
        reader.beginObject();
        if (type.equals("gr")) {
            shape = group(reader, composition);
        } else if (type.equals("rc")) {
            shape = rectangle(reader, composition);
        } else if (type.equals("el")) {
            shape = ellipse(reader, composition);
        } else if (type.equals("st")) {
            shape = stroke(reader, composition);
        } else if (type.equals("tm")) {
            shape = trimPath(reader, composition);
        } else if (type.equals("rp")) {
            shape = repeater(reader, composition);
        } else if (type.equals("tr")) {
            shape = transform(reader, composition);
        }
        // The per-type readers return only once hasNext is false, so for them this loop does
        // nothing; it drains the keys of a type with no reader, leaving the reader at the closing
        // brace for endObject.
        while (reader.hasNext()) {
            reader.skipValue();
        }
        reader.endObject();
        return shape;
    }

    public static ShapeGroupData group(JsonKeyframeReader reader, Composition composition) throws IOException {
        String name = null;
        List items = new ArrayList();
        boolean hidden = false;
        while (reader.hasNext()) {
            switch (reader.selectName(GROUP_NAMES)) {
                case 0: name = reader.nextString(); break;
                // Items go back through shapes, so nested groups are read recursively and unread
                // types are dropped at every depth.
                case 1: items = shapes(reader, composition); break;
                case 2: hidden = reader.nextBoolean(); break;
                default: reader.skipValue();
            }
        }
        return new ShapeGroupData(name, items, hidden);
    }

    public static RectangleModel rectangle(JsonKeyframeReader reader, Composition composition) throws IOException {
        String name = null;
        PointValue position = null;
        PointValue size = null;
        ScaledAnimatableValue roundness = null;
        boolean hidden = false;
        while (reader.hasNext()) {
            // The cases take RectangleKeys.SCHEMA_KEYS in the order name, position, size,
            // roundness, hidden.
            switch (reader.selectName(RectangleKeys.SCHEMA_KEYS)) {
                case 0: name = reader.nextString(); break;
                case 1: position = AnimatableFactory.createPointAnimatable(reader, composition); break;
                case 2: size = AnimatableFactory.createPointAnimatable(reader, composition); break;
                case 3: roundness = AnimatableFactory.createScaledAnimatable(reader, composition, true); break;
                case 4: hidden = reader.nextBoolean(); break;
                default: reader.skipValue();
            }
        }
        return new RectangleModel(name, position, size, roundness, hidden);
    }

    /**
     * An ellipse; direction 3 draws it the other way round.
     */
    public static EllipseModel ellipse(JsonKeyframeReader reader, Composition composition) throws IOException {
        String name = null;
        PointValue position = null;
        PointValue size = null;
        boolean reversed = false;
        boolean hidden = false;
        while (reader.hasNext()) {
            switch (reader.selectName(ELLIPSE_NAMES)) {
                case 0: name = reader.nextString(); break;
                case 1: position = AnimatableFactory.createPointAnimatable(reader, composition); break;
                case 2: size = AnimatableFactory.createPointAnimatable(reader, composition); break;
                // Only a "d" of exactly 3 reverses; any other number, or no "d", leaves the
                // ellipse drawn the usual way.
                case 3: reversed = reader.nextInt() == 3; break;
                case 4: hidden = reader.nextBoolean(); break;
                default: reader.skipValue();
            }
        }
        return new EllipseModel(name, position, size, reversed, hidden);
    }

    /**
     * A stroke; its colour ([r, g, b] from 0 to 1) is the first keyframe's, and its cap is butt
     * unless lc says.
     */
    public static StrokeModel stroke(JsonKeyframeReader reader, Composition composition) throws IOException {
        String name = null;
        // Without "c" the colour stays 0, which as an ARGB int is fully transparent black.
        int color = 0;
        PlainAnimatableValue opacity = null;
        ScaledAnimatableValue width = null;
        int cap = 1;
        while (reader.hasNext()) {
            switch (reader.selectName(STROKE_NAMES)) {
                case 0: name = reader.nextString(); break;
                case 1:
                    // The evaluator reads the channels in the order red, green, blue; for [1, 0.5,
                    // 0] channel gives 255, Math.round(127.5) = 128 and 0, and Color.rgb makes
                    // that an opaque colour.
                    List colors = KeyframeParser.parse(reader, composition, 1, (json, scale) ->
                            Color.rgb(channel(json), channel(json), channel(json)), false);
                    // Only the first keyframe's start value is kept, so an animated colour is
                    // drawn as its first value throughout.
                    color = (Integer) ((Keyframe) colors.get(0)).startValue;
                    break;
                case 2: opacity = AnimatableFactory.createPlainAnimatable(reader, composition); break;
                case 3: width = AnimatableFactory.createScaledAnimatable(reader, composition, true); break;
                case 4: cap = reader.nextInt(); break;
                default: reader.skipValue();
            }
        }
        return new StrokeModel(name, color, opacity, width, cap);
    }

    private static int channel(JsonKeyframeReader reader) throws IOException {
        // Math.round of a double is a long, so the result is cast back to int; 0.2 gives
        // Math.round(51.0) = 51.
        return (int) Math.round(reader.nextDouble() * 255);
    }

    public static TrimPathModel trimPath(JsonKeyframeReader reader, Composition composition) throws IOException {
        String name = null;
        ScaledAnimatableValue start = null;
        ScaledAnimatableValue end = null;
        ScaledAnimatableValue offset = null;
        boolean hidden = false;
        boolean individually = false;
        while (reader.hasNext()) {
            // The cases take TrimPathKeys.SCHEMA_KEYS in the order start, end, offset, name, the
            // name that sets individually, and hidden.
            switch (reader.selectName(TrimPathKeys.SCHEMA_KEYS)) {
                case 0: start = AnimatableFactory.createScaledAnimatable(reader, composition, false); break;
                case 1: end = AnimatableFactory.createScaledAnimatable(reader, composition, false); break;
                case 2: offset = AnimatableFactory.createScaledAnimatable(reader, composition, false); break;
                case 3: name = reader.nextString(); break;
                // individually is true only for the value 2; 1, any other number or a missing key
                // leave it false.
                case 4: individually = reader.nextInt() == 2; break;
                case 5: hidden = reader.nextBoolean(); break;
                default: reader.skipValue();
            }
        }
        TrimPathModel trim = new TrimPathModel(name, start, end, offset, hidden);
        // The constructor has no parameter for this flag, so it is set on the model after it is
        // built.
        trim.individually = individually;
        return trim;
    }

    public static RepeaterModel repeater(JsonKeyframeReader reader, Composition composition) throws IOException {
        String name = null;
        ScaledAnimatableValue copies = null;
        ScaledAnimatableValue offset = null;
        TransformModel transform = null;
        boolean hidden = false;
        while (reader.hasNext()) {
            switch (reader.selectName(REPEATER_NAMES)) {
                case 0: name = reader.nextString(); break;
                case 1: copies = AnimatableFactory.createScaledAnimatable(reader, composition, false); break;
                case 2: offset = AnimatableFactory.createScaledAnimatable(reader, composition, false); break;
                case 3:
                    // The repeater's "tr" holds a transform object, opened and closed here because
                    // transform reads keys only.
                    reader.beginObject();
                    transform = transform(reader, composition);
                    reader.endObject();
                    break;
                case 4: hidden = reader.nextBoolean(); break;
                default: reader.skipValue();
            }
        }
        return new RepeaterModel(name, copies, offset, transform, hidden);
    }

    /**
     * A transform: anchor and position in pixels, scale in percent, rotation in degrees, opacities
     * in percent.
     */
    public static TransformModel transform(JsonKeyframeReader reader, Composition composition) throws IOException {
        // Any part whose key is missing reaches the TransformModel as null; the same method reads
        // a layer's "ks", a repeater's "tr" and a "tr" shape.
        PointValue anchor = null;
        PointValue position = null;
        PointValue scale = null;
        ScaledAnimatableValue rotation = null;
        PlainAnimatableValue opacity = null;
        ScaledAnimatableValue startOpacity = null;
        ScaledAnimatableValue endOpacity = null;
        while (reader.hasNext()) {
            switch (reader.selectName(TRANSFORM_NAMES)) {
                case 0: anchor = AnimatableFactory.createPointAnimatable(reader, composition); break;
                case 1: position = AnimatableFactory.createPointAnimatable(reader, composition); break;
                // Only scale is parsed directly here, with PointEvaluator and a scale of 1, so its
                // percent values reach the model unconverted; anchor and position go through
                // createPointAnimatable instead.
                case 2: scale = new PointValue(KeyframeParser.parse(reader, composition, 1, PointEvaluator.INSTANCE, true)); break;
                case 3: rotation = AnimatableFactory.createScaledAnimatable(reader, composition, false); break;
                case 4: opacity = AnimatableFactory.createPlainAnimatable(reader, composition); break;
                case 5: startOpacity = AnimatableFactory.createScaledAnimatable(reader, composition, false); break;
                case 6: endOpacity = AnimatableFactory.createScaledAnimatable(reader, composition, false); break;
                default: reader.skipValue();
            }
        }
        return new TransformModel(anchor, position, scale, rotation, opacity, startOpacity, endOpacity);
    }
}
