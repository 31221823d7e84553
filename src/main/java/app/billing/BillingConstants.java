/*
 * Defines two string constants, each built once when the class loads by passing three fragments to
 * StringHelper.combine. The first and last fragments go through TextHelper.transform, and the
 * middle fragment is used as written.
 */
package app.billing;

import strings.StringHelper;

import text.TextHelper;

/**
 * Declared abstract so it cannot be instantiated; callers read only its static fields.
 */
public abstract class BillingConstants {
    public static final String PRIMARY_VALUE = StringHelper.combine(TextHelper.transform("qkgBNAjIBIIM").toString(),
            "hkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAi2BpP+5EWCkRRHIGHJpSgdH48TaUUIFj+k4jUHSGgvbn8ZbKM4INn7uOhOO/XdttvLG7SGNWfXrAyeF6j2umrJ1fJzQCpAc3HYMgoYFDVhGzxrHo2ZpzuOLhiYrwEtVA1o8tdSzw07wTN9onjb7MJvueKFWEG7CXdSD5QAaQJCtYl6ZXuPESfGeALf8BGaJJhjFrQ7nDIHev89sfWCRp3yXYU2Tf+LFR7OvhclBktseSewRN+mtXiE4dzCBSTb6js5th8Ys9eeUv029s9kt8TLUZo0pmwA8Kbbc51ffaK/AmgW0TlL87hM5NfHl8E/NUVF+fg7yu+KIy0YEBGn5p",
            TextHelper.transform("BAQADIQ0").toString());
    /**
     * If transform or combine throws here, the error surfaces when the class is first initialized,
     * and both constants become unavailable.
     */
    public static final String SECONDARY_VALUE = StringHelper.combine(TextHelper.transform("sVDA").toString(), "z5RJo6GB", TextHelper.transform("JXNF").toString());
}
