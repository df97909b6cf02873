package com.t4l.wb;

/**
 * Licences of the program's add-on modules (such as the extended help). No module licence is
 * issued on this machine, so every look-up is refused.
 */
public class WebBlenderRegistrationDesktop {
    public static final String WEBBLENDER_HELP_KEY = "webblender.help";

    public static ModuleLicense getModuleLicense(String moduleKey, String user, String code) {
        throw new IllegalStateException("No licence is registered for the module " + moduleKey);
    }

    /** A licence granted to one module. */
    public interface ModuleLicense {
        String getInfo();
    }
}
