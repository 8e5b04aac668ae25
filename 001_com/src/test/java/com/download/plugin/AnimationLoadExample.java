package com.download.plugin;

import static com.download.plugin.SdkStartTest.await;

import com.zb.sdk.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Start of the animation-loading job (J15): the stand-in server serves the placeholder animations;
 * they load into views from a server path (a zip), a URL (plain JSON) and a missing file, and what
 * each composition holds and draws is printed.
 * Run: mvn -B -q -pl 001_com -am test -Dtest=AnimationLoadExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnimationLoadExample {
    static void print(String what, AnimationView view) throws InterruptedException {
        LayerContext composition = await(() -> view.drawable.composition);
        LayerModel layer = (LayerModel) composition.layers.get(0);
        System.out.println(what + " -> " + composition.width + "x" + composition.height + " px, frames "
                + composition.startFrame + ".." + composition.endFrame + " at " + composition.frameRate + " fps, layer "
                + LayerTypes.layerTypeName(layer.layerType) + ", group items "
                + ((ShapeGroupData) layer.shapes.get(0)).items.stream().map(i -> i.getClass().getSimpleName()).toList());
        view.layout(0, 0, composition.width, composition.height);
        System.out.println("  frame 0 draws (bounds alpha) " + AnimationExample.drawn(view));
        view.drawable.setFrame(15);
        System.out.println("  frame 15 draws " + AnimationExample.drawn(view));
    }

    @Test
    public void run() throws Exception {
        StubServer server = new StubServer();
        // The setting: the server's secondary domain (a hidden string), which paths are joined to.
        DomainConfig.secondaryDomain = server.url() + "/";
        AnimationView hint = new AnimationView(RuntimeEnvironment.getApplication());
        LottieLoader.loadAnimation(hint, "zb/file/lottie/102.zip");
        print("path zb/file/lottie/102.zip", hint);

        AnimationView media = new AnimationView(RuntimeEnvironment.getApplication());
        LottieLoader.loadAnimation(media, server.url() + "/zb/file/lottie/media.json");
        print("URL " + server.url() + "/zb/file/lottie/media.json", media);

        TaskResult missing = ContextLoader.load(null, server.url() + "/zb/file/lottie/none.zip", "none");
        System.out.println("missing file -> " + missing.exception);
        server.stop();
    }
}
