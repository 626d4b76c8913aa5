/*
 * Runs the Jetifier processor, built from its default configuration, over every path given as an
 * argument. Each input gets its output beside it with a ".jetified" suffix. Once the whole set has
 * been transformed, each output is renamed over its input.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.util.HashSet;
import java.util.Set;

/** Rewrites the old android.support references of the AARs named on the command line to AndroidX, in place. */
public class Jetify {
    public static void main(String[] args) throws Exception {
        Set<FileMapping> files = new HashSet<>();
        for (String name : args) {
            File in = new File(name), out = new File(name + ".jetified");
            files.add(new FileMapping(in, out));
        }
        Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, false, true, false, null)
                .transform2(files, true, false);
        for (FileMapping f : files) {
            // renameTo reports failure by returning false instead of throwing, so it is turned
            // into an exception here; files already handled earlier in the loop stay replaced.
            if (!f.getTo().renameTo(f.getFrom())) throw new IllegalStateException("cannot replace " + f.getFrom());
        }
    }
}
