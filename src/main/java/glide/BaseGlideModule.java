package glide;

import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module: Glide's generated GeneratedAppGlideModuleImpl wraps the subclass
 * (HbGlideModule) and makes every request manager a GlideRequests. Modules from library manifests
 * are not parsed.
 */
public abstract class BaseGlideModule extends AppGlideModule {
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
