/*
 * One method, updateLocale, tells an implementer of a new locale.
 */
package com.t4l.i18n;

import java.util.Locale;

public interface Localizable {
    void updateLocale(Locale p0);
}
