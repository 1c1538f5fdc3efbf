// Stand-in for the outside library org.codelogger.utils (not served by any registry), written from the project's callers.
package org.codelogger.utils;

import java.util.concurrent.ThreadLocalRandom;

public final class MathUtils {

    private MathUtils() {
    }

    // Random int in [min, max], both ends included.
    public static int randomInt(int min, int max) {
        return ThreadLocalRandom.current().nextInt(min, max + 1);
    }
}
