package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts non-empty file names that do not end in ".lock" in any letter case, so "a.LOCK" is
 * rejected.
 */
public final class NonLockFileFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String name) {
        return !TextUtils.isEmpty(name) && !name.toLowerCase().endsWith(".lock");
    }
}
