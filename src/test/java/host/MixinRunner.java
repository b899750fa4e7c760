package host;

import org.junit.runners.BlockJUnit4ClassRunner;

/** Runs a test class loaded through the stand-in host, so that it meets the game's classes with the mod's mixins applied. */
public class MixinRunner extends BlockJUnit4ClassRunner {
    public MixinRunner(Class<?> testClass) throws Exception {
        super(MixinHost.load(testClass.getName()));
    }
}
